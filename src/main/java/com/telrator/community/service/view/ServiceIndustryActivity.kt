/*
 * Two-pane industry picker, with a vertical list on the left and a three-column grid on the right.
 * Both panes are fed by one view-model flow, serviceIndustry. init emits "0", and the first result
 * fills the left list with its first item selected and then requests that item's id.
 * mIsRequestRight sends every later result, whether from that request or from left-list taps, to
 * the right grid. Tapping a right entry opens CreateOrEditServiceActivity with the value as
 * "industryId".
 */
package com.telrator.community.service.view

import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.service.adapter.ServiceIndustryLeftAdapter
import com.telrator.community.service.adapter.ServiceIndustryRightAdapter
import com.telrator.community.service.databinding.ActivityServiceIndustryBinding
import com.telrator.community.service.viewmodel.ServiceIndustryViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.addSpreadInsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback

class ServiceIndustryActivity:BaseActivity<ActivityServiceIndustryBinding>(){

    private val mServiceIndustryViewModel : ServiceIndustryViewModel by viewModels()
    /**
     * False until the first result arrives; after that, every result is treated as right-pane
     * data.
     */
    private var mIsRequestRight = false

    private val mServiceIndustryLeftAdapter = ServiceIndustryLeftAdapter {
        mServiceIndustryViewModel.serviceIndustry.emit(it)
    }

    private val mServiceIndustryRightAdapter = ServiceIndustryRightAdapter{
        Intent(this,CreateOrEditServiceActivity::class.java).apply {
            putExtra("industryId",it)
        }.let { startActivity(it) }
    }

    override fun initView() {
        super.initView()
        immersionSystemBars()
        binding.root.registerOnSystemUiChangeCallback {
            binding.toolbar.appendSystemUiTopPadding()
            binding.root.appendSystemUiBottomPadding()
        }
        binding.rvLeft.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mServiceIndustryLeftAdapter
            addInsideItemDecoration(10.px)
            addOutsideItemDecoration(10.px)
        }
        binding.rvRight.apply {
            background = GradientDrawableBuilder().apply {
                color(Color.WHITE)
                corners(17.px, 0, 0, 0)
            }.build()
            layoutManager = GridLayoutManager(context,3)
            addSpreadInsideItemDecoration()
            addInsideItemDecoration(7.px)
            adapter = mServiceIndustryRightAdapter
        }
    }

    override fun init() {
        // Starts the chain; its result becomes the left-pane list because mIsRequestRight is still
        // false.
        mServiceIndustryViewModel.serviceIndustry.emit("0")
    }

    override fun collectFlow() {
        super.collectFlow()
        collectResultInLifecycleScope(mServiceIndustryViewModel.serviceIndustry){
            if (!mIsRequestRight){
                mServiceIndustryLeftAdapter.submitList(it.mapIndexed { index, serviceIndustryEntity ->
                    serviceIndustryEntity.copy(isSelected = index == 0)
                })
                // Set before the follow-up emit so that its answer lands in the right grid. With
                // an empty list no request is sent, but the flag is still set.
                mIsRequestRight = true
                if (it.isNotEmpty()){
                    mServiceIndustryViewModel.serviceIndustry.emit(it[0].id ?: "")
                }
            }else{
                mServiceIndustryRightAdapter.submitList(it)
            }
        }
    }

}
