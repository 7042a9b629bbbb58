/*
 * Hosts the dynamic list fragment in R.id.fl_fragment with an integer type of 4 and no user id.
 * initView pads the toolbar and root for the system bars, and init builds and adds the fragment.
 */
package com.telrator.community.mine.view

import androidx.core.os.bundleOf
import com.telrator.community.base.route.dynamicListFragment
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.mine.R
import com.telrator.community.mine.databinding.ActivityMineDynamicBinding
import io.bridge.addTo
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.registerOnSystemUiChangeCallback

class MineDynamicListActivity : BaseActivity<ActivityMineDynamicBinding>() {
    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            binding.toolbar.appendSystemUiTopPadding()
            binding.root.appendSystemUiBottomPadding()
        }
    }

    override fun init() {
        val dynamicListFragment = dynamicListFragment().apply {
            // Stored as an Int, so a Bundle getString on "type" would return null rather than "4",
            // unlike the fans screens' string types.
            arguments = bundleOf("type" to 4)
        }

        supportFragmentManager.beginTransaction().run {
            addTo(dynamicListFragment, R.id.fl_fragment)
            commit()
        }
    }
}
