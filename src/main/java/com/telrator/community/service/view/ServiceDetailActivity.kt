/*
 * Shows one service item picked by the "id" extra, with a layout that changes with the "identity"
 * extra. init asks for location permission, gets one location fix and emits id, identity and
 * coordinates to the view model's serviceDetail request; depending on identity it may also request
 * a list of other services. collectFlow passes each detail result to initUI, which stores it in
 * mServiceDetailEntity; the click handlers read that field later, so before the first result they
 * send empty or null values. List results fill a horizontal adapter. A follow result flips the
 * stored follow flag and restyles the button through followStatus, and the toolbar fades in as the
 * app bar collapses.
 */
package com.telrator.community.service.view

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.graphics.drawable.toDrawable
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.telrator.community.base.route.intentShopHomeActivity
import com.telrator.community.base.route.simpleEvaluateListFragment
import com.telrator.community.base.util.load
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.im.utils.ImHelper
import com.telrator.community.map.MapHelper
import com.telrator.community.service.R
import com.telrator.community.service.adapter.ServiceDetailElseServiceAdapter
import com.telrator.community.service.databinding.ActivityServiceDetailBinding
import com.telrator.community.service.entity.ServiceDetailEntity
import com.telrator.community.service.viewmodel.ServiceDetailViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.addTo
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopHeight
import io.bridge.appendSystemUiTopMargin
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.intentForCall
import io.bridge.launchPermissionCompat
import io.bridge.launcherForRequestPermission
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setLeftDrawable
import io.bridge.setOnNoDoubleClickListener
import io.bridge.toBitmapDrawable
import io.bridge.toOpacityColorInt
import io.bridge.withArguments
import java.text.DecimalFormat

class ServiceDetailActivity : BaseActivity<ActivityServiceDetailBinding>() {

    val mServiceDetailViewModel by viewModels<ServiceDetailViewModel>()

    /**
     * The caller must supply an "id" string extra; if it is missing, the first read of this
     * property throws from the !! operator.
     */
    internal val mId by lazy { intent.getStringExtra("id")!! }
    /**
     * May be null. "2" makes isPersonService true, "1" and "2" select the bound-merchant list, and
     * "3" selects the other-service list and keeps the raw follow statuses in collectFlow.
     */
    internal val mIdentity by lazy { intent.getStringExtra("identity") }

    /**
     * Null until the first serviceDetail result reaches initUI; replaced again on each follow
     * result.
     */
    private var mServiceDetailEntity: ServiceDetailEntity? = null

    private val mTagAdapter by lazy {
        createServiceOptionTagAdapter()
    }

    private val mElseServiceAdapter by lazy {
        ServiceDetailElseServiceAdapter()
    }

    /**
     * Computed on each read from the identity extra, so it stays the same for the life of the
     * activity.
     */
    val isPersonService get() = mIdentity == "2"

    /**
     * Null until a detail has been received.
     */
    val personServiceId get() = mServiceDetailEntity?.userId

    override fun initView() {
        super.initView()
        immersionSystemBars()
        // Identity "2" or "3" hides the bottom action bar, and "1" or "2" hides the "more" link; a
        // null identity shows both.
        binding.llBottomAction.visibility =
            if (isPersonService || mIdentity == "3") View.GONE else View.VISIBLE
        binding.tvMore.visibility = if (mIdentity == "1" || isPersonService) View.GONE else View.VISIBLE
        // The coordinator's bottom padding follows the bottom bar: 60.px while the bar is visible,
        // 0 while it is gone. The padding is only reset when it differs, which avoids a needless
        // setPadding call.
        if (binding.llBottomAction.visibility == View.VISIBLE) {
            if (binding.coordinator.paddingBottom != 60.px) {
                binding.coordinator.setPadding(
                    binding.coordinator.paddingLeft,
                    binding.coordinator.paddingTop,
                    binding.coordinator.paddingRight,
                    60.px
                )
            }
        } else {
            if (binding.coordinator.paddingBottom != 0) {
                binding.coordinator.setPadding(
                    binding.coordinator.paddingLeft,
                    binding.coordinator.paddingTop,
                    binding.coordinator.paddingRight,
                    0
                )
            }
        }
        // The callback runs when system bar insets change; it pushes the toolbar, cover and top
        // block below the status bar and pads the root above the navigation bar.
        binding.root.registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiTopHeight(binding.ivCover)
            appendSystemUiTopMargin(binding.llTop)
            appendSystemUiBottomPadding(binding.root)
        }
        binding.rvOption.layoutManager = FlexboxLayoutManager(binding.rvOption.context)
        binding.rvOption.adapter = mTagAdapter
        // Other services scroll horizontally, with item spacing of 17.px at the outer edges and
        // 8.px between items.
        binding.rvElseService.layoutManager = LinearLayoutManager(binding.rvElseService.context, RecyclerView.HORIZONTAL, false)
        binding.rvElseService.adapter = mElseServiceAdapter
        binding.rvElseService.addOutsideItemDecoration(17.px)
        binding.rvElseService.addInsideItemDecoration(8.px)
        // Working-state and home-visit badges get 9.px rounded backgrounds in fixed colours.
        binding.tvIsWork.background = GradientDrawableBuilder().apply {
            corners(9.px)
            color(Color.parseColor("#FFEEEEEE"))
        }.build()
        binding.tvIsCall.background = GradientDrawableBuilder().apply {
            corners(9.px)
            color(Color.parseColor("#FFFFEFF3"))
        }.build()
        // The two short side bars use mirrored left-to-right gradients, so they fade toward the
        // outer ends.
        binding.vLeft.background = GradientDrawableBuilder().apply {
            orientation(GradientDrawable.Orientation.LEFT_RIGHT)
            color(Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFEEEEEE"))
            corners(2.px)
        }.build()
        binding.vRight.background = GradientDrawableBuilder().apply {
            orientation(GradientDrawable.Orientation.LEFT_RIGHT)
            color(Color.parseColor("#FFEEEEEE"), Color.parseColor("#FFFFFFFF"))
            corners(2.px)
        }.build()
        // corners(19.px, 19.px) rounds the info and content cards; the content card also fades
        // vertically between its two colours.
        binding.llInfo.background = GradientDrawableBuilder().apply {
            color(Color.WHITE)
            corners(19.px, 19.px)
        }.build()
        binding.llContent.background = GradientDrawableBuilder().apply {
            orientation(GradientDrawable.Orientation.TOP_BOTTOM)
            color(Color.parseColor("#FFF9F9F9"), Color.parseColor("#FFFFFFFF"))
            corners(19.px, 19.px)
        }.build()
        // The chat button and the appointment button use opposite pairs of 21.px corners, so
        // together they form one rounded bar.
        binding.tvIm.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#FFF9F9F9"))
            corners(21.px, 0, 21.px, 0)
        }.build()
        binding.tvAppointment.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#FFE4E6E9"))
            corners(0, 21.px, 0, 21.px)
        }.build()
    }

    override fun initEvent() {
        super.initEvent()

        // The toolbar alpha is the collapse offset divided by the scroll distance, which is the
        // cover height minus the toolbar height minus 30.px, capped at 1. For example, with a
        // distance of 140 px, an offset of -70 gives 0.5, and an offset of -200 gives min(1.43, 1)
        // = 1.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val alpha = Math.min(
                Math.abs(verticalOffset) * 1.0f /
                        (binding.ivCover.height - binding.toolbar.height - 30.px), 1.0f
            )

            // White is drawn at the computed opacity, so the toolbar is clear while the cover is
            // fully shown.
            binding.toolbar.background = "#FFFFFF".toOpacityColorInt(alpha).toDrawable()
            // The title bar's divider line appears only once the toolbar is fully opaque.
            binding.titleBar.showLine(alpha >= 1f)
        })

        // Emits the stored userId, or an empty string before any detail has arrived; the visible
        // change happens only when the follow result is collected.
        binding.tvPersonFollow.setOnNoDoubleClickListener {
            mServiceDetailViewModel.follow.emit(mServiceDetailEntity?.userId.orEmpty())
        }
        // Starts the call intent with the stored phone, or an empty number if no detail has loaded
        // yet.
        binding.tvPhone.setOnNoDoubleClickListener {
            startActivity(intentForCall(mServiceDetailEntity?.phone.orEmpty()))
        }
        // Forwards this service's id, identity and selected detail fields to the appointment
        // screen; the detail fields are null before a detail result.
        binding.tvAppointment.setOnNoDoubleClickListener {
            startActivity(Intent(this, AppointmentServiceActivity::class.java).apply {
                putExtra("id", mId)
                putExtra("nickname", mServiceDetailEntity?.nickname)
                putExtra("avatar", mServiceDetailEntity?.serviceCover)
                putExtra("snippet", mServiceDetailEntity?.snippet)
                putExtra("canHome", mServiceDetailEntity?.canHome)
                putExtra("identity", mIdentity)
            })
        }

        binding.tvHome.setOnClickListener {
            startActivity(
                intentShopHomeActivity(
                    mServiceDetailEntity?.userId.toString(),
                    mIdentity.orEmpty()
                )
            )
        }

        // The first comma-separated image URL is sent as the chat preview image; an empty string
        // is sent if there is no image.
        binding.tvIm.setOnClickListener {
            startActivity(
                ImHelper.chatActivityIntentByServiceDetail(
                    mServiceDetailEntity?.imId.orEmpty(),
                    mId,
                    mServiceDetailEntity?.image?.split(",")?.getOrNull(0).orEmpty(),
                    mServiceDetailEntity?.serviceTitle.orEmpty(),
                    mServiceDetailEntity?.price.orEmpty(),
                    mIdentity.orEmpty())
            )
        }

        // Opens this same activity for the tapped service with identity "3", so the new screen
        // hides the bottom bar and requests the other-service list.
        mElseServiceAdapter.setOnItemClickListener { _, item ->
            startActivity(Intent(this, ServiceDetailActivity::class.java).apply {
                putExtra("id", item.id)
                putExtra("identity", "3")
            })
        }

        // Opens the person's shop home with identity "2", whatever this screen's own identity is.
        binding.llPerson.setOnClickListener {
            startActivity(
                intentShopHomeActivity(
                    mServiceDetailEntity?.userId.toString(),
                    "2"
                )
            )
        }
        // Passes the bound merchant id with identity "3" and the service owner's userId as the
        // third argument.
        binding.tvMore.setOnClickListener {
            startActivity(
                intentShopHomeActivity(
                    mServiceDetailEntity?.bindMerchantId.toString(),
                    "3",
                    mServiceDetailEntity?.userId.orEmpty()
                )
            )
        }

        // The person block appears only for identity "2", which matches the follow button updates
        // done in initUI.
        binding.llPerson.visibility = if (isPersonService) View.VISIBLE else View.GONE
    }

    /**
     * The detail request is emitted only from inside the permission launcher callback, so nothing
     * loads until the permission request has returned.
     */
    override fun init() {
        launcherForRequestPermission {
            // oneLocation takes two callbacks. The first emits the detail request with the current
            // default coordinates. The second stores the fix, emits with the new coordinates and
            // then requests one of the service lists.
            MapHelper.instance().oneLocation({
                mServiceDetailViewModel.serviceDetail.emit(
                    mutableMapOf(
                        "id" to mId,
                        "identity" to mIdentity,
                        "latitude" to mDefaultLatitude,
                        "longitude" to mDefaultLongitude
                    )
                )
            }, { location ->
                mDefaultLatitude = location.latitude
                mDefaultLongitude = location.longitude
                mServiceDetailViewModel.serviceDetail.emit(
                    mutableMapOf(
                        "id" to mId,
                        "identity" to mIdentity,
                        "latitude" to mDefaultLatitude,
                        "longitude" to mDefaultLongitude
                    )
                )
                // Identity "1" or "2" loads the bound-merchant list and "3" loads the
                // other-service list. A null identity or any other value loads no list, so the
                // merchant block stays hidden.
                when (mIdentity) {
                    "1", "2" -> {
                        mServiceDetailViewModel.bindMerchantServiceList.emit(bundleOf("id" to mId))
                    }

                    "3" -> {
                        mServiceDetailViewModel.otherServiceList.emit(
                            bundleOf(
                                "id" to mId,
                                "userIdentity" to "2"
                            )
                        )
                    }
                }
            })
        }.launchPermissionCompat(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    override fun collectFlow() {
        super.collectFlow()

        // Each detail result goes to initUI, so the screen is rebuilt from the latest entity.
        collectResultInLifecycleScope(mServiceDetailViewModel.serviceDetail) {
            // Identity "3" renders the entity unchanged; every other identity first goes through
            // the status mapping below.
            if (mIdentity.equals("3")){
                initUI(it)
            }else{
                // Follow status "2" is shown as "1"
                initUI(it.copy(
                    ianswerHeFollowStatus = if (it.ianswerHeFollowStatus == "2") "1" else it.ianswerHeFollowStatus,
                    heAnswerIFollowStatus = if (it.heAnswerIFollowStatus == "2") "1" else it.heAnswerIFollowStatus))
            }
        }

        // The merchant block is shown only while the adapter holds at least one service, and it is
        // checked again after every list update.
        mElseServiceAdapter.addOnPagesUpdatedListener {
            binding.llMerchantInfo.visibility =
                if (mElseServiceAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }

        // The other-service list and the bound-merchant list both feed the same adapter; init
        // requests at most one of them, chosen by identity.
        collectResultInLifecycleScope(mServiceDetailViewModel.otherServiceList) {
            mElseServiceAdapter.submitList(it)
        }

        collectResultInLifecycleScope(mServiceDetailViewModel.bindMerchantServiceList) {
            mElseServiceAdapter.submitList(it)
        }

        collectResultInLifecycleScope(mServiceDetailViewModel.follow) {
            // Does nothing until a detail has been received. The new mineToHeFollowStatus comes
            // from mineToHeFollowStatus: "1" becomes "0", and any other value becomes "1".
            mServiceDetailEntity = (mServiceDetailEntity ?: return@collectResultInLifecycleScope)
                .copy(
                    mineToHeFollowStatus = if (mServiceDetailEntity?.mineToHeFollowStatus == "1") "0" else "1"
                )
            // Restyles the follow button from the updated copy. The !! is reached only after the
            // elvis return above has confirmed the field is not null.
            followStatus(mServiceDetailEntity!!, binding.tvPersonFollow)
        }

    }

    private fun initUI(it: ServiceDetailEntity) {
        // Formats price and distance with two decimals. For example, "12.5" becomes "12.50", and a
        // null or non-numeric value falls back to 0 and shows "0.00".
        val decimalFormat = DecimalFormat("0.00")
        // Stored before any view is filled, so the click handlers and later follow results see
        // this entity.
        mServiceDetailEntity = it
        binding.ivCover.load(it.serviceCover)
        binding.tvTitle.text = it.serviceTitle
        // The option tags come from a comma-separated string; a null optionName submits a null
        // list.
        mTagAdapter.submitList(it.optionName?.split(","))
        // Builds the currency sign at the view's own text size, followed by the number drawn at a
        // fixed 19.px size.
        binding.tvPrice.text = buildSpannedString {
            append("¥")
            inSpans(
                AbsoluteSizeSpan(19.px, false)
            ) {
                append(decimalFormat.format(it.price?.toFloatOrNull() ?: 0))
            }
        }
        binding.tvName.text = mServiceDetailEntity?.nickname
        binding.spImg.load(mServiceDetailEntity?.creditImg)
        // Only sex "1" gets the first gender icon; any other value, including null, gets the
        // second one.
        if (mServiceDetailEntity?.sex == "1") {
            binding.tvYear.setLeftDrawable(
                com.telrator.community.base.R.drawable.base_ic_man.toBitmapDrawable()
            )
        } else {
            binding.tvYear.setLeftDrawable(
                com.telrator.community.base.R.drawable.base_ic_woman.toBitmapDrawable()
            )
        }
        binding.tvYear.text = mServiceDetailEntity?.ageLabel.orEmpty()
        binding.tvOrderCount.text = "消费次数：" + it.completeOrderCount + "次"
        binding.tvDistance.text = "距离：" + decimalFormat.format(it.distance?.toFloatOrNull() ?: 0f) + "km"
        binding.tvIsWork.text = if (it.isWorking()) "营业中" else "休息中"
        binding.tvWorkTime.text = it.dataString()

        // canHome "1" shows the home-visit badge and its door fee; any other value hides both.
        if (it.canHome == "1") {
            binding.tvIsCall.visibility = View.VISIBLE
            binding.tvCallPrice.visibility = View.VISIBLE
            binding.tvIsCall.text = "可上门"
            binding.tvCallPrice.text = "上门费：" + it.serviceDoorPrice + "元"
        } else {
            binding.tvIsCall.visibility = View.GONE
            binding.tvCallPrice.visibility = View.GONE
        }

        binding.tvLocation.text = it.adName + it.snippet

        // A null or empty detail hides both the text block and its divider line.
        if (it.detail.isNullOrEmpty()) {
            binding.tvContent.visibility = View.GONE
            binding.lineContent.visibility = View.GONE
        } else {
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = it.detail
            binding.lineContent.visibility = View.VISIBLE
        }

        // Splits the image string on commas and drops empty pieces, so "a,,b" gives two images and
        // a null string gives none.
        val images = it.image?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
        images.forEachIndexed { index, url ->
            binding.llImage.addView(ShapeableImageView(this).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                load(url)

                // Corners round only the outer edges of the stack. A single image gets all four
                // corners rounded; with three images, the first gets its top corners, the last
                // gets its bottom corners and the middle one stays square.
                if (images.size == 1) {
                    shapeAppearanceModel = ShapeAppearanceModel.Builder()
                        .setAllCornerSizes(11f.px)
                        .build()
                } else if (index == 0) {
                    shapeAppearanceModel = ShapeAppearanceModel.Builder()
                        .setTopLeftCornerSize(11f.px)
                        .setTopRightCornerSize(11f.px)
                        .build()
                } else if (index == images.size - 1) {
                    shapeAppearanceModel = ShapeAppearanceModel.Builder()
                        .setBottomLeftCornerSize(11f.px)
                        .setBottomRightCornerSize(11f.px)
                        .build()
                }
            })
        }

        // Falls back to the service title when there is no merchant name.
        binding.tvShopName.text = it.merchantName ?: it.serviceTitle

        // The follow button is restyled from the detail only for identity "2", where the person
        // block is visible.
        if (isPersonService) {
            followStatus(it, binding.tvPersonFollow)
        }

        // Builds the evaluation list fragment with this service's id, identity and owner userId,
        // and adds it into the evaluation container.
        val fragment =
            simpleEvaluateListFragment().withArguments { bundle -> bundle.putAll(bundleOf("id" to mId, "identity" to mIdentity,"uid" to it.userId)) }
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction().apply {
                addTo(fragment, binding.llItemEvaluate.id)
            }.commit()
        }

    }

    /**
     * Picks the follow button's text, colours and icon from the pair mineToHeFollowStatus /
     * heToMineFollowStatus. Only the four "0"/"1" combinations are styled: 0/0 and 0/1 give a
     * filled button, while 1/0 and 1/1 give an outlined button with an icon.
     */
    private fun followStatus(item: ServiceDetailEntity, tvFollow: TextView) {
        if(item.mineToHeFollowStatus=="0" && item.heToMineFollowStatus=="0"){
            tvFollow.text="+关注"
            tvFollow.setTextColor(Color.parseColor("#FFFFFF"))
            tvFollow.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FC517E"))
                corners(17.px)
            }.build()
            tvFollow.setLeftDrawable(null)
        }else if(item.mineToHeFollowStatus=="0" && item.heToMineFollowStatus=="1"){
            tvFollow.text="+回粉"
            tvFollow.setTextColor(Color.parseColor("#FFFFFF"))
            tvFollow.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FC517E"))
                corners(17.px)
            }.build()
            tvFollow.setLeftDrawable(null)
        }else if(item.mineToHeFollowStatus=="1" && item.heToMineFollowStatus=="0"){
            tvFollow.text="已关注"
            tvFollow.setTextColor(Color.parseColor("#989899"))
            tvFollow.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFFFFF"))
                corners(17.px)
                stroke(1.px, Color.parseColor("#989899"))
            }.build()
            tvFollow.setLeftDrawable(R.drawable.service_ic_already_fans.toBitmapDrawable())
        }else if(item.mineToHeFollowStatus=="1" && item.heToMineFollowStatus=="1"){
            tvFollow.text="互关"
            tvFollow.setTextColor(Color.parseColor("#989899"))
            tvFollow.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFFFFF"))
                corners(17.px)
                stroke(1.px, Color.parseColor("#989899"))
            }.build()
            tvFollow.setLeftDrawable(R.drawable.service_ic_already_each_fans.toBitmapDrawable())
        }else{
            // Any other pair, such as a null value or "2", clears the text, background and icon,
            // so the button shows nothing.
            tvFollow.background = null
            tvFollow.setLeftDrawable(null)
            tvFollow.text=null
        }
    }

}
