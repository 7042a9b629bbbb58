/*
 * Collects credentials and optional callbacks through chained setters, then login() submits them
 * to the chat client and relays its asynchronous result. Each SDK callback is posted to the given
 * activity's UI thread when one was set. Otherwise it is invoked directly on whatever thread the
 * SDK calls back on. Callbacks that were never set are skipped.
 */
package com.telrator.im.connection

import android.app.Activity
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient

class LoginBuilder {
    /**
     * Must be set through addUerName before login(), or reading it throws
     * UninitializedPropertyAccessException; the same holds for userPassword and addPassword.
     */
    private lateinit var userName: String
    private lateinit var userPassword: String
    private var activity: Activity? = null
    private var onSuccess: (() -> Unit)? = null
    private var onError: ((code: Int, error: String?) -> Unit)? = null
    private var onProgress: ((progress: Int, status: String?) -> Unit)? = null

    fun runOnUiThread(activity: Activity): LoginBuilder {
        this.activity = activity
        return this
    }

    fun addUerName(name: String): LoginBuilder {
        this.userName = name
        return this
    }

    fun addPassword(password: String): LoginBuilder {
        this.userPassword = password
        return this
    }

    fun onSuccess(block: () -> Unit): LoginBuilder {
        this.onSuccess = block
        return this
    }

    fun onProgress(block: (progress: Int, status: String?) -> Unit): LoginBuilder {
        this.onProgress = block
        return this
    }

    fun onError(block: (code: Int, error: String?) -> Unit): LoginBuilder {
        this.onError = block
        return this
    }

    /**
     * Returns at once; success, progress or error arrive later through the stored callbacks.
     */
    fun login() {
        EMClient.getInstance().login(userName, userPassword, object : EMCallBack {
            override fun onSuccess() {
                // runOnUiThread returns Unit and never null, so the run fallback fires only when
                // no activity was set.
                activity?.runOnUiThread {
                    onSuccess?.invoke()
                } ?: run {
                    onSuccess?.invoke()
                }
            }

            override fun onProgress(progress: Int, status: String?) {
                activity?.runOnUiThread {
                    onProgress?.invoke(progress, status)
                } ?: run {
                    onProgress?.invoke(progress, status)
                }
            }

            override fun onError(code: Int, error: String?) {
                activity?.runOnUiThread {
                    onError?.invoke(code, error)
                } ?: run {
                    onError?.invoke(code, error)
                }
            }
        })
    }
}
