package com.telrator.testing

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.google.gson.JsonParser
import java.net.URL
import java.net.URLEncoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// Stand-ins for the AMap jars (registered for every test in robolectric.properties), so that no
// test reaches AMap's servers. The location client answers one fix from the setting
// telrator.location ("latitude,longitude,cityCode,city"; unset = no fix, error 12). POI search asks
// the backend stand-in's place search (GET poi/search), which holds the places.

@Implements(AMapLocationClient::class)
class ShadowAMapLocationClient {
    private var listener: AMapLocationListener? = null

    @Implementation
    fun __constructor__(context: Context) = Unit

    @Implementation
    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    @Implementation
    fun setLocationOption(option: AMapLocationClientOption) = Unit

    @Implementation
    fun isStarted() = false

    @Implementation
    fun stopLocation() = Unit

    @Implementation
    fun onDestroy() = Unit

    @Implementation
    fun startLocation() {
        val fix = System.getProperty("telrator.location")?.split(",")
        val location = AMapLocation("stand-in").apply {
            if (fix == null || fix.size < 4) errorCode = 12 else {
                latitude = fix[0].toDouble(); longitude = fix[1].toDouble(); cityCode = fix[2]; city = fix[3]; errorCode = 0
            }
        }
        Handler(Looper.getMainLooper()).post { listener?.onLocationChanged(location) }
    }
}

@Implements(PoiSearchV2::class)
class ShadowPoiSearchV2 {
    private lateinit var query: PoiSearchV2.Query
    private var bound: PoiSearchV2.SearchBound? = null
    private var listener: PoiSearchV2.OnPoiSearchListener? = null

    @Implementation
    fun __constructor__(context: Context, query: PoiSearchV2.Query) {
        this.query = query
    }

    @Implementation
    fun setOnPoiSearchListener(listener: PoiSearchV2.OnPoiSearchListener) {
        this.listener = listener
    }

    @Implementation
    fun setBound(bound: PoiSearchV2.SearchBound) {
        this.bound = bound
    }

    @Implementation
    fun searchPOIAsyn() {
        val center = bound?.center
        val url = System.getProperty("telrator.baseUrl") + "poi/search?current=${query.pageNum}&pageSize=${query.pageSize}" +
            "&keyword=" + URLEncoder.encode(query.queryString ?: "", "UTF-8") +
            (if (center == null) "" else "&latitude=${center.latitude}&longitude=${center.longitude}&radius=${bound!!.range}")
        Thread {
            val pois = ArrayList<PoiItemV2>()
            val code = try {
                val reply = JsonParser.parseString(URL(url).readText()).asJsonObject
                reply["result"].asJsonObject["records"].asJsonArray.map { it.asJsonObject }.forEach { p ->
                    fun s(k: String) = p[k]?.takeUnless { it.isJsonNull }?.asString
                    pois += PoiItemV2(s("id"), LatLonPoint(p["latitude"].asDouble, p["longitude"].asDouble), s("title"), s("snippet")).apply {
                        provinceCode = s("provinceCode"); provinceName = s("provinceName"); cityCode = s("cityCode")
                        cityName = s("cityName"); adCode = s("adCode"); adName = s("adName")
                    }
                }
                if (reply["code"].asInt == 200) 1000 else 1802
            } catch (e: Exception) {
                1802
            }
            Handler(Looper.getMainLooper()).post {
                listener?.onPoiSearched(PoiResultV2.createPagedResult(query, bound, pois.size, pois), code)
            }
        }.start()
    }
}
