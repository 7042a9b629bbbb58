/*
 * Keeps ActivityTask in step with live activities: each activity is added when created and removed
 * when destroyed. The application registers itself as the lifecycle callback before the subclass's
 * init runs.
 */
package com.telrator.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class QuickApplication : Application(), Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()

        // Registered before init, so activities launched from init are tracked too.
        registerActivityLifecycleCallbacks(this)

        init()
    }

    abstract fun init()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityTask.getInstance().addToTask(activity)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityTask.getInstance().removeFromTask(activity)
    }

}
