/*
 * Keeps app state in Hawk key-value storage: two search histories, the logged-in user's login and
 * profile entities, and a first-login flag. Each history is read, changed in memory, then written
 * back whole under its key.
 */
package com.telrator.utils

import com.orhanobut.hawk.Hawk
import com.telrator.retrofit.entity.LoginEntity
import com.telrator.retrofit.entity.UserEntity

object HawkUtils {
    /*获取搜索*/
    fun getEventSearchHistory():ArrayList<String>{
        // A missing key yields a fresh empty list, so callers can add to it at once.
        return Hawk.get("event_search_history")?:ArrayList()
    }
    fun getRewardSearchHistory():ArrayList<String>{
        return Hawk.get("reward_search_history")?:ArrayList()
    }
    /*删除搜索*/
    fun clearEventSearchHistory(){
        Hawk.delete("event_search_history")
    }
    fun clearRewardSearchHistory(){
        Hawk.delete("reward_search_history")
    }

    /*添加搜索*/
    fun putEventSearchHistory(string: String){
        val list = getEventSearchHistory()
        // A term already present is ignored, so each term appears once, in the order first added,
        // with no size limit.
        if(list.contains(string)){
            return
        }
        list.add(string)
        Hawk.put("event_search_history",list)
    }
    fun putRewardSearchHistory(string: String){
        val list = getRewardSearchHistory()
        if(list.contains(string)){
            return
        }
        list.add(string)
        Hawk.put("reward_search_history",list)
    }

    fun putUserInfo(loginEntity: LoginEntity?, userEntity: UserEntity?){
        // A null argument keeps the stored value instead of deleting it.
        loginEntity?.let {
            Hawk.put("loginEntity", it)
        }
        userEntity?.let {
            Hawk.put("userEntity", it)
        }
    }
    fun isFirstLogin():Boolean{
        // Reports true until putFirstLogin stores false.
        return Hawk.get("isFirstLogin")?:true
    }
    fun putFirstLogin(){
        Hawk.put("isFirstLogin", false)
    }

    internal fun logout(){
        // Only the two user keys go; search histories and the first-login flag survive logout.
        Hawk.delete("loginEntity")
        Hawk.delete("userEntity")
    }

    internal fun getLocalUserInfo():UserEntity? = Hawk.get("userEntity")
    internal fun getLocalLoginInfo():LoginEntity? = Hawk.get("loginEntity")
}
