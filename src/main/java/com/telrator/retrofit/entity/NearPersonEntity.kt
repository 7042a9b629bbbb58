/*
 * One neighbour row; distance is text, the form DistanceUtils.setTextWithLocation takes.
 */
package com.telrator.retrofit.entity

/**
 * A neighbour in the list.
 */
class NearPersonEntity {
    var memId: String? = null
    var iconAddress: String? = null
    var distance: String? = null
    var nickname: String? = null
    var birthday: String? = null
    var sex: String? = null
}
