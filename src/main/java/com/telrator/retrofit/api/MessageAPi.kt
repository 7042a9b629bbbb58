/*
 * Declares Retrofit endpoints for marking activity and system messages as read, paging through
 * both message lists, and looking up short user profiles by IM id. The read-marking calls post
 * messageId as a form field, the lists page through current and pageSize, and the profile lookup
 * sends a set of ids.
 */
package com.telrator.retrofit.api

import com.telrator.base.BaseEntity
import com.telrator.base.PageEntity
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.EventNotificationEntity
import com.telrator.retrofit.entity.SampleUserEntity
import com.telrator.retrofit.entity.SystemNotificationEntity


import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

/**
 * getSampleUserInfoByImId passes a Set to Query, so Retrofit repeats imIds once per element, as in
 * imIds=a&imIds=b; an empty set sends no imIds parameter.
 */
interface MessageAPi {
    /**
     * 活动是否已读
     */
    @FormUrlEncoded
    @POST("message/status/set")
    fun activityRead(@Field("messageId") messageId: String): Observable<BaseEntity<EmptyEntity>>

    /**
     * 系统是否已读
     */
    @FormUrlEncoded
    @POST("system/add/message")
    fun systemRead(@Field("messageId") messageId: String): Observable<BaseEntity<EmptyEntity>>

    /**
     * 获取系统消息列表
     */
    @GET("system/message")
    fun getSystemNotificationList(@Query("current") current: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<SystemNotificationEntity>>>

    /**
     * 获取活动消息列表
     */
    @GET("message/activity/list")
    fun getActivityNotificationList(@Query("current") current: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<EventNotificationEntity>>>

    /**
     * [imIds] 是EM id
     */
    @GET("member/get/im")
    fun getSampleUserInfoByImId(@Query("imIds") id: Set<String>): Observable<BaseEntity<SampleUserEntity>>

}
