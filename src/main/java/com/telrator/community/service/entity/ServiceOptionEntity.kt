package com.telrator.community.service.entity

/** One option of an industry (service/option{id}): its id and its label. */
data class ServiceOptionEntity(val id: String, val nickname: String)
