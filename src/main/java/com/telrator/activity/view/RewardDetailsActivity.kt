/*
 * Shows one reward's details for the id passed in the launching intent. init shows a loader and
 * asks the view model for the details, and the rewardDetailsLiveData observer fills the views,
 * stores the entity in mData, builds the share action and computes isEnd. The comment, share, like
 * and collection clicks check isEnd first, then call the comment fragment or the view model; the
 * like and collection LiveData toggle the counters locally and notify RewardManager. The clue
 * button opens either payment (request 100) or the clue list (request 300), and onActivityResult
 * updates mData and isEnd from their results.
 */
package com.telrator.activity.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.telrator.activity.R
import com.telrator.activity.dialog.CommentsFragment
import com.telrator.activity.vm.RewardDetailsViewModel
import com.telrator.base.BaseActivity
import com.telrator.base.PhotoAdapter
import com.telrator.base.PromptDialog
import com.telrator.glide.ImageLoad
import com.telrator.glide.PhotoViewerUtil
import com.telrator.manager.RewardManager
import com.telrator.manager.getUserInfo
import com.telrator.retrofit.entity.RemarkEntity
import com.telrator.retrofit.entity.RewardDetailsEntity
import com.telrator.retrofit.url_current
import com.telrator.router.RouterUtils
import com.telrator.share.Mob
import com.telrator.utils.AppUtils
import com.telrator.utils.DataUtils
import com.telrator.utils.TypeEnum
import com.telrator.utils.getPx
import com.telrator.utils.visible

import kotlinx.android.synthetic.main.activity_reward_details.*

import java.text.SimpleDateFormat

class RewardDetailsActivity : BaseActivity<RewardDetailsViewModel>() {

    private lateinit var mId: String

    private var mData: RewardDetailsEntity? = null

    override fun initData(intent: Intent) {
        // A missing extra becomes an empty id, which is still sent with the detail request and
        // used to build the comment fragment.
        mId = intent.getStringExtra("id") ?: ""
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()
        // Posting waits until cl_bg is laid out so its layoutParams can be cast and reassigned.
        // The top margin is the status bar height plus 57 converted by getPx; for example, a 72 px
        // status bar and a getPx result of 171 give 243.
        cl_bg.post {
            (cl_bg.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = AppUtils.getStatusBarHeight() + 57.getPx().toInt()
                cl_bg.layoutParams = this
            }
        }
    }

    override fun initView() {
        rv_photo.layoutManager = GridLayoutManager(this, 3)
        rv_photo.adapter = mPhotoAdapter

        // The lazy comment fragment is built here with mId, so initData must already have run
        // before this line.
        supportFragmentManager.beginTransaction().add(R.id.rl_comments, mCommentFragment).commit()
    }

    override fun init() {
        showLoad()
        getData()

    }

    /**
     * These values are never changed, so the detail request always asks for page 1 with 10 items.
     */
    private var mPageNo = 1
    private var mPageSize = 10

    private fun getData() {
        mViewModel.getRewardDetail(mId, mPageNo, mPageSize)
    }

    /**
     * This stays null until the first detail arrives, so a share tap before then does nothing.
     */
    private var shareBlock: (() -> Unit)? = null
    override fun initEvent() {
        // The callback receives the new comment count text, which replaces the counter before the
        // evaluation is reported to RewardManager for mId.
        mCommentFragment.addCommentBlock {
            tv_comment_num.text = it
            RewardManager.getInstance().postEvaluate(mId)
        }
        tv_comment_num.setOnClickListener {
            // isEnd is false until the details load, so taps made before the details arrive are
            // not blocked.
            if (isEnd) {
                showToast { text = "悬赏已经结束" }
                return@setOnClickListener
            }
            if (mData == null) {
                showToast { text = "数据异常" }
                return@setOnClickListener
            }
            // The reply targets the reward's nickname and id, with null values replaced by empty
            // strings.
            mCommentFragment.comment(mData!!.nickName ?: "", mData!!.id ?: "")
        }

        ll_share.setOnClickListener {
            if (isEnd) {
                showToast { text = "悬赏已经结束" }
                return@setOnClickListener
            }
            shareBlock?.invoke()
        }

        ll_love.setOnClickListener {
            if (isEnd) {
                showToast { text = "悬赏已经结束" }
                return@setOnClickListener
            }
            // This only sends the request; the counter is changed in the likeLiveData observer.
            mViewModel.like(mId)
        }
        ll_collection.setOnClickListener {
            if (isEnd) {
                showToast { text = "悬赏已经结束" }
                return@setOnClickListener
            }
            mViewModel.collection(mId)
        }

        iv_icon.setOnClickListener {
            mData?.memId?.let { it1 -> RouterUtils.startHomePage(it1) }
        }

        tv_show_clues.setOnClickListener {
            // end is true when status is "3" or the end date, parsed as yyyy-MM-dd HH:mm:ss, is
            // before now. It is passed to the clue list under "status".
            val end = mData?.status == "3" || SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mData?.rewardEndDate)!!.time < System.currentTimeMillis()
            if (mData?.status == "0") {
                //去支付
                if(mData!=null){
                    // Request code 100 matches the payment branch in onActivityResult.
                    RouterUtils.startRewardPay(mActivity, 100, RemarkEntity().convert(mData!!))
                }
            } else {
                startActivityForResult(
                    Intent(mActivity, RewardCluesActivity::class.java)
                        .putExtra("mId", mId)
                        .putExtra("memId", mData?.memId)
                        .putExtra("status", end),
                    300
                )
            }
        }
        // The viewer gets the adapter's picture list as an ArrayList, the tapped position, and
        // rv_photo.
        mPhotoAdapter.showListener { position, pics ->
            PhotoViewerUtil.showPhotoViewer(
                mActivity,
                pics as ArrayList<String>,
                position,
                rv_photo
            )
        }
    }

    override fun initObservable() {
        mViewModel.likeLiveData.observe(this) {
            // The like is toggled locally instead of reloading, by flipping the selection and
            // moving the parsed count by one. For example, an unselected "12" becomes a selected
            // "13". This needs the text to be numeric.
            if (tv_love_num.isSelected) {
                tv_love_num.isSelected = false
                tv_love_num.text = "${tv_love_num.text.toString().toInt() - 1}"
            } else {
                tv_love_num.isSelected = true
                tv_love_num.text = "${tv_love_num.text.toString().toInt() + 1}"
            }
            RewardManager.getInstance().postLike(mId)
        }
        // The collection is toggled the same way, switching only the label and not a count.
        mViewModel.collectionLiveData.observe(this) {
            if (tv_collection_num.isSelected) {
                tv_collection_num.isSelected = false
                tv_collection_num.text = "收藏"
            } else {
                tv_collection_num.isSelected = true
                tv_collection_num.text = "已收藏"
            }
            RewardManager.getInstance().postCollect(mId)
        }
        mViewModel.errorLiveData.observe(this) {
            // Errors also dismiss the loader, so a failed detail request does not leave it
            // showing.
            dismissLoad()
            it?.run {
                showToast { text = it }
            }
        }
        mViewModel.rewardDetailsLiveData.observe(this) {
            dismissLoad()
            it?.run {
                mData = this
                ImageLoad.loadCircle(mActivity, this.iconAddress, iv_icon)
                // sex "0" selects iv_sex. memType "1" and "2" choose the two badge images, and any
                // other value leaves the image untouched.
                iv_sex.isSelected = this.sex == "0"
                tv_name.text = this.nickName
                tv_theme.text = "#" + this.subject
                tv_title.text = this.title
                tv_content.text = this.content
                tv_amount.text = this.amount
                when (it.memType) {
                    "1" -> {
                        iv_activity_vip.setImageResource(R.drawable.ic_activity_vip)
                    }
                    "2" -> {

                        iv_activity_vip.setImageResource(R.drawable.ic_activity_svip)
                    }
                }
                tv_love_num.isSelected = this.isLike == "1"
                tv_collection_num.isSelected = this.isCollect == "1"
                if (tv_collection_num.isSelected) {
                    tv_collection_num.text = "已收藏"
                } else {
                    tv_collection_num.text = "收藏"
                }
                // This text is later parsed as an Int by the like toggle.
                tv_love_num.text = this.likeNumber?.toString()
                tv_comment_num.text = this.commentNumber?.toString()
                tv_start_time.text = this.rewardBeginDate
                tv_end_time.text = this.rewardEndDate

                mPhotoAdapter.setNewInstance(it.imageUrl)

                // The block captures this entity. It shares the first non-empty entry of the
                // comma-separated imageUrl, passed through getRealUrl, or the default icon if
                // there is none. For example, ",a.jpg,b.jpg" uses "a.jpg". subject feeds text and
                // content feeds title.
                shareBlock = {
                    val split = imageUrl?.split(",")?.filter { it.isNotEmpty() }
                    val default_url = ImageLoad.defaultShareIcon
                    val url = if (!split.isNullOrEmpty()) ImageLoad.getRealUrl(split[0]) else default_url
                    Mob.withShare()
                        .text(subject ?: "标题")
                        .title(content ?: "内容")
                        .imageUrl(url)
                        .url(url_current.shareUrl + "telrator/activityInfo.html?activityId=${id}&memId=${getUserInfo()?.id}")
                        .share()
                }


                // For status "0" the button leads to payment, but it is hidden once the end date
                // has passed, so an expired unpaid reward shows no button.
                if (it.status == "0") {
                    tv_show_clues.visible()
                    tv_show_clues.text = "去支付"
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(it.rewardEndDate) ?: return@observe
                    if (date.time < System.currentTimeMillis()) {
                        tv_show_clues.visibility = View.GONE
                    }
                } else {
                    tv_show_clues.visible()
                    tv_show_clues.text = "线索列表"
                }
                // The end time comes from DataUtils.getLong here, while the clue click parses the
                // date itself. Status "3" forces isEnd to true whatever the date.
                isEnd = DataUtils.getLong(it.rewardEndDate!!) < System.currentTimeMillis()
                if (it.status == "3") {
                    isEnd = true
                }

                // Once ended, any pending reply in the comment fragment is cancelled.
                if (isEnd) {
                    mCommentFragment.cancelReply()
                }

            }
        }
    }

    // 100: returned from payment, 300: returned from the clue list
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful payment switches the label and sets status to "1", so the next tap opens
        // the clue list instead of payment.
        if (resultCode == RESULT_OK && requestCode == 100) {
            tv_show_clues.text = "线索列表"
            mData?.status = "1"
        }
        if (resultCode == RESULT_OK && requestCode == 300) {
            // The clue list returns status true to close the reward. The screen then marks it "3",
            // blocks further actions through isEnd, and cancels any reply.
            if (data?.getBooleanExtra("status", false) == true) {
                mData?.status = "3"
                isEnd = true
                mCommentFragment.cancelReply()
            }
        }
    }

    /**
     * This is read by every action click and written only by the detail observer and
     * onActivityResult.
     */
    private var isEnd = false

    override fun getLayoutId(): Int = R.layout.activity_reward_details

    /**
     * It is created on first access in initView.
     */
    private val mPhotoAdapter by lazy { PhotoAdapter(true, 6) }

    /**
     * It captures mId on first access, which happens in initView after initData.
     */
    private val mCommentFragment by lazy { CommentsFragment(mId, TypeEnum.REWARD.value) }

    private val mReadDialog by lazy {
        PromptDialog.newBuild(supportFragmentManager)
            .title("温馨提示")
            .content("您还未实名认证，请先去实名")
            .cancel {
                it.dismiss()
            }
            .submit {
                RouterUtils.startIdentityApprove()
                it.dismiss()
            }
            .build()
    }

}
