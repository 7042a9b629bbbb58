/*
 * Signs the current user out of the chat client and relays the outcome through callbacks set with
 * chained setters. As with login, each result is posted to the activity's UI thread when one was
 * given. Otherwise it runs on the SDK's callback thread. Missing callbacks are skipped.
 */
package com.telrator.im.connection

import android.app.Activity
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient

class LogoutBuilder {
    private lateinit var userName: String
    private var activity: Activity? = null
    private var onSuccess: (() -> Unit)? = null
    private var onError: ((code: Int, error: String?) -> Unit)? = null
    private var onProgress: ((progress: Int, status: String?) -> Unit)? = null

    fun runOnUiThread(activity: Activity): LogoutBuilder {
        this.activity = activity
        return this
    }

    fun addUerName(name: String): LogoutBuilder {
        this.userName = name
        return this
    }

    fun onSuccess(block: () -> Unit): LogoutBuilder {
        this.onSuccess = block
        return this
    }

    fun onProgress(block: (progress: Int, status: String?) -> Unit): LogoutBuilder {
        this.onProgress = block
        return this
    }

    fun onError(block: (code: Int, error: String?) -> Unit): LogoutBuilder {
        this.onError = block
        return this
    }

    /**
     * Passes true as the SDK's first logout argument; the call only schedules the logout, and the
     * callbacks below fire later.
     */
    fun logout() {
        EMClient.getInstance().logout(true, object : EMCallBack {
            override fun onSuccess() {
                // The run fallback is reached only when no activity is set, because runOnUiThread
                // yields Unit rather than null.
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
