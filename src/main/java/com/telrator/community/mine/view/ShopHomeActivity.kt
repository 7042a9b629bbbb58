/*
 * Shows a profile or shop home page for the user whose id and identity arrive as intent extras.
 * init picks a layout from the identity and emits a load request to ShopHomeViewModel; collectFlow
 * routes each loaded ShopHomeEntity into initUI, which stores a normalized copy in
 * mShopHomeEntity, fills the header and adds list fragments to four section containers. The chat,
 * call and follow handlers read that stored entity. AppBar and scroll listeners fade the toolbar
 * as the header collapses and keep the four section tabs in step with the scroll position.
 */
package com.telrator.community.mine.view

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.telrator.community.base.R as BaseR
import com.telrator.community.base.adapter.TagAdapter
import com.telrator.community.base.entity.UserInfoEntity
import com.telrator.community.base.route.dynamicListFragment
import com.telrator.community.base.route.simpleEmployeeListFragment
import com.telrator.community.base.route.simpleEvaluateListFragment
import com.telrator.community.base.route.simpleEventListFragment
import com.telrator.community.base.route.simpleServiceListFragment
import com.telrator.community.base.util.load
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.im.utils.ImHelper
import com.telrator.community.map.MapHelper
import com.telrator.community.mine.R
import com.telrator.community.mine.databinding.ActivityShopHomeBinding
import com.telrator.community.mine.entity.ShopHomeEntity
import com.telrator.community.mine.viewmodel.ShopHomeViewModel

import io.bridge.GradientDrawableBuilder
import io.bridge.addTo
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopHeight
import io.bridge.appendSystemUiTopMargin
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateDrawable
import io.bridge.getPx
import io.bridge.image
import io.bridge.immersionSystemBars
import io.bridge.intentForCall
import io.bridge.launchPermissionCompat
import io.bridge.launcherForRequestPermission
import io.bridge.launcherForStartActivityForNotNullResultOk
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setLeftDrawable
import io.bridge.toBitmapDrawable
import io.bridge.toOpacityColorInt
import io.bridge.withArguments

import java.text.DecimalFormat

import kotlin.math.abs
import kotlin.math.min

class ShopHomeActivity : BaseActivity<ActivityShopHomeBinding>() {
  /**
   * Read once from the intent; null or any value other than "1" or "2" takes the shop branches
   * throughout.
   */
  private val mIdentity: String? by lazy { intent.getStringExtra("identity") }
  /**
   * Null becomes "" wherever it is emitted to the view model.
   */
  private val mUserId: String? by lazy { intent.getStringExtra("userId") }
  private val mShopHomeViewModel: ShopHomeViewModel by viewModels()
  /**
   * Stays null until initUI runs; click handlers then fall back to "" for the chat id, phone and
   * follow id.
   */
  private var mShopHomeEntity: ShopHomeEntity? = null
  private val mShopHomeTagAdapter by lazy { TagAdapter() }

  override fun initView() {
    super.initView()
    immersionSystemBars()
    // Runs whenever system bar insets change, so each view's top or bottom offset follows the
    // current bars.
    binding.root
        .registerOnSystemUiChangeCallback {
          // 更新 Toolbar
          binding.toolbar.appendSystemUiTopPadding()
          binding.avatarImg.appendSystemUiTopMargin()
          binding.llPerson.appendSystemUiTopMargin()
          binding.root.appendSystemUiBottomPadding()
          binding.ivCover.appendSystemUiTopHeight()
          binding.clTop.appendSystemUiTopMargin()
        }
    // Translucent white pill at 48% opacity behind the age label.
    binding.tvYear.background = GradientDrawableBuilder().apply {
      corners(getPx(16))
      color("#FFFFFF".toOpacityColorInt(0.48F))
    }.build()

    binding.tvConcern.background = GradientDrawableBuilder().apply {
      corners(getPx(16))
      stroke(getPx(1), Color.parseColor("#F5F5F5"))
    }.build()
    binding.tvFans.background = GradientDrawableBuilder().apply {
      corners(getPx(16))
      stroke(getPx(1), Color.parseColor("#F5F5F5"))
    }.build()
    binding.tvEdit.background = GradientDrawableBuilder().apply {
      corners(getPx(11))
      stroke(getPx(1), Color.parseColor("#FFFC517E"))
    }.build()
    binding.tvChant.setTextColor(Color.parseColor("#FFFFFF"))
    binding.tvChant.background = GradientDrawableBuilder().apply {
      color(Color.parseColor("#FC517E"))
      corners(getPx(16))
    }.build()
    binding.tvIsWork.background = GradientDrawableBuilder().apply {
      corners(getPx(9))
      color(Color.parseColor("#FFEEEEEE"))
    }.build()
    binding.clTop.background = GradientDrawableBuilder().apply {
      corners(getPx(19), getPx(19))
      color(Color.parseColor("#FFFFFF"))
    }.build()

    // Only identities "1" and "2" relabel the fourth tab and show tvDynamic; every other value,
    // null included, keeps the default label and hides it.
    if (mIdentity == "2" || mIdentity == "1") {
      binding.tvItemEvent.text = "动态"
      binding.tvDynamic.isVisible = true
    } else {
      binding.tvItemEvent.text = "活动"
      binding.tvDynamic.isVisible = false
    }

    binding.rvTag.run {
      // Horizontal tag row; nested scrolling is off so the row does not take vertical drags from
      // the outer scroll view.
      layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {}
      isNestedScrollingEnabled = false
      adapter = mShopHomeTagAdapter
    }
    binding.tvIm.setOnClickListener {
      startActivity(ImHelper.chatActivityIntent(mShopHomeEntity?.imId ?: ""))
    }
    binding.tvCall.setOnClickListener {
      startActivity(intentForCall(mShopHomeEntity?.phone ?: ""))
    }
    // Service tab starts selected, so changeItemSelected's guard gives it the bold, larger style
    // before any scroll event.
    changeItemSelected(binding.tvItemService)
    // Disabled here; its count is only set from storeRating in initUI.
    binding.start.isEnabled = false
    // Each tab gets a two-state icon; a negative attribute in a state list means "not selected",
    // so the icon follows the isSelected flag set by changeItemSelected.
    binding.tvItemService.setLeftDrawable(
        buildStateDrawable {
          bind(
              R.drawable.shop_ic_detail_service_selected.toBitmapDrawable(),
              android.R.attr.state_selected
          )
          bind(
              R.drawable.shop_ic_detail_service_un_selected.toBitmapDrawable(),
              -android.R.attr.state_selected
          )
        }
    )
    binding.tvItemEmployee.setLeftDrawable(
        buildStateDrawable {
          bind(
              R.drawable.shop_ic_detail_employee_selected.toBitmapDrawable(),
              android.R.attr.state_selected
          )
          bind(
              R.drawable.shop_ic_detail_employee_un_selected.toBitmapDrawable(),
              -android.R.attr.state_selected
          )
        }
    )
    binding.tvItemEvaluate.setLeftDrawable(
        buildStateDrawable {
          bind(
              R.drawable.shop_ic_detail_evaluate_selected.toBitmapDrawable(),
              android.R.attr.state_selected
          )
          bind(
              R.drawable.shop_ic_detail_evaluate_un_selected.toBitmapDrawable(),
              -android.R.attr.state_selected
          )
        }
    )
    binding.tvItemEvent.setLeftDrawable(
        buildStateDrawable {
          bind(
              R.drawable.shop_ic_detail_event_selected.toBitmapDrawable(),
              android.R.attr.state_selected
          )
          bind(
              R.drawable.shop_ic_detail_event_un_selected.toBitmapDrawable(),
              -android.R.attr.state_selected
          )
        }
    )
  }

  override fun initEvent() {
    super.initEvent()
    // f is the collapse fraction, capped at 1. Example: cover 600px, toolbar 150px, getPx(30) =
    // 90px gives a divisor of 360; an offset of -180 gives f = 0.5.
    binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
      val f = min(
          abs(verticalOffset) * 1F / (binding.ivCover.height - binding.toolbar.height - getPx(30)),
          1F
      )
      // The title shows only once the fraction reaches 1, and is cleared as soon as the header
      // starts to expand.
      if (f >= 1) {
        binding.titleBar.updateText(
            if (mIdentity == "1" || mIdentity == "2") "个人主页" else "店铺主页"
        )
      } else {
        binding.titleBar.updateText("")
      }

      // Alpha grows with f, so f = 0.5 gives alpha 127 and a half-opaque toolbar.
      val setAlphaComponent = ColorUtils.setAlphaComponent(
          Color.parseColor("#FFF5F5F5"),
          (f * 255).toInt()
      )
      binding.toolbar.setBackgroundColor(setAlphaComponent)
      // The instance checks skip rebuilding the tab bar background on every offset event; fully
      // collapsed gets a flat fill plus the title line, any other offset a rounded drawable with
      // no line.
      if (abs(verticalOffset) >= binding.appbar.totalScrollRange) {
        if (binding.llItem.background is ColorDrawable) {
          return@OnOffsetChangedListener
        } else {
          binding.llItem.background = ColorDrawable(Color.parseColor("#FFF5F5F5"))
          binding.titleBar.showLine(true)
        }
      } else {
        if (binding.llItem.background is GradientDrawable) {
          return@OnOffsetChangedListener
        } else {
          binding.llItem.background = GradientDrawableBuilder().apply {
            corners(getPx(19), getPx(19))
            color(Color.parseColor("#FFF5F5F5"))
          }.build()
          binding.titleBar.showLine(false)
        }
      }
    })
    binding.tvChant.setOnClickListener {
      startActivity(ImHelper.chatActivityIntent(mShopHomeEntity?.imId ?: ""))
    }
    binding.tvItemService.setOnClickListener {
      // Collapsing the app bar first lets the section scroll land under the pinned tab bar.
      binding.appbar.setExpanded(false)
      changeItemSelected(binding.tvItemService)
      binding.scrollView.scrollTo(0, binding.llItemService.top)
    }
    binding.tvItemEmployee.setOnClickListener {
      binding.appbar.setExpanded(false)
      changeItemSelected(binding.tvItemEmployee)
      binding.scrollView.scrollTo(0, binding.llItemEmployee.top)
    }
    binding.tvItemEvaluate.setOnClickListener {
      binding.appbar.setExpanded(false)
      changeItemSelected(binding.tvItemEvaluate)
      binding.scrollView.scrollTo(0, binding.llItemEvaluate.top)
    }
    binding.tvItemEvent.setOnClickListener {
      binding.appbar.setExpanded(false)
      changeItemSelected(binding.tvItemEvent)
      binding.scrollView.scrollTo(0, binding.llItemEvent.top)
    }

    // Selects the tab whose section holds scrollY. Example: with section tops 0, 800, 1500 and
    // 2200, scrollY 1000 is below 1500, so the employee tab is selected.
    binding.scrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
      if (scrollY < binding.llItemEmployee.top) {
        changeItemSelected(binding.tvItemService)
      } else if (scrollY < binding.llItemEvaluate.top) {
        changeItemSelected(binding.tvItemEmployee)
      } else if (scrollY < binding.llItemEvent.top) {
        changeItemSelected(binding.tvItemEvaluate)
      } else {
        changeItemSelected(binding.tvItemEvent)
      }
    }

    // The callback fills the header from the edited user info returned by EditUserInfoActivity.
    val launcherForStartActivityForNotNullResultOk =
      launcherForStartActivityForNotNullResultOk {
        val userInfo = it.extras?.let { extras ->
          if (Build.VERSION.SDK_INT >= 33) {
            extras.getSerializable("userInfo", UserInfoEntity::class.java)
          } else {
            extras.getSerializable("userInfo") as? UserInfoEntity
          }
        }
        binding.tvName.text = userInfo?.nickname
        binding.tvYear.text = userInfo?.ageLabel
        binding.avatarImg.load(userInfo?.avatar)
        // Only "1" shows the man icon; any other value, or missing info, shows the woman icon.
        if ((userInfo?.sex ?: "") == "1") {
          binding.tvYear.setLeftDrawable(BaseR.drawable.base_ic_man.toBitmapDrawable())
        } else {
          binding.tvYear.setLeftDrawable(BaseR.drawable.base_ic_woman.toBitmapDrawable())
        }
      }
    binding.tvInfo.setOnClickListener {
      launcherForStartActivityForNotNullResultOk.launch(
          Intent().apply { setClass(context, EditUserInfoActivity::class.java) }
      )
    }

    binding.tvFollow.setOnClickListener {
      // The result comes back through the follow collector in collectFlow.
      mShopHomeViewModel.follow.emit(mShopHomeEntity?.id ?: "")
    }
  }

  /**
   * Applies the selected style to one tab and the plain style to the other three.
   */
  private fun changeItemSelected(selectedView: TextView) {
    listOf(
      binding.tvItemService,
      binding.tvItemEmployee,
      binding.tvItemEvaluate,
      binding.tvItemEvent
    ).forEach { view ->
      if (view == selectedView) {
        // The isSelected guards restyle a tab only when its state changes, so the scroll
        // listener's repeated calls for the same tab leave it untouched.
        if (!view.isSelected) {
          view.isSelected = true
          view.setTypeface(null, Typeface.BOLD)
          view.setTextColor(Color.parseColor("#FF000000"))
          view.textSize = 15F
        }
      } else {
        if (view.isSelected) {
          view.isSelected = false
          view.setTypeface(null, Typeface.NORMAL) // 取消加粗
          view.setTextColor(Color.parseColor("#FF666666"))  // 恢复默认颜色
          view.textSize = 13F
        }
      }
    }
  }

  override fun init() {
    // The shop layout hides the person views and loads only after a location permission request.
    if (mIdentity != "2" && mIdentity != "1") {
      binding.tvInfo.isInvisible = true
      binding.tvChant.isVisible = true
      binding.clShop.isVisible = true
      binding.vLine3.isVisible = true
      binding.llPerson.isVisible = false
      binding.clPerson.isVisible = false
      binding.avatarImg.isVisible = false
      launcherForRequestPermission {
        // Both callbacks given to oneLocation emit the same shop request, so the page loads
        // whichever callback runs.
        MapHelper.instance()
            .oneLocation(
                { mShopHomeViewModel.shopHome.emit(mUserId ?: "") },
                { mShopHomeViewModel.shopHome.emit(mUserId ?: "") }
            )
      }.launchPermissionCompat(
          arrayOf(
              Manifest.permission.ACCESS_FINE_LOCATION,
              Manifest.permission.ACCESS_COARSE_LOCATION
          )
      )
    } else {
      // Identity "1" shows tvInfo instead of the chat button, and "2" does the reverse; both use
      // the person layout and load through otherHome.
      if (mIdentity == "1") {
        binding.tvInfo.isVisible = true
        binding.tvChant.isVisible = false
      } else {
        binding.tvInfo.isInvisible = true
        binding.tvChant.isVisible = true
      }
      binding.clPerson.isVisible = true
      binding.llPerson.isVisible = true
      binding.avatarImg.isVisible = true
      binding.clShop.isVisible = false
      binding.vLine3.isVisible = false
      mShopHomeViewModel.otherHome.emit(mUserId ?: "")
    }
  }

  override fun collectFlow() {
    super.collectFlow()
    // Both load flows end in initUI, so the two layouts share one rendering path.
    collectResultInLifecycleScope(mShopHomeViewModel.shopHome) {
      initUI(it)
    }
    collectResultInLifecycleScope(mShopHomeViewModel.otherHome) {
      initUI(it)
    }
    collectResultInLifecycleScope(mShopHomeViewModel.follow) {
      // Ignores follow results that arrive before any entity is loaded, then stores a changed copy
      // and redraws the follow button from it.
      val item = mShopHomeEntity ?: return@collectResultInLifecycleScope
      mShopHomeEntity = item.copy(
          ianswerHeFollowStatus = if (item.mineToHeFollowStatus == "1") "0" else "1"
      )
      followStatus(mShopHomeEntity ?: return@collectResultInLifecycleScope, binding.tvFollow)
    }
  }

  private fun initUI(entity: ShopHomeEntity) {
    // The stored copy maps "2" to "1" in both of these status fields, while the entity's other
    // fields stay as loaded.
    mShopHomeEntity = entity.copy(
        ianswerHeFollowStatus = if (entity.ianswerHeFollowStatus == "2") "1" else entity.ianswerHeFollowStatus,
        heAnswerIFollowStatus = if (entity.heAnswerIFollowStatus == "2") "1" else entity.heAnswerIFollowStatus
    )

    // Identities "1" and "2" use the avatar as the cover image, the shop branch uses
    // shopPhotoAlbum, and only "2" shows and styles the follow button.
    when (mIdentity) {
      "1" -> binding.ivCover.load(entity.avatar)
      "2" -> {
        binding.tvFollow.isVisible = true
        binding.ivCover.load(entity.avatar)
        followStatus(mShopHomeEntity ?: return, binding.tvFollow)
      }

      else -> binding.ivCover.load(entity.shopPhotoAlbum)
    }
    binding.tvShopName.text = entity.shopName
    binding.avatarImg.load(entity.avatar)
    binding.tvName.text = entity.nickname
    if (entity.sex == "1") {
      binding.tvYear.setLeftDrawable(BaseR.drawable.base_ic_man.toBitmapDrawable())
    } else {
      binding.tvYear.setLeftDrawable(BaseR.drawable.base_ic_woman.toBitmapDrawable())
    }
    binding.tvYear.text = entity.ageLabel.orEmpty()
    // Grey 12px label followed by a black 14px count; a null count leaves only the label.
    binding.tvConcern.text = buildSpannedString {
      color(Color.parseColor("#999999")) {
        inSpans(AbsoluteSizeSpan(getPx(12))) {
          append("关注 ")
        }
      }
      color(Color.parseColor("#000000")) {
        inSpans(AbsoluteSizeSpan(getPx(14))) {
          append(entity.followsCount ?: "")
        }
      }
    }
    binding.tvFans.text = buildSpannedString {
      color(Color.parseColor("#999999")) {
        inSpans(AbsoluteSizeSpan(getPx(12))) {
          append("粉丝 ")
        }
      }
      color(Color.parseColor("#000000")) {
        inSpans(AbsoluteSizeSpan(getPx(14))) {
          append(entity.fansCount ?: "")
        }
      }
    }
    if (entity.storeRating != null) {
      // The rating goes through its string and double form and is truncated, so 4.7 gives 4; a
      // null rating gives 0.
      binding.start.setCount(entity.storeRating.toString().toDouble().toInt())
    } else {
      binding.start.setCount(0)
    }
    binding.tvIndustry.text = entity.cateName
    binding.tvIsWork.text = if (entity.isWorking()) "营业中" else "休息中"
    binding.tvWorkTime.text = entity.dataString()
    // Comma-separated ids become tag strings, so "a,b" gives two tags; null or blank ids leave the
    // adapter's current list as it is.
    if (entity.labelIds?.isNotBlank() == true) {
      val split = entity.labelIds.split(",")
      mShopHomeTagAdapter.submitList(split)
    }

    binding.tvAddress.text = entity.shopAddress
    // Two decimals, so a distance of "3.456" shows 3.46km; null or unparseable distance shows
    // 0.00km.
    val decimalFormat = DecimalFormat("0.00")
    binding.tvDistance.text =
        "距您${decimalFormat.format(entity.distance?.toFloatOrNull() ?: 0)}km"
    // Adds one list fragment to each of the four section containers, passing the user id under the
    // key each fragment reads.
    supportFragmentManager.commit {
      addTo(
          simpleServiceListFragment().withArguments {
            it.putAll(
                bundleOf(
                    "userId" to mUserId,
                    "identity" to mIdentity,
                    "snippet" to mShopHomeEntity?.shopAddress
                )
            )
          },
          binding.llItemService.id
      )
      addTo(
          simpleEmployeeListFragment().withArguments {
            it.putAll(bundleOf("merchantId" to mUserId))
          },
          binding.llItemEmployee.id
      )
      addTo(
          simpleEvaluateListFragment().withArguments {
            it.putAll(bundleOf("identity" to mIdentity, "uid" to mUserId))
          },
          binding.llItemEvaluate.id
      )
      // The fourth section holds a dynamic list of type 3 for identities "1" and "2", and an event
      // list otherwise.
      if (mIdentity == "1" || mIdentity == "2") {
        addTo(
            dynamicListFragment().withArguments {
              it.putAll(
                  bundleOf(
                      "type" to 3,
                      "userId" to mUserId
                  )
              )
            },
            binding.llItemEvent.id
        )
      } else {
        addTo(
            simpleEventListFragment().withArguments {
              it.putAll(bundleOf("merchantId" to mUserId))
            },
            binding.llItemEvent.id
        )
      }
    }
  }

  private fun followStatus(item: ShopHomeEntity, view: TextView) {
    // Picks one of four button styles from the pair of follow statuses, each being "0" or "1"; the
    // first two prefix an add icon to the text.
    if (item.mineToHeFollowStatus == "0" && item.heToMineFollowStatus == "0") {
      view.text = SpannedString(
          SpannableStringBuilder().apply {
            image(R.drawable.mine_icon_add.toBitmapDrawable())
            append(" 关注")
          }
      )
      view.setTextColor(Color.parseColor("#FFFFFF"))

      view.background = GradientDrawableBuilder().apply {
        color("#FFFFFF".toOpacityColorInt(0F))
        corners(getPx(17))
        stroke(getPx(1), Color.parseColor("#FFFFFF"))
      }.build()
      view.setLeftDrawable(null)
    } else if (item.mineToHeFollowStatus == "0" && item.heToMineFollowStatus == "1") {
      view.text = SpannedString(
          SpannableStringBuilder().apply {
            image(R.drawable.mine_icon_add.toBitmapDrawable())
            append(" 回粉")
          }
      )
      view.setTextColor(Color.parseColor("#FFFFFF"))
      view.background = GradientDrawableBuilder().apply {
        color(Color.parseColor("#FFFFFF"))
        corners(getPx(17))
      }.build()
      view.setLeftDrawable(null)
    } else if (item.mineToHeFollowStatus == "1" && item.heToMineFollowStatus == "0") {
      view.text = "已关注"
      view.setTextColor(Color.parseColor("#989899"))
      view.background = GradientDrawableBuilder().apply {
        color(Color.parseColor("#FFFFFF"))
        corners(getPx(17))
        stroke(getPx(1), Color.parseColor("#989899"))
      }.build()
      view.setLeftDrawable(R.drawable.service_ic_already_fans.toBitmapDrawable())
    } else if (item.mineToHeFollowStatus == "1" && item.heToMineFollowStatus == "1") {
      view.text = "互关"
      view.setTextColor(Color.parseColor("#989899"))
      view.background = GradientDrawableBuilder().apply {
        color(Color.parseColor("#FFFFFF"))
        corners(getPx(17))
        stroke(getPx(1), Color.parseColor("#989899"))
      }.build()
      view.setLeftDrawable(R.drawable.service_ic_already_each_fans.toBitmapDrawable())
    } else {
      view.background = null
      view.setLeftDrawable(null)
      view.text = null
    }
  }

}
