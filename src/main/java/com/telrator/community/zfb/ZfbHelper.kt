/*
 * Runs Alipay payments through PayTask. pay blocks inside payV2 on a new thread, then posts the
 * result map to a main-looper Handler, which invokes the stored success callback on the main
 * thread. payInterceptorWithUrl lets the SDK take over payment URLs met in a WebView. register
 * must run before instance(), because the backing field is lateinit.
 */
package com.telrator.community.zfb

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.webkit.WebView
import com.alipay.sdk.app.PayTask

class ZfbHelper {
    companion object {
        private lateinit var instance: ZfbHelper

        fun instance(): ZfbHelper {
            return instance
        }

        fun register() {
            instance = ZfbHelper()
        }
    }

    /**
     * 支付回调
     */
    private var onSuccessful: (() -> Unit)? = null

    private val mHandler: Handler

    init {
        mHandler = @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    123 -> {
                        if (msg.obj is Map<*, *>) {
                            val resultStatus = (msg.obj as Map<*, *>)["resultStatus"]
                            // The callback fires only when resultStatus equals the string "9000";
                            // any other status is dropped without notice.
                            if (resultStatus == "9000") {
                                onSuccessful?.invoke()
                            }
                        }
                    }
                }
            }
        }
    }

    fun pay(activity: Activity, order: String, onSuccessful: () -> Unit) {
        // Only the latest pay call's callback is kept, so a result from an earlier call is
        // reported through it.
        this.onSuccessful = onSuccessful
        val payRunnable = Runnable {
            val result = PayTask(activity).payV2(order, true)
            val msg = Message()
            msg.what = 123
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        Thread(payRunnable).start()
    }

    fun payInterceptorWithUrl(view: WebView, url: String, isInterceptor: Boolean, activity: Activity) {
        val payTask = PayTask(activity)
        val isIntercepted = payTask.payInterceptorWithUrl(url, isInterceptor) { model ->
            val returnUrl = model.returnUrl
            if (!TextUtils.isEmpty(returnUrl)) {
                // The interception callback is wrapped in runOnUiThread because WebView methods
                // must be called on the UI thread.
                activity.runOnUiThread { view.loadUrl(returnUrl) }
            }
        }
        if (!isIntercepted) {
            // The SDK handles intercepted urls itself; only the rest load in the WebView.
            view.loadUrl(url)
        }
    }


}
