/*
 * Release screen with two entry points, creating a service and publishing a dynamic, each opening
 * its screen through a route intent.
 */
package com.telrator.community.release.view

import com.telrator.community.base.route.intentPublishDynamicActivity
import com.telrator.community.base.route.intentServiceIndustryActivity
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.release.databinding.FragmentReleaseBinding
import io.bridge.appendSystemUiTopPadding
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener

class ReleaseFragment: BaseFragment<FragmentReleaseBinding>() {
    override fun initView() {
        super.initView()
        // The padding is applied from the callback rather than once, so it is reapplied on each
        // system UI change.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.root)
        }
    }

    override fun initEvent() {
        super.initEvent()

        binding.llCreateService.setOnNoDoubleClickListener {
            startActivity(intentServiceIndustryActivity())
        }
        binding.llPublishDynamic.setOnNoDoubleClickListener {
            startActivity(intentPublishDynamicActivity())
        }
    }
}
