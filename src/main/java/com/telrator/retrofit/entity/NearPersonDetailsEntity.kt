/*
 * Holds a neighbour's profile reply, with every field nullable.
 */
package com.telrator.retrofit.entity

/**
 * A neighbour's home page.
 */
class NearPersonDetailsEntity {
    var iconAddress: String? = null
    var nickname: String? = null
    var birthday: String? = null
    var sex: String? = null
    var hobby: String? = null
    var myFollows: String? = null
    var myFans: String? = null
    var followStatus: String? = null
    var authStatus: String? = null
    /**
     * Unlike the other fields and unlike NearPersonEntity's text distance, this is a number, so it
     * needs formatting rather than parsing before display.
     */
    var distance: Double? = null
    var personSign: String? = null
    var lifePhoto: String? = null
    var height: String? = null
    var weight: String? = null
    var hometown: String? = null
    var imId: String? = null
}
