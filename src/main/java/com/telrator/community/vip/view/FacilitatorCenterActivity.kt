/*
 * Shows a facilitator center screen with a two-tab pager of promotion and income lists, an invite
 * code with its QR image, and a dialog that explains the commission and bonus rules. Loading
 * follows one loop: init pushes Unit into the view model's userInfo, and collectFlow handles each
 * result by filling the avatar, code text and QR bitmap. Pull-to-refresh calls init again, but the
 * app bar listener keeps it enabled only while the bar is fully expanded. Tab titles and pages are
 * matched by index, so the two lists must keep the same length and order.
 */
package com.telrator.community.vip.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDialog
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telrator.community.base.route.facilitatorIncomeListFragment
import com.telrator.community.base.route.facilitatorPromotionListFragment
import com.telrator.community.base.route.intentWithDrawActivity
import com.telrator.community.base.util.Scan
import com.telrator.community.base.util.load
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.viewmodel.UserInfoViewModel
import com.telrator.community.vip.databinding.ActivityFacilitatorCenterBinding
import com.telrator.community.vip.databinding.DialogExtendTipBinding
import com.uuzuche.lib_zxing.activity.CodeUtils
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.copy
import io.bridge.fillMaxWidth
import io.bridge.getLayoutInflater
import io.bridge.px
import io.bridge.GradientDrawableBuilder
import io.bridge.immersionSystemBars
import io.bridge.inflate
import io.bridge.jsonOf
import io.bridge.jsonStringOf
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.showToast
import kotlin.math.abs

class FacilitatorCenterActivity : BaseActivity<ActivityFacilitatorCenterBinding>() {
    /**
     * TabLayoutMediator reads mTabList[i] for every pager position, so a title list shorter than
     * mFragmentList throws IndexOutOfBoundsException.
     */
    private val mTabList = listOf("推广列表", "收益明细")  // 设置选项卡的标题
    /**
     * Both fragments are created once, with the activity, and the adapter hands back these same
     * instances by position instead of building new ones.
     */
    val mFragmentList = listOf<Fragment>(
        facilitatorPromotionListFragment(),
        facilitatorIncomeListFragment()
    )
    private val mUserInfoViewModel by viewModels<UserInfoViewModel>()

    override fun initView() {
        super.initView()
        immersionSystemBars()
        // Padding is applied inside the callback so the toolbar, code area and root follow the
        // system bar sizes whenever they change.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiTopPadding(binding.flCode)
            appendSystemUiBottomPadding(binding.root)
        }
        binding.llCode.background = GradientDrawableBuilder {
            color(Color.WHITE);corners(15.px);
        }
        binding.tvCopy.background = GradientDrawableBuilder {
            color(Color.parseColor("#FFFDABBD"));corners(7.px);
        }
        binding.viewPager2.adapter = object : FragmentStateAdapter(this@FacilitatorCenterActivity) {
            // 返回每个页面所对应的 Fragment
            override fun createFragment(position: Int) = mFragmentList[position]
            // 返回选项卡数量
            override fun getItemCount() = mFragmentList.size
        }
        // This must run after the adapter is set, because attach throws IllegalStateException when
        // the ViewPager2 has no adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager2) { tab, i ->
            tab.text = mTabList[i]
        }.attach()
    }

    override fun initEvent() {
        super.initEvent()
        binding.tvExtendTip.setOnNoDoubleClickListener {
            // Section headings are bold and dark gray, and appendLine puts each rule on its own
            // line.
            val message = buildSpannedString {
                bold {
                    color(Color.parseColor("#333333")) {
                        append("【推广分佣】")
                    }
                }
                appendLine()
                append("1，直推服务商分佣400元，间推服务商分佣200元")
                appendLine()
                append("2，直推会员分佣100元，间推会员分佣40元")
                appendLine()
                append("3，直推商家分佣300元，间推商家分佣100元")
                appendLine()
                append("4，商家与会员续费，按推广佣金50%标准分佣（永久享有")
                appendLine()
                bold {
                    color(Color.parseColor("#333333")) {
                        append("【广告分红】")
                    }
                }
                appendLine()
                append("1，广告基金")
                appendLine()
                append("1，【服务商开通提取30元】【商户开通提取20元】【会员开通提取10元】")
                appendLine()
                append("2，分红机制")
                appendLine()
                append("1，【A类基金50%】加权平分【达标服务商】——年分佣收益≥20万元。")
                appendLine()
                append("2，【B类基金50%】加权平分【达标服务商】——月分佣收益≥1万元。")
                appendLine()
                append("3，当月基金未分配滚入下月累计。双向达标服务商享受双份广告分红。")
                appendLine()
                append("3，考核标准")
                appendLine()
                append("1，开通服务商起计算考核时间，考核周期12个月（一年）")
                appendLine()
                append("2，超过考核周期服务商永不再享受广告分红机会。")
            }
            val dialogBinding = inflate(
                DialogExtendTipBinding::class.java,
                getLayoutInflater(this)
            ) as DialogExtendTipBinding
            val dialog = AppCompatDialog(this, 0)
            dialog.setContentView(dialogBinding.root)
            // 弹窗高度自适应，宽度占屏幕 80%
            val attributes = dialog.window?.attributes ?: WindowManager.LayoutParams()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.width = fillMaxWidth(0.8f)
            dialog.window?.attributes = attributes
            dialogBinding.llRoot.background = GradientDrawableBuilder {
                color(Color.WHITE);corners(15.px);
            }
            dialogBinding.tvTip.text = message
            // A ColorDrawable made with no arguments is transparent, so the dialog's default
            // window background does not show around the rounded white llRoot.
            dialog.window?.setBackgroundDrawable(ColorDrawable())
            dialog.show()
        }
        binding.ivWithDraw.setOnNoDoubleClickListener {
            startActivity(intentWithDrawActivity(this))
        }
        binding.tvCopy.setOnClickListener {
            // This copies whatever tvCode shows at the moment, which is the layout's own text
            // until a user result with a code has arrived.
            copy(binding.tvCode.text)
            showToast("已复制邀请码")
        }
        binding.refresh.setOnRefreshListenerAndClose { init() }
        // verticalOffset is 0 only when the bar is fully expanded, so abs(...) <= 0 means exactly
        // 0. For example, an offset of -12 turns refresh off until the bar is back at the top.
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.refresh.isEnabled = abs(verticalOffset) <= 0
        })
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Child 1 of the tab view is the text view next to the icon. The as? cast makes this a
            // no-op if that child is not a TextView.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.view?.get(1) as? TextView)?.paint?.isFakeBoldText = true
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.view?.get(1) as? TextView)?.paint?.isFakeBoldText = false
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    override fun init() {
        // Emitting Unit starts a user info load. The result is handled in collectFlow, not here,
        // so refresh also goes through this path.
        mUserInfoViewModel.userInfo.emit(Unit)
    }

    override fun collectFlow() {
        super.collectFlow()
        mUserInfoViewModel.userInfo.collectResultInLifecycleScope { entity ->
            binding.ivIcon.load(entity.avatar)
            // A null code leaves the earlier code text and QR image as they were.
            entity.code?.let {
                binding.tvCode.text = it
                // 生成邀请码二维码
                binding.ivCode.setImageBitmap(
                    CodeUtils.createImage(
                        jsonStringOf("type" to Scan.TYPE_SERVICE_PROVIDER, "result" to jsonOf("code" to it)),
                        133.px, 133.px, null
                    )
                )
            }
        }
    }
}
