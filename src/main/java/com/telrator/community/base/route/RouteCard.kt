/*
 * Builds explicit Intents for the card list and card detail screens and creates the card list
 * fragments by reflection, so a missing or renamed class shows up only at runtime as one of the
 * declared exceptions.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import io.bridge.getAppPackageName

/**
 * 卡券模块
 */

/**
 * 卡包界面
 */
fun intentCardListActivity() = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.card.view.CardListActivity")
}

/**
 * 卡券详情界面
 */
fun intentCardDetailActivity(json: String) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.card.view.CardDetailActivity")
    // The whole card is passed as a single String extra, which the detail screen must read back
    // under the key "json".
    putExtra("json", json)
}

/**
 * 卡包列表
 */
@Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
fun cardListFragment() = Class.forName("com.telrator.community.card.view.CardListFragment")
        .newInstance() as Fragment

/**
 * 收到的卡券列表
 */
@Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
fun receiveCardFragment() = Class.forName("com.telrator.community.card.view.ReceiveCardFragment")
        .newInstance() as Fragment
