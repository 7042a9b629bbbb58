/*
 * Builds the signed-in user's "mine" page, which shows the profile header, social counts, an order
 * panel with per-status badges for three order types, and a service area. Data flows in one
 * direction. onFirstResume picks the default order tab and emits a user-info request. The
 * user-info collector stores the result in mUserInfoEntity, fills the header, pushes a badge total
 * to the parent and then requests the service list. The service-list collector calls
 * showMineOrderView, which returns early until mUserInfoEntity is set, and that ordering is why
 * the service list is requested only after user info arrives. mOrderType is shared by the tab
 * handlers, setOrderRed and the order click handlers, so tab choice decides which count map and
 * which order list are used.
 */
package com.telrator.community.mine.view

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.fragment.app.viewModels
import com.telrator.community.base.entity.UserInfoEntity
import com.telrator.community.base.route.intentAuthenticationActivity
import com.telrator.community.base.route.intentEditUserInfoActivity
import com.telrator.community.base.route.intentEmployeeInfoActivity
import com.telrator.community.base.route.intentEvaluateListActivity
import com.telrator.community.base.route.intentFacilitatorCenterActivity
import com.telrator.community.base.route.intentHelpActivity
import com.telrator.community.base.route.intentMineAttentionListActivity
import com.telrator.community.base.route.intentMineDynamicListActivity
import com.telrator.community.base.route.intentMineFansListActivity
import com.telrator.community.base.route.intentMineServiceListFragment
import com.telrator.community.base.route.intentOpenFacilitatorActivity
import com.telrator.community.base.route.intentOpenVipActivity
import com.telrator.community.base.route.intentOrderListActivity
import com.telrator.community.base.route.intentServiceIndustryActivity
import com.telrator.community.base.route.intentSettingActivity
import com.telrator.community.base.route.intentShopHomeActivity
import com.telrator.community.base.util.ShapeDrawableBuilder
import com.telrator.community.base.util.load
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.base.viewmodel.UserInfoViewModel
import com.telrator.community.mine.databinding.FragmentMineBinding
import com.telrator.community.mine.entity.MineServiceEntity
import com.telrator.community.mine.viewmodel.MineViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateDrawable
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setFragmentResultToParent
import io.bridge.showToast

/**
 * Shows and routes from the mine page; initView, initEvent, collectFlow and onFirstResume override
 * hooks of BaseFragment, which decides when they run.
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {

    /**
     * 用户信息
     */
    internal var mUserInfoEntity: UserInfoEntity? = null

    /**
     * 订单状态（1消费单，2服务单，3转账单记录）
     */
    internal var mOrderType = -1

    /**
     * The viewModels() delegate scopes this instance to this fragment, so it is not the parent's
     * instance.
     */
    private val userInfoViewModel by viewModels<UserInfoViewModel>()

    private val mMineViewModel by viewModels<MineViewModel>()

    /**
     * When the fragment is shown again after a hide, user info is reloaded through onFirstResume,
     * but only once the first user-info result has arrived.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden || isFirstRequest) {
            return
        }
        onFirstResume()
    }

    /**
     * While isFirstRequest is still true this returns without reloading; after the first user-info
     * result, every resume re-runs onFirstResume and so refetches user info.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstRequest) {
            return
        }
        onFirstResume()
    }

    /**
     * Cleared only inside the user-info collector, so it marks whether at least one user-info
     * result has been received.
     */
    private var isFirstRequest = true

    override fun initView() {
        super.initView()
        // Padding for the system bars is re-applied to the top bar each time the system UI
        // callback fires, not just once.
        binding.root.registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.llTop)
        }
        binding.llOrder.background = ShapeDrawableBuilder().apply {
            color(Color.WHITE)
            corners(7.px)
        }.build()
        binding.llOrderGroup.background = ShapeDrawableBuilder().apply {
            color("#FFF5F5F5".toColorInt())
            corners(17.px)
        }.build()
        // The tab shows a white rounded pill only while isSelected is true and no background
        // otherwise; the tab click handlers toggle isSelected so exactly the active tab looks
        // raised inside the grey llOrderGroup.
        binding.tvOrderConsumption.background = buildStateDrawable {
            bindSelected(GradientDrawableBuilder().apply {
                color(Color.WHITE)
                corners(14.px)
            }.build(), true)
            bindSelected(null, false)
        }
        binding.tvOrderService.background = buildStateDrawable {
            bindSelected(GradientDrawableBuilder().apply {
                color(Color.WHITE)
                corners(14.px)
            }.build(), true)
            bindSelected(null, false)
        }
        binding.tvOrderElse.background = buildStateDrawable {
            bindSelected(GradientDrawableBuilder().apply {
                color(Color.WHITE)
                corners(14.px)
            }.build(), true)
            bindSelected(null, false)
        }
        binding.llAction.background = GradientDrawableBuilder().apply {
            color(Color.WHITE)
            corners(7.px)
        }.build()
    }

    override fun initEvent() {
        super.initEvent()
        binding.tvHelp.setOnClickListener {
            startActivity(intentHelpActivity())
        }
        // Pull-to-refresh re-emits the user-info request, and the collector then reloads the
        // service list as well, so both sections refresh.
        binding.root.setOnRefreshListenerAndClose {
            userInfoViewModel.userInfo.emit(Unit)
        }
        // Each tab handler sets mOrderType, selects and bolds its own tab, deselects the other
        // two, relabels the status entries and finally calls setOrderRed so the badges switch to
        // this type's counts.
        binding.tvOrderConsumption.setOnClickListener {
            mOrderType = 1
            binding.flStatus.visibility = View.VISIBLE
            binding.tvOrderConsumption.isSelected = true
            binding.tvOrderConsumption.paint.isFakeBoldText = true
            binding.tvOrderService.isSelected = false
            binding.tvOrderService.paint.isFakeBoldText = false
            binding.tvOrderElse.isSelected = false
            binding.tvOrderElse.paint.isFakeBoldText = false
            binding.tvOrderEvaluate.text = "待支付"
            binding.tvOrderStatus.text = "待评价"
            binding.tvOrderComplete.text = "退订/售后"

            setOrderRed()
        }
        binding.tvOrderService.setOnClickListener {
            mOrderType = 2
            binding.flStatus.visibility = View.VISIBLE
            binding.tvOrderService.isSelected = true
            binding.tvOrderService.paint.isFakeBoldText = true
            binding.tvOrderConsumption.isSelected = false
            binding.tvOrderConsumption.paint.isFakeBoldText = false
            binding.tvOrderElse.isSelected = false
            binding.tvOrderElse.paint.isFakeBoldText = false
            binding.tvOrderEvaluate.text = "待支付"
            binding.tvOrderStatus.text = "待回评"
            binding.tvOrderComplete.text = "退订/售后"

            setOrderRed()
        }
        // The transfer tab hides flStatus and, unlike the other tabs, does not set tvOrderStatus
        // text, which keeps whatever the previous tab wrote.
        binding.tvOrderElse.setOnClickListener {
            mOrderType = 3
            binding.tvOrderElse.isSelected = true
            binding.tvOrderElse.paint.isFakeBoldText = true
            binding.tvOrderConsumption.isSelected = false
            binding.tvOrderConsumption.paint.isFakeBoldText = false
            binding.tvOrderService.isSelected = false
            binding.tvOrderService.paint.isFakeBoldText = false
            binding.tvOrderEvaluate.text = "待支付"
            binding.flStatus.visibility = View.GONE
            binding.tvOrderComplete.text = "退订/售后"

            setOrderRed()
        }
        binding.tvSetting.setOnClickListener {
            startActivity(intentSettingActivity())
        }
        binding.ivVipCenter.setOnClickListener {
            startActivity(intentOpenVipActivity())
        }
        //服务商中心
        binding.ivServiceCenter.setOnClickListener {
            // The flag is compared as the string "1"; before user info has loaded mUserInfoEntity
            // is null, so the open-facilitator screen is used.
            if (mUserInfoEntity?.isServiceProvider == "1") {
                startActivity(intentFacilitatorCenterActivity())
            } else {
                startActivity(intentOpenFacilitatorActivity())
            }
        }
        // Each of these listeners keeps its own timestamp and drops a click that comes within 100
        // ms of the last accepted one; with clicks at 1000 and 1050 ms the second is ignored, and
        // because old starts at 0 the first click always passes.
        binding.tvDynamicCount.setOnClickListener(object : View.OnClickListener {
            private var old = 0L
            override fun onClick(v: View) {
                val current = System.currentTimeMillis()
                if (current - old > 100) {
                    old = current
                } else {
                    return
                }
                v as TextView
                startActivity(intentMineDynamicListActivity())
            }

        })
        binding.tvFollowCount.setOnClickListener(object : View.OnClickListener {
            private var old = 0L
            override fun onClick(v: View) {
                val current = System.currentTimeMillis()
                if (current - old > 100) {
                    old = current
                } else {
                    return
                }
                v as TextView
                // When user info has not loaded yet, orEmpty passes an empty id rather than null.
                startActivity(intentMineAttentionListActivity(mUserInfoEntity?.id.orEmpty()))
            }

        })
        binding.tvFansCount.setOnClickListener(object : View.OnClickListener {
            private var old = 0L
            override fun onClick(v: View) {
                val current = System.currentTimeMillis()
                if (current - old > 100) {
                    old = current
                } else {
                    return
                }
                v as TextView
                startActivity(intentMineFansListActivity(mUserInfoEntity?.id.orEmpty()))
            }

        })
        binding.tvOrderAppointment.setOnClickListener(object : View.OnClickListener {
            private var old = 0L
            override fun onClick(v: View) {
                val current = System.currentTimeMillis()
                if (current - old > 100) {
                    old = current
                } else {
                    return
                }
                v as TextView
                // The status argument matches the count-map key used for this entry's badge in
                // setOrderRed, which is "2" for appointment, "1" for uncompleted, "4" for evaluate
                // and "7" for complete.
                startActivity(intentOrderListActivity(mOrderType, "2"))
            }

        })
        binding.tvOrderUnComplete.setOnClickListener(object : View.OnClickListener {
            private var old = 0L
            override fun onClick(v: View) {
                val current = System.currentTimeMillis()
                if (current - old > 100) {
                    old = current
                } else {
                    return
                }
                v as TextView
                startActivity(intentOrderListActivity(mOrderType, "1"))
            }

        })
        binding.tvOrderEvaluate.setOnClickListener(object : View.OnClickListener {
            private var old = 0L
            override fun onClick(v: View) {
                val current = System.currentTimeMillis()
                if (current - old > 100) {
                    old = current
                } else {
                    return
                }
                v as TextView
                startActivity(intentOrderListActivity(mOrderType, "4"))
            }

        })
        binding.tvOrderComplete.setOnClickListener(object : View.OnClickListener {
            private var old = 0L
            override fun onClick(v: View) {
                val current = System.currentTimeMillis()
                if (current - old > 100) {
                    old = current
                } else {
                    return
                }
                v as TextView
                startActivity(intentOrderListActivity(mOrderType, "7"))
            }

        })
        // This single-row layout is shown instead of llOrderGroup when showMineOrderView picks
        // mode 0, and it opens the same status "2" list as the appointment entry.
        binding.llOrderGroupOne.setOnClickListener(object : View.OnClickListener {
            private var old = 0L
            override fun onClick(v: View) {
                val current = System.currentTimeMillis()
                if (current - old > 100) {
                    old = current
                } else {
                    return
                }
                v as LinearLayout
                startActivity(intentOrderListActivity(mOrderType, "2"))
            }

        })
        //查看点评
        binding.tvOrderStatus.setOnClickListener(object : View.OnClickListener {
            private var old = 0L
            override fun onClick(v: View) {
                val current = System.currentTimeMillis()
                if (current - old > 100) {
                    old = current
                } else {
                    return
                }
                v as TextView
                // The list type follows the current tab, so it reads mOrderType at click time
                // rather than at registration.
                startActivity(intentEvaluateListActivity(mOrderType))
            }

        })
        //工作牌
        binding.tvCard.setOnClickListener {
            startActivity(intentEmployeeInfoActivity())
        }
        //实名认证
        binding.tvAuthentication.setOnClickListener {
            // As with the service-provider flag, only the string "1" counts as verified, and a
            // not-yet-loaded entity leads to the authentication screen.
            if (mUserInfoEntity?.isAuth == "1") {
                showToast("您已实名！")
            } else {
                startActivity(intentAuthenticationActivity())
            }
        }
        binding.tvName.setOnClickListener {
            startActivity(intentEditUserInfoActivity(true))
        }
        binding.ivIcon.setOnClickListener {
            // The second argument is passed as "1" to the shop-home route together with the user's
            // id.
            startActivity(intentShopHomeActivity(mUserInfoEntity?.id.orEmpty(), "1"))
        }
    }

    /**
     * On the first call mOrderType is -1, so performClick runs the consumption tab handler, which
     * sets it to 1; setOrderRed inside that handler returns early if no user info is stored yet,
     * and the emit below fills the badges later.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        if (mOrderType == -1) {
            binding.tvOrderConsumption.performClick()
        }
        userInfoViewModel.userInfo.emit(Unit)
    }

    override fun collectFlow() {
        super.collectFlow()
        // Runs for every user-info result, whether it comes from onFirstResume, resume, unhide or
        // pull-to-refresh.
        collectResultInLifecycleScope(userInfoViewModel.userInfo) { userInfoEntity ->
            isFirstRequest = false
            mUserInfoEntity = userInfoEntity
            // Requested here, after mUserInfoEntity is assigned, because showMineOrderView returns
            // without drawing when the entity is null.
            mMineViewModel.serviceList.emit(Unit)
            binding.ivIcon.load(userInfoEntity.avatar)
            binding.tvName.text = userInfoEntity.nickname
            binding.tvId.text = "ID：${userInfoEntity.id}"
            binding.tvFollowCount.text = buildSpannedString {
                append("关注 ")
                inSpans(
                    ForegroundColorSpan("#FFFC517E".toColorInt())
                ) {
                    append(userInfoEntity.followsCount)
                }
            }
            binding.tvFansCount.text = buildSpannedString {
                append("粉丝 ")
                inSpans(
                    ForegroundColorSpan("#FFFC517E".toColorInt())
                ) {
                    append(userInfoEntity.fansCount)
                }
            }
            binding.tvDynamicCount.text = buildSpannedString {
                append("动态 ")
                inSpans(
                    ForegroundColorSpan("#FFFC517E".toColorInt())
                ) {
                    append(userInfoEntity.dynamicCount)
                }
            }
            // INVISIBLE rather than GONE keeps the tab layout from shifting when a count drops to
            // zero.
            binding.tvOrderConsumptionCount.visibility = if (userInfoEntity.userOrderCount > 0) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            binding.tvOrderServiceCount.visibility = if (userInfoEntity.serviceOrderCount > 0) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            binding.tvOrderElseCount.visibility = if (userInfoEntity.transferOrderCount > 0) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            // The parent receives the overall total under request key "red1" and bundle key
            // "count" to drive its own badge.
            setFragmentResultToParent("red1", bundleOf("count" to userInfoEntity.allCount))
            // Called again here because the counts changed while the selected tab may have stayed
            // the same.
            setOrderRed()
        }
        collectResultInLifecycleScope(mMineViewModel.serviceList) {
            showMineOrderView(it)
        }
    }

    /**
     * Caps badge text, so 150 becomes "99+" while 99 stays "99".
     */
    private fun Int.toStringWithMax99(): String {
        return if (this > 99) "99+" else this.toString()
    }

    /**
     * Chooses the count map for the current tab and returns with badges untouched when user info
     * is missing.
     */
    private fun setOrderRed() {
        val userInfoEntity = mUserInfoEntity ?: return
        // Any mOrderType other than 1, 2 or 3, including the initial -1, gives a null map, and
        // then all four badges below are hidden.
        val map = when (mOrderType) {
            1 -> {
                userInfoEntity.userOrderCountVo
            }
            2 -> {
                userInfoEntity.serviceOrderCountVo
            }
            3 -> {
                userInfoEntity.transferOrderCountVo
            }
            else -> {
                null
            }
        }
        // Each value is a string parsed with toIntOrNull; missing, unparseable, zero or negative
        // values hide the badge and clear its text. For example, with {"1":"3","7":"abc"}, only
        // the uncompleted badge shows, reading "3".
        if ((map?.get("1")?.toIntOrNull() ?: 0) > 0) {
            binding.tvOrderUnCompleteCount.visibility = View.VISIBLE
            binding.tvOrderUnCompleteCount.text = (map?.get("1")?.toIntOrNull() ?: 0).toStringWithMax99()
        } else {
            binding.tvOrderUnCompleteCount.visibility = View.INVISIBLE
            binding.tvOrderUnCompleteCount.text = null
        }
        if ((map?.get("2")?.toIntOrNull() ?: 0) > 0) {
            binding.tvOrderAppointmentCount.visibility = View.VISIBLE
            binding.tvOrderAppointmentCount.text = (map?.get("2")?.toIntOrNull() ?: 0).toStringWithMax99()
        } else {
            binding.tvOrderAppointmentCount.visibility = View.INVISIBLE
            binding.tvOrderAppointmentCount.text = null
        }
        if ((map?.get("4")?.toIntOrNull() ?: 0) > 0) {
            binding.tvOrderEvaluateCount.visibility = View.VISIBLE
            binding.tvOrderEvaluateCount.text = (map?.get("4")?.toIntOrNull() ?: 0).toStringWithMax99()
        } else {
            binding.tvOrderEvaluateCount.visibility = View.INVISIBLE
            binding.tvOrderEvaluateCount.text = null
        }
        if ((map?.get("7")?.toIntOrNull() ?: 0) > 0) {
            binding.tvOrderCompleteCount.visibility = View.VISIBLE
            binding.tvOrderCompleteCount.text = (map?.get("7")?.toIntOrNull() ?: 0).toStringWithMax99()
        } else {
            binding.tvOrderCompleteCount.visibility = View.INVISIBLE
            binding.tvOrderCompleteCount.text = null
        }
    }

    /**
     * Picks one of three service-area modes and swaps the order layouts to match; the mode is 0
     * when memType is "0" or the list is empty, 2 when any item has isOpen "1", and 1 otherwise.
     */
    private fun showMineOrderView(list: List<MineServiceEntity>) {
        val userInfoEntity = mUserInfoEntity ?: return
        // For example, a member with memType "1" and items whose isOpen values are "0" and "1"
        // gets mode 2, while the same member with only "0" items gets mode 1.
        val i = if (userInfoEntity.memType != "0" && list.isNotEmpty()) {
            if (list.find { it.isOpen == "1" } != null) {
                2
            } else {
                1
            }
        } else {
            0
        }
        // Mode 0 uses the single-row order layout, and modes 1 and 2 use the tabbed llOrderGroup.
        if (i == 0) {
            binding.llOrderGroupOne.visibility = View.VISIBLE
            binding.llOrderGroup.visibility = View.GONE
        } else {
            binding.llOrderGroupOne.visibility = View.GONE
            binding.llOrderGroup.visibility = View.VISIBLE
        }
        binding.mineOrderView.refresh(i, list)
        // The handler is replaced on each call and captures this call's list, so an empty list
        // leads to the industry picker and a non-empty one to the service list, whatever the mode.
        binding.mineOrderView.onItemClick {
            if (list.isEmpty()) {
                startActivity(intentServiceIndustryActivity())
            } else {
                startActivity(intentMineServiceListFragment())
            }
        }
    }
}
