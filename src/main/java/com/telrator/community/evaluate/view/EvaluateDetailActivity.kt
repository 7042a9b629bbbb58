/*
 * Shows the detail screen for one evaluation: header, star rating, images and counts, with a
 * comment list fragment embedded below them. The evaluation id from the launching intent drives
 * everything. init emits that id into the view model's evaluateDetail, and the collected result is
 * bound by initUi. A like emits into doLike, and its collected result re-emits the detail request
 * so the screen refreshes. The comment button is forwarded to the child fragment, and when the
 * child reports back, the detail is reloaded and the activity result is set to OK.
 */
package com.telrator.community.evaluate.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.adapter.ImageAdapter
import com.telrator.community.base.route.commentListFragment
import com.telrator.community.base.util.load
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.evaluate.databinding.ActivityEvaluateDetailBinding
import com.telrator.community.evaluate.entity.EvaluateEntity
import com.telrator.community.evaluate.viewmodel.EvaluateViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.addTo
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.px
import io.bridge.immersionSystemBars
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.removeAllItemDecoration
import io.bridge.setFragmentResultListenerFromChild
import io.bridge.setFragmentResultToChild
import io.bridge.setResultOk
import io.bridge.withArguments

class EvaluateDetailActivity : BaseActivity<ActivityEvaluateDetailBinding>() {

    private val mEvaluateViewModel by viewModels<EvaluateViewModel>()

    /**
     * Read once, on first access, from the launching intent's "id" extra; the same value is used
     * for every detail and like request and for the fragment arguments.
     */
    private val mEvaluateId by lazy {
        intent.getStringExtra("id") ?: ""
    }

    private val mImageAdapter by lazy {
        ImageAdapter()
    }

    /**
     * Created with the activity, but it is only attached when the container is empty, so after
     * recreation the restored fragment is the one that runs.
     */
    private val mCommentListFragment: Fragment = commentListFragment()


    override fun initView() {
        super.initView()

        binding.run {
            immersionSystemBars()
            registerOnSystemUiChangeCallback {
                appendSystemUiTopPadding(toolbar)
                appendSystemUiTopPadding(included.root)
                appendSystemUiBottomPadding(root)
            }

            included.tvDoComment.background = GradientDrawableBuilder().apply {
                orientation(GradientDrawable.Orientation.LEFT_RIGHT)
                color(Color.parseColor("#FFFD9606"), Color.parseColor("#FFFD5001"))
                corners(15.px)
            }.build()

            included.llInfo.run {
                background = GradientDrawableBuilder().apply {
                    color(Color.parseColor("#FFFBFBFB"))
                    corners(7.px)
                }.build()
            }

            included.rvImage.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                addInsideItemDecoration(8.px)
                addOutsideItemDecoration(15.px)
                adapter = mImageAdapter
            }

            included.llReturn.visibility = View.GONE

            // This check keeps a second comment list from being stacked on top of the one the
            // fragment manager restores after a configuration change.
            if (supportFragmentManager.findFragmentById(flFragment.id) == null) supportFragmentManager.beginTransaction().run {
                addTo(mCommentListFragment.withArguments {
                    it.putAll(
                        bundleOf(
                            "id" to mEvaluateId,
                            "type" to "2",
                        )
                    )
                }, flFragment.id)
                commit()
            }

        }
    }

    override fun initEvent() {
        super.initEvent()

        binding.included.tvDoComment.setOnClickListener {
            // The click is handled by the child fragment, which receives it as a "doComment"
            // fragment result.
            setFragmentResultToChild("doComment")
        }

        binding.included.tvLikeCount.setOnClickListener {
            mEvaluateViewModel.doLike.emit(mEvaluateId)
        }

        // The child reports a finished comment; the detail is reloaded so that the review counts
        // update.
        setFragmentResultListenerFromChild("doCommentResult") { bundle ->

            mEvaluateViewModel.evaluateDetail.emit(mEvaluateId)

            setResultOk()

        }

    }

    override fun collectFlow() {
        super.collectFlow()

        collectResultInLifecycleScope(mEvaluateViewModel.evaluateDetail){ item ->
            initUi(item)
        }

        // Each like result triggers a fresh detail request instead of patching the counts locally.
        collectResultInLifecycleScope(mEvaluateViewModel.doLike){ result ->
            Log.e("点赞数据",result.toString())
            mEvaluateViewModel.evaluateDetail.emit(mEvaluateId)
            setResultOk()
        }
    }

    override fun init() {
        mEvaluateViewModel.evaluateDetail.emit(mEvaluateId)
    }

    @SuppressLint("SetTextI18n")
    fun initUi(item: EvaluateEntity) {

        binding.run {

            included.run {
                ivIcon.load(item.avatar)

                tvName.text = item.nickname
                tvTime.text = item.createDate
                // The vote string becomes a star count: "4" gives 4, while null or a non-integer
                // such as "4.5" gives 0.
                starView.setCount(item.vote?.toIntOrNull() ?: 0)
                starView.isEnabled = false

                tvContent.text = item.content
                ivBusinessIcon.load(item.businessIcon)
                tvBusinessContent.text = item.businessContent

                rvImage.run {
                    layoutManager = LinearLayoutManager(this@EvaluateDetailActivity.context, LinearLayoutManager.HORIZONTAL, false)
                    // initUi runs again after every like or comment, so the old decorations are
                    // removed first; otherwise the 8px and 15px spacings would add up on each
                    // refresh.
                    removeAllItemDecoration()
                    addInsideItemDecoration(8.px)
                    addOutsideItemDecoration(15.px)
                }
                mImageAdapter.initUrls(item.evaluateImg)

                // The same reviewCount fills both the shop summary and the comment tab label.
                tvShopReviewCount.text = "共${item.reviewCount}条评论"

                tvReviewCount.text = "评论 ${item.reviewCount}"
                tvLikeCount.text = "点赞 ${item.likeCount}"
            }


        }

    }


}
