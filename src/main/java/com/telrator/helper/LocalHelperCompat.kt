/*
 * Delivers one-shot AMap location fixes to callers through a single shared instance, after a
 * runtime permission check. init must run first, since it creates the client that both the request
 * path and the callback use. A request registers its listener and starts the client only if no fix
 * is pending. When the client reports, every registered listener is notified once and the list is
 * emptied.
 */
package com.telrator.helper

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.telrator.permission.PermissionHelper

class LocalHelperCompat{
    companion object {
        /**
         * Created on first access, and Kotlin's default lazy synchronizes that creation.
         */
        private val mHelper: LocalHelperCompat by lazy {
            LocalHelperCompat()
        }
        val instance get() = mHelper

        /**
         * Function form of [instance]; its JVM name differs so both can stand.
         */
        @JvmName("obtainInstance")
        fun getInstance(): LocalHelperCompat = instance
    }

    interface LocationResult {
        fun onLocationSuccessful(aMapLocation: AMapLocation)
        fun onLocationFailed(code: Int, message: String)
    }

    /**
     * Any error code not listed here falls to the generic unknown-error text.
     */
    private fun getErrorMsg(errCode: Int) = when (errCode) {
        2 -> "请重新尝试定位"
        6 -> "定位失败"
        18 -> "定位失败，由于手机WIFI功能被关闭同时设置为飞行模式"
        19 -> "定位失败，由于手机没插sim卡且WIFI功能被关闭"
        12 -> "请在设备中开启app的定位权限"
        13 -> "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用。"
        14 -> "GPS 定位失败，由于设备当前 GPS 状态差。"
        else -> "未知错误"
    }

    /**
     * Set only by init, so a request or callback before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLocationClient: AMapLocationClient
    /**
     * True while a fix is pending, so overlapping requests share one startLocation call.
     */
    private var isStart = false
    /**
     * A null location is reported to each listener as failure -1 and error code 0 as success; any
     * other code fails with its mapped message.
     */
    private val mBlock: (AMapLocation?) -> Unit = { it ->
        mLocationClient.stopLocation()
        isStart = false
        when (it) {
            null -> for (result in listeners) result.onLocationFailed(-1, "未知错误")
            else -> when (it.errorCode) {
                0 -> for (result in listeners) result.onLocationSuccessful(it)
                else -> for (result in listeners) result.onLocationFailed(it.errorCode, getErrorMsg(it.errorCode))
            }
        }
        listeners.clear()
    }
    private val listeners = arrayListOf<LocationResult>()

    /**
     * 初始化
     */
    fun init(context: Context) {
        val mOption = AMapLocationClientOption()
        //设置定位模式为高精度模式。
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 只定位一次。
        mOption.isOnceLocation = true
        // The location SDK refuses to create a client before its privacy notice is marked shown
        // and agreed. The app's privacy guide is the splash's TipsDialog, and no fix is requested
        // before the splash has been passed, which needs that guide accepted.
        AMapLocationClient.updatePrivacyShow(context.applicationContext, true, true)
        AMapLocationClient.updatePrivacyAgree(context.applicationContext, true)
        mLocationClient = AMapLocationClient(context.applicationContext)
        // Every fix is routed through mBlock.
        mLocationClient.setLocationListener { mBlock(it) }
        mLocationClient.setLocationOption(mOption)
        mLocationClient.stopLocation()
    }


    /**
     * 请求定位--单次--检测权限
     */
    fun getOneLocationResult(fragmentManager: FragmentManager, listener: LocationResult) {
        // If permission is denied, the listener is told directly and is never added to listeners.
        PermissionHelper.newBuild(fragmentManager)
                .addPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .addPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .requestCode(103)
                .build().request { if (it) getLocationResult(listener) else listener.onLocationFailed(-1, "请开启定位权限") }
    }

    private fun getLocationResult(listener: LocationResult) {
        // A repeated listener is ignored, so it is notified once per fix.
        if (!listeners.contains(listener)) listeners.add(listener)
        if (isStart) return
        mLocationClient.startLocation()
        isStart = true
    }

}
