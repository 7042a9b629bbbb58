/*
 * Entry screen that applies immersive system bars, starts the guide activity, then finishes itself
 * so it does not stay on the back stack.
 */
package com.telrator.community.app.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telrator.community.base.route.intentGuideActivity
import io.bridge.immersionSystemBars

class TelratorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersionSystemBars()
        startActivity(intentGuideActivity(this))
        finish()
    }
}
