package com.telrator.testing

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.google.gson.JsonParser
import java.net.URL
import java.net.URLEncoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// Stand-in for the AMap search jar's POI search (registered for every test and the run command in
// robolectric.properties), so that nothing reaches AMap's servers: it asks the backend stand-in's
// place search (GET poi/search), which holds the places.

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
