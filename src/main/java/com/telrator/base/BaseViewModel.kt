package com.telrator.base

import androidx.lifecycle.ViewModel
import java.net.ConnectException
import rx.Observable

abstract class BaseViewModel : ViewModel() {
    private val successfulCode = "200"

    private val tokenOverdueCode = arrayListOf("403","2012","2050")

    private val singOverdueCode = arrayListOf("401")

    val errorLiveData = SingleLiveData<String>()

    val tokenErrorLiveData = SingleLiveData<String>()

    /**
     * Function form of [errorLiveData]; its JVM name differs so both can stand.
     */
    @JvmName("obtainErrorLiveData")
    fun getErrorLiveData() = errorLiveData

    fun getErrorMsg(exception: Throwable) =
        if (exception is ConnectException) "网络异常" else "服务器开小差了哦~"

    /** Property form of [getErrorMsg] (MineViewModel reads `throwable.errorMsg`). */
    val Throwable.errorMsg: String @JvmName("errorMsgValue") get() = getErrorMsg(this)
    /** Extension form of [getErrorMsg]; its JVM name differs so both can stand. */
    @JvmName("errorMsgOf")
    fun Throwable.getErrorMsg() = getErrorMsg(this)

    /**
     * 请求
     */
    fun <T> Observable<BaseEntity<T>>.result(block: (T) -> Unit) {
        // Any stream failure posts a message: ConnectException gets the network text, and every
        // other error gets the generic server text.
        subscribe({ isSuccessful(it, block) }, {
            errorLiveData.postValue(getErrorMsg(it))
        })
    }

    /**
     * 根据返回码处理结果，成功时执行后续逻辑
     */
    fun <T> isSuccessful(
        baseEntity: BaseEntity<T>,
        successful: (T) -> Unit
    ) {
        val code = baseEntity.code
        if (code == successfulCode) {
            @Suppress("UNCHECKED_CAST")
            successful.invoke(baseEntity.data as T)
        } else if (tokenOverdueCode.contains(code)) {
            // Expired-token codes post null to errorLiveData, so observers get an event with no
            // message, while the login prompt goes to tokenErrorLiveData.
            errorLiveData.postValue(null)
            tokenErrorLiveData.postValue("登录已过期，请重新登录。")
        }else if(singOverdueCode.contains(code)) {   //签名错误
            errorLiveData.postValue("签名错误")
        }else {
            // A null msg falls back to the generic server text.
            errorLiveData.postValue(getErrorMsg(baseEntity.msg))
        }
    }

    /**
     * The reply's own form of [isSuccessful]: the block gets the data both as receiver and as its
     * parameter, so callers may read it as `this` or as `it`.
     */
    @JvmName("isSuccessfulEntity")
    fun <T> BaseEntity<T>.isSuccessful(block: T.(T) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        isSuccessful(this) { data -> block(data as T, data) }
    }

    /**
     * 网络请求失败时的错误信息
     * @param msg String?
     * @return String
     */
    private fun getErrorMsg(msg:String?) = msg?:"服务器开小差了哦~"
}
