/*
 * Shows a searchable list of communities that the user can join, and lets them leave the one
 * passed in. On start it asks for location permission and takes one location fix. That fix fills
 * in the city and coordinates, and a query map is emitted into the view model's communityList
 * flow. Picking a city or pressing Enter in the search box emits a new query built from the same
 * shared fields. Collected list data feeds the adapter. Join and leave, each confirmed in a
 * dialog, go through view model flows whose results show a toast and may finish the previous
 * CommunityHomeActivity.
 */
package com.telrator.community.community.view

import android.Manifest
import android.graphics.Color
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.route.intentCityPickerActivity
import com.telrator.community.base.route.intentCommunityHomeActivity
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.community.adapter.CommunityListAdapter
import com.telrator.community.community.databinding.ActivityCommunityListBinding
import com.telrator.community.community.entity.CommunityEntity
import com.telrator.community.community.viewmodel.CommunityListViewModel
import com.telrator.community.map.MapHelper
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.getPrevActivity
import io.bridge.getPx
import io.bridge.immersionSystemBars
import io.bridge.launchRequestPermission
import io.bridge.launchStartActivityForNotNullOkResult
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.showToast
import kotlinx.coroutines.launch

/**
 *    Desc : 社区列表页
 */
class CommunityListActivity : BaseActivity<ActivityCommunityListBinding>() {

    private val model by viewModels<CommunityListViewModel>()

    /**
     * A null extra means no current community; this value decides whether the leave button is
     * shown and is the id sent when leaving.
     */
    private val communityId by lazy { intent.getStringExtra("communityId") }

    private val communityName by lazy { intent.getStringExtra("communityName") }

    /**
     * Copied from the intent extras in initView; the name is what the leave confirmation dialog
     * displays.
     */
    private var myCommunityId: String? = null

    private var myCommunityName: String? = null

    /**
     * The four query fields below are written by the location and city-picker callbacks and read
     * each time a communityList query is built.
     */
    private var cityCode: String? = null

    private var keyword: String? = null

    private var longitude: Double? = null

    private var latitude: Double? = null

    /**
     * A row tap only asks for confirmation; the chosen entity reaches joinCommunity after the user
     * accepts, and the outcome is handled in collectFlow.
     */
    private val communityListAdapter = CommunityListAdapter { entity: CommunityEntity ->
        showTipDialog(content = "确定加入 '${entity.villageName}' 小区吗？") {
            model.joinCommunity.emit(entity)
        }
    }

    override fun initView() {
        super.initView()

        myCommunityId = communityId
        myCommunityName = communityName

        immersionSystemBars()
        // Padding is applied inside the callback so the toolbar and root are re-padded whenever
        // the system bar insets change after going immersive.
        registerOnSystemUiChangeCallback {
            binding.toolbar.appendSystemUiTopPadding()
            binding.root.appendSystemUiBottomPadding()
        }
        binding.etInput.background = GradientDrawableBuilder()
            .color(Color.parseColor("#F5F5F5"))
            .corners(17.px)
            .build()

        binding.rvCommunity.layoutManager = LinearLayoutManager(this)
        // The wrapper returned by withLoadMore is what the RecyclerView gets, not the bare
        // adapter.
        binding.rvCommunity.adapter = communityListAdapter.withLoadMore()
        binding.rvCommunity.addInsideItemDecoration(1.px)
        binding.tvOut.isVisible = communityId != null
    }

    override fun initEvent() {
        super.initEvent()

        // 城市选择监听
        binding.tvCity.setOnNoDoubleClickListener {
            launchStartActivityForNotNullOkResult(intentCityPickerActivity()) {
                binding.tvCity.text = it.getStringExtra("city")
                cityCode = it.getStringExtra("cityCode")

                // The city text and cityCode are already overwritten at this point. An empty code
                // leaves them set, reports the error and skips the location request and query.
                if (cityCode.isNullOrEmpty()) {
                    dispatchThrowable(NullPointerException("cityCode is null"))
                    return@launchStartActivityForNotNullOkResult
                }

                launchRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) { all ->
                    if (all) {
                        MapHelper.instance().oneLocation {
                            latitude = it.latitude
                            longitude = it.longitude

                            // The coordinates are refreshed from a new fix before querying, so a
                            // picked city is searched with the current position.
                            model.communityList.emit(
                                mutableMapOf(
                                    "cityCode" to cityCode.toString(),
                                    "keyword" to keyword.orEmpty(),
                                    "latitude" to latitude.toString(),
                                    "longitude" to longitude.toString(),
                                )
                            )
                        }
                    } else {
                        showToast("你已拒绝该权限，无法使用此功能")
                    }
                }
            }
        }

        bindRefreshState(communityListAdapter)

        // 社区退出监听
        binding.tvOut.setOnNoDoubleClickListener {
            showTipDialog(content = "确定退出 '$myCommunityName' 小区吗？") {
                model.outCommunity.emit(communityId.orEmpty())
            }
        }

        // Only Enter on key-up is consumed and triggers a search; key-down and all other keys
        // return false and reach the EditText as usual.
        binding.etInput.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                keyword = binding.etInput.text.toString()

                // This path can run before any location fix. orEmpty turns a null field into an
                // empty string; with no fix yet, latitude is sent as "" rather than the text
                // "null".
                model.communityList.emit(
                    mutableMapOf(
                        "cityCode" to cityCode.orEmpty(),
                        "keyword" to keyword.orEmpty(),
                        "latitude" to latitude?.toString().orEmpty(),
                        "longitude" to longitude?.toString().orEmpty(),
                    )
                )

                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun init() {
        // 定位信息
        launchRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) { all ->
            if (all) {
                MapHelper.instance().oneLocation {
                    binding.tvCity.text = it.city
                    cityCode = it.cityCode
                    latitude = it.latitude
                    longitude = it.longitude

                    // The first list query uses the located city and an empty keyword, since
                    // keyword is only set by the search box.
                    model.communityList.emit(
                        mutableMapOf(
                            "cityCode" to cityCode.toString(),
                            "keyword" to keyword.orEmpty(),
                            "latitude" to latitude.toString(),
                            "longitude" to longitude.toString(),
                        )
                    )
                }
            } else {
                showToast("你已拒绝该权限，无法使用此功能")
            }
        }
    }

    override fun collectFlow() {
        super.collectFlow()

        // 社区列表数据监听
        lifecycleScope.launch {
            // The collection runs in lifecycleScope, so it stays active until the activity is
            // destroyed and each emission replaces the adapter's data.
            model.communityList.collect {
                communityListAdapter.submitData(it)
            }
        }

        // 社区加入响应监听
        collectResultInLifecycleScope(model.joinCommunity) {
            showToast("加入社区成功！")

            // The new home page is started before this page closes. An existing
            // CommunityHomeActivity underneath is also finished, which leaves only the new home
            // page.
            startActivity(intentCommunityHomeActivity(it.id, it.villageName))
            finish()

            // 如果前一个页面为社区主页，则关闭前一个页面
            if (getPrevActivity() is CommunityHomeActivity) {
                getPrevActivity()?.finish()
            }
        }

        // 社区退出响应监听
        collectResultInLifecycleScope(model.outCommunity) {
            showToast("退出社区成功！")

            // Only the button is hidden; communityId and myCommunityName keep their old values.
            binding.tvOut.isVisible = false

            // 如果前一个页面为社区主页，则关闭前一个页面
            if (getPrevActivity() is CommunityHomeActivity) {
                getPrevActivity()?.finish()
            }
        }
    }

}
