/*
 * Holds one page of results: paging counters and that page's records, defaulting to zero and
 * empty.
 */
package com.telrator.base

class PageEntity<T> {
    var current: Int = 0
    var pageSize: Int = 0
    var pages: Int = 0
    var total: Int = 0
    var records: MutableList<T> = arrayListOf()
}
