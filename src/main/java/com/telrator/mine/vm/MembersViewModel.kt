/*
 * Backs the membership screen. It fetches the current membership details and the regular and super
 * VIP prices, activates super VIP with a code, and places a VIP payment. Each method fires one
 * request, and the block passed to isSuccessful posts the result to that method's own LiveData.
 * Any thrown error goes to the shared errorLiveData as a message. The methods share no state with
 * each other, so they can be called in any order.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.EmptyEntity
import com.telrator.retrofit.entity.SVipPriceEntity
import com.telrator.retrofit.entity.VipDetailsEntity
import com.telrator.retrofit.entity.VipPriceEntity
import com.telrator.retrofit.entity.WxPayEntity
import com.telrator.utils.MD5Utils

class MembersViewModel : BaseViewModel() {

    /**
     * 会员价格
     */
    val vipPriceLiveData = SingleLiveData<List<VipPriceEntity>>()

    /** Function form of [vipPriceLiveData]; its JVM name differs so both can stand. */
    @JvmName("obtainVipPriceLiveData")
    fun getVipPriceLiveData() = vipPriceLiveData

    /**
     * 超级会员价格
     */
    val sVipPriceLiveData = SingleLiveData<SVipPriceEntity>()

    /**
     * 激活超级会员
     */
    val activationSVipLiveData = SingleLiveData<EmptyEntity>()

    /**
     * 当前会员信息
     */
    val vipDetailsLiveData = SingleLiveData<VipDetailsEntity>()

    /**
     * 支付
     */
    val payLiveData = SingleLiveData<WxPayEntity>()

    fun getVipDetails() {
        RetrofitManager.mineAPi.getVipDetails()
            .compose(RxUtils.applySchedulers())
            .subscribe({ entity ->
                isSuccessful(entity) {
                    vipDetailsLiveData.postValue(it)
                }
            }, { e ->
                errorLiveData.postValue(getErrorMsg(e))
            })
    }

    fun activationSVip(activateCode: String) {
        RetrofitManager.mineAPi.activationSVip(activateCode)
            .compose(RxUtils.applySchedulers())
            .subscribe({ entity ->
                isSuccessful(entity) {
                    activationSVipLiveData.postValue(it)
                }
            }, { e ->
                errorLiveData.postValue(getErrorMsg(e))
            })
    }

    fun getVipPrice() {
        // The price endpoint takes a type string. This method always asks for the "vip" list,
        // while super VIP prices come from getSVipPrice through a separate call.
        RetrofitManager.mineAPi.getVipPrice("vip")
            .compose(RxUtils.applySchedulers())
            .subscribe({ entity ->
                isSuccessful(entity) {
                    vipPriceLiveData.postValue(it)
                }
            }, { e ->
                errorLiveData.postValue(getErrorMsg(e))
            })
    }

    fun getSVipPrice() {
        RetrofitManager.mineAPi.getSVipPrice()
            .compose(RxUtils.applySchedulers())
            .subscribe({ entity ->
                isSuccessful(entity) {
                    sVipPriceLiveData.postValue(it)
                }
            }, { e ->
                errorLiveData.postValue(getErrorMsg(e))
            })
    }

    fun pay(
        payType: Int,
        tradeType: Int,
        tradeAmount: String,
        month: String,
        pwd: String
    ) {
        // The password goes through MD5Utils.md5, so the request carries its hash rather than the
        // text the caller passed in. The other four arguments are sent unchanged.
        RetrofitManager.mineAPi.vipPay(
            payType, tradeType,
            tradeAmount, month, MD5Utils.md5(pwd)
        )
            .compose(RxUtils.applySchedulers())
            .subscribe({ entity ->
                isSuccessful(entity) {
                    payLiveData.postValue(it)
                }
            }, { e ->
                errorLiveData.postValue(getErrorMsg(e))
            })
    }

}
