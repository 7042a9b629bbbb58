package com.telrator.base

import android.app.Activity

/**
 * The live activities, oldest first, as QuickApplication records them from the activity
 * lifecycle.
 */
class ActivityTask private constructor() {

    companion object {
        private val mInstance by lazy { ActivityTask() }

        fun getInstance(): ActivityTask = mInstance
    }

    private val mTask = ArrayList<Activity>()

    fun addToTask(activity: Activity) {
        if (!mTask.contains(activity)) mTask.add(activity)
    }

    fun removeFromTask(activity: Activity) {
        mTask.remove(activity)
    }
}
