/*
 * Builds the EventApi proxy from the shared Retrofit on first use, then reuses it.
 */
package com.telrator.community.event.api

import com.telrator.community.base.http.getRetrofit

/**
 * 活动数据管理 Api，懒加载
 */
val eventApi by lazy {
    getRetrofit().create(EventApi::class.java)
}
