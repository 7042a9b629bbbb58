/*
 * Sends either the user's current location or a place picked on the map to the same uploadLocation
 * endpoint, after MapEntity.create turns it into a string map. Each reply is posted to its own
 * SingleLiveData, so an observer gets each result once.
 */
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")

package com.telrator.base

import com.amap.api.location.AMapLocation
import com.amap.api.services.core.PoiItem
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.entity.MapEntity
import com.telrator.retrofit.RxUtils

/**
 * Uploads the user's location and the place picked on the map; each answers with the stored
 * location's id.
 */
class AMapViewModel : ImageLoadViewModel() {
    /**
     * Keeping two streams means a reply for the current location is never read as the id of a
     * picked place, since both calls use one endpoint.
     */
    val locationLiveData = SingleLiveData<String>()
    val publishLocationLiveData = SingleLiveData<String>()

    fun uploadLocation(location: AMapLocation) {
        // Casting to the platform java.util.Map is what raises the mapped-class and unchecked-cast
        // warnings suppressed at the top of the file.
        RetrofitManager.releaseAPi.uploadLocation(MapEntity.create(location) as java.util.Map<String, String>)
            .compose(RxUtils.applySchedulers())
            .result { locationLiveData.postValue(it) }
    }

    fun uploadPublishLocation(poiItem: PoiItem) {
        RetrofitManager.releaseAPi.uploadLocation(MapEntity.create(poiItem) as java.util.Map<String, String>)
            .compose(RxUtils.applySchedulers())
            .result { publishLocationLiveData.postValue(it) }
    }
}
