/*
 * Holds a mutable list of entries, each carrying only a path string.
 */
package com.telrator.retrofit.entity

class ImageUpdateEntity {
    var list: MutableList<Entity> = mutableListOf()

    class Entity {
        var path: String = ""
    }
}
