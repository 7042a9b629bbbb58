/*
 * Runs app-wide setup through Jetpack App Startup: it initializes SP, registers WXHelper,
 * ZfbHelper and MapHelper, then sets up the ZXing library's display.
 */
package com.telrator.community.guide.init

import android.content.Context

import androidx.startup.Initializer

import com.telrator.community.base.util.SP
import com.telrator.community.map.MapHelper
import com.telrator.community.wx.WXHelper
import com.telrator.community.zfb.ZfbHelper
import com.uuzuche.lib_zxing.activity.ZXingLibrary

class GuideInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        with(context) {
            SP.init(context)

            WXHelper.register(context)
            ZfbHelper.register()
            MapHelper.register(context)
            ZXingLibrary.initDisplayOpinion(context)
        }
    }

    /**
     * An empty list means App Startup runs no other initializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
