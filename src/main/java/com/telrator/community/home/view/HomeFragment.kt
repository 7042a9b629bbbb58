/*
 * Builds the home screen: it styles the views, wires taps on the community bar, member and
 * promotion codes, scan and supermarket entry, and reacts to results from three view models.
 * Requests start by emitting into view-model flows from onFirstResume, pull-to-refresh or taps.
 * collectFlow subscribes to those same flows in the lifecycle scope and updates views or adapters.
 * Member and promotion taps share one userInfo request, so willDoByRequestUserInfo is set before
 * each emit and read by the collector to pick the branch. A scanned service-provider code is kept
 * in mScanResultCode and later passed to the open-VIP or open-provider screens.
 */
package com.telrator.community.home.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.dialog.DialogEntity
import com.telrator.community.base.dialog.showSelectedDialog
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.http.getHttpUrl
import com.telrator.community.base.route.intentCardListActivity
import com.telrator.community.base.route.intentCommunityHomeActivity
import com.telrator.community.base.route.intentCommunityListActivity
import com.telrator.community.base.route.intentFacilitatorCenterActivity
import com.telrator.community.base.route.intentMerchantListActivity
import com.telrator.community.base.route.intentOpenFacilitatorActivity
import com.telrator.community.base.route.intentOpenVipActivity
import com.telrator.community.base.util.Scan
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.base.view.startWebView
import com.telrator.community.base.viewmodel.HuaweiViewModel
import com.telrator.community.base.viewmodel.UserInfoViewModel
import com.telrator.community.home.adapter.HomeActivityAdapter
import com.telrator.community.home.adapter.HomeServiceCategoryAdapter
import com.telrator.community.home.databinding.DialogMemberCodeBinding
import com.telrator.community.home.databinding.FragemntHomeBinding
import com.telrator.community.home.entity.HomeMyCommunity
import com.telrator.community.home.viewmodel.HomeViewModel
import com.uuzuche.lib_zxing.activity.CodeUtils
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.addSpreadInsideItemDecoration
import io.bridge.appendSystemUiTopPadding
import io.bridge.getPx
import io.bridge.inflate
import io.bridge.invoke
import io.bridge.jsonOf
import io.bridge.jsonStringOf
import io.bridge.launchStartActivityForResult
import io.bridge.layoutInflater
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.showToast
import kotlinx.coroutines.launch

/**
 * Suppresses the lint warning for the string-template texts set on tvCommunityName and tvEndTime
 * below.
 */
@SuppressLint("SetTextI18n")
class HomeFragment : BaseFragment<FragemntHomeBinding>() {

    /**
     * Chooses what the next userInfo result does: 1 leads to the member-code dialog or an open-VIP
     * prompt, and 2 leads to the provider center or an open-provider prompt. Any other value,
     * including the initial 0, makes the collector do nothing. It is not reset after use, so a
     * later userInfo emission repeats the last chosen action.
     */
    private var willDoByRequestUserInfo: Int = 0

    /**
     * Tapping a category opens the merchant list for that category id.
     */
    private val mHomeServiceCategoryAdapter: HomeServiceCategoryAdapter =
        HomeServiceCategoryAdapter { id, name ->
            startActivity(intentMerchantListActivity(id))
        }

    /**
     * Opens the activity detail page in a web view by appending the item id as an id query
     * parameter, e.g. item 42 gives shopActivityDetailPath?id=42.
     */
    private val mHomeActivityAdapter: HomeActivityAdapter =
        HomeActivityAdapter { itemId ->
            startWebView(getHttpUrl().shopActivityDetailPath + "?id=$itemId")
        }
    /**
     * Each view model is obtained with viewModels(), so it is scoped to this fragment and shared
     * by the emit calls and the collectors below.
     */
    private val mHomeViewModel: HomeViewModel by viewModels()
    private val userInfoViewModel: UserInfoViewModel by viewModels()
    private val huaweiViewModel: HuaweiViewModel by viewModels()

    /**
     * Last community delivered by the myCommunity collector; null makes the community bar open the
     * community list instead of a community home.
     */
    private var mHomeMyCommunity: HomeMyCommunity? = null
    /**
     * Code from the last service-provider scan; it stays null until one is scanned and is
     * forwarded to the open-VIP and open-provider screens.
     */
    private var mScanResultCode: String? = null

    override fun initView() {
        // Re-applies the top padding to the toolbar each time the system UI changes.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
        }
        // Rounded backgrounds are built in code, with corner radii passed through getPx before
        // use.
        binding.tvInput.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#F5F5F5"))
            corners(getPx(17))
        }.build()
        binding.llCoupon.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#FFFFFF"))
            corners(getPx(13))
        }.build()

        // Four categories per row, spaced by the spread and inside decorations together.
        binding.rvService.layoutManager = GridLayoutManager(context, 4)
        binding.rvService.adapter = mHomeServiceCategoryAdapter
        binding.rvService.addSpreadInsideItemDecoration()
        binding.rvService.addInsideItemDecoration(getPx(7))
        binding.rvService.background = GradientDrawableBuilder().apply {
            color(Color.WHITE)
            corners(getPx(13))
        }.build()

        binding.rvActivity.layoutManager = LinearLayoutManager(context)
        // The adapter is installed wrapped by withLoadMore, and its paging data arrives through
        // submitData in collectFlow.
        binding.rvActivity.adapter = mHomeActivityAdapter.withLoadMore()
        binding.rvActivity.addInsideItemDecoration(getPx(15))
        binding.rvActivity.addOutsideItemDecoration(getPx(15))

        // unit0 gets a left-to-right two-colour gradient, while unit5 and unit6 share an identical
        // top-left to bottom-right gradient.
        binding.unit0.background = GradientDrawableBuilder().apply {
            orientation(GradientDrawable.Orientation.LEFT_RIGHT)
            color(Color.parseColor("#FFC3C5FF"), Color.parseColor("#FF858BFC"))
            corners(getPx(8))
        }.build()
        binding.unit5.background = GradientDrawableBuilder().apply {
            orientation(GradientDrawable.Orientation.TL_BR)
            color(Color.parseColor("#FFFF5B03"), Color.parseColor("#FFFD1302"))
            corners(getPx(8))
        }.build()
        binding.unit6.background = GradientDrawableBuilder().apply {
            orientation(GradientDrawable.Orientation.TL_BR)
            color(Color.parseColor("#FFFF5B03"), Color.parseColor("#FFFD1302"))
            corners(getPx(8))
        }.build()
    }

    override fun initEvent() {
        super.initEvent()
        binding.llCommunity.setOnNoDoubleClickListener {
            // With a known community the bar opens that community's home, otherwise the community
            // list; on return myCommunity is requested again so the bar shows any change made
            // there.
            val intent = if (mHomeMyCommunity != null) {
                val community = checkNotNull(mHomeMyCommunity)
                intentCommunityHomeActivity(community.id, community.villageName)
            } else intentCommunityListActivity()

            launchStartActivityForResult(intent) {
                mHomeViewModel.myCommunity.emit(Unit)
            }
        }
        // Pull to refresh reruns the same four requests as the first resume.
        binding.refresh.setOnRefreshListenerAndClose {
            onFirstResume()
        }
        // The search box only shows a fixed toast; no search is performed.
        binding.tvInput.setOnNoDoubleClickListener {
            showToast("无搜索结果")
        }
        bindRefreshState(mHomeActivityAdapter)

        binding.tvMemCode.setOnNoDoubleClickListener {
            // Both code buttons emit the same userInfo request, and the flag set just before
            // decides which dialog or screen the result leads to.
            willDoByRequestUserInfo = 1
            userInfoViewModel.userInfo.emit(Unit)
        }
        binding.tvPromotionCode.setOnNoDoubleClickListener {
            willDoByRequestUserInfo = 2
            userInfoViewModel.userInfo.emit(Unit)
        }
        binding.tvCardPack.setOnNoDoubleClickListener {
            startActivity(intentCardListActivity())
        }

        // The working click handler is installed once the supermarket visibility flag is collected.
        binding.llSupermarket.setOnNoDoubleClickListener {
        }
        // Scan is created once here, outside the click, so every scan tap reuses the same
        // instance.
        val scan = Scan(this)
        binding.tvScan.setOnNoDoubleClickListener {
            // The callback returns true for the two handled scan types and false for any other.
            scan.scanMap { data ->
                when (data["type"]) {
                    Scan.TYPE_SERVICE_PROVIDER -> {
                        // The code is stored before the choice so the open screen reached later
                        // through the member or promotion flow receives it.
                        mScanResultCode = data["code"]?.toString()
                        requireContext().showSelectedDialog(
                            listOf(DialogEntity("1", "开通vip"), DialogEntity("2", "开通服务商")),
                        ) {
                            // Entry 1 replays the member-code tap and any other entry the
                            // promotion-code tap, so the usual userInfo check decides whether an
                            // open screen is shown.
                            if (it.id == "1") binding.tvMemCode.performClick()
                            else binding.tvPromotionCode.performClick()
                        }
                        true
                    }

                    Scan.TYPE_ORDER_PAY -> {
                        val id = data["id"]?.toString()
                        // Only after the tip dialog is confirmed is the scanned order id sent as
                        // JSON through confirmedPay.
                        requireContext().showTipDialog("确认已付款？") {
                            mHomeViewModel.confirmedPay.emit(jsonStringOf("id" to id))
                        }
                        true
                    }

                    else -> false
                }
            }
        }
    }

    /**
     * Issues the initial requests: service categories with argument "1", the user's community, the
     * supermarket visibility flag and the activity list; the collectors set up in collectFlow
     * handle the results.
     */
    override fun onFirstResume() {
        mHomeViewModel.serviceCategory.emit("1")
        mHomeViewModel.myCommunity.emit(Unit)
        huaweiViewModel.isShow().emit(Unit)
        mHomeViewModel.dynamicList.emit(Unit)
    }

    override fun dispatchThrowable(throwable: Throwable) {
        super.dispatchThrowable(throwable)
        // Logs the message after the base handling has run.
        Log.e("dispatchThrowable", "${throwable.message}")
    }

    override fun collectFlow() {
        super.collectFlow()
        collectResultInLifecycleScope(mHomeViewModel.confirmedPay) {
            showToast("操作成功")
        }
        // Paging data is collected directly rather than through collectResultInLifecycleScope, and
        // each emission is handed to submitData.
        lifecycleScope.launch {
            mHomeViewModel.dynamicList.collect { mHomeActivityAdapter.submitData(it) }
        }
        // Only isShow "1" shows the supermarket entry and installs its real click handler, which
        // replaces the empty one from initEvent. The handler opens url in a web view, or shows a
        // maintenance toast when url is null or blank. Any other value hides the entry with
        // isInvisible, which keeps its layout space.
        collectResultInLifecycleScope(huaweiViewModel.isShow()) { map ->
            if (map["isShow"] == "1") {
                binding.llSupermarket.isVisible = true
                binding.llSupermarket.setOnClickListener {
                    val url = map["url"]
                    if (url.isNullOrBlank()) {
                        showToast("页面正在维护中...")
                    } else {
                        startWebView(map["url"] ?: "")
                    }
                }
            } else binding.llSupermarket.isInvisible = true
        }
        collectResultInLifecycleScope(mHomeViewModel.serviceCategory) {
            Log.e("1234", "serviceCategory=$it")
            mHomeServiceCategoryAdapter.submitList(it)
        }
        // A null community shows the placeholder name and also makes the community bar open the
        // list screen.
        collectResultInLifecycleScope(mHomeViewModel.myCommunity) {
            mHomeMyCommunity = it
            binding.tvCommunityName.text = it?.villageName ?: "暂未加入社区"
        }
        collectResultInLifecycleScope(userInfoViewModel.userInfo) {
            if (willDoByRequestUserInfo == 1) {
                // Member types 1 and 2 get a QR-code dialog, where type 1 adds the end date and
                // type 2 a fixed text; any other type gets the prompt to open membership.
                if (it.memType == "1" || it.memType == "2") {
                    requireContext().run {
                        val viewBinding: DialogMemberCodeBinding =
                            inflate(DialogMemberCodeBinding::class.java, layoutInflater)
                        AppCompatDialog(this, 0).apply {
                            setContentView(viewBinding.root)
                            // The QR content is JSON with type TYPE_VIP and the user id nested
                            // under result, drawn at getPx(133) in both width and height.
                            viewBinding.ivCode.setImageBitmap(
                                CodeUtils.createImage(
                                    jsonStringOf(
                                        "type" to Scan.TYPE_VIP,
                                        "result" to jsonOf("id" to it.id),
                                    ),
                                    getPx(133),
                                    getPx(133),
                                    null,
                                ),
                            )
                            if (it.memType == "1") viewBinding.tvEndTime.text = "会员到期时间:${it.vipInfo?.endDate}"
                            if (it.memType == "2") viewBinding.tvEndTime.text = "您已经是终生会员"
                            // An empty ColorDrawable replaces the window background so only the
                            // inflated layout is drawn.
                            window?.setBackgroundDrawable(ColorDrawable())
                            show()
                        }
                    }
                } else {
                    requireContext().showTipDialog(
                        tip = "您还不是会员。",
                        confirm = "去开通",
                    ) {
                        startActivity(intentOpenVipActivity(mScanResultCode))
                    }
                }
            } else if (willDoByRequestUserInfo == 2) {
                // Only isServiceProvider "1" opens the provider center; every other value shows
                // the prompt to become one.
                if (it.isServiceProvider == "1") {
                    startActivity(intentFacilitatorCenterActivity())
                } else {
                    requireContext().showTipDialog(
                        tip = "您还不是服务商。",
                        confirm = "去开通",
                    ) {
                        startActivity(intentOpenFacilitatorActivity(mScanResultCode))
                    }
                }
            }
        }
    }
}
