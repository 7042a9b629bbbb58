/*
 * Sets up process-wide services when the app starts. Lifecycle callbacks keep ExitManager's list
 * of live activities, which MainActivity later uses to close everything on exit. After that it
 * starts storage, toasts, routing, the crash handler, sharing, the IM client with its connection
 * listener, push, WeChat and double-click handling.
 */
package com.telrator

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.liys.doubleclicklibrary.helper.ViewDoubleHelper
import com.orhanobut.hawk.Hawk
import com.telrator.community.ExitHandle
import com.telrator.community.push.JPush
import com.telrator.helper.LocalHelperCompat
import com.telrator.im.IMM
import com.telrator.im.connection.ConnectionListener
import com.telrator.manager.ExitManager
import com.telrator.share.Mob
import com.telrator.utils.HookHelper
import com.telrator.utils.ToastHelper
import com.telrator.wx.WXHelper
import android.util.Log

/**
 * The old line's set-up. Open: the declared Application, the community TelratorApplication,
 * extends it so one start runs both lines' set-up.
 */
open class TelraTorApplication : Application() {

    override fun onCreate() {
        // Registered before super.onCreate. Each activity is added when it is created and removed
        // when it is destroyed, so removeAllActivity only acts on activities that are still open.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                ExitManager.getInstance().removeActivity(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ExitManager.getInstance().addActivity(activity)
            }

            override fun onActivityResumed(activity: Activity) {
            }
        })

        super.onCreate()

        Hawk.init(this).build()

        ToastHelper.init(this)

        ARouter.init(this)

        // Replaces the default uncaught-exception handler for every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(ExitHandle())

        MultiDex.install(this)
        Mob.init(this)

        IMM.init(this) {
            // Turns on message and delivery acks and auto login, stops invitations from being
            // accepted automatically, and sends attachments and downloads thumbnails
            // automatically.
            it.requireAck = true;
            it.requireDeliveryAck = true;
            it.autoLogin = true;
            it.acceptInvitationAlways = false
            it.autoTransferMessageAttachments = true
            it.autoDownloadThumbnail = true
        }



        // Added after IMM.init, so the listener attaches to a connection manager that is already
        // set up. The listener only logs, and the disconnect code is not used.
        IMM.connectionManager.addListener(object : ConnectionListener {
            override fun onConnected() {

                Log.e("IMM", "IM 连接成功")
            }

            override fun onDisconnected(code: Int) {

                Log.e("IMM", "IM 连接失败")
            }
        })



        JPush.init(this)
        LocalHelperCompat.getInstance().init(this)
        WXHelper.getInstance().init(this)
        // Sets the double-click interval from HookHelper.hookTime.
        ViewDoubleHelper.init(this, HookHelper.hookTime)
    }
}
