/*
 * Wraps ARouter navigation so callers open screens with one method call instead of assembling
 * paths and extras themselves. Each method builds a postcard from a RouterAddress constant,
 * attaches extras under fixed string keys, then calls navigation(). The overloads that take an
 * Activity or Fragment plus an Int code start the screen for a result. The key strings here ("id",
 * "imId", "map" and so on) must match the keys the receiving screens read, or the values arrive
 * missing.
 */
package com.telrator.router

import android.app.Activity

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.telrator.retrofit.entity.RemarkEntity

object RouterUtils {
    /**
     * 主页
     */
    fun startMainActivity() {
        ARouter.getInstance().build(RouterAddress.App.MAIN).navigation()
    }

    /**
     * 登录
     */
    fun startLoginActivity() {
        ARouter.getInstance().build(RouterAddress.Login.LOGIN).navigation()
    }

    /**
     * 要求登录
     */
    fun startLoginActivityWithTask(isSelf: Boolean) {
        // The "task" extra is always true on this path; only "isSelf" changes with the caller.
        ARouter.getInstance().build(RouterAddress.Login.LOGIN).withBoolean("task", true).withBoolean("isSelf", isSelf).navigation()
    }

    /**
     * 拼团主页
     */
    fun startHomePage(id: String) {
        ARouter.getInstance().build(RouterAddress.Activity.HOME_PAGE).withString("id", id).navigation()
    }

    /**
     * 身份认证
     */
    fun startIdentityApprove() {
        ARouter.getInstance().build(RouterAddress.Mine.IDENTITY_APPROVE).navigation()
    }


    /**
     * 修改管理信息
     */
    fun startEditorMineActivity() {
        ARouter.getInstance().build(RouterAddress.Mine.EDITOR_MINE).navigation()
    }

    /**
     * 活动详情
     */
    fun startActivityDetailsActivity(id: String) {
        ARouter.getInstance().build(RouterAddress.Activity.ACTIVITY_DETAILS).withString("id", id).navigation()
    }

    /**
     * 聊天
     */
    fun startChatActivity(imId: String, nickName: String) {
        ARouter.getInstance().build(RouterAddress.Message.IM_DETAILS).withString("imId", imId).withString("nickName", nickName).navigation()
    }

    /**
     * 聊天
     */
    fun startChatActivity(context: Fragment, imId: String, nickName: String, code: Int) {
        // Navigation runs on the Fragment's host activity with the request code, so the result
        // comes back to that activity rather than straight to the Fragment.
        ARouter.getInstance().build(RouterAddress.Message.IM_DETAILS).withString("imId", imId).withString("nickName", nickName).navigation(context.activity, code)
    }

    /**
     * 账号设置
     */
    fun startAccountSetActivity() {
        ARouter.getInstance().build(RouterAddress.Mine.ACCOUNT_SET).navigation()
    }

    /**
     * 拼团详情
     */
    fun startRewardDetail(id: String) {
        ARouter.getInstance().build(RouterAddress.Activity.REWARD_DETAILS).withString("id", id).navigation()
    }

    /**
     * 开始支付
     */
    fun startRewardPay(activity: Activity, code: Int, remarkEntity: RemarkEntity) {
        // The entity travels as a Serializable extra under the key "map", and the screen is
        // started for a result with code from the given activity.
        ARouter.getInstance().build(RouterAddress.Release.REWARD_PAY).withSerializable("map", remarkEntity).navigation(activity, code)
    }

    /**
     * 修改密码
     */
    fun startModify(code: String, hasOldPwd: Boolean, phone: String) {
        // The three values are forwarded as given; nothing here checks that code or phone are
        // non-empty.
        ARouter.getInstance().build(RouterAddress.Mine.MODIFY).withString("code", code).withBoolean("hasOldPwd", hasOldPwd).withString("phone", phone).navigation()
    }
}
