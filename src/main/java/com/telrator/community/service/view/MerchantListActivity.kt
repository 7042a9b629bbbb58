/*
 * Shows a filterable list of merchant services next to a horizontal strip of small personal
 * services, with a strip of industry filters above them. Startup asks for location permission,
 * takes one location fix and requests the industry list. When the industries arrive, either the
 * industry passed in the intent is selected or the lists load directly. Every reload goes through
 * refresh(). It merges the search panel's filters with the industry, the keyword and the
 * coordinates into JSON, then emits that JSON to two view-model flows. collectFlow() feeds the
 * results of those flows back into the adapters.
 */
package com.telrator.community.service.view

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.LatLonPoint
import com.google.gson.Gson
import com.telrator.community.base.dialog.showInputDialog
import com.telrator.community.base.route.intentSearchLocationActivity
import com.telrator.community.base.route.intentShopHomeActivity
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.map.MapHelper
import com.telrator.community.service.adapter.MerchantListAdapter
import com.telrator.community.service.adapter.MerchantPersonServiceListAdapter
import com.telrator.community.service.adapter.ServiceIndustryAdapter
import com.telrator.community.service.databinding.ActivityMerchantListBinding
import com.telrator.community.service.viewmodel.MerchantServiceListViewModel
import com.telrator.community.service.viewmodel.ServiceIndustryViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.addSpreadInsideItemDecoration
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

/**
 * 商家服务列表
 */
class MerchantListActivity : BaseActivity<ActivityMerchantListBinding>() {

    /**
     * 商家服务列表适配器
     */
    private val mMerchantListAdapter: MerchantListAdapter by lazy {
        MerchantListAdapter()
    }

    /**
     * 小个人服务列表适配器
     */
    private val mMerchantPersonServiceListAdapter: MerchantPersonServiceListAdapter by lazy {
        MerchantPersonServiceListAdapter()
    }

    /**
     * 行业适配器
     */
    private val mMerchantIndustryAdapter: ServiceIndustryAdapter by lazy {
        // Runs both on a tap and from collectFlow() for the preselected industry. It stores the
        // id, shows the name and drops any keyword. It then hands the search panel the id (an
        // empty string when there is none) and the name, so the panel's filters match before
        // refresh() reads them.
        ServiceIndustryAdapter("merchant") { id, name ->
            mIndustryId = id
            binding.tvIndustry.text = name
            mKeyword = null
            mServiceSearchFragment.refresh(mIndustryId.orEmpty(), name)
            refresh()
        }
    }

    /**
     * 搜索Fragment
     */
    private val mServiceSearchFragment: ServiceSearchFragment by lazy {
        ServiceSearchFragment()
    }

    /**
     * 商家服务列表ViewModel
     */
    private val mMerchantServiceListViewModel: MerchantServiceListViewModel by viewModels()
    private val mServiceIndustryViewModel: ServiceIndustryViewModel by viewModels()

    /**
     * 行业Id
     */
    private var mIndustryId: String? = null

    /**
     * 搜索关键词
     */
    private var mKeyword: String? = null
        set(value) {
            field = value
            binding.tvSearch.text = value
        }

    override fun initView() {
        super.initView()
        immersionSystemBars()
        // When the extra is absent this stays null, and collectFlow() then selects no industry.
        mIndustryId = intent.getStringExtra("industryId")
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }
        binding.rvMerchantService.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mMerchantListAdapter.withLoadMore()
        }
        binding.rvPersonService.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mMerchantPersonServiceListAdapter
            addOutsideItemDecoration(15.px)
            addInsideItemDecoration(7.px)
        }

        binding.rvIndustry.apply {
            // Two rows that scroll sideways, so the industries are laid out column by column.
            layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
            adapter = mMerchantIndustryAdapter
            addInsideItemDecoration(20.px)
            addOutsideItemDecoration(13.px)
            if (layoutManager is GridLayoutManager) {
                addSpreadInsideItemDecoration()
            }

            background = GradientDrawableBuilder().apply {
                color(Color.WHITE)
                corners(15.px)
            }.build()
        }
        binding.llSearch.background = GradientDrawableBuilder().apply {
            color("#FFFFFFFF".toOpacityColorInt(0.43f))
            corners(7.px)
        }.build()
        supportFragmentManager.commit {
            // The fragment gets the starting industry id under "industryInfo". Because the
            // fragment is lazy, this call is where it is first created.
            addTo(
                mServiceSearchFragment.withArguments {
                    it.putAll(
                        bundleOf("industryInfo" to mIndustryId)
                    )
                },
                binding.flSearch.id
            )
        }

        // Closing the search panel reloads both lists with whatever filters it now holds.
        mServiceSearchFragment.setDismissCallback {
            refresh()
        }
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). A
        // downward drag on a collapsed bar therefore expands the bar rather than reloading.
        binding.appbar.addOnOffsetChangedListener { _, verticalOffset ->
            binding.refresh.isEnabled = verticalOffset == 0
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Receives the place picked on the location search screen. The city label always changes,
        // but the coordinates change only when the result carries a LatLonPoint.
        val launcher = launcherForStartActivityForNotNullResultOk {
            mDefaultCityName = it.getStringExtra("name").toString()
            binding.tvLocation.text = mDefaultCityName
            val point = it.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= 33) {
                    extras.getParcelable("latLonPoint", LatLonPoint::class.java)
                } else {
                    extras.getParcelable<LatLonPoint>("latLonPoint")
                }
            }
            point?.let {
                mDefaultLatitude = it.latitude
            }
            point?.let {
                mDefaultLongitude = it.longitude
            }
            refresh()
        }
        binding.tvClearSearch.setOnClickListener {
            // Does nothing when no keyword is set, so clearing an empty search does not trigger a
            // reload.
            if (mKeyword.isNullOrEmpty()) return@setOnClickListener
            mKeyword = null
            refresh()
        }
        binding.tvLocation.setOnClickListener {
            launcher.launch(intentSearchLocationActivity(false))
        }
        mMerchantListAdapter.bindRefreshState()
        mMerchantPersonServiceListAdapter.bindRefreshState()

        mMerchantListAdapter.setOnItemClickListener { item ->
            startActivity(intentShopHomeActivity(item.shopId.orEmpty(), "3"))
        }
        mMerchantPersonServiceListAdapter.setOnItemClickListener { item ->
            Intent(this@MerchantListActivity, ServiceDetailActivity::class.java).apply {
                putExtra("id", item.id)
                putExtra("identity", "2")
            }.also {
                startActivity(it)
            }
        }
        // Re-evaluated after every page update: the personal-service title shows only while that
        // list has at least one item.
        mMerchantPersonServiceListAdapter.addOnPagesUpdatedListener {
            binding.llPersonTitle.isVisible = mMerchantPersonServiceListAdapter.itemCount != 0
        }

        binding.tvMore.setOnClickListener {
            Intent(this, PersonServiceListActivity::class.java).apply {
                // Passes an empty string rather than null when no industry is selected.
                putExtra("industryId", mIndustryId.orEmpty())
            }.let {
                startActivity(it)
            }
        }

        binding.tvSearch.setOnClickListener {
            showInputDialog("请输入搜索内容", isOnlyNumber = false) {
                // Entering the same keyword again skips the reload.
                if (it == mKeyword) return@showInputDialog
                mKeyword = it.toString()
                refresh()
            }
        }

        binding.tvIndustry.setOnClickListener {
            // The industry label leads back to the previous screen instead of opening a picker.
            finish()
        }
        // A manual pull drops the keyword, then reloads with the remaining filters.
        binding.refresh.setOnRefreshListenerAndClose {
            mKeyword = null
            refresh()
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        lifecycleScope.launch {
            mMerchantServiceListViewModel.merchantList.collect {
                mMerchantListAdapter.submit(it)
            }
        }
        lifecycleScope.launch {
            mMerchantServiceListViewModel.littlePersonServiceList.collect {
                mMerchantPersonServiceListAdapter.submit(it)
            }
        }
        mServiceIndustryViewModel.serviceIndustry.collectResultInLifecycleScope { result ->
            val data = result.map {
                if (it.id == mIndustryId) {
                    it.copy(isSelected = true)
                } else it
            }
            mMerchantIndustryAdapter.submitList(data)
            // The industry the screen was opened with counts as chosen: the search panel gets it and the lists load.
            // Without such an industry the lists still load with the current filters.
            data.firstOrNull { it.isSelected }?.let { mMerchantIndustryAdapter.callback(it.id, it.cateName) } ?: refresh()
        }
    }

    override fun init() {
        val launcher = launcherForRequestPermission {
            // Both callbacks request the industry list with "1" and show mDefaultCityName. The
            // first keeps the current default coordinates. The second first overwrites latitude,
            // longitude and city from the fix it receives. Either way the industry request
            // follows, so the first list load uses whichever coordinates are in place.
            MapHelper.instance().oneLocation({
                mServiceIndustryViewModel.serviceIndustry.emit("1")
                binding.tvLocation.text = mDefaultCityName
            }, {
                mDefaultLatitude = it.latitude
                mDefaultLongitude = it.longitude
                mDefaultCityName = it.city
                mServiceIndustryViewModel.serviceIndustry.emit("1")
                binding.tvLocation.text = mDefaultCityName

            })
        }

        launcher.launchPermissionCompat(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        )
    }

    /**
     * Builds the request from the search panel's result. An empty result becomes "{}", so the
     * request is then built from the appended fields alone. A non-empty result is serialized with
     * Gson, and the industry, keyword and coordinates are added to it.
     */
    private fun refresh() {
        val result = mServiceSearchFragment.getResult()
        val json =
            if (result.isEmpty()) "{}" else Gson().toJson(result)
        // The merchant request adds "type" set to 2. The personal-service request below sends the
        // same filters without it.
        mMerchantServiceListViewModel.merchantList.emit(
            json.appendJsonString(
                "industryId" to mIndustryId,
                "keyword" to mKeyword,
                "type" to 2,
                "latitude" to mDefaultLatitude,
                "longitude" to mDefaultLongitude
            ).apply {
                Log.e("1234", "老王傻逼=$this")
            }
        )
        //小个人服务
        mMerchantServiceListViewModel.littlePersonServiceList.emit(
            json.appendJsonString(
                "industryId" to mIndustryId,
                "keyword" to mKeyword,
                "latitude" to mDefaultLatitude,
                "longitude" to mDefaultLongitude
            )
        )
    }
}
