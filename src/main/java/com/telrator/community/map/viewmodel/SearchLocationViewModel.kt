/*
 * Uploads a place chosen from the map search to the server, turning the POI's region codes, names,
 * coordinates and text into a JSON request body.
 */
package com.telrator.community.map.viewmodel

import com.amap.api.services.core.PoiItemV2
import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.map.api.mapApi
import io.bridge.buildSharedFlowProvider
import io.bridge.jsonStringOf

class SearchLocationViewModel : BaseViewModel() {

    val uploadLocation = buildSharedFlowProvider<PoiItemV2, Pair<PoiItemV2, String>> {
        val requestBody = jsonStringOf(
            "provinceCode" to it.provinceCode,
            "provinceName" to it.provinceName,
            "cityCode" to it.cityCode,
            "cityName" to it.cityName,
            "adCode" to it.adCode,
            "adName" to it.adName,
            "latitude" to it.latLonPoint.latitude,
            "longitude" to it.latLonPoint.longitude,
            "title" to it.snippet,
            "snippet" to it.title,
        ).toRequestBody()
        // The input POI is paired with the server's string result, so collectors know which place
        // that result belongs to; the result comes from toResultOrThrow on the response.
        it to mapApi.uploadLocation(requestBody).toResultOrThrow()
    }
}
