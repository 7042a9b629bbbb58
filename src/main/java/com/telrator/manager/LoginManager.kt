/*
 * Holds the current login and user records, loaded from Hawk-backed local storage when the
 * instance is built, and keeps storage and registered listeners in step with them. Each profile
 * setter changes the cached user and then calls userInfo, which saves it and notifies listeners.
 * loginOut clears state, storage and the chat client session once, and it runs again only after a
 * later userInfo call resets the guard.
 */
package com.telrator.manager

import android.util.Log
import com.hyphenate.chat.EMClient
import com.telrator.retrofit.entity.LoginEntity
import com.telrator.retrofit.entity.UserEntity
import com.telrator.router.RouterUtils
import com.telrator.utils.HawkUtils

/**
 * Top-level shortcuts to the singleton's cached entities; either one may be null before login or
 * after logout.
 */
val userInfo get() = LoginManager.instance.mUserEntity

val loginInfo get() = LoginManager.instance.mLoginEntity

class LoginManager private constructor() {
    companion object {
        val instance: LoginManager by lazy { LoginManager() }

        /**
         * Function form of [instance]; its JVM name differs so both can stand.
         */
        @JvmName("obtainInstance")
        fun getInstance(): LoginManager = instance
    }

    /**
     * Stops loginOut from running twice; loginOut sets it and only userInfo clears it.
     */
    private var isLoginOut = false

    internal var mLoginEntity: LoginEntity? = HawkUtils.getLocalLoginInfo()

    internal var mUserEntity: UserEntity? = HawkUtils.getLocalUserInfo()

    private val list = ArrayList<LoginListener>()

    /**
     * A null argument clears the cached login but leaves storage alone and notifies no listener.
     */
    fun login(loginEntity: LoginEntity?) {
        mLoginEntity = loginEntity
        mLoginEntity?.let {
            HawkUtils.putUserInfo(it, null)
            list.forEach {
                listener ->
                listener.login(it)
            }
        }
    }

    /**
     * With no cached user these assignments are skipped, and userInfo(null) only clears the logout
     * guard.
     */
    fun isReal(authStatus:String?, realName:String) {
        mUserEntity?.authStatus = authStatus
        mUserEntity?.realName = realName
        userInfo(mUserEntity)
    }

    fun icon(address:String?) {
        mUserEntity?.iconAddress = address
        userInfo(mUserEntity)
    }

    /**
     * Passes null for the login part, so only the user record is written; listeners receive the
     * same cached object that the setters later change.
     */
    fun userInfo(userEntity: UserEntity?) {
        isLoginOut = false
        mUserEntity = userEntity
        mUserEntity?.let {
            HawkUtils.putUserInfo(null, it)
            list.forEach {
                listener ->
                listener.userInfo(it)
            }
        }
    }

    fun updateUserInfo(nickname:String?, sex:String?, cityId:String?, birthday:String?) {
        mUserEntity?.nickname = nickname
        mUserEntity?.sex = sex
        mUserEntity?.cityId = cityId
        mUserEntity?.birthday = birthday
        userInfo(mUserEntity)
    }

    fun memType(memType:String?, vipLoseTime:String?) {
        mUserEntity?.memType = memType
        mUserEntity?.vipLoseTime = vipLoseTime
        userInfo(mUserEntity)
    }




    fun loginOut(isSelf: Boolean) {

        Log.e("LOGIN","触发loginOut")
        // Later calls return at once, so overlapping logout triggers navigate and tear down state
        // only once until userInfo clears the flag.
        if (true == isLoginOut){
            return
        }else{
            isLoginOut = true
            Log.e("LOGIN","loginOut 执行")
        }



        RouterUtils.startLoginActivityWithTask(isSelf)

        mUserEntity = null
        mLoginEntity = null
        EMClient.getInstance().logout(true)

        HawkUtils.logout()

        list.forEach {
            it.loginOut()
        }
    }

    fun register(listener: LoginListener) {
        if(list.contains(listener)) return
        list.add(listener)
    }

    fun unRegister(listener: LoginListener) {
        if(list.contains(listener)) list.remove(listener)
    }

    interface LoginListener {
        fun login(loginEntity: LoginEntity)
        fun loginOut()
        fun userInfo(userEntity: UserEntity)
    }

}
