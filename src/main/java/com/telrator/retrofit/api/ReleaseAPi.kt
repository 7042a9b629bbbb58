/*
 * Declares the Retrofit endpoints for publishing activities and rewards, loading the options for
 * their forms, uploading a location and paying for a reward. The publish and upload calls send
 * maps that the caller builds as form fields.
 */
package com.telrator.retrofit.api

import com.telrator.base.BaseEntity
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.ReleasePickEntity
import com.telrator.retrofit.entity.RemarkEntity
import com.telrator.retrofit.entity.RemarkSubjectEntity
import com.telrator.retrofit.entity.WxPayEntity

import java.util.List
import java.util.Map

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

import rx.Observable

interface ReleaseAPi {
    @GET("activity/initialize")
    fun getPick(): Observable<BaseEntity<ReleasePickEntity>>

    @GET("reward/subject/list")
    fun getRemarkSubjectList(): Observable<BaseEntity<List<RemarkSubjectEntity>>>

    @FormUrlEncoded
    @POST("activity/publish")
    fun publishEvent(@FieldMap map: Map<String, String>): Observable<BaseEntity<EmptyEntity>>

    /**
     * Posts the same form to activity/publish as publishEvent, but returns a raw Call with the
     * undecoded ResponseBody. The caller must execute or enqueue it, then parse and close the body
     * itself.
     */
    @FormUrlEncoded
    @POST("activity/publish")
    fun publishEvent1(@FieldMap map: Map<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("reward/publish")
    fun publishRemark(@FieldMap map: Map<String, String>): Observable<BaseEntity<RemarkEntity>>

    @FormUrlEncoded
    @POST("app/location/upload")
    fun uploadLocation(@FieldMap body: Map<String, String>): Observable<BaseEntity<String>>

    /**
     * All four fields, dealPwd included, are Strings, and the response is decoded as the
     * WxPayEntity type that the member payment calls also use.
     */
    @FormUrlEncoded
    @POST("reward/payment")
    fun payReward(@Field("rewardId") rewardId: String, @Field("payType") payType: String, @Field("tradeType") tradeType: String, @Field("dealPwd") dealPwd: String): Observable<BaseEntity<WxPayEntity>>

}
