/*
 * Builds explicit Intents for the screens in the mine module, from settings and help to fans,
 * follows and profile editing, and creates the mine fragment by reflection. Every Intent names its
 * activity class as a string under the package from getAppPackageName().
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import io.bridge.getAppPackageName

/**
 * 我的模块
 */

/**
 * 我的界面
 */
@Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
fun mineFragment() = Class.forName("com.telrator.community.mine.view.MineFragment")
        .newInstance() as Fragment

/**
 * 设置界面
 */
fun intentSettingActivity() = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.mine.view.SettingActivity")
}


/**
 * 商家首页界面
 */
fun intentShopHomeActivity(userId: String, identity: String) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.mine.view.ShopHomeActivity")
    // The shop home screen gets both the userId and identity Strings as extras, and neither value
    // is checked for emptiness here.
    putExtra("userId", userId)
    putExtra("identity", identity)
}

/**
 * 我的动态
 */
fun intentMineDynamicListActivity() = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.mine.view.MineDynamicListActivity")
}

/**
 * 我的粉丝
 */
fun intentMineFansListActivity(userId: String) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.mine.view.MineFansListActivity")
    // The fans and follow list Intents both carry the user id under the same key, "userId".
    putExtra("userId", userId)
}

/**
 * 我的关注
 */
fun intentMineAttentionListActivity(userId: String) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.mine.view.MineAttentionListActivity")
    putExtra("userId", userId)
}
/**
 * 编辑用户信息界面
 */
fun intentEditUserInfoActivity(from: Boolean) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.mine.view.EditUserInfoActivity")
    // The receiving screen must read this Boolean under the key "form".
    putExtra("form", from)
}

/**
 * 编辑个人简介界面
 */
fun intentEditProfileActivity(profile: String) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.mine.view.EditProfileActivity")
    // The profile text travels as a String extra under "profile".
    putExtra("profile", profile)
}

/**
 * 帮助界面
 */
fun intentHelpActivity() = Intent().apply {
    // The help and account security screens take no extras.
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.mine.view.HelpActivity")
}

/**
 * 账号与安全界面
 */
fun intentAccountsSecurityActivity() = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.mine.view.AccountsSecurityActivity")
}
