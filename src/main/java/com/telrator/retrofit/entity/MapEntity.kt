/*
 * Flattens a location fix or a point of interest into a string-to-string map keyed by lowercase
 * field names. Each create overload reads one source type and returns a new map, so the two
 * overloads share no state. The private nullable fields list the same key names, but neither
 * create method reads or writes them. Numeric values are turned into text through string
 * templates, so a latitude of 39.9 becomes "39.9".
 */
package com.telrator.retrofit.entity

import com.amap.api.location.AMapLocation
import com.amap.api.services.core.PoiItem

class MapEntity {
    private var locationtype: Int? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var accuracy: Float? = null
    private var address: String? = null
    private var country: String? = null
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null
    private var street: String? = null
    private var streetnum: String? = null
    private var buildingid: String? = null
    private var floor: String? = null
    private var gpsstatus: String? = null
    private var aoiname: String? = null
    private var citycode: String? = null
    private var adcode: String? = null

    companion object {
        /**
         * Copies the fix's type, coordinates, accuracy, address parts, codes, building, floor and
         * GPS status into the map. Key "buildingid" is put twice, and the later toString form
         * replaces the earlier value.
         */
        fun create(location: AMapLocation): Map<String, String> {
            val map = HashMap<String, String>()
            map["locationtype"] = "${location.locationType}"
            map["latitude"] = "${location.latitude}"
            map["longitude"] = "${location.longitude}"
            map["accuracy"] = "${location.accuracy}"
            map["address"] = location.address
            map["country"] = location.country
            map["province"] = location.province
            map["district"] = location.district
            map["street"] = location.street
            map["floor"] = location.floor
            map["citycode"] = location.cityCode
            map["adcode"] = location.adCode
            map["streetnum"] = location.streetNum
            map["aoiname"] = location.aoiName
            map["buildingid"] = location.buildingId
            map["gpsstatus"] = "${location.gpsAccuracyStatus}"
            map["buildingid"] = location.buildingId.toString()
            map["city"] = location.city.toString()
            return map
        }

        /**
         * Builds only the keys a point of interest can fill. The type, accuracy, street, floor,
         * street number, building and GPS status keys are absent from the result.
         */
        fun create(location: PoiItem): Map<String, String> {
            val map = HashMap<String, String>()
            map["latitude"] = "${location.latLonPoint.latitude}"
            map["longitude"] = "${location.latLonPoint.longitude}"
            // Joins province, city, district name and snippet with no separator, so the parts "A",
            // "B", "C" and "D" give "ABCD".
            map["address"] = "${location.provinceName}${location.cityName}${location.adName}${location.snippet}"
            // The country is a fixed value, not read from the point.
            map["country"] ="中国"
            map["province"] = location.provinceName
            map["district"] = location.adName
            map["citycode"] = location.cityCode
            map["adcode"] = location.adCode
            map["aoiname"] = location.title
            map["city"] = location.cityName.toString()
            return map
        }
    }
}
