/*
 * Carries one dynamic for a neighbour's page, each field nullable text as the reply gives it.
 */
package com.telrator.retrofit.entity

/**
 * One dynamic on a neighbour's page.
 */
class NearPersonDetailByDynamicEntity {
    var iconAddress: String? = null
    var nickname: String? = null
    var imageUrl: String? = null
    var subject: String? = null
    var content: String? = null
    var type: String? = null
    /**
     * isOpen is text, not a Boolean.
     */
    var isOpen: String? = null
}
