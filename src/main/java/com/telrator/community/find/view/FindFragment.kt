/*
 * Shows a feed with two tabs, hosting one list fragment in a single child container: tab 1 passes
 * type 0, and tab 2 passes type 1 plus a city code. mKeyword, mCity and mCityCode are shared
 * state: search, the city picker and the location lookup update them before the list is replaced.
 * On first resume it requests location permission and then selects tab 2 by simulating a click.
 */
package com.telrator.community.find.view

import android.Manifest
import android.graphics.Color
import android.view.KeyEvent
import com.telrator.community.base.route.dynamicListFragment
import com.telrator.community.base.route.intentCityPickerActivity
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.find.databinding.FragmentFindBinding
import com.telrator.community.map.MapHelper
import io.bridge.GradientDrawableBuilder
import io.bridge.getPx
import io.bridge.launchRequestPermission
import io.bridge.launchStartActivityForNotNullOkResult
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.replaceTo
import io.bridge.setBold
import io.bridge.withArguments
import io.bridge.appendSystemUiTopPadding

/**
 * 描述：发现
 */
class FindFragment : BaseFragment<FragmentFindBinding>() {
    override fun initView() {
        super.initView()

        registerOnSystemUiChangeCallback { appendSystemUiTopPadding(binding.llTop) }

        binding.etInput.background =
            GradientDrawableBuilder().apply {
                color(Color.parseColor("#F5F5F5"))
                corners(getPx(17))
            }.build()
    }

    /**
     * Styles tab 1 as selected and resets tab 2, then replaces the list with one that gets type 0
     * and the keyword but no city code.
     */
    private fun refreshTab1() {
        binding.tvTab1.isSelected = true
        binding.tvTab1.setTextColor(Color.parseColor("#000000"))
        binding.tvTab1.setBold(true)
        binding.tvTab2.setTextColor(Color.parseColor("#666666"))
        binding.tvTab2.setBold(false)
        binding.tvTab2.isSelected = false
        childFragmentManager.beginTransaction().apply {
            replaceTo(dynamicListFragment().withArguments {
                it.putInt("type", 0)
                it.putString("keyword", mKeyword)
            }, binding.flFragment.id)
        }.commit()
    }

    /**
     * Defaults that stay in use until a location fix or the city picker supplies a city.
     */
    private var mCityCode = "027"
    private var mCity = "武汉市"

    /**
     * Mirror of refreshTab1 for type 1 that also sends mCityCode; mCity is only used as tab 2's
     * label.
     */
    private fun refreshTab2() {
        binding.tvTab2.isSelected = true
        binding.tvTab2.setTextColor(Color.parseColor("#000000"))
        binding.tvTab2.setBold(true)
        binding.tvTab1.setTextColor(Color.parseColor("#666666"))
        binding.tvTab1.setBold(false)
        binding.tvTab1.isSelected = false
        childFragmentManager.beginTransaction().apply {
            replaceTo(dynamicListFragment().withArguments {
                it.putInt("type", 1)
                it.putString("cityCode", mCityCode)
                it.putString("keyword", mKeyword)
            }, binding.flFragment.id)
        }.commit()
    }

    /**
     * Both refresh paths read this, so a search carries over when the user switches tabs.
     */
    private var mKeyword = ""
    override fun initEvent() {
        // Rebuilds whichever tab is selected; if neither tab is selected yet, the refresh reloads
        // nothing.
        binding.root.setOnRefreshListenerAndClose {
            if (binding.tvTab1.isSelected) {
                refreshTab1()
            } else if (binding.tvTab2.isSelected) {
                refreshTab2()
            }
        }

        // Only the key-up of Enter runs the search, so one press triggers it once; returning true
        // consumes the key.
        binding.etInput.setOnKeyListener { _, keyCode, event ->
            if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_UP == event?.action) {
                mKeyword = binding.etInput.text.toString().trim()
                if (binding.tvTab1.isSelected) {
                    refreshTab1()
                } else if (binding.tvTab2.isSelected) {
                    refreshTab2()
                }
                return@setOnKeyListener true
            }
            false
        }

        binding.tvTab1.setOnClickListener {
            // Clicking the already selected tab 1 does nothing.
            if (it.isSelected) return@setOnClickListener
            refreshTab1()
        }
        binding.tvTab2.setOnClickListener {
            // A second click on tab 2 opens the city picker instead. Each missing extra keeps its
            // previous value, and the list is rebuilt with the same arguments refreshTab2 uses.
            if (it.isSelected) {
                launchStartActivityForNotNullOkResult(intentCityPickerActivity()) {
                    mCity = it.getStringExtra("city") ?: mCity
                    binding.tvTab2.text = mCity
                    mCityCode = it.getStringExtra("cityCode") ?: mCityCode
                    childFragmentManager.beginTransaction().apply {
                        replaceTo(dynamicListFragment().withArguments {
                            it.putInt("type", 1)
                            it.putString("cityCode", mCityCode)
                            it.putString("keyword", mKeyword)
                        }, binding.flFragment.id)
                    }.commit()
                }
                return@setOnClickListener
            }
            // From tab 1, the first click only switches to the city tab.
            refreshTab2()
        }
    }

    override fun onFirstResume() {
        binding.tvTab2.text = mCity
        // Granted or denied, every path ends by clicking tab 2. If tab 2 is not yet selected, this
        // runs refreshTab2 with the located or default city; if it is already selected, the click
        // opens the picker.
        launchRequestPermission(
            *arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            if (it) {
                MapHelper.instance().oneLocation({ binding.tvTab2.performClick() }) { address ->
                    mCity = address.city
                    mCityCode = address.cityCode
                    binding.tvTab2.text = mCity
                    binding.tvTab2.performClick()
                }
            } else {
                binding.tvTab2.performClick()
            }
        }
    }
}
