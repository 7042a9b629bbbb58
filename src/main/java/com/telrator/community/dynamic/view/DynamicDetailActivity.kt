/*
 * Shows the detail screen for one post: reads a DynamicEntity from the intent, renders it, and
 * hosts a comment list fragment below it. Button clicks emit ids into flows on
 * DynamicListViewModel, and the collectors in collectFlow apply each result. They replace
 * mDynamicEntity with a modified copy and redraw the affected views. mDynamicEntity is the single
 * shared state that every handler and collector reads. Every change that alters the post calls
 * setResultOk, so the launching screen receives an OK result.
 */
package com.telrator.community.dynamic.view

import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.telrator.community.base.adapter.ImageAdapter
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.route.commentListFragment
import com.telrator.community.base.route.intentShopHomeActivity
import com.telrator.community.base.util.load
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.dynamic.R
import com.telrator.community.dynamic.databinding.ActivityDynamicDetailBinding
import com.telrator.community.dynamic.entity.DynamicEntity
import com.telrator.community.dynamic.viewmodel.DynamicListViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addSpreadInsideItemDecoration
import io.bridge.addTo
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.buildStateDrawable
import io.bridge.hasInstalledPackage
import io.bridge.immersionSystemBars
import io.bridge.launchStartActivityForNotNullOkResult
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setFragmentResultListenerFromChild
import io.bridge.setFragmentResultToChild
import io.bridge.setLeftDrawable
import io.bridge.setOnNoDoubleClickListener
import io.bridge.setResultOk
import io.bridge.showToast
import io.bridge.toBitmapDrawable
import io.bridge.withArguments
import kotlinx.coroutines.launch

class DynamicDetailActivity : BaseActivity<ActivityDynamicDetailBinding>() {

    /**
     * The like, follow, delete and detail flows on this view model are both triggered from
     * initEvent and collected in collectFlow.
     */
    private val mDynamicViewModel by viewModels<DynamicListViewModel>()

    private val mImageAdapter by lazy { ImageAdapter() }

    /**
     * The "comment" extra defaults to false. When true, init opens the comment input
     * automatically.
     */
    private val mComment by lazy { intent.getBooleanExtra("comment", false) }

    private val mCommentListFragment by lazy { commentListFragment() }

    /**
     * This is assigned in init from the "item" extra. Every click handler and collector reads it,
     * so none of them may run before init has assigned it.
     */
    private lateinit var mDynamicEntity: DynamicEntity

    override fun initView() {
        super.initView()
        immersionSystemBars()

        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiTopPadding(binding.clTop)
            appendSystemUiBottomPadding(binding.root)
        }

        // Scrolling is disabled in both directions and nested scrolling is off, so the
        // three-column grid shows every image inside the outer layout instead of scrolling on its
        // own.
        binding.rvImage.run {
            isNestedScrollingEnabled = false
            layoutManager = object : GridLayoutManager(context, 3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            addSpreadInsideItemDecoration()
            addInsideItemDecoration(8.px)
            adapter = mImageAdapter
        }

        // The drawable and the text colour both switch on the selected state. initUi sets that
        // state from isLike, so one flag restyles the whole like button.
        binding.tvLike.setLeftDrawable(buildStateDrawable {
            toBitmapDrawable(R.drawable.dynamic_ic_like).bind(android.R.attr.state_selected)
            toBitmapDrawable(R.drawable.dynamic_ic_un_like).bind(-android.R.attr.state_selected)
        })
        binding.tvLike.setTextColor(buildStateColor {
            Color.parseColor("#FC517E").bind(android.R.attr.state_selected)
            Color.parseColor("#666666").bind(-android.R.attr.state_selected)
        })
    }

    override fun initEvent() {
        super.initEvent()
        binding.ivIcon.setOnNoDoubleClickListener {
            // When the opened screen returns a non-null OK result, the post detail is requested
            // again by id, and the dynamicDetail collector reloads the whole UI.
            launchStartActivityForNotNullOkResult(intentShopHomeActivity(mDynamicEntity.userId.orEmpty(), "2")) {
                mDynamicViewModel.dynamicDetail.emit(mDynamicEntity.id)
            }
        }

        binding.ivDelete.setOnNoDoubleClickListener {
            // The delete request is emitted only from the dialog callback. The collector then
            // shows a toast, sets the OK result and finishes the activity.
            showTipDialog("确定删除此动态吗?") {
                mDynamicViewModel.deleteDynamic.emit(mDynamicEntity.id.orEmpty())
            }
        }

        binding.tvLike.setOnNoDoubleClickListener {
            mDynamicViewModel.like.emit(mDynamicEntity.id)
        }

        binding.tvFans.setOnNoDoubleClickListener {
            mDynamicViewModel.follow.emit(mDynamicEntity.userId.orEmpty())
        }

        binding.tvShare.setOnNoDoubleClickListener {
            lifecycleScope.launch {
                // The callback's Boolean chooses between them: true calls show() and false calls
                // dismiss().
                mDynamicEntity.share {
                    if (it) show() else dismiss()
                }
            }
        }

        binding.tvComment.setOnClickListener {
            // The tap does not open input here; it only sends "doComment" to the child comment
            // fragment.
            setFragmentResultToChild("doComment")
        }

        // The child reports how many comments were added. Only a positive count updates anything.
        // For example, a reviewCount of 3 plus a count of 2 shows 5 and sets the OK result.
        setFragmentResultListenerFromChild("doCommentResult") {
            val commentCount = it.getInt("count") or 0
            if (commentCount > 0) {
                mDynamicEntity =
                    mDynamicEntity.copy(reviewCount = mDynamicEntity.reviewCount + commentCount)
                binding.tvComment.text = mDynamicEntity.reviewCount.toString()

                setResultOk()
            }
        }
    }

    override fun init() {
        // The click is posted 300 ms later, so it runs after the rest of init, including the
        // fragment commit below, has been scheduled.
        if (mComment) binding.tvComment.postDelayed({
            binding.tvComment.performClick()
        }, 300)

        // The API 33 branch uses the typed getSerializable overload. The `!!` makes the activity
        // crash if the "item" extra is missing or is not a DynamicEntity.
        mDynamicEntity = intent.extras?.run {
            if (Build.VERSION.SDK_INT >= 33) getSerializable(
                "item", DynamicEntity::class.java
            )
            else getSerializable("item") as? DynamicEntity
        }!!
        initUi(mDynamicEntity)

        // The fragment receives the post id and type "1" as arguments and is placed in flFragment.
        supportFragmentManager.commit {
            addTo(
                mCommentListFragment.withArguments {
                    it.putAll(
                        bundleOf(
                            "id" to mDynamicEntity.id, "type" to "1"
                        )
                    )
                }, binding.flFragment.id
            )
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        // A follow status of "2" in either direction is turned into "1" before rendering, so
        // followStatus only receives "0" or "1" from this path. The entity read from the intent in
        // init does not get this mapping.
        collectResultInLifecycleScope(mDynamicViewModel.dynamicDetail) { item ->
            mDynamicEntity = item.copy(
                mineToHeFollowStatus = if (item.ianswerHeFollowStatus == "2") "1" else item.ianswerHeFollowStatus,
                heToMineFollowStatus = if (item.heAnswerIFollowStatus == "2") "1" else item.heAnswerIFollowStatus
            )
            initUi(mDynamicEntity)
        }

        collectResultInLifecycleScope(mDynamicViewModel.like) {
            Log.e("mDynamicViewModel", mDynamicEntity.isLike.toString())
            // The like state and count are toggled together. An isLike of "1" with 5 likes becomes
            // "0" with 4. Any other value, including null, becomes "1" and adds one.
            val isLike = when (mDynamicEntity.isLike) {
                "1" -> "0"
                else -> "1"
            }

            val likeCount = when (mDynamicEntity.isLike) {
                "1" -> mDynamicEntity.likeCount - 1
                else -> mDynamicEntity.likeCount + 1
            }

            mDynamicEntity = mDynamicEntity.copy(isLike = isLike, likeCount = likeCount)
            initUi(mDynamicEntity)
            setResultOk()
        }

        collectResultInLifecycleScope(mDynamicViewModel.follow) {
            // Only the follow direction from this user to the other is flipped: "1" becomes "0"
            // and anything else becomes "1". Only the follow button is redrawn, not the whole UI.
            mDynamicEntity = mDynamicEntity.copy(
                mineToHeFollowStatus = when (mDynamicEntity.mineToHeFollowStatus) {
                    "1" -> "0"
                    else -> "1"
                }
            )
            followStatus(mDynamicEntity)
            setResultOk()
        }

        collectResultInLifecycleScope(mDynamicViewModel.deleteDynamic) {
            showToast("删除成功")
            setResultOk()
            finish()
        }

    }

    private fun initUi(item: DynamicEntity) {
        // The follow button and the delete icon are mutually exclusive. Own posts (isOwn "1") show
        // delete, and all others show follow.
        binding.tvFans.isVisible = item.isOwn != "1"
        binding.ivDelete.isVisible = item.isOwn == "1"
        followStatus(item)

        binding.ivIcon.load(item.avatar)
        binding.tvName.text = item.nickname
        binding.tvDetails.text = item.content
        binding.tvLocation.text = item.snippet
        binding.tvTime.text = item.createDate
        binding.tvLike.isSelected = item.isLike == "1"
        binding.tvLike.text = item.likeCount.toString()
        binding.tvComment.text = item.reviewCount.toString()
        // The image field is a comma-separated list. When it is null, the adapter keeps whatever
        // list it already had.
        item.image?.run {
            mImageAdapter.submitList(this.split(","))
        }
    }

    private fun followStatus(item: DynamicEntity) {
        // The button style comes from the pair (mine-to-him, him-to-mine). (0,0) shows "follow",
        // (0,1) shows "follow back", (1,0) shows "following" with an icon, and (1,1) shows
        // "mutual" with a different icon.
        if (item.mineToHeFollowStatus == "0" && item.heToMineFollowStatus == "0") {
            binding.tvFans.run {
                text = "+关注"
                setTextColor(Color.parseColor("#FFFFFF"))
                background = GradientDrawableBuilder().apply {
                    color(Color.parseColor("#FC517E"))
                    corners(17.px)
                }.build()
                setLeftDrawable(null)
            }
        } else if (item.mineToHeFollowStatus == "0" && item.heToMineFollowStatus == "1") {
            binding.tvFans.run {
                text = "+回粉"
                setTextColor(Color.parseColor("#FFFFFF"))
                background = GradientDrawableBuilder().apply {
                    color(Color.parseColor("#FC517E"))
                    corners(17.px)
                }.build()
                setLeftDrawable(null)
            }
        } else if (item.mineToHeFollowStatus == "1" && item.heToMineFollowStatus == "0") {
            binding.tvFans.run {
                text = "已关注"
                setTextColor(Color.parseColor("#989899"))
                background = GradientDrawableBuilder().apply {
                    color(Color.parseColor("#FFFFFF"))
                    corners(17.px)
                    stroke(1.px, Color.parseColor("#989899"))
                }.build()
                setLeftDrawable(toBitmapDrawable(R.drawable.dynamic_ic_already_fans))
            }
        } else if (item.mineToHeFollowStatus == "1" && item.heToMineFollowStatus == "1") {
            binding.tvFans.run {
                text = "互关"
                setTextColor(Color.parseColor("#989899"))
                background = GradientDrawableBuilder().apply {
                    color(Color.parseColor("#FFFFFF"))
                    corners(17.px)
                    stroke(1.px, Color.parseColor("#989899"))
                }.build()
                setLeftDrawable(toBitmapDrawable(R.drawable.dynamic_ic_already_each_fans))
            }
        } else {
            // 其他状态 不显示背景
            binding.tvFans.run {
                // Any other combination, such as null or "2" arriving directly from the intent
                // entity, clears the text, background and icon.
                background = null
                setLeftDrawable(null)
                text = null
            }
        }
    }

    private fun share() {
        val image = mDynamicEntity.image?.split(",")?.toList()?.getOrNull(0)
        val describe = mDynamicEntity.content
        val logo = mDynamicEntity.id

        if (!hasInstalledPackage("com.tencent.mm")) {
            showToast("你还未安装微信！")
        }
    }
}
