/*
 * Shows one event's details: publisher, content, images, time status, counts and comments. It lets
 * the user like, collect, follow, join, share or comment. Startup reads the id from the intent,
 * builds the views and asks LocalHelperCompat for one location fix. Either location callback then
 * requests the details, and the details observer stores the entity and fills the views through
 * initUI. The isEnd and isCancel flags and shareBlock are set only in initUI. Until then every
 * guarded click goes through, and sharing does nothing.
 */
package com.telrator.activity.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.amap.api.location.AMapLocation
import com.gyf.immersionbar.ImmersionBar
import com.telrator.activity.R
import com.telrator.activity.adapter.ActivityDetailsImgAdapter
import com.telrator.activity.dialog.CommentsFragment
import com.telrator.activity.dialog.JoinActivity
import com.telrator.activity.vm.EventDetailsViewModel
import com.telrator.activity.vm.EventListViewModel
import com.telrator.base.BaseActivity
import com.telrator.base.PromptDialog
import com.telrator.glide.ImageLoad
import com.telrator.glide.PhotoViewerUtil
import com.telrator.helper.LocalHelperCompat
import com.telrator.manager.EventManager
import com.telrator.manager.getUserInfo
import com.telrator.retrofit.entity.EventDetailsEntity
import com.telrator.retrofit.url_current
import com.telrator.router.RouterUtils
import com.telrator.share.Mob
import com.telrator.utils.AppUtils
import com.telrator.utils.DataUtils
import com.telrator.utils.DpUtils
import com.telrator.utils.TypeEnum
import com.telrator.utils.getPx

import kotlinx.android.synthetic.main.activity_event_details.*

import java.text.DecimalFormat

/**
 * Gets its main view model from BaseActivity and also acts as the callback for the single location
 * request.
 */
class EventDetailsActivity : BaseActivity<EventDetailsViewModel>(), LocalHelperCompat.LocationResult {

    /**
     * Set in initData before init runs; the lazy comment fragment and every request read it.
     */
    private lateinit var mId: String
    private var mData: EventDetailsEntity? = null

    /**
     * Both detail requests send these values, and nothing here changes them, so each call asks for
     * page 1 of size 10.
     */
    private var mPageNo = 1
    private var mPageSize = 10
    var isSelf = false
    var pushlishMemId = ""

    /**
     * These two flags stay false until initUI computes them from the end time and the cancel
     * status, so the click guards only take effect after the details arrive.
     */
    private var isEnd = false
    private var isCancel = false

    /**
     * Null until initUI builds it, so tapping share before the details load does nothing.
     */
    private var shareBlock :(()->Unit)? = null

    private val mActivityDetailsImgAdapter : ActivityDetailsImgAdapter by lazy {
        ActivityDetailsImgAdapter()
    }

    /**
     * Created on first access. That first access is in init, after initData has set mId.
     */
    private val mCommentFragment : CommentsFragment by lazy {
        CommentsFragment(mId,TypeEnum.EVENT.value)
    }

    /**
     * Scoped to this activity through ViewModelProvider; it serves the like, collect and error
     * observers here.
     */
    private val mEventListViewModel : EventListViewModel by lazy {
        ViewModelProvider(mActivity).get(EventListViewModel::class.java)
    }

    /**
     * Submitting opens the identity approval screen and closes the dialog; cancelling only closes
     * it.
     */
    private val mReadDialog : PromptDialog by lazy {
        PromptDialog.newBuild(supportFragmentManager)
                .title("温馨提示")
                .content("您还未实名认证，请先去实名")
                .cancel { it.dismiss() }
                .submit {
                    RouterUtils.startIdentityApprove()
                    it.dismiss()
                }
                .build()
    }

    override fun initData(intent: Intent) {
        // A missing extra becomes an empty id, so the lateinit field is always set before init.
        mId = intent.getStringExtra("id") ?: ""
    }

    override fun init() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(findViewById<Toolbar>(R.id.toolbar))
                .statusBarDarkFont(true, 0.3f)
                .init()

        // Posted so the params are read after the view is attached. The top margin is the status
        // bar height plus 57 converted by getPx.
        ll_top.post {
            val params = ll_top.layoutParams
            ( params as ViewGroup.MarginLayoutParams).topMargin = AppUtils.getStatusBarHeight() + 57.getPx().toInt()
            ll_top.layoutParams = params
        }

        rl_img.layoutManager = GridLayoutManager(this,3)
        rl_img.adapter = mActivityDetailsImgAdapter

        // Places the comments fragment in the rl_comments container.
        supportFragmentManager.beginTransaction()
                .add(R.id.rl_comments,mCommentFragment)
                .commit()

        // The details observer or one of the two error observers dismisses this loading state.
        showLoad()

        getData()
    }


    /**
     * The details are requested only from onLocationSuccessful or onLocationFailed, so one of them
     * must fire for the page to load.
     */
    private fun getData(){
        LocalHelperCompat.getInstance().getOneLocationResult(supportFragmentManager,this)
    }

    override fun initEvent() {
        // The fragment reports a comment count text, which replaces the counter on tv_msg.
        mCommentFragment.addCommentBlock {
            tv_msg.text = it
        }

        // Every action button first refuses with a toast if the event has ended, then if it was
        // cancelled.
        tv_share.setOnClickListener {
            if (isEnd){
                showToast{ setText("活动已经结束") }
                return@setOnClickListener
            }
            if (isCancel){
                showToast{ setText("活动已经撤销") }
                return@setOnClickListener
            }
            shareBlock?.invoke()
        }

        tv_love.setOnClickListener {
            if (isEnd){
                showToast{ setText("活动已经结束") }
                return@setOnClickListener
            }
            if (isCancel){
                showToast{ setText("活动已经撤销") }
                return@setOnClickListener
            }
            mEventListViewModel.like(0,mId)
        }

        tv_collection.setOnClickListener {
            if (isEnd){
                showToast{ setText("活动已经结束") }
                return@setOnClickListener
            }
            if (isCancel){
                showToast{ setText("活动已经撤销") }
                return@setOnClickListener
            }
            mEventListViewModel.collection(0,mId)
        }

        tv_inActivity.setOnClickListener {
            if (isEnd){
                showToast{ setText("活动已经结束") }
                return@setOnClickListener
            }
            if (isCancel){
                showToast{ setText("活动已经撤销") }
                return@setOnClickListener
            }
            // Passes the current joined state held in tv_inActivity's selected flag, with the
            // publisher id and the event id.
            JoinActivity.startActivity(mActivity,tv_inActivity.isSelected,pushlishMemId,mId)
        }

        tv_focus.setOnClickListener {
            if (isEnd){
                showToast{ setText("活动已经结束") }
                return@setOnClickListener
            }
            if (isCancel){
                showToast{ setText("活动已经撤销") }
                return@setOnClickListener
            }
            // Copied to a local value so the null check allows a smart cast.
            val data = mData
            if (data != null){
                mViewModel.focus(data.publisherMember.id)
            }
        }

        iv_icon.setOnClickListener {
            val data = mData
            if (data != null) {
                val id = data.publisherMember?.id
                if (id != null) {
                    RouterUtils.startHomePage(id)
                }
            }
        }

        mActivityDetailsImgAdapter.setOnItemClickListener { _, _, i ->
            val list = mActivityDetailsImgAdapter.data as ArrayList<String>
            PhotoViewerUtil.showPhotoViewer(mActivity, list, i, rl_img)
        }

    }


    override fun initObservable() {
        // The payload is ignored; every emission flips the selected state and the label.
        mViewModel.focusLiveData.observe(this, Observer<String> {
            tv_focus.isSelected = tv_focus.isSelected.not()
            if (tv_focus.isSelected){
                tv_focus.text = "已关注"
            }else{
                tv_focus.text = "关注"
            }
        })

        mEventListViewModel.likeLiveData.observe(this, Observer<Int> {
            // Changes the shown count by one instead of reloading it. This needs tv_love's text to
            // parse as an integer, as initUI sets it from likeCount.
            if (tv_love.isSelected){
                tv_love.isSelected = false
                tv_love.text = (tv_love.text.toString().toInt() - 1).toString()
            }else{
                tv_love.isSelected = true
                tv_love.text = (tv_love.text.toString().toInt() + 1).toString()
            }
            // After each toggle, the event id is passed to EventManager.
            EventManager.getInstance().postLike(mId)
        })

        // Flips the collected state and label on every emission, whatever the payload.
        mEventListViewModel.collectionLiveData.observe(this, Observer<Int> {
            if (tv_collection.isSelected){
                tv_collection.isSelected = false
                tv_collection.text = "收藏"
            }else{
                tv_collection.isSelected = true
                tv_collection.text = "已收藏"
            }
            EventManager.getInstance().postCollect(mId)
        })

        mEventListViewModel.errorLiveData.observe(this, Observer<String> {
            // This observer dismisses the loading state even for a null message, while the one
            // below does so only for non-null.
            dismissLoad()
            if (it != null) {
                showToast{ setText(it) }
            }
        })

        mViewModel.errorLiveData.observe(this, Observer<String> {
            if (it != null) {
                dismissLoad()
                showToast{ setText(it) }
            }
        })

        // Only a non-null entity is stored and rendered; a null one just ends the loading state.
        mViewModel.activityDetailsLiveData.observe(this, Observer<EventDetailsEntity> {
            dismissLoad()
            if (it != null) {
                mData = it
                initUI(it)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_event_details
    }

    /**
     * Builds a circular avatar view, 30dp square, with the given start margin, for adding to a
     * LinearLayout.
     */
    private fun generate(url : String,start : Int) : ImageView{
        val imageView = ImageView(mActivity)
        val dimension = DpUtils.dip2px(mActivity,30f)
        val layoutParams = LinearLayout.LayoutParams(dimension,dimension)
        layoutParams.marginStart = start
        imageView.layoutParams = layoutParams
        ImageLoad.loadCircle(mActivity,url,imageView)
        return imageView
    }

    /**
     * Fills every view from the entity and sets the state used later: publisher id, isSelf, isEnd,
     * isCancel and shareBlock. It also sets the click listeners for the toolbar, tv_hi and tv_msg.
     */
    private fun initUI(eventDetailsEntity: EventDetailsEntity){
        //性别
        val sexLabel = if (eventDetailsEntity.allowSex == null) ""
        else {
            // Maps the codes "-1", "0" and "1" to labels. Null or any other code gives an empty
            // label, while a missing age bound shows the unlimited label.
            if (eventDetailsEntity.allowSex == "-1") "不限"
            else if (eventDetailsEntity.allowSex == "0") "男"
            else if (eventDetailsEntity.allowSex == "1") "女"
            else ""
        }
        //年龄
        val ageLabel = if (eventDetailsEntity.allowMinAge == null || eventDetailsEntity.allowMaxAge == null) "不限"
        else "${eventDetailsEntity.allowMinAge} - ${eventDetailsEntity.allowMaxAge}"

        // Holds the publisher nickname for the comment action; it stays null when the publisher or
        // the nickname is missing.
        var mNickName: String? = null

        eventDetailsEntity.publisherMember?.apply {
            pushlishMemId = id
            // Compares the logged-in user's id with the publisher id. The follow and greeting
            // buttons are made visible only for someone else's event, and this method never hides
            // them.
            isSelf = (getUserInfo()?.id) == id
            if (!isSelf){
                tv_focus.visibility = View.VISIBLE
                tv_hi.visibility = View.VISIBLE
            }
            if (iconAddress != null)
                ImageLoad.loadCircle(mActivity,iconAddress,iv_icon)
            val nickname = nickname
            if (nickname != null) {
                mNickName = nickname
                tv_name.text = nickname
            }
            if (sex != null){
                // A sex code of "0" shows the man icon; any other non-null code shows the woman
                // icon.
                if (sex == "0"){
                    iv_sex.setImageResource(R.drawable.ic_man)
                }else{
                    iv_sex.setImageResource(R.drawable.ic_woman)
                }
            }

            toolbar.setOnClickListener {
                val publisherId = id ?: return@setOnClickListener
                RouterUtils.startHomePage(publisherId)
            }
            tv_hi.setOnClickListener {
                // Opening a chat needs both the IM id and the nickname; if either is null or
                // empty, a toast appears instead.
                if (imId.isNullOrEmpty()){
                    showToast{ setText("数据错误") }
                    return@setOnClickListener
                }
                if (nickname.isNullOrEmpty()){
                    showToast{ setText("数据错误") }
                    return@setOnClickListener
                }
                RouterUtils.startChatActivity(imId,nickname)
            }
        }
        eventDetailsEntity.activityInfo?.apply {
            if (title != null)
                tv_activity_title.text = title
            if (subjectName != null)
                tv_theme.text = "#$subjectName"

            if (content != null)
                tv_content.text = "      $content"

            if(imageUrl != null){
                // Splits the comma list and drops empty parts, so "a,,b," gives [a, b].
                val toMutableList = imageUrl?.split(",")?.filter { it.isNotEmpty() }?.toMutableList()
                mActivityDetailsImgAdapter.setNewInstance(toMutableList)
            }

            tv_msg.setOnClickListener {
                if (isEnd){
                    showToast{ setText("活动已经结束") }
                    return@setOnClickListener
                }
                if (isCancel){
                    showToast{ setText("活动已经撤销") }
                    return@setOnClickListener
                }

                // Replies with the publisher nickname, or the text "null" when none was found.
                mCommentFragment.comment(mNickName ?: "null", id)
            }

            val beginTimeYmd = DataUtils.getYMD(beginTime)
            val endTimeYmd = DataUtils.getYMD(endTime)
            tv_begin_time.text = beginTimeYmd
            tv_end_time.text = endTimeYmd

            // Ended means the parsed end time is before now, and cancelled means cancelStatus is
            // "1".
            isEnd = DataUtils.getLong(endTime) < System.currentTimeMillis()
            isCancel = cancelStatus == "1"

            if (isEnd || isCancel){
                // Turns off replying in the comments fragment once the event is over or cancelled.
                mCommentFragment.cancelReply()
            }

            // The share card uses the first non-empty image through getRealUrl, or the default
            // share icon. The link carries the event id and the current user's id.
            shareBlock = {
                val imageUrlList = imageUrl?.split(",")?.filter { it.isNotEmpty() } ?: emptyList<String>()
                val defaultShareIcon = ImageLoad.getDefaultShareIcon()
                val realUrl = if (imageUrlList.isNotEmpty()) ImageLoad.getRealUrl(imageUrlList[0]) else defaultShareIcon
                Mob.withShare().text(subjectName ?: "标题")
                        .title(content ?: "内容")
                        .imageUrl(realUrl)
                        .url("${url_current.shareUrl}telrator/activityInfo.html?activityId=${id}&memId=${getUserInfo()?.id}")
                        .share()
            }

            // Status label: after the end time it reads ended, before the begin time not started,
            // otherwise ongoing. A cancelled event then gets the ended label too.
            if (endTime != null){
                val beginLongTime = DataUtils.getLong(beginTime)
                val endLongTime = DataUtils.getLong(endTime)
                val nowLong = System.currentTimeMillis()
                if (nowLong > endLongTime){
                    tv_activity_type.text = "已结束"
                }else if(nowLong < beginLongTime){
                    tv_activity_type.text = "未开始"
                }else{
                    tv_activity_type.text = "进行中"
                }
            }else{
                tv_activity_type.text = ""
            }
            if (eventDetailsEntity.activityInfo?.cancelStatus == "1")
                tv_activity_type.text = "已结束"

        }

        //距离
        val format = DecimalFormat("#0.00")

        //点赞
        eventDetailsEntity.likeCount?.apply {
            // The like count is written as a bare integer so the like observer can parse and
            // adjust it.
            tv_love.text = this.toInt().toString()
        }
        //收藏
        eventDetailsEntity.isCollect?.apply {
            tv_collection.isSelected = this.toInt() == 1
            if (tv_collection.isSelected){
                tv_collection.text = "已收藏"
            }else{
                tv_collection.text = "收藏"
            }
        }
        //消息
        tv_message.text = "      " + "人数：${formatThousands(eventDetailsEntity.remainJoinNumber?.toString() ?: "")}" +
                "       性别：$sexLabel" +
                "       年龄：$ageLabel 岁"

        //地址
        eventDetailsEntity.address?.apply {
            tv_address.text = this
        }

        //评论
        eventDetailsEntity.commentCount?.apply {
            tv_msg.text = this.toInt().toString()
        }

        //距离
        eventDetailsEntity.distance?.apply {
            // Formats to two decimals. For example 0.004 gives "0.00", shown as the nearby label,
            // and 1.234 gives "1.23km". A value that fails to parse leaves the old text unchanged.
            try {
                var distance = format.format(this.toDouble())
                distance = if (distance == "0.00") "附近"
                else "${distance}km"
                tv_location.text = distance
            }catch (e:Exception){}
        }

        //关注
        eventDetailsEntity.isFollow?.apply {
            // Any non-zero follow flag counts as followed, while like and collect need exactly 1.
            tv_focus.isSelected = this.toInt() != 0
            if (tv_focus.isSelected){
                tv_focus.text = "已关注"
            }else{
                tv_focus.text = "关注"
            }
        }

        eventDetailsEntity.isLike?.apply {
            tv_love.isSelected = this.toInt() == 1
        }
        //活动是否参加
        eventDetailsEntity.isJoin?.apply {
            // Joined only when isJoin is the string "1"; this state is passed to JoinActivity on
            // tap.
            tv_inActivity.isSelected = this == "1"
        }
    }
    /**
     * Shortens counts of four or more characters to thousands. If any of the last three digits is
     * non-zero, "K+" is added, otherwise "K". For example "12500" gives "12K+", "3000" gives "3K",
     * and "999" stays as it is. On any exception the input is returned unchanged.
     */
    private fun formatThousands(count : String) : String{
        try {
            return if (count.length >= 4){
                val thousands = count.subSequence(0, count.length - 3)
                val lastThree = count.subSequence(count.length - 3, count.length)
                var nonZeroDigit: Char? = 'K'
                // The return only skips to the next digit and does not stop the loop. The value
                // kept is the last non-zero digit, and only whether one exists decides the suffix.
                lastThree.forEach {
                    if (it != '0') {
                        nonZeroDigit = it
                        return@forEach
                    }
                }
                if ((nonZeroDigit?.toInt() ?: 0) != 'K'.toInt())
                    "$thousands" + "K+"
                else
                    "${thousands}K"
            } else {
                count
            }
        }catch (e:Exception){
            return count
        }
    }
    /**
     * With a location fix, the details request includes longitude and latitude; the entity's
     * distance field is shown in km.
     */
    override fun onLocationSuccessful(aMapLocation: AMapLocation) {
        mViewModel.getActivityDetailsForLocation(mId, aMapLocation.longitude, aMapLocation.latitude, mPageNo, mPageSize)
    }

    override fun onLocationFailed(code: Int, message: String) {
        // Without a location, the plain details request is sent, so the page still loads.
        mViewModel.getActivityDetails(mId, mPageNo, mPageSize)
    }
}
