/*
 * Holds nullable read-only values for a price option's id, counts and price.
 */
package com.telrator.retrofit.entity

class SVipPriceEntity {
    val id:String? = null
    val surplus:Int? = null
    val total:Int? = null
    val price:String? = null
}
