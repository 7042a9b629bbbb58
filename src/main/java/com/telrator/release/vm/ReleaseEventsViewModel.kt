/*
 * Loads activity-type choices, submits an event form and uploads a device location through the
 * release API. All three follow one pattern: the request is composed with RxUtils.applySchedulers,
 * the result is posted to its own SingleLiveData inside the isSuccessful block, and any error
 * message goes to errorLiveData. The calls share no state and need no order between them, and
 * pushType simply reruns getAllActivityType. The casts to java.util.Map match the API parameters,
 * so the file suppresses the platform-mapping and unchecked-cast warnings.
 */
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")

package com.telrator.release.vm

import com.amap.api.location.AMapLocation
import com.telrator.base.ImageLoadViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.MapEntity
import com.telrator.retrofit.entity.ReleasePickEntity

class ReleaseEventsViewModel : ImageLoadViewModel() {

    /**
     * Filled by both getAllActivityType and pushType, so observers cannot tell which call produced
     * a value.
     */
    val pickLiveData = SingleLiveData<ReleasePickEntity>()

    val releaseResultLiveData = SingleLiveData<String>()

    val uploadLocationLiveData = SingleLiveData<String>()

    fun getAllActivityType() {
        RetrofitManager.getReleaseAPi().getPick()
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    isSuccessful(it) {
                        pickLiveData.postValue(it)
                    }
                },{
                    errorLiveData.postValue(it.getErrorMsg())
                })
    }

    fun publish(map: Map<String, String>) {
        RetrofitManager.getReleaseAPi()
                .publishEvent(map as java.util.Map<String, String>)
                .compose(RxUtils.applySchedulers())
                .subscribe({ it ->
                    isSuccessful(it){
                        // Observers receive a fixed string rather than the response body, so the
                        // emission itself is the only signal.
                        releaseResultLiveData.postValue("it")
                    }
                }, {
                    errorLiveData.postValue(it.getErrorMsg())
                })
    }

    /**
     * The send objects come with the publish form's choices (activity/initialize), so they are
     * loaded again with them.
     */
    fun pushType() {
        getAllActivityType()
    }

    //上传地理位置
    fun uploadLocation(body: AMapLocation) {
        // The AMapLocation is turned into a map by MapEntity.create before the cast, so the
        // request carries no AMapLocation object.
        RetrofitManager.getReleaseAPi()
                .uploadLocation(MapEntity.create(body) as java.util.Map<String, String>)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    isSuccessful(it){
                        uploadLocationLiveData.postValue(it)
                    }
                }, {
                    errorLiveData.postValue(it.getErrorMsg())
                })
    }
}
