/*
 * Shows the fans list for one user by putting the shared fans fragment into R.id.fl_fragment, with
 * the user id from the launching intent and a string type of "1" as its arguments. initView pads
 * the toolbar and root for the system bars, and init adds the fragment.
 */
package com.telrator.community.mine.view

import androidx.core.os.bundleOf
import com.telrator.community.base.route.fansFragment
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.mine.R
import com.telrator.community.mine.databinding.ActivityMineAttentionBinding
import io.bridge.addTo
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.withArguments

class MineAttentionListActivity : BaseActivity<ActivityMineAttentionBinding>() {
    private val userId by lazy {
        // Read lazily on its first use in init; the !! throws NullPointerException if the intent
        // has no "userId" string extra.
        intent.getStringExtra("userId")!!
    }
    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            binding.toolbar.appendSystemUiTopPadding()
            binding.root.appendSystemUiBottomPadding()
        }
    }

    override fun init() {
        val fansFragment = fansFragment().withArguments {
            putAll(bundleOf("type" to "1", "userId" to userId))
        }

        supportFragmentManager.beginTransaction().run {
            addTo(fansFragment, R.id.fl_fragment)
            commit()
        }
    }
}
