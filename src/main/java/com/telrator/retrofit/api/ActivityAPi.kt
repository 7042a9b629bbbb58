/*
 * Declares the Retrofit endpoints for activities, rewards and their clues, nearby people,
 * comments, likes, follows, collections and join approvals. Each method only describes an HTTP
 * request and returns an RxJava Observable of the decoded BaseEntity wrapper, with list endpoints
 * wrapping a PageEntity page. Methods that take explicit paging arguments send them as the current
 * and pageSize query parameters. Several methods share a path but differ in the parameters they
 * send or the type they decode into, so a caller must pick the method whose response type it
 * expects.
 */
package com.telrator.retrofit.api

import com.telrator.base.BaseEntity
import com.telrator.base.PageEntity
import com.telrator.retrofit.entity.ActivityTypeEntity
import com.telrator.retrofit.entity.CommentsEntity
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.EventDetailsEntity
import com.telrator.retrofit.entity.EventListEntity
import com.telrator.retrofit.entity.JoinEntity
import com.telrator.retrofit.entity.NearPersonDetailByDynamicEntity
import com.telrator.retrofit.entity.NearPersonDetailsEntity
import com.telrator.retrofit.entity.NearPersonEntity
import com.telrator.retrofit.entity.RewardCluesListEntity
import com.telrator.retrofit.entity.RewardDetailsEntity
import com.telrator.retrofit.entity.RewardListEntity

import java.util.HashMap
import java.util.List

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

import rx.Observable

/**
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface. GET methods put every argument in the query string, while FormUrlEncoded POST methods
 * send their Field arguments as a form body.
 */
interface ActivityAPi {
    @GET("activity/subject")
    fun getAllActivityType(): Observable<BaseEntity<List<ActivityTypeEntity>>>

    /**
     * Each map entry becomes one query parameter of activity/list, so the caller decides which
     * filter and paging keys are sent; an empty map requests the list with no parameters.
     */
    @GET("activity/list")
    fun getNearActivityData(@QueryMap map: HashMap<String, String>): Observable<BaseEntity<PageEntity<EventListEntity>>>

    /**
     * Uses the same map-driven query as getNearActivityData, but decodes the response as a page of
     * reward items.
     */
    @GET("reward/list")
    fun getRewardData(@QueryMap map: HashMap<String, String>): Observable<BaseEntity<PageEntity<RewardListEntity>>>

    @GET("nearby/search")
    fun getNearPersonData(@QueryMap map: HashMap<String, String>): Observable<BaseEntity<PageEntity<NearPersonEntity>>>

    /**
     * Both detail methods call activity/detail. This one sends no coordinates, while
     * getActivityDetailsForLocation adds longitude and latitude in that argument order.
     */
    @GET("activity/detail")
    fun getActivityDetails(@Query("activityId") activityId: String, @Query("current") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<EventDetailsEntity>>

    /**
     * Doubles are sent in their string form, so 116.397 becomes longitude=116.397 in the URL.
     */
    @GET("activity/detail")
    fun getActivityDetailsForLocation(@Query("activityId") activityId: String, @Query("longitude") longitude: Double, @Query("latitude") latitude: Double, @Query("current") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<EventDetailsEntity>>

    /**
     * The response is decoded into the nested JoinEntity.Entity type, not into JoinEntity, which
     * joinList uses.
     */
    @POST("activity/join")
    @FormUrlEncoded
    fun joinActivity(@Field("activityId") activityId: String): Observable<BaseEntity<JoinEntity.Entity>>

    /**
     * Calls the same activity/join/list path as joinList but decodes a page of CommentsEntity. Its
     * arguments come in the order pageNo, pageSize, activityId, while joinList takes activityId
     * first.
     */
    @GET("activity/join/list")
    fun getCommentsList(@Query("current") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("activityId") activityId: String): Observable<BaseEntity<PageEntity<CommentsEntity>>>

    /**
     * comment and reply post type and content to the same comment/do path. comment sends its first
     * argument as businessId, while reply sends it as commentId, and that is the only difference
     * between the two requests.
     */
    @FormUrlEncoded
    @POST("comment/do")
    fun comment(@Field("businessId") activityId: String, @Field("type") type: String, @Field("content") content: String): Observable<BaseEntity<CommentsEntity>>

    @FormUrlEncoded
    @POST("comment/do")
    fun reply(@Field("commentId") activityId: String, @Field("type") type: String, @Field("content") content: String): Observable<BaseEntity<CommentsEntity>>

    /**
     * followMemId picks the person, and the caller's longitude and latitude are sent alongside as
     * query values.
     */
    @GET("nearby/details")
    fun getNearPersonDetailsData(@Query("followMemId") memId: String, @Query("longitude") longitude: Double, @Query("latitude") latitude: Double): Observable<BaseEntity<NearPersonDetailsEntity>>

    @FormUrlEncoded
    @POST("member/follow")
    fun focus(@Field("followMemId") id: String): Observable<BaseEntity<EmptyEntity>>

    /**
     * Posts businessId and type to like/do; type is passed through as given.
     */
    @FormUrlEncoded
    @POST("like/do")
    fun love(@Field("businessId") businessId: String, @Field("type") type: String): Observable<BaseEntity<EmptyEntity>>


    /**
     * The argument named activityId is sent as the rewardId query parameter.
     */
    @GET("reward/detail")
    fun getRewardDetails(@Query("rewardId") activityId: String, @Query("current") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<RewardDetailsEntity>>

    /**
     * Takes latitude before longitude, the reverse of getActivityDetailsForLocation and
     * getNearPersonDetailsData, so positional callers must keep this order; each value still goes
     * out under its own query name.
     */
    @GET("reward/clue/list")
    fun getRewardClueList(@Query("rewardId") rewardId: String, @Query("latitude") latitude: Double, @Query("longitude") longitude: Double, @Query("current") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<RewardCluesListEntity>>>

    /**
     * Uses the same latitude-then-longitude order as getRewardClueList, and decodes the single
     * clue into the same RewardCluesListEntity type used for list items.
     */
    @GET("reward/clue/detail")
    fun getRewardClueDetail(@Query("clueId") clueId: String, @Query("latitude") latitude: Double, @Query("longitude") longitude: Double): Observable<BaseEntity<RewardCluesListEntity>>

    @FormUrlEncoded
    @POST("reward/clue/adopt")
    fun adoptClue(@Field("clueId") clueId: String): Observable<BaseEntity<EmptyEntity>>

    /**
     * All four form fields are non-null Strings, so a caller must supply imageUrl and locationId
     * on every request.
     */
    @FormUrlEncoded
    @POST("reward/clue/provide")
    fun provideClue(@Field("content") content: String, @Field("imageUrl") imageUrl: String, @Field("rewardId") rewardId: String, @Field("locationId") locationId: String): Observable<BaseEntity<EmptyEntity>>

    /**
     * Decodes the whole response as a JoinEntity rather than a PageEntity, even though it pages
     * with current and pageSize.
     */
    @GET("activity/join/list")
    fun joinList(@Query("activityId") activityId: String, @Query("current") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<JoinEntity>>

    //获取评论列表
    @GET("comment/list")
    fun getAllComments(@Query("businessId") businessId: String,
                        @Query("type") type: String, @Query("current") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<CommentsEntity>>>

    /**
     * Pages through the posts of the person given by followMemId; unlike getNearPersonDetailsData,
     * it sends no coordinates.
     */
    @GET("nearby/dynamic")
    fun getNearPersonDetailsDataByDynamic(@Query("followMemId") memId: String, @Query("current") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<NearPersonDetailByDynamicEntity>>>
    /**
     * 收藏动态/活动
     */
    @FormUrlEncoded
    @POST("collection/do")
    fun collection(@Field("businessId") cid: String, @Field("type") collectionType: String): Observable<BaseEntity<EmptyEntity>>
    /**
     * 同意/拒绝 参与活动
     */
    @FormUrlEncoded
    @POST("activity/player/check")
    fun joinAction(@Field("activityId") activityId: String, @Field("joinMemId") joinMemId: String, @Field("result") result: String): Observable<BaseEntity<EmptyEntity>>
}
