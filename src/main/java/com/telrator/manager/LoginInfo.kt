package com.telrator.manager

import com.telrator.retrofit.entity.LoginEntity
import com.telrator.retrofit.entity.UserEntity

/**
 * The logged-in member, null when nobody is logged in (function form of [userInfo]).
 */
fun getUserInfo(): UserEntity? = userInfo

/**
 * The login token and sign key, null when nobody is logged in (function form of [loginInfo]).
 */
fun getLoginInfo(): LoginEntity? = loginInfo
