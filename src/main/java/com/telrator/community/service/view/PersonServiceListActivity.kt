/*
 * Loads a list of services filtered by industry, keyword, the embedded search panel's result and a
 * location, and lets the user open a service's detail or appointment screen. On start, init asks
 * for location permission, takes one location fix and emits "1" to the industry view model. The
 * industry result then either selects the matching industry through the industry adapter's
 * callback or calls refresh directly. refresh builds a JSON query from the search panel and the
 * shared fields mIndustryId, mKeyword and the default coordinates, then emits it to
 * merchantServiceList, whose collector fills the service list. The search fragment must already be
 * added in initView before refresh reads its result.
 */
package com.telrator.community.service.view

import android.Manifest
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.LatLonPoint
import com.google.gson.Gson
import com.telrator.community.base.dialog.showInputDialog
import com.telrator.community.base.route.intentSearchLocationActivity
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.map.MapHelper
import com.telrator.community.service.adapter.PersonServiceListAdapter
import com.telrator.community.service.adapter.ServiceIndustryAdapter
import com.telrator.community.service.databinding.ActivityPersonServiceListBinding
import com.telrator.community.service.viewmodel.MerchantServiceListViewModel
import com.telrator.community.service.viewmodel.ServiceIndustryViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.addTo
import io.bridge.appendJsonString
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.launchPermissionCompat
import io.bridge.launcherForRequestPermission
import io.bridge.launcherForStartActivityForNotNullResultOk
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.toOpacityColorInt
import io.bridge.withArguments
import kotlinx.coroutines.launch

class PersonServiceListActivity: BaseActivity<ActivityPersonServiceListBinding>() {

    /**
     * Starts as the intent's "industryId" and is replaced when an industry is picked; refresh
     * sends it as "industryId", and collectFlow matches it to mark the selected industry.
     */
    var mIndustryId: String? = null
    var mKeyword: String? = null
        set(value) {
            field = value
            binding.tvSearch.text = value
        }
    private val mPersonServiceListAdapter by lazy { PersonServiceListAdapter() }
    private val mMerchantIndustryAdapter by lazy {
        // Picking an industry stores its id, shows its name, drops the keyword, passes the id and
        // name to the search panel, then reloads. collectFlow also calls this callback directly
        // for the industry the screen was opened with.
        ServiceIndustryAdapter("person") { industryId, name ->
            mIndustryId = industryId
            binding.tvIndustry.text = name
            mKeyword = null
            // orEmpty gives the panel "" when no industry id is set.
            mServiceSearchFragment.refresh(mIndustryId.orEmpty(), name)
            refresh()
        }
    }
    /**
     * A single lazy instance, because initView adds it to flSearch and refresh reads its result
     * later.
     */
    private val mServiceSearchFragment by lazy { ServiceSearchFragment() }
    private val mMerchantServiceListViewModel by viewModels<MerchantServiceListViewModel>()
    private val mServiceIndustryViewModel by viewModels<ServiceIndustryViewModel>()

    override fun initView() {
        super.initView()
        immersionSystemBars()
        // Read before the fragment's arguments are built below, so the panel receives the starting
        // industry as "industryInfo".
        mIndustryId = intent.getStringExtra("industryId")
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }
        binding.rvMerchantService.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mPersonServiceListAdapter.withLoadMore()
            addOutsideItemDecoration(15.px)
            addInsideItemDecoration(15.px)
        }
        binding.rvIndustry.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mMerchantIndustryAdapter
            addInsideItemDecoration(20.px)
            addOutsideItemDecoration(13.px)
        }
        binding.llSearch.background = GradientDrawableBuilder()
            .apply {
                color("#FFFFFFFF".toOpacityColorInt(0.43f))
                corners(7.px)
            }.build()
        binding.llSearch.background = GradientDrawableBuilder()
            .apply {
                color("#F5F5F5".toOpacityColorInt(0.43f))
                corners(7.px)
            }.build()
        // refresh depends on this fragment through getResult, so it is added here, before any
        // reload can run.
        supportFragmentManager.commit {
            addTo(
                mServiceSearchFragment.withArguments {
                    it.putAll(bundleOf("industryInfo" to mIndustryId))
                },
                binding.flSearch.id
            )
        }
        // Closing the search panel reloads the list with the panel's new result.
        mServiceSearchFragment.setDismissCallback {
            refresh()
        }
    }

    override fun initEvent() {
        super.initEvent()
        val requestLocationResult = this.launcherForStartActivityForNotNullResultOk {
            // Takes the city name from the picked location's "name" extra and shows it.
            mDefaultCityName = it.getStringExtra("name").toString()
            binding.tvLocation.text = mDefaultCityName
            val latLng: LatLonPoint? = it.extras?.run {
                // API 33 and above use the class-typed getParcelable; older versions use the
                // untyped form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelable("latLonPoint", LatLonPoint::class.java)
                } else {
                    getParcelable<LatLonPoint>("latLonPoint")
                }
            }
            // Each coordinate is overwritten only when the result carries a point, so otherwise
            // the earlier coordinates stay in the query.
            latLng?.latitude?.let { mDefaultLatitude = it }
            latLng?.longitude?.let { mDefaultLongitude = it }
            refresh()
        }
        binding.tvClearSearch.setOnClickListener {
            // With no keyword set there is nothing to clear, so no reload happens.
            if (mKeyword.isNullOrEmpty()) return@setOnClickListener
            mKeyword = null
            refresh()
        }
        binding.tvLocation.setOnClickListener {
            requestLocationResult.launch(intentSearchLocationActivity(false))
        }
        bindRefreshState(mPersonServiceListAdapter)
        mPersonServiceListAdapter.setOnItemClickListener {
            startActivity(Intent(this@PersonServiceListActivity, ServiceDetailActivity::class.java).apply {
                putExtra("id", it.id)
                // Both the detail screen and the appointment screen receive identity "2".
                putExtra("identity", "2")
            })
        }
        mPersonServiceListAdapter.setOnItemChildClickListener("apply") { item ->
            startActivity(Intent(this@PersonServiceListActivity, AppointmentServiceActivity::class.java).apply {
                putExtra("id", item.id)
                putExtra("nickname", item.nickname)
                putExtra("snippet", item.snippet)
                putExtra("avatar", item.serviceCover)
                putExtra("canHome", item.canHome)
                putExtra("identity", "2")
            })
        }
        binding.tvSearch.setOnClickListener {
            showInputDialog(
                hint = "请输入搜索内容",
                disableEmoji = true
            ) {
                // Entering the current keyword again skips the reload.
                if (it == mKeyword) return@showInputDialog
                mKeyword = it.toString()
                refresh()
            }
        }
        binding.tvIndustry.setOnClickListener {
            // Tapping the industry label closes this screen instead of opening a picker.
            finish()
        }
        binding.refresh.setOnRefreshListenerAndClose {
            // Pull-to-refresh clears the keyword, and through the setter the search text, before
            // reloading.
            mKeyword = null
            refresh()
        }
    }

    override fun dispatchThrowable(throwable: Throwable) {
        // Logs the throwable's message after the base handling has run.
        super.dispatchThrowable(throwable)
        Log.e("FSDFSD", throwable.message.toString())
    }

    override fun collectFlow() {
        super.collectFlow()
        lifecycleScope.launch {
            mMerchantServiceListViewModel.merchantServiceList.collect {
                // Each list emitted for a query is handed to the adapter.
                mPersonServiceListAdapter.submit(it)
            }
        }
        // Runs once the industries requested in init arrive.
        mServiceIndustryViewModel.serviceIndustry.collectResultInLifecycleScope { res ->
            mMerchantIndustryAdapter.submitList(res.map {
                // Flags the industry whose id equals mIndustryId as selected, so the one
                // passed in by intent or picked in the list is marked when the list is
                // resubmitted.
                if (it.id == mIndustryId) it.copy(isSelected = true) else it
            })
            // The industry the screen was opened with counts as chosen: the search panel gets it and the list loads.
            // Without such an industry the list still loads with the current filters.
            val selected = res.firstOrNull { it.id == mIndustryId }
            if (selected != null) mMerchantIndustryAdapter.callback(selected.id, selected.cateName) else refresh()
        }
    }

    override fun init() {
        // Once permission is granted, one location request runs. The first callback receives no
        // location and keeps the current default coordinates. The second stores the fix's
        // latitude, longitude and city. Both load industries with "1" and show the city name.
        launcherForRequestPermission {
            MapHelper.instance().oneLocation(
                {
                    mServiceIndustryViewModel.serviceIndustry.emit("1")
                    binding.tvLocation.text = mDefaultCityName
                },
                { location ->
                    mDefaultLatitude = location.latitude
                    mDefaultLongitude = location.longitude
                    mDefaultCityName = location.city
                    mServiceIndustryViewModel.serviceIndustry.emit("1")
                    binding.tvLocation.text = mDefaultCityName
                }
            )
        }.launchPermissionCompat(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    /**
     * Starts from the search panel's result as JSON, or "{}" when it is empty, and appends the
     * industry, keyword, a fixed type 1 and the default coordinates. For example, an empty panel
     * with industry "5" begins from "{}", and the "industryId", "keyword", "type", "latitude" and
     * "longitude" pairs are then appended. Emitting the query makes the view model load, and
     * collectFlow submits the result.
     */
    private fun refresh() {
        val search = mServiceSearchFragment.getResult()
        mMerchantServiceListViewModel.merchantServiceList.emit(
            (if (search.isEmpty()) "{}" else Gson().toJson(search)).appendJsonString(
                "industryId" to mIndustryId,
                "keyword" to mKeyword,
                "type" to 1,
                "latitude" to mDefaultLatitude,
                "longitude" to mDefaultLongitude
            )
        )
    }

}
