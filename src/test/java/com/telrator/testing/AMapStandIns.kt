package com.telrator.testing

import android.content.Context
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.BackendPlaceSearch
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// Stand-in for the AMap search jar's POI search (registered for every test and the run command in
// robolectric.properties), so that nothing reaches AMap's servers: it asks the backend stand-in's
// place search (GET poi/search), which holds the places, through the client that the old API's
// PoiSearch stand-in (stubs/sdk) uses.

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
        BackendPlaceSearch.search(query.queryString, query.pageNum, query.pageSize, bound?.center, bound?.range ?: 0) { found, code ->
            val pois = ArrayList(found.map { p ->
                PoiItemV2(p.poiId, p.latLonPoint, p.title, p.snippet).apply {
                    provinceCode = p.provinceCode; provinceName = p.provinceName; cityCode = p.cityCode
                    cityName = p.cityName; adCode = p.adCode; adName = p.adName
                }
            })
            listener?.onPoiSearched(PoiResultV2.createPagedResult(query, bound, pois.size, pois), code)
        }
    }
}
