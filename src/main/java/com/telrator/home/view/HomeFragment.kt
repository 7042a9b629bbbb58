/*
 * Runs the home screen: init starts a single location request and a banner fetch, and results come
 * back later through the LocationResult callbacks and the view model's LiveData. The refresh
 * spinner is stopped by a banner result, an error message or a failed location. Icon and
 * bottom-bar taps open web pages or post action codes to the MainViewModel.
 */
package com.telrator.home.view

import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.amap.api.location.AMapLocation
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseFragment
import com.telrator.base.BaseWebView
import com.telrator.base.LocationDialog
import com.telrator.base.MainViewModel
import com.telrator.glide.ImageLoad
import com.telrator.helper.LocalHelperCompat
import com.telrator.home.R
import com.telrator.home.vm.HomeViewModel
import com.telrator.retrofit.entity.BannerEntity
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment<HomeViewModel>(), LocalHelperCompat.LocationResult {

    private val locationDialog by lazy { LocationDialog(childFragmentManager) }
    // This MainViewModel is created separately from mViewModel, so the action codes posted in
    // initEvent go to it and not to HomeViewModel.
    private val mBaseViewModel by lazy { createBaseViewModel(MainViewModel::class.java) }

    override fun getViewModel() = ViewModelProvider(this)[HomeViewModel::class.java]

    override fun init() {
        // Both requests are only started here, and their results arrive asynchronously in any
        // order.
        getLocation()
        mViewModel.getBanner()
    }

    private fun getLocation() {
        LocalHelperCompat.getInstance().getOneLocationResult(childFragmentManager, this)
    }

    private fun initBanner(list: ArrayList<BannerEntity.Entity>?) {
        // A null or empty list returns early, so the banner keeps whatever data it showed before.
        if (list.isNullOrEmpty()) return
        banner.setBannerData(list)
        banner.loadImage { _, model, view, _ ->
            model as BannerEntity.Entity
            // Each page's image comes from the entity's xBannerUrl.
            ImageLoad.load(
                this,
                model.xBannerUrl.toString(),
                view as ImageView,
                30,
                RequestOptions()
            )
        }
        banner.setOnItemClickListener { _, _, _, _ ->
        }
    }

    override fun getLayoutId() = R.layout.fragment_home

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(tv_location)
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    override fun initEvent() {
        iv_community.setOnClickListener {
            BaseWebView.community(mActivity)
        }
        iv_life.setOnClickListener {
            BaseWebView.life(mActivity)
        }
        iv_service.setOnClickListener {
            BaseWebView.service(mActivity)
        }
        tv_location.setOnClickListener {
            // Tapping the city label repeats the single location request.
            getLocation()
        }
        refresh.setOnRefreshListener {
            // Pull-to-refresh reloads only the banners, not the location.
            mViewModel.getBanner()
        }
        // Positions 0 to 5 are handled, and any other position does nothing; 3 to 5 post
        // asynchronously with postValue.
        ll_bottom.onItemClick {
            when (it) {
                0 -> {
                    BaseWebView.startDemand(mActivity)
                }
                1 -> {
                    BaseWebView.startFriends(mActivity)
                }
                2 -> {
                    BaseWebView.startHelp(mActivity)
                }
                3 -> {
                    mBaseViewModel.actionLiveData.postValue(MainViewModel.SHOW_REWARD)
                }
                4 -> {
                    mBaseViewModel.actionLiveData.postValue(MainViewModel.SHOW_ACTIVITY)
                }
                5 -> {
                    mBaseViewModel.actionLiveData.postValue(MainViewModel.SHOW_NEIGHBOR)
                }
            }
        }
    }

    override fun initObservable() {
        mViewModel.bannerLiveData.observe(this, Observer {
            // The spinner stops before the null check, so a null result still ends the refresh.
            refresh.isRefreshing = false
            if (it != null) {
                initBanner(it)
            }
        })
        mViewModel.errorLiveData.observe(this, Observer {
            refresh.isRefreshing = false
            if (it != null) {
                showToast { setText(it) }
            }
        })
    }

    override fun onLocationSuccessful(aMapLocation: AMapLocation) {
        // The label is updated only on success, so a failed request keeps the previous city.
        tv_location.text = aMapLocation.city
    }

    override fun onLocationFailed(code: Int, message: String) {
        refresh.isRefreshing = false
        // The dialog appears only for failure code 12 while the fragment is visible; other codes
        // just stop the spinner.
        if (code == 12 && isVisible) {
            locationDialog.showOnly()
        }
    }
}
