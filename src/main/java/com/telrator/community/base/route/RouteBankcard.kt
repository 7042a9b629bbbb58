/*
 * Builds explicit Intents for the bank card screens: the manager screen takes its package from
 * getAppPackageName() and the others take the calling Context's packageName. The withdraw Intent
 * is also offered as a plain function that takes the Context.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import io.bridge.getAppPackageName

/**
 * 银行卡模块
 */

/**
 * 银行卡管理界面
 */
fun intentBankcardManagerActivity() = Intent().apply {
    // The class is named only as a string, so a moved or renamed activity fails when the Intent is
    // started, not at compile time.
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.bankcard.view.BankcardManagerActivity")
}

/**
 * 添加银行卡界面
 */
fun Context.intentAddBankcardActivity() = Intent().apply {
    component = ComponentName(
            packageName, "com.telrator.community.bankcard.view.AddBankcardActivity")
}

/**
 * 提现界面
 */
fun Context.intentWithDrawActivity() = Intent().apply {
    component = ComponentName(
            packageName, "com.telrator.community.bankcard.view.WithDrawActivity")
}

/** The same with the context as the argument. */
@JvmName("intentWithDrawActivityOf")
fun intentWithDrawActivity(context: Context) = context.intentWithDrawActivity()

/**
 * 提现记录界面
 */
fun Context.intentWithdrawRecordActivity() = Intent().apply {
    component = ComponentName(
            packageName, "com.telrator.community.bankcard.view.WithdrawRecordActivity")
}
