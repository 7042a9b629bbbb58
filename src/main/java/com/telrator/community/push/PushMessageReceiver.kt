/*
 * Receives JPush callbacks for registration, custom messages, and the arrival, opening and
 * dismissal of notifications. Each override passes its arguments unchanged to the base receiver
 * and returns whatever that returns, so the class behaves exactly like JPushMessageReceiver. Only
 * onRegister and getNotification take nullable parameters.
 */
package com.telrator.community.push

import android.app.Notification
import android.content.Context
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

/**
 * 极光推送消息接收器，各回调均交由 SDK 默认处理。
 */
class PushMessageReceiver : JPushMessageReceiver() {

    /**
     * 注册回调
     */
    override fun onRegister(context: Context?, registrationId: String?) {
        // The registration ID may be null here and is passed on without a check.
        super.onRegister(context, registrationId)
    }

    /**
     * 获取通知栏展示的 Notification
     */
    override fun getNotification(context: Context?, message: NotificationMessage?): Notification {
        // The base class's Notification is returned unchanged, so the notification the SDK builds
        // is the one shown.
        val notification = super.getNotification(context, message)
        return notification
    }

    /**
     * 接收到自定义消息
     */
    override fun onMessage(context: Context, message: CustomMessage) {
        // Custom messages are not displayed by this override.
        super.onMessage(context, message)
    }

    /**
     * 已经打开推送消息【点击】 NotificationMessage
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        super.onNotifyMessageOpened(context, message)
    }

    /**
     * 推送通知到达 接收到推送下来的通知
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        super.onNotifyMessageArrived(context, message)
    }

    /**
     * 推送通知删除  删除通知
     */
    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        super.onNotifyMessageDismiss(context, message)
    }


}
