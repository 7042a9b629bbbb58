package com.telrator.community.login.entity

/** The WeChat login reply: a token, or none and the unionId to bind a phone to. */
data class LoginWxEntity(val token: String?, val unionId: String?)
