/*
 * Fetches the city partner fee for a city and submits a city partner application. Each reply is
 * posted to its own SingleLiveData, and errors from either call go to the shared errorLiveData.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.AgentPriceEntity
import com.telrator.retrofit.entity.EmptyEntity

class PartnerVIewModel : BaseViewModel(){
    val priceLiveData = SingleLiveData<AgentPriceEntity>()
    val applyLiveData = SingleLiveData<EmptyEntity>()

    /**
     * 根据城市获取城市合伙人费用
     */
    fun getPriceByCity(cityId: String){
        RetrofitManager.mineAPi.getPriceByCity(cityId).compose(RxUtils.applySchedulers()).subscribe({
            isSuccessful(it) { entity -> priceLiveData.postValue(entity) }
        }, {
            errorLiveData.postValue(getErrorMsg(it))
        })
    }
    /**
     * 申请城市合伙人
     */
    fun apply(map: Map<String,String>){
        // The map is sent as given, and no key or value is checked here.
        RetrofitManager.mineAPi.apply(map).compose(RxUtils.applySchedulers()).subscribe({
            // The entity is an EmptyEntity, so observers of applyLiveData learn only that the
            // callback ran.
            isSuccessful(it) { entity -> applyLiveData.postValue(entity) }
        }, {
            errorLiveData.postValue(getErrorMsg(it))
        })
    }
}
