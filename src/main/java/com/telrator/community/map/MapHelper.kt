/*
 * Wraps the map SDK so callers get one-shot device location and point-of-interest searches through
 * plain success and failure callbacks. A single location client is created once, and each
 * oneLocation call installs a fresh callback that the client's listener forwards results to. Both
 * search methods build a new search object for each call, so their requests stay independent.
 * register must run before instance() or unregister, and unregister ends location use by
 * destroying the shared client.
 */
package com.telrator.community.map

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2

class MapHelper internal constructor(context: Context) {
    private val locationClient: AMapLocationClient

    /**
     * Both privacy calls run before the client is constructed on the next line, so keep this order
     * if the init block changes.
     */
    init {
        // 这是关于隐私协议的处理
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(context, true)
        locationClient = AMapLocationClient(context)
        // This listener is set only once. It forwards to whatever oneLocationCallback holds when a
        // result arrives, so a later oneLocation call takes over the results of an earlier one.
        locationClient.setLocationListener { location: AMapLocation? ->
            oneLocationCallback?.invoke(
                location
            )
        }
    }

    /**
     * Holds the callback of the most recent oneLocation request and stays null until the first
     * one. The safe call drops any result that arrives while it is null.
     */
    private var oneLocationCallback: ((AMapLocation?) -> Unit)? = null

    fun oneLocation(
        onFailure: (String) -> Unit = {},
        onSuccessful: (AMapLocation) -> Unit,
    ) {
        // Stops a running request so that the new option and callback apply to a clean start.
        if (locationClient.isStarted) {
            locationClient.stopLocation()
        }
        val option = AMapLocationClientOption()
        // Asks for a single fix rather than continuous updates.
        option.isOnceLocation = true
        locationClient.setLocationOption(option)
        // The label lets return@callback leave only this lambda after reporting a null location.
        oneLocationCallback = callback@{
            // Stops the client on every result, whether it succeeded or failed.
            locationClient.stopLocation()
            if (it == null) {
                onFailure("null")
                return@callback
            }
            // Only errorCode 0 counts as success. Any other code goes to onFailure with a message.
            if (it.errorCode == 0) {
                onSuccessful(it)
            } else {
                // For example, errorCode 12 produces the permission message. A code with no
                // branch, such as 7, falls to the generic unknown-error text.
                val errorInfo =
                    when (it.errorCode) {
                        12 -> "请在设备中开启app的定位权限"
                        14 -> "GPS 定位失败，由于设备当前 GPS 状态差。"
                        13 -> "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用。"
                        19 -> "定位失败，由于手机没插sim卡且WIFI功能被关闭"
                        18 -> "定位失败，由于手机WIFI功能被关闭同时设置为飞行模式"
                        2 -> "请重新尝试定位"
                        6 -> "定位失败"
                        else -> "未知错误"
                    }
                onFailure(errorInfo)
            }
        }
        locationClient.startLocation()
    }

    // 搜索附近的东西
    fun searchNearby(
        context: Context,
        pageNo: Int,
        latLonPoint: LatLonPoint,
        onFailure: (String) -> Unit = {},
        onSuccessful: (List<PoiItemV2>) -> Unit,
    ) {
        // The keyword and type are null, so the bound set further down is the only thing that
        // shapes this search.
        val query = PoiSearchV2.Query(null, null, null)
        // Pages hold 20 items, and pageNo is passed to the query unchanged.
        query.pageSize = 20
        query.pageNum = pageNo
        val search = PoiSearchV2(context, query)
        search.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResultV2, code: Int) {
                // Only code 1000 counts as success, and the page's pois are handed on as they are.
                if (code == 1000) {
                    onSuccessful(result.pois)
                } else {
                    // Known SDK codes map to the SDK's own message constants. Every other code
                    // becomes the generic unknown-error text.
                    val errorInfo =
                        when (code) {
                            AMapException.CODE_AMAP_SIGNATURE_ERROR -> AMapException.AMAP_SIGNATURE_ERROR
                            AMapException.CODE_AMAP_INVALID_USER_KEY -> AMapException.AMAP_INVALID_USER_KEY
                            AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION -> AMapException.AMAP_CLIENT_NETWORK_EXCEPTION
                            AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION -> AMapException.AMAP_CLIENT_UNKNOWHOST_EXCEPTION
                            AMapException.CODE_AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION -> AMapException.AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION
                            else -> "未知错误"
                        }
                    onFailure(errorInfo)
                }
            }

            // Single-item lookups are never requested here, so this callback does nothing.
            override fun onPoiItemSearched(poiItem: PoiItemV2?, rCode: Int) = Unit
        })
        // Limits results to a 1000 radius around latLonPoint. It must be set before the search
        // starts.
        search.setBound(PoiSearchV2.SearchBound(latLonPoint, 1000))
        // The search runs asynchronously, and the result arrives only through the listener above.
        search.searchPOIAsyn()
    }

    // 根据关键字搜索，不需要传入位置
    fun searchKeyword(
        context: Context,
        pageNo: Int,
        keyword: String,
        onFailure: (String) -> Unit = {},
        onSuccessful: (List<PoiItemV2>) -> Unit,
    ) {
        // Searches by keyword alone. No bound is set, so the results are not tied to any position.
        val query = PoiSearchV2.Query(keyword, null, null)
        query.pageSize = 20
        query.pageNum = pageNo
        val search = PoiSearchV2(context, query)
        search.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResultV2, code: Int) {
                if (code == 1000) {
                    onSuccessful(result.pois)
                } else {
                    val errorInfo =
                        when (code) {
                            AMapException.CODE_AMAP_SIGNATURE_ERROR -> AMapException.AMAP_SIGNATURE_ERROR
                            AMapException.CODE_AMAP_INVALID_USER_KEY -> AMapException.AMAP_INVALID_USER_KEY
                            AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION -> AMapException.AMAP_CLIENT_NETWORK_EXCEPTION
                            AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION -> AMapException.AMAP_CLIENT_UNKNOWHOST_EXCEPTION
                            AMapException.CODE_AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION -> AMapException.AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION
                            else -> "未知错误"
                        }
                    onFailure(errorInfo)
                }
            }

            override fun onPoiItemSearched(poiItem: PoiItemV2?, rCode: Int) = Unit
        })
        search.searchPOIAsyn()
    }

    companion object {
        /**
         * Calling instance() or unregister() before register() throws
         * UninitializedPropertyAccessException, because this field is lateinit.
         */
        private lateinit var instance: MapHelper

        fun instance(): MapHelper = instance

        fun register(context: Context) {
            instance = MapHelper(context)
        }

        fun unregister() {
            // Destroys the location client of the instance created by the last register call.
            instance.locationClient.onDestroy()
        }
    }
}
