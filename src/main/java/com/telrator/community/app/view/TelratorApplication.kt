package com.telrator.community.app.view

import android.app.Application
import com.telrator.community.base.util.SP
import io.bridge.designDensity

class TelratorApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity, so SP is ready for them.
        SP.init(this)
        designDensity(350)
    }
}
