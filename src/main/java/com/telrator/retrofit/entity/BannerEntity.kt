package com.telrator.retrofit.entity

/**
 * The home banner (advertisement/slideshow): one [Entity] per picture.
 */
class BannerEntity {
    var list: ArrayList<Entity>? = null

    class Entity {
        var xBannerUrl: String? = null
    }
}
