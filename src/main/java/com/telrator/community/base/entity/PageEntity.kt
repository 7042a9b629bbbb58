package com.telrator.community.base.entity

/** One page of a list. */
class PageEntity<V>(val records: List<V>, val current: Int = 1, val pageSize: Int = 10, val total: Int = 0)
