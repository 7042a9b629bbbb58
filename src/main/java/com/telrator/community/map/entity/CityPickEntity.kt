/*
 * Holds one city entry, which Gson fills from the bundled city list.
 */
package com.telrator.community.map.entity

data class CityPickEntity(
    val id: String,
    val name: String,
    val center: String,
    val cityCode: String
)
