/*
 * A service category whose pid may be null; isSelected defaults to false.
 */
package com.telrator.community.home.entity

data class HomeServiceCategoryEntity(
    val id: String,
    val pid: String?,
    val cateName: String,
    val pic: String,
    val isSelected: Boolean = false)
