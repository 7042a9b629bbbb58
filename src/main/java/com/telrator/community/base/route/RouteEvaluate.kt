/*
 * Builds explicit Intents for the evaluation list, detail and publish screens and creates the
 * simple evaluation list fragment by reflection; intentEvaluateDetailActivity and
 * initEvaluateDetailActivity build identical Intents.
 */
package com.telrator.community.base.route

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import io.bridge.getAppPackageName

/**
 * 评价模块
 */

/**
 * 评价列表界面
 */
fun intentEvaluateListActivity(orderType: Int) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.evaluate.view.EvaluateListActivity")
    // orderType goes in as an Int extra, so the list screen must read it with getIntExtra.
    putExtra("orderType", orderType)
}

/**
 * 评价详情界面
 */
fun intentEvaluateDetailActivity(id: String) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.evaluate.view.EvaluateDetailActivity")
    putExtra("id", id)
}

/**
 * 简单评价列表界面
 */
fun simpleEvaluateListFragment() = Class.forName("com.telrator.community.evaluate.view.SimpleEvaluateListFragment")
        .newInstance() as Fragment

/**
 * 评价详情界面
 */
fun initEvaluateDetailActivity(id: String) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.evaluate.view.EvaluateDetailActivity")
    putExtra("id", id)
}

/**
 * 发布评价界面
 */
fun intentPublishEvaluateActivity(id: String, serviceInfoId: String) = Intent().apply {
    component = ComponentName(
            getAppPackageName(), "com.telrator.community.evaluate.view.PublishEvaluateActivity")
    // The parameters are stored under different keys, with id as "orderId" and serviceInfoId as
    // "linkId", and the publish screen must read those keys.
    putExtra("orderId", id)
    putExtra("linkId", serviceInfoId)
}
