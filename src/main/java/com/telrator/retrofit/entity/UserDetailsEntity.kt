/*
 * Holds the fields of the profile form, each as nullable text.
 */
package com.telrator.retrofit.entity

/**
 * The member's editable profile.
 */
class UserDetailsEntity {
    var nickname: String? = null
    var sex: String? = null
    var birthday: String? = null
    var personSign: String? = null
    var height: String? = null
    var weight: String? = null
    var hometown: String? = null
    var memJob: String? = null
    var address: String? = null
    var hobby: String? = null
    var iconAddress: String? = null
    /**
     * lifePhoto is a single text, not a list.
     */
    var lifePhoto: String? = null
}
