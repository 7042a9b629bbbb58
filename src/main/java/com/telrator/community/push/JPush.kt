/*
 * Wraps the JPush SDK in a stateless singleton in which each method forwards its arguments to the
 * matching static JPushInterface call and returns that call's result. The object holds no fields,
 * so the only state involved is what the SDK keeps. init is meant to run before the other calls.
 * The methods that take seq start asynchronous requests and return nothing; their outcomes reach
 * the app through a JPush receiver callback.
 */
package com.telrator.community.push

import android.content.Context
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.data.JPushLocalNotification
import java.util.HashSet

object JPush {

    fun init(context: Context) {
        // Debug mode is enabled on every call, before the SDK is initialised.
        JPushInterface.setDebugMode(true)
        JPushInterface.init(context)
    }


    fun getRegistrationId(context: Context): String {
        // The ID is read from the SDK on each call and never cached here.
        return JPushInterface.getRegistrationID(context)
    }

    /**
     * 清除对应通知栏ID的通知
     */
    fun clearNotificationById(context: Context, id: Int) {
        // The application context is passed instead of the caller's, so an Activity context never
        // reaches the SDK.
        JPushInterface.clearNotificationById(context.applicationContext, id)
    }

    /**
     * 设置本地通知
     */
    fun addLocalNotification(context: Context, notification: JPushLocalNotification) {
        JPushInterface.addLocalNotification(context, notification)
    }

    /**
     * 跳转到应用的通知设置页面
     */
    fun goToAppNotificationSettings(context: Context) {
        JPushInterface.goToAppNotificationSettings(context)
    }

    /**
     * 移除相应 Id 的本地通知
     */
    fun removeLocalNotification(context: Context, id: Long) {
        JPushInterface.removeLocalNotification(context, id)
    }

    /**
     * 设置省电模式
     */
    fun setPowerSaveMode(context: Context, isPower: Boolean) {
        JPushInterface.setPowerSaveMode(context, isPower)
    }

    /**
     * 设置推送时段
     *
     * @param weekDays 星期
     * @param startHour 开始时间
     * @param endHour 结束时间
     */
    fun setPushTime(context: Context, weekDays: Set<Int>, startHour: Int, endHour: Int) {
        // The hours and the day set go to the SDK unchanged, with no range checks here.
        JPushInterface.setPushTime(context, weekDays, startHour, endHour)
    }

    /**
     * Returns the same value as getRegistrationId, from the same SDK call.
     */
    fun getRegistrationID(context: Context): String {
        return JPushInterface.getRegistrationID(context)
    }

    /**
     * 可用于给推送到的用户 打标签
     *
     * @param seq 为请求标识，指定后在回调方法中会返回此值。
     */
    fun setTag(context: Context, tag: String, seq: Int) {
        // setTags takes a set, so the single tag is wrapped in one and passed through the SDK's
        // filterValidTags before sending.
        val set = HashSet<String>()
        set.add(tag)
        JPushInterface.setTags(context, seq, JPushInterface.filterValidTags(set))
    }

    /**
     * 可用于给手机推送到的用户 打别名
     *
     * @param seq 为请求标识，指定后在回调方法中会返回此值。
     */
    fun setAlias(context: Context, alias: String, seq: Int) {
        JPushInterface.setAlias(context, seq, alias)
    }

    /**
     * 给目标用户设置手机号码
     *
     * @param seq 为请求标识，指定后在回调方法中会返回此值。
     */
    fun setMobileNumber(context: Context, mobileNumber: String, seq: Int) {
        JPushInterface.setMobileNumber(context, seq, mobileNumber)
    }

    /**
     * 检查标签与该设备的绑定状态
     *
     * @param seq 为请求标识，指定后在回调方法中会返回此值。
     */
    fun checkTagBindState(context: Context, tag: String, seq: Int) {
        JPushInterface.checkTagBindState(context, seq, tag)
    }


    /**
     * 获取当前手机上绑定的所有标签
     *
     * @param seq 为请求标识，指定后在回调方法中会返回此值。
     */
    fun getTag(context: Context, seq: Int) {
        // The tags are not returned here; they come back later through a callback that carries the
        // same seq.
        JPushInterface.getAllTags(context, seq)
    }


    /**
     * 推送开启/停止 状态
     */
    fun isPushStopped(context: Context): Boolean {
        // Reflects the state set by stopPush and resumePush.
        return JPushInterface.isPushStopped(context)
    }

    /**
     * 渠道
     */
    fun setChannel(context: Context, channel: String) {
        JPushInterface.setChannel(context, channel)
    }

    /**
     * 停止Push服务
     */
    fun stopPush(context: Context) {
        // Remains in effect until resumePush is called.
        JPushInterface.stopPush(context)
    }

    /**
     * 恢复Push服务
     */
    fun resumePush(context: Context) {
        JPushInterface.resumePush(context)
    }
}
