package com.telrator.retrofit.entity

/**
 * An event theme with its sub-themes.
 */
class ActivityTypeEntity {
    var id: String = ""
    var subject: String = ""
    var children: List<ActivityTypeEntity> = arrayListOf()
}
