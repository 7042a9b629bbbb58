/*
 * On application start, after base setup, initializes SP with this context and sets the design
 * density to 350.
 */
package com.telrator.community.app.view

import com.telrator.TelraTorApplication
import com.telrator.community.base.util.SP
import io.bridge.designDensity

class TelratorApplication : TelraTorApplication() {

    override fun onCreate() {
        super.onCreate()
        SP.init(this)
        designDensity(350)
    }
}
