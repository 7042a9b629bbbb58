/*
 * Shows a help screen whose toolbar and root are padded for the system bars, with a call button
 * that starts a call intent for a fixed number.
 */
package com.telrator.community.mine.view

import com.telrator.community.base.view.BaseActivity
import com.telrator.community.mine.databinding.ActivityHelpBinding
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.intentForCall
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener

class HelpActivity : BaseActivity<ActivityHelpBinding>() {

    override fun init() = Unit


    override fun initView() {
        super.initView()
        immersionSystemBars()
        // The padding is recomputed each time the system UI changes, not set once.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }
    }


    override fun initEvent() {
        super.initEvent()
        // Each tap builds a new call intent and starts it from this activity.
        binding.tvCall.setOnNoDoubleClickListener {
            startActivity(intentForCall("01000000000"))
        }
    }
}
