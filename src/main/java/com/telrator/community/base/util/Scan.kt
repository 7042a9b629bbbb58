/*
 * Runs a camera scan and passes a recognised JSON payload to a callback supplied by the caller. A
 * scanMap call stores the expected type and callback, then asks for CAMERA permission. If it is
 * granted, the permission launcher starts ScanKitActivity through the result launcher. That
 * launcher's handler takes the HmsScan from the SCAN_RESULT extra and passes its text to
 * canRecognize. mType and mCallback are shared state, and each scanMap call overwrites them, so
 * only the latest request is honoured.
 */
package com.telrator.community.base.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.hms.hmsscankit.ScanKitActivity
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

import io.bridge.launcherForRequestPermission
import io.bridge.launcherForStartActivityForNotNullResultOk
import io.bridge.launchPermissionCompat
import io.bridge.showToast

import org.json.JSONObject

class Scan(private val caller: ActivityResultCaller) {
    companion object {
        //扫码绑定商家VIP
        const val TYPE_MERCHANT_VIP = "TYPE_MERCHANT_VIP"

        //刷码绑定服务商
        const val TYPE_SERVICE_PROVIDER = "SERVICE_PROVIDER"

        //扫码订单支付
        const val TYPE_ORDER_PAY = "TYPE_ORDER_PAY"
        const val TYPE_VIP = "TYPE_VIP"
        /**
         * When no type is expected, only the service-provider and order-pay types are accepted.
         * TYPE_MERCHANT_VIP and TYPE_VIP never match here.
         */
        fun isIn(type: String): Boolean {
            return type in arrayOf(TYPE_SERVICE_PROVIDER, TYPE_ORDER_PAY)
        }
    }

    /**
     * Resolved on every access. An Activity caller is its own context, a Fragment caller must be
     * attached or requireContext throws, and any other caller throws NullPointerException.
     */
    private val mContext: Context
        get() = when (caller) {
            is Activity -> caller
            is Fragment -> caller.requireContext()
            else -> throw NullPointerException()
        }
    private var mType: String? = null
    private var mCallback: ((Map<String, Any>) -> Boolean)? = null
    private var mLauncher1: ActivityResultLauncher<Array<String>>
    private var mLauncher: ActivityResultLauncher<Intent>

    init {
        mLauncher = caller.launcherForStartActivityForNotNullResultOk { intent ->
            val extras = intent.extras
            val scan = if (extras != null) {
                // API 33 added the typed getParcelable overload, and older releases use the
                // untyped one.
                if (Build.VERSION.SDK_INT >= 33) extras.getParcelable("SCAN_RESULT", HmsScan::class.java)
                else extras.getParcelable<HmsScan>("SCAN_RESULT")
            } else null
            // A missing bundle, scan or text ends silently, with no toast.
            scan?.originalValue?.canRecognize()
        }
        mLauncher1 = caller.launcherForRequestPermission {
            // The scanner starts only when isAllGranted holds. Otherwise a toast reports that
            // camera permission is missing.
            if (it.isAllGranted()) mLauncher.launch(
                Intent(
                    mContext,
                    ScanKitActivity::class.java
                ).putExtra(
                    "ScanFormatValue",
                    HmsScanAnalyzerOptions.Creator().create().mode
                )
            ) else showToast("没有相机权限")
        }
    }

    /**
     * 二维码内容格式：
     * {
     *     "type": "...",
     *     "result": { ... }
     * }
     */
    private fun String.canRecognize() = runCatching {
        // Text that is not JSON fails here and is reported as an unsupported code.
        JSONObject(this)
    }.onFailure {
        this.doResult()
    }.onSuccess {
        if (it.has("type") && it.has("result")) {
            val type = it.getString("type") ?: ""
            // getString coerces values, so result may be a JSON string or a nested object. For
            // example, {"type":"SERVICE_PROVIDER","result":{"id":"7"}} yields the map {id=7,
            // type=SERVICE_PROVIDER}.
            val result = it.getString("result") ?: ""
            val map = runCatching {
                Gson().fromJson<MutableMap<String, Any>>(
                    result,
                    object : TypeToken<MutableMap<String, Any>>() {}.type
                )
            }.getOrNull() ?: return@onSuccess this.doResult()
            // Overwrites any type key that came inside result.
            map["type"] = type
            val callback = mCallback
            // With no expected type, only isIn types reach the callback. With an expected type,
            // the payload type must equal it. A mismatch, or a callback that returns false, shows
            // the unsupported-code toast.
            if (mType == null && isIn(type)) {
                if (callback == null || callback(map)) return@onSuccess
                this.doResult()
            } else {
                if (type == mType) {
                    if (callback == null || callback(map)) return@onSuccess
                    this.doResult()
                } else {
                    this.doResult()
                }
            }
        } else this.doResult()
    }

    private fun String.doResult() {
        showToast("不支持的二维码")
    }

    fun scanMap(type: String, block: (Map<String, Any>) -> Unit) {
        this.mType = type
        // Wraps block so it always reports the code as handled, which means no toast follows.
        this.mCallback = { block(it); true }
        mLauncher1.launchPermissionCompat(Manifest.permission.CAMERA)
    }

    fun scanMap(block: (Map<String, Any>) -> Boolean) {
        // Clearing mType switches matching to isIn. The block returns false to have the
        // unsupported toast shown.
        this.mType = null
        this.mCallback = block
        mLauncher1.launchPermissionCompat(Manifest.permission.CAMERA)
    }
}
