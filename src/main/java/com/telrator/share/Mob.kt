package com.telrator.share

import android.content.Context
import com.mob.MobSDK

/**
 * Entry point of sharing: [init] starts MobSDK once for the app, [withShare] begins one share.
 */
object Mob {

    fun init(context: Context) {
        MobSDK.init(context.applicationContext)
    }

    /**
     * A new builder for each share: set title, text, image and link, then share().
     */
    fun withShare(): ShareBuilder = ShareBuilder()
}
