/*
 * Bound service whose binder returns the service instance itself, so a client in the same process
 * can call its methods, such as downApk, directly.
 */
package com.telrator.upgrade

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class UpgradeService : Service() {
    override fun onBind(intent: Intent) = UpgradeBind()

    inner class UpgradeBind : Binder() {
        fun getService() = this@UpgradeService
    }

    fun downApk(path: String) {

    }
}
