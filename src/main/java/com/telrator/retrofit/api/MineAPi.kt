package com.telrator.retrofit.api

import com.telrator.base.BaseEntity
import com.telrator.base.DataListEntity
import com.telrator.base.PageEntity
import com.telrator.retrofit.entity.AccountEntity
import com.telrator.retrofit.entity.ActivityEntity
import com.telrator.retrofit.entity.AgentPriceEntity
import com.telrator.retrofit.entity.AlipayUserCertifyOpenCertifyResponse
import com.telrator.retrofit.entity.BankCardEntity
import com.telrator.retrofit.entity.BusinessStatusEntity
import com.telrator.retrofit.entity.CardTypeEntity
import com.telrator.retrofit.entity.CityEntity
import com.telrator.retrofit.entity.CollectionEntity
import com.telrator.retrofit.entity.DealDetailEntity
import com.telrator.retrofit.entity.DealEntity
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.EventEvaluationEntity
import com.telrator.retrofit.entity.FriendEntity
import com.telrator.retrofit.entity.MineRewardEntity
import com.telrator.retrofit.entity.MineTeamEntity
import com.telrator.retrofit.entity.PartnerListEntity
import com.telrator.retrofit.entity.PartnerStatusEntity
import com.telrator.retrofit.entity.SVipPriceEntity
import com.telrator.retrofit.entity.UserDetailsEntity
import com.telrator.retrofit.entity.UserEntity
import com.telrator.retrofit.entity.UserInfoStatusEntity
import com.telrator.retrofit.entity.VipDetailsEntity
import com.telrator.retrofit.entity.VipPriceEntity
import com.telrator.retrofit.entity.WithDrawInfoEntity
import com.telrator.retrofit.entity.WithdrawEntity
import com.telrator.retrofit.entity.WxPayEntity


import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

/**
 * Account, wallet, VIP, team and activity endpoints. Password fields are form fields, so they
 * travel in the POST body rather than the URL.
 */
interface MineAPi {
    @GET("member/account/info")
    fun getUserInfo(): Observable<BaseEntity<UserEntity>>

    @GET("agent/price/price")
    fun getPriceByCity(@Query("cityId") cityId: String): Observable<BaseEntity<AgentPriceEntity>>

    @FormUrlEncoded
    @POST("member/upload/icon")
    fun updateIcon(@Field("path") path: String): Observable<BaseEntity<EmptyEntity>>

    @GET("member/info/status")
    fun getInfoStatus(): Observable<BaseEntity<UserInfoStatusEntity>>

    @GET("member/detail/look")
    fun getUserDetailsInfo(): Observable<BaseEntity<UserDetailsEntity>>

    /**
     * Each map entry becomes one form field. A null key or value fails when the request is built.
     */
    @FormUrlEncoded
    @POST("member/detail/add")
    fun updateUserDetailsInfo(@FieldMap map: Map<String, String>): Observable<BaseEntity<EmptyEntity>>

    /**
     * The data is a plain list of cities with no paging.
     */
    @GET("city/json")
    fun getCity(): Observable<BaseEntity<List<CityEntity>>>

    @GET("withdraw/list")
    fun getWithdraw(@Query("current") current: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<WithdrawEntity>>>

    /**
     * amount is a String and is sent exactly as the caller formats it, for example "10.00". No
     * numeric conversion happens here.
     */
    @FormUrlEncoded
    @POST("withdraw/apply")
    fun withdrawApply(@Field("amount") amount: String, @Field("cardId") cardId: String, @Field("dealPwd") dealPwd: String): Observable<BaseEntity<EmptyEntity>>

    /**
     * An Int type is sent as its decimal text, so 1 becomes "1".
     */
    @GET("withdraw/quota/info")
    fun withdrawInfo(@Query("type") type: Int): Observable<BaseEntity<WithDrawInfoEntity>>

    @FormUrlEncoded
    @POST("member/partner/apply")
    fun apply(@FieldMap map: Map<String, String>): Observable<BaseEntity<EmptyEntity>>

    /**
     * type is a String here but an Int elsewhere. Both end up as the same text in the query.
     */
    @GET("member/partner/apply/list")
    fun getPartnerList(@Query("type") type: String, @Query("current") current: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<PartnerListEntity>>>

    @GET("member/partner/status")
    fun getPartnerStatus(): Observable<BaseEntity<PartnerStatusEntity>>

    @FormUrlEncoded
    @POST("member/withdrawal/password")
    fun editDealPwd(@Field("code") code: String, @Field("oldPassword") oldPassword: String, @Field("newPassword") newPassword: String, @Field("rtPassword") rtPassword: String): Observable<BaseEntity<EmptyEntity>>

    @GET("member/account/balance")
    fun getAccountInfo(): Observable<BaseEntity<AccountEntity>>

    /**
     * The list comes wrapped in DataListEntity and takes no current or pageSize, unlike the
     * PageEntity lists.
     */
    @GET("member/card/list")
    fun getMineCardList(): Observable<BaseEntity<DataListEntity<BankCardEntity>>>

    /**
     * Unbinding a card needs the card id plus dealPwd, the same field name withdrawApply uses.
     */
    @FormUrlEncoded
    @POST("member/card/relieve")
    fun relieve(@Field("cardId") cardId: String, @Field("dealPwd") dealPwd: String): Observable<BaseEntity<EmptyEntity>>

    @GET("member/my/team")
    fun getMineTeam(@Query("current") current: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<MineTeamEntity>>>

    @GET("member/my/team/child")
    fun getMineTeamChild(@Query("memId") memId: String, @Query("current") current: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<MineTeamEntity>>>

    /**
     * nickName is always sent because the parameter is non-null.
     */
    @GET("member/my/relationship")
    fun getFriend(@Query("type") type: Int, @Query("nickName") nickName: String, @Query("current") current: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<FriendEntity>>>

    @GET("collection/list")
    fun getMineCollectionList(@Query("current") current: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<CollectionEntity>>>

    @GET("member/card/check")
    fun checkCard(@Query("cardNo") cardNo: String): Observable<BaseEntity<CardTypeEntity>>

    @FormUrlEncoded
    @POST("member/card/binding")
    fun binding(@Field("cardNo") cardNo: String): Observable<BaseEntity<BankCardEntity>>

    /**
     * tradeType is sent as decimal text. tradeAmount is passed through unchanged.
     */
    @FormUrlEncoded
    @POST("wechat/pay")
    fun pay(@Field("tradeType") tradeType: Int, @Field("tradeAmount") tradeAmount: String): Observable<BaseEntity<WxPayEntity>>

    @GET("member/trade/record/list")
    fun getDealList(@Query("type") type: Int, @Query("current") current: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<DealEntity>>>

    @GET("member/trade/record/detail")
    fun getDealDetails(@Query("id") id: String): Observable<BaseEntity<DealDetailEntity>>

    /**
     * This withdrawal names its password field withdrawPwd, while withdrawApply uses dealPwd.
     */
    @FormUrlEncoded
    @POST("wechat/withdraw")
    fun withDraw(@Field("tradeType") tradeType: Int, @Field("tradeAmount") tradeAmount: String, @Field("withdrawPwd") withdrawPwd: String): Observable<BaseEntity<EmptyEntity>>

    @GET("vip/detail")
    fun getVipDetails(): Observable<BaseEntity<VipDetailsEntity>>

    @GET("vip/price/new")
    fun getVipPrice(@Query("type") type: String): Observable<BaseEntity<List<VipPriceEntity>>>

    /**
     * payType and tradeType are Ints. priceId and month are Strings sent as given, and pwd travels
     * in the form body.
     */
    @FormUrlEncoded
    @POST("member/vip/buy")
    fun vipPay(@Field("payType") payType: Int, @Field("tradeType") tradeType: Int, @Field("priceId") priceId: String, @Field("month") month: String, @Field("pwd") pwd: String): Observable<BaseEntity<WxPayEntity>>

    @GET("activity/list/my")
    fun getMineActivityList(@Query("type") type: Int, @Query("current") current: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<ActivityEntity>>>

    /**
     * Despite the method name, this reads activity/tag/list for one activity.
     */
    @GET("activity/tag/list")
    fun getCommentDetails(@Query("activityId") activityId: String): Observable<BaseEntity<EventEvaluationEntity>>

    @FormUrlEncoded
    @POST("activity/evaluate")
    fun pushComment(@Field("activityId") activityId: String, @Field("content") content: String, @Field("tagId") tagId: String): Observable<BaseEntity<EmptyEntity>>

    @GET("reward/my")
    fun getMineRewardList(@Query("type") type: Int, @Query("current") current: Int, @Query("pageSize") pageSize: Int): Observable<BaseEntity<PageEntity<MineRewardEntity>>>

    @POST("logout")
    fun loginOut(): Observable<BaseEntity<EmptyEntity>>

    @FormUrlEncoded
    @POST("activity/cancel")
    fun undoActivity(@Field("activityId") activityId: String): Observable<BaseEntity<EmptyEntity>>

    @GET("member/business/status")
    fun getBusinessStatus(): Observable<BaseEntity<BusinessStatusEntity>>

    @FormUrlEncoded
    @POST("alipay/auth")
    fun getCertifyId(@Field("bizCode") code: String, @Field("certName") certName: String, @Field("certNo") certNo: String): Observable<BaseEntity<AlipayUserCertifyOpenCertifyResponse>>

    /**
     * The data is decoded as a plain String rather than an entity.
     */
    @GET("alipay/auth/query")
    fun checkResult(@Query("certifyId") id: String): Observable<BaseEntity<String>>

    @FormUrlEncoded
    @POST("member/set/password")
    fun editLoginPwd(@Field("oldPassword") oldPassword: String, @Field("newPassword") newPassword: String, @Field("rtPassword") rtPassword: String): Observable<BaseEntity<EmptyEntity>>

    @FormUrlEncoded
    @POST("activity/open/set")
    fun openType(@Field("activityId") activityId: String): Observable<BaseEntity<EmptyEntity>>

    /**
     * Like apply and updateUserDetailsInfo, every map entry becomes a form field.
     */
    @FormUrlEncoded
    @POST("member/business/apply")
    fun authenticationBusiness(@FieldMap map: Map<String, String>): Observable<BaseEntity<EmptyEntity>>

    @GET("vip/surplus")
    fun getSVipPrice(): Observable<BaseEntity<SVipPriceEntity>>

    @FormUrlEncoded
    @POST("member/svip/activate")
    fun activationSVip(@Field("activateCode") activateCode: String): Observable<BaseEntity<EmptyEntity>>
    /**
     * Resets the password using an SMS code and a mobile number, with no old password.
     */
    @FormUrlEncoded
    @POST("member/replacement/password")
    fun replacement(@Field("code") code: String, @Field("mobileNo") mobileNo: String, @Field("newPassword") newPassword: String, @Field("rtPassword") rtPassword: String): Observable<BaseEntity<EmptyEntity>>
    @FormUrlEncoded
    @POST("member/feedBack/add")
    fun confirmProblem(@FieldMap map: Map<String, String>): Observable<BaseEntity<EmptyEntity>>
}
