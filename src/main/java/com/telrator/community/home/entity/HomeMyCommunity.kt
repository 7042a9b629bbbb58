/*
 * A community record; distance is held as text, not a number.
 */
package com.telrator.community.home.entity

data class HomeMyCommunity (
    val id: String,
    val villageName: String,
    val address: String,
    val distance: String)
