/*
 * Lets the user pick a place from a list filled either by a search around the device's current
 * position or by a keyword search, both run through MapHelper and paged into
 * SearchLocationAdapter. mPage and isSearchNearby are shared state: pressing Enter in the input
 * resets the page to 1 and picks the mode, and the adapter's load-more listener advances the page
 * and reruns that same mode. A tapped item goes back to the caller in one of two ways, chosen by
 * the isNeedUpload extra. It is either returned at once as a name and point, or emitted to the
 * view model, whose uploadLocation result is collected and returned as the name plus a location
 * id.
 */
package com.telrator.community.map.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.LatLonPoint
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.map.MapHelper
import com.telrator.community.map.adapter.SearchLocationAdapter
import com.telrator.community.map.databinding.ActivitySearchLocationBinding
import com.telrator.community.map.viewmodel.SearchLocationViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.hideSoftInput
import io.bridge.immersionSystemBars
import io.bridge.launchRequestPermission
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.showToast

class SearchLocationActivity :
    BaseActivity<ActivitySearchLocationBinding>() {

    //true 就会返回一个地址id，不会返回定位点
    private val mIsNeedUpload: Boolean by lazy {
        // Read once, on first access, from the launching intent; a missing extra counts as false,
        // so tapped items are returned directly.
        intent.getBooleanExtra("isNeedUpload", false)
    }
    private val mSearchLocationViewModel: SearchLocationViewModel by viewModels()

    /**
     * 1-based page index sent to MapHelper; reset to 1 for each fresh search, raised on load-more,
     * and stepped back by failLoadMore when that page fails.
     */
    private var mPage = 1
    private val mSearchLocationAdapter: SearchLocationAdapter by lazy {
        SearchLocationAdapter {
            if (mIsNeedUpload) {
                // In upload mode the activity does not finish here; it waits for collectFlow to
                // receive the view model's result.
                mSearchLocationViewModel.uploadLocation.emit(it)
            } else {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("name", it.title).putExtra("latLonPoint", it.latLonPoint)
                )
                finish()
            }
        }
    }

    /**
     * Remembers which kind of search filled the list so that load-more continues the same one; it
     * starts true because init shows nearby results.
     */
    private var isSearchNearby = true

    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }

        binding.etInput.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#F5F5F5"))
            corners(17.px)
        }.build()

        binding.rvLocation.layoutManager = LinearLayoutManager(context)
        binding.rvLocation.adapter = mSearchLocationAdapter
        mSearchLocationAdapter.setEmptyView(com.telrator.community.base.R.layout.layout_empty)

        Color.parseColor("#1a000000")
        binding.rvLocation.addInsideItemDecoration(1.px)
    }

    override fun init() {
        mPage = 1
        // The opening screen loads page 1 of nearby results as a fresh list rather than appending.
        searchNearby(false)
        isSearchNearby = true
    }

    override fun initEvent() {
        super.initEvent()
        binding.etInput.setOnKeyListener(View.OnKeyListener { view, keyCode, event ->
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.action == KeyEvent.ACTION_UP) {
                binding.etInput.hideSoftInput()
                mPage = 1
                // A blank or whitespace-only input switches back to the nearby list instead of
                // running a keyword search with no text.
                if (binding.etInput.text.isNullOrBlank()) {
                    //显示周边
                    searchNearby(false)
                    isSearchNearby = true

                } else {
                    //搜索关键字
                    searchKeyword(false)
                    isSearchNearby = false
                }
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })

        mSearchLocationAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is advanced before the request, e.g. from 2 to 3; if page 3 fails,
            // failLoadMore returns it to 2 so the next attempt asks for page 3 again.
            mPage += 1
            if (isSearchNearby) searchNearby(true) else searchKeyword(true)
        }
    }

    override fun collectFlow() {
        super.collectFlow()

        collectResultInLifecycleScope(flow = mSearchLocationViewModel.uploadLocation,
            onSuccess = {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("name", it.first.title).putExtra("locationId", it.second)
                )
                finish()
            }
        )
    }

    /** A failed load-more marks the footer failed and steps the page back; a first page has nothing to undo. */
    private fun failLoadMore(isAdd: Boolean) {
        if (isAdd) {
            mPage -= 1
            mSearchLocationAdapter.loadMoreModule.loadMoreFail()
        }
    }

    private fun searchNearby(isAdd: Boolean) {
        // Both location permissions are requested on every call, and the callback's granted flag
        // decides whether the search runs.
        launchRequestPermission(
            *arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            if (it) {
                // The first callback handles a location failure and the second a success; the
                // nearby search starts only once a fix arrives, centred on its latitude and
                // longitude.
                MapHelper.instance().oneLocation(
                    {
                        showToast("定位失败")
                        failLoadMore(isAdd)
                    },
                    { aMapLocation ->
                        MapHelper.instance()
                            .searchNearby(context,
                                mPage,
                                LatLonPoint(
                                    aMapLocation.latitude,
                                    aMapLocation.longitude
                                ),
                                {
                                    showToast("搜索失败")
                                    failLoadMore(isAdd)
                                },
                                {
                                    if (isAdd) {
                                        mSearchLocationAdapter.addData(it)
                                        mSearchLocationAdapter.loadMoreModule.loadMoreComplete()

                                        // A page shorter than 20 items is taken as the last one,
                                        // so load-more stops; e.g. 13 results on page 4 ends it.
                                        if (it.size < 20) {
                                            mSearchLocationAdapter.loadMoreModule.loadMoreEnd()
                                        }
                                    } else {
                                        // A fresh search replaces the whole list with a mutable
                                        // copy of the results, dropping any earlier pages.
                                        mSearchLocationAdapter.setNewInstance(it.toMutableList())
                                        mSearchLocationAdapter.loadMoreModule.loadMoreComplete()
                                    }
                                })
                    })
            } else {
                showToast("你已拒绝该权限，无法使用此功能")
            }
        }
    }

    private fun searchKeyword(isAdd: Boolean) {
        // Location permission is requested here too, although the keyword search below is not
        // passed a position.
        launchRequestPermission(
            *arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            if (it) {
                // Sends the current input text and page, with the same failure and
                // append-or-replace handling as the nearby path.
                MapHelper.instance().searchKeyword(context, mPage,
                    binding.etInput.text.toString(),
                    {
                        showToast("搜索失败")
                        failLoadMore(isAdd)
                    },
                    {
                        if (isAdd) {
                            mSearchLocationAdapter.addData(it)
                            mSearchLocationAdapter.loadMoreModule.loadMoreComplete()

                            if (it.size < 20) {
                                mSearchLocationAdapter.loadMoreModule.loadMoreEnd()
                            }
                        } else {
                            mSearchLocationAdapter.setNewInstance(it.toMutableList())
                            mSearchLocationAdapter.loadMoreModule.loadMoreComplete()
                        }
                    })
            } else {
                showToast("你已拒绝该权限，无法使用此功能")
            }
        }
    }
}
