/*
 * Hosts a horizontal row of service industry tabs above an embedded ServiceSearchFragment, laid
 * out to sit under immersive system bars. The serviceIndustry result from ServiceIndustryViewModel
 * is collected, extended with a trailing "全部" entry and handed to ServiceIndustryAdapter. The
 * adapter's callback stores the chosen id in mIndustryId and calls refresh. init asks the view
 * model for industries and tells the fragment to refresh with the current id, passing an empty
 * string when none is chosen.
 */
package com.telrator.community.service.view

import android.graphics.Color
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.service.adapter.ServiceIndustryAdapter
import com.telrator.community.service.databinding.ActivityServicePersonMoreBinding
import com.telrator.community.service.entity.ServiceIndustryEntity
import com.telrator.community.service.viewmodel.ServiceIndustryViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.addSpreadInsideItemDecoration
import io.bridge.addTo
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.toOpacityColorInt

class ServicePersonMoreActivity : BaseActivity<ActivityServicePersonMoreBinding>() {
    /**
     * Created on first use and then reused, so the instance added into flSearch is the same one
     * that init refreshes.
     */
    private val mServiceSearchFragment: ServiceSearchFragment by lazy {
        ServiceSearchFragment()
    }

    private val mServiceIndustryViewModel: ServiceIndustryViewModel by viewModels()

    var mIndustryId: String? = null

    private var mKeyword: String? = null

    private val mMerchantIndustryAdapter by lazy {
        ServiceIndustryAdapter("person") { id, name ->
            mIndustryId = id
            refresh()
        }
    }

    override fun init() {
        refresh()
        // The argument "1" is sent through serviceIndustry, and the results come back through the
        // collector in collectFlow rather than from this call.
        mServiceIndustryViewModel.serviceIndustry.emit("1")
        mServiceSearchFragment.refresh(mIndustryId ?: "", "全部")
    }

    override fun initView() {
        super.initView()

        immersionSystemBars()
        // The paddings are applied inside this callback so that the toolbar and the root follow
        // the system bar insets whenever they change.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }

        binding.rvIndustry.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = mMerchantIndustryAdapter

            addInsideItemDecoration(20.px)
            addOutsideItemDecoration(13.px)
            addSpreadInsideItemDecoration()

            background = GradientDrawableBuilder().apply {
                color(Color.WHITE)
                corners(15.px)
            }.build()
        }

        binding.tvSearch.apply {
            background = GradientDrawableBuilder().apply {
                // Opaque white lowered to 43% opacity for the search box background.
                color("#FFFFFFFF".toOpacityColorInt(0.43f))
                corners(7.px)
            }.build()
        }

        supportFragmentManager.beginTransaction().apply {
            addTo(mServiceSearchFragment, binding.flSearch.id)
        }.commit()
    }

    override fun collectFlow() {
        super.collectFlow()

        collectResultInLifecycleScope(mServiceIndustryViewModel.serviceIndustry) {
            // The emitted list is copied into a mutable list so the extra entry can be added
            // without touching the original.
            val list = it.toMutableList()
            // Added after the received items, so this entry always shows last in the row.
            list.add(ServiceIndustryEntity(null, null, "全部", "", true))
            mMerchantIndustryAdapter.submitList(list)
        }
    }

    override fun initEvent() {
        super.initEvent()
    }

    private fun refresh() {

    }
}
