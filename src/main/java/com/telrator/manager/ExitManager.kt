/*
 * Keeps open Android activities in one shared list so they can be finished together, either all of
 * them or all except those matching a given component.
 */
package com.telrator.manager

import android.app.Activity

class ExitManager {
    companion object {
        val instance: ExitManager by lazy { ExitManager() }

        /**
         * Function form of [instance]; its JVM name differs so both can stand.
         */
        @JvmName("obtainInstance")
        fun getInstance(): ExitManager = instance
    }

    private val activityList = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        if(!activityList.contains(activity))activityList.add(activity)
    }
    fun removeActivity(activity: Activity) {
        if(activityList.contains(activity))activityList.remove(activity)
    }
    fun removeAllActivity(){
        activityList.forEach {
            it?.finish()
        }
    }

    /**
     * Matching is by componentName, so every tracked instance of the argument's component stays
     * open and all other tracked activities are finished.
     */
    fun removeByFilterAllActivity(activity: Activity){
        activityList.filter {
            it?.componentName != activity.componentName
        }.forEach {
            it?.finish()
        }
    }


}
