package com.telrator.community.login.entity

/** The login reply: the token of the logged-in user. */
data class LoginEntity(val token: String?)
