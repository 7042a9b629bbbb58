/*
 * Loads a nearby person's profile and a page of their posts, either separately or together.
 * getAllData zips both requests into one BaseEntity<All>, copies the profile's icon and nickname
 * into each post, then posts both results to their own SingleLiveData fields. The two
 * single-request methods post to those same fields. Each request runs through
 * RxUtils.applySchedulers and hands its response to isSuccessful, and a thrown error reaches
 * errorLiveData as getErrorMsg text.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseEntity
import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.NearPersonDetailByDynamicEntity
import com.telrator.retrofit.entity.NearPersonDetailsEntity

import rx.Observable
import rx.functions.Func2

class KnowNeighborDetailsViewModel : BaseViewModel() {

    val nearPersonDetailsViewModel = SingleLiveData<NearPersonDetailsEntity>()
    val nearPersonDetailsByDynamicViewModel = SingleLiveData<PageEntity<NearPersonDetailByDynamicEntity>>()

    /**
     * 获取附近人的动态，需要附近人数据中的头像来填充，所以需要查询两个接口。
     * 如果不需要附近人数据的头像，可以直接使用 getDetailsDataByDynamic
     */
    fun getAllData(id: String, longitude: Double, latitude: Double, pageNo: Int, pageSize: Int) {
        // zip emits only after both requests answer, pairing them into one value; if either stream
        // errors, the error handler below runs instead.
        Observable.zip(RetrofitManager.activityAPi.getNearPersonDetailsData(id, longitude, latitude),
            RetrofitManager.activityAPi.getNearPersonDetailsDataByDynamic(
                id,
                pageNo,
                pageSize
            ), Func2<BaseEntity<NearPersonDetailsEntity>, BaseEntity<PageEntity<NearPersonDetailByDynamicEntity>>, BaseEntity<All>> { t1, t2 ->
                if (t1?.code == "200" && t2?.code == "200") {
                    // The combined code is "200" only when both responses report "200"; for
                    // example, t1 "200" with t2 "500" takes the else branch, where code is never
                    // set.
                    BaseEntity<All>().apply {
                        code = "200"
                        data = All(t1.data, t2.data)
                    }
                } else {
                    BaseEntity<All>().apply {
                        // When only the profile request fails, its message is kept, and a null
                        // message becomes an empty string.
                        msg = if (t1?.code != "200") t1?.msg ?: "" else ""
                        // the dynamic request's message wins when both fail
                        if (t2?.code != "200") msg = t2?.msg ?: ""
                    }
                }
            }).compose(RxUtils.applySchedulers()).subscribe({ all ->
            isSuccessful(all) {
                val nearPersonDetailByDynamicEntity = it?.nearPersonDetailByDynamicEntity
                val nearPersonDetailsEntity = it?.nearPersonDetailsEntity

                // The copy runs only when both payloads are non-null; otherwise the posts keep
                // whatever icon and nickname the server sent.
                if (nearPersonDetailsEntity != null && nearPersonDetailByDynamicEntity != null) {
                    nearPersonDetailByDynamicEntity.records.forEach {
                        it.iconAddress = nearPersonDetailsEntity.iconAddress
                        it.nickname = nearPersonDetailsEntity.nickname
                    }
                }
                // Both fields are posted even when one payload is null, so observers can receive
                // null here.
                nearPersonDetailsViewModel.postValue(nearPersonDetailsEntity)
                nearPersonDetailsByDynamicViewModel.postValue(nearPersonDetailByDynamicEntity)
            }
        }, { errorLiveData.postValue(getErrorMsg(it)) })

    }

    /**
     * 获取附近人信息数据
     */
    fun getDetailsData(id: String, longitude: Double, latitude: Double) {
        // Same request as the first half of getAllData, but posted on its own without touching the
        // post list.
        RetrofitManager.activityAPi.getNearPersonDetailsData(id, longitude, latitude)
            .compose(RxUtils.applySchedulers()).subscribe({
            isSuccessful(it) {
                nearPersonDetailsViewModel.postValue(it)
            }
        }, { errorLiveData.postValue(getErrorMsg(it)) })
    }

    /**
     * 获取附近人的动态
     * */
    fun getDetailsDataByDynamic(id: String, pageNo: Int, pageSize: Int) {
        // Posts come back without the profile's icon and nickname filled in, unlike getAllData.
        RetrofitManager.activityAPi.getNearPersonDetailsDataByDynamic(id, pageNo, pageSize)
            .compose(RxUtils.applySchedulers()).subscribe({
            isSuccessful(it) {
                nearPersonDetailsByDynamicViewModel.postValue(it)
            }
        }, { errorLiveData.postValue(getErrorMsg(it)) })
    }

    /**
     * Carries the two payloads through zip; both are nullable because either response's data may
     * be missing.
     */
    class All(
        var nearPersonDetailsEntity: NearPersonDetailsEntity? = null,
        var nearPersonDetailByDynamicEntity: PageEntity<NearPersonDetailByDynamicEntity>? = null
    )
}
