/*
 * Creates a new chat account from a user name and password on a background thread. It then reports
 * success, or the SDK's exception, through callbacks. These run on the activity's UI thread when
 * one was set.
 */
package com.telrator.im.connection

import android.app.Activity
import com.hyphenate.chat.EMClient
import com.hyphenate.exceptions.HyphenateException

class RegisterBuilder {
    private lateinit var userName: String
    private lateinit var userPassword: String
    private var activity: Activity? = null
    private var onSuccess: (() -> Unit)? = null
    private var onError: ((e: HyphenateException) -> Unit)? = null

    fun runOnUiThread(activity: Activity): RegisterBuilder {
        this.activity = activity
        return this
    }

    fun addUerName(name: String): RegisterBuilder {
        this.userName = name
        return this
    }

    fun addPassword(password: String): RegisterBuilder {
        this.userPassword = password
        return this
    }

    fun onSuccess(block: () -> Unit): RegisterBuilder {
        this.onSuccess = block
        return this
    }

    fun onError(block: (e: HyphenateException) -> Unit): RegisterBuilder {
        this.onError = block
        return this
    }

    fun register() {
        Thread { //注意：不能再主线程中调用该方法
            try {
                //调用sdk注册方法
                EMClient.getInstance().createAccount(userName, userPassword)
                // Reached only when createAccount returned without throwing; a thrown
                // HyphenateException skips straight to the catch.
                activity?.runOnUiThread {
                    onSuccess?.invoke()
                } ?: run {
                    onSuccess?.invoke()
                }
            } catch (e: HyphenateException) { //注册失败
                activity?.runOnUiThread {
                    onError?.invoke(e)
                } ?: run {
                    onError?.invoke(e)
                }
            }
        }.start()
    }
}
