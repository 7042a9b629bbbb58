package com.telrator.base

/**
 * A reply whose data is a plain list under "list".
 */
class DataListEntity<T> {
    var list: MutableList<T> = arrayListOf()
}
