/*
 * Shows a neighbor's profile page. It reads an id from the intent, decides whether the profile is
 * the signed-in user's own, and loads it through the view model; for someone else's profile it
 * first gets a one-time location so a distance can be computed. Each loaded entity fills the
 * header (avatar, counts, gender-tinted age, distance, signature, photo strip, hobby tags) and is
 * passed to the details fragment. Two tabs switch between a dynamic fragment and that details
 * fragment by hiding one and showing the other. A second view model sends follow requests, and
 * every success, error or location failure stops the loading indicator and the refresh spinner.
 */
package com.telrator.activity.view

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amap.api.location.AMapLocation
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.telrator.activity.R
import com.telrator.activity.adapter.FlexAdapter
import com.telrator.activity.vm.EventDetailsViewModel
import com.telrator.activity.vm.KnowNeighborDetailsViewModel
import com.telrator.base.BaseActivity
import com.telrator.base.ImageDialog
import com.telrator.glide.ImageLoad
import com.telrator.helper.LocalHelperCompat
import com.telrator.manager.getUserInfo
import com.telrator.retrofit.entity.FlexEntity
import com.telrator.retrofit.entity.NearPersonDetailsEntity
import com.telrator.router.RouterUtils
import com.telrator.utils.DpUtils
import com.telrator.view.TagLayout
import com.telrator.view.TagView
import java.text.DecimalFormat

/**
 * 认识邻居详情
 */
class KnowNeighborDetailsActivity : BaseActivity<KnowNeighborDetailsViewModel>(), LocalHelperCompat.LocationResult {
    /**
     * The tab fragment that is currently shown; tab clicks compare against it so that clicking the
     * active tab does nothing.
     */
    private lateinit var mCurrentFragment: Fragment
    /**
     * Profile id from the intent, or an empty string when the extra is missing.
     */
    private lateinit var mId: String

    /**
     * Last profile loaded successfully; it stays null until the first response arrives, and until
     * then the greeting button does nothing.
     */
    internal var mInfo: NearPersonDetailsEntity? = null

    /**
     * True only when the id equals the current user's id; it picks which buttons are shown and
     * whether a location is requested.
     */
    var isSelf = false

    internal val mImageDialog by lazy {
        ImageDialog(supportFragmentManager)
    }

    /**
     * Lazy, so it is built with mId on first use; using it before init assigns mId would throw the
     * lateinit exception.
     */
    private val mKnowNeighborDetailsByDynamicFragment by lazy {
        KnowNeighborDetailsByDynamicFragment(mId)
    }

    internal val mKnowNeighborDetailsByDetailsFragment by lazy {
        KnowNeighborDetailsByDetailsFragment()
    }

    /**
     * Adapter for the hobby tags, laid out by a FlexboxLayoutManager in init and refilled on every
     * profile response.
     */
    internal val mAdapter by lazy {
        FlexAdapter(false, false)
    }


    /**
     * Separate view model for this activity, used here only for follow requests and their error
     * stream.
     */
    private val mActivityDetailsViewModel by lazy {
        ViewModelProvider(this).get(EventDetailsViewModel::class.java)
    }

    override fun init() {
        mId = intent.getStringExtra("id")?:""
        // When there is no user info the right side is null, so isSelf is false even for an empty
        // id.
        isSelf = (mId == getUserInfo()?.id)

        if (isSelf){
            findViewById<TextView>(R.id.tv_focus).visibility = View.GONE
            findViewById<TextView>(R.id.tv_hi).visibility = View.GONE
            findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE

        }else{
            findViewById<TextView>(R.id.tv_focus).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_hi).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_edit).visibility = View.GONE

        }

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true,0.3f)
                .titleBar(findViewById<ImageView>(R.id.iv_bg))
                .keyboardEnable(true)
                .init()

        // Both fragments are added once into the same container and the details one is hidden, so
        // a tab switch only changes visibility and each fragment keeps its state.
        supportFragmentManager.beginTransaction()
                .add(R.id.ll_fragment, mKnowNeighborDetailsByDynamicFragment)
                .add(R.id.ll_fragment, mKnowNeighborDetailsByDetailsFragment)
                .hide(mKnowNeighborDetailsByDetailsFragment)
                .commit()

        mCurrentFragment = mKnowNeighborDetailsByDynamicFragment


        findViewById<RecyclerView>(R.id.recycler).layoutManager = FlexboxLayoutManager(mActivity)
        findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        // The loading indicator shown here is dismissed by the data observers or by
        // onLocationFailed.
        showLoad()
        getData()
    }

    private fun getData() {
        if (isSelf){
            // Own profile: coordinates 0.0, 0.0 are sent because the distance is later fixed to
            // "0.00km".
            mViewModel.getAllData(mId, 0.0, 0.0,1,10)
        }else{
            // The location result comes back through onLocationSuccessful or onLocationFailed,
            // which carry on or end the load.
            LocalHelperCompat.getInstance().getOneLocationResult(supportFragmentManager,this)
        }

    }

    override fun initEvent() {
        // A refresh repeats getData without showLoad; the swipe spinner is the only indicator.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            getData()
        }

        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            RouterUtils.startEditorMineActivity()
        }

        // The title back button delegates to tv_back, so both buttons run onBackPressed.
        findViewById<ImageView>(R.id.tv_back_title).setOnClickListener {
            findViewById<ImageView>(R.id.tv_back).performClick()
        }
        findViewById<ImageView>(R.id.tv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener { _, verticalOffset ->
            findViewById<Toolbar>(R.id.toolbar).alpha =
                Math.abs(verticalOffset).toFloat() / findViewById<AppBarLayout>(R.id.appbar).totalScrollRange
            // Pull-to-refresh is enabled only while the app bar is fully expanded.
            findViewById<SwipeRefreshLayout>(R.id.refresh).isEnabled =
                verticalOffset == 0

        }
        findViewById<TagView>(R.id.tv_dynamic).setOnClickListener {
            if (mCurrentFragment == mKnowNeighborDetailsByDynamicFragment)
                return@setOnClickListener
            // Moves tag_layout's selection to index 0 before swapping the fragment visibility.
            findViewById<TagLayout>(R.id.tag_layout).show(0)
            supportFragmentManager.beginTransaction()
                    .show(mKnowNeighborDetailsByDynamicFragment)
                    .hide(mKnowNeighborDetailsByDetailsFragment)
                    .commit()
            mCurrentFragment = mKnowNeighborDetailsByDynamicFragment

        }
        findViewById<TagView>(R.id.tv_details).setOnClickListener {
            if (mCurrentFragment == mKnowNeighborDetailsByDetailsFragment)
                return@setOnClickListener
            // Moves tag_layout's selection to index 1 before swapping the fragment visibility.
            findViewById<TagLayout>(R.id.tag_layout).show(1)
            supportFragmentManager.beginTransaction()
                    .show(mKnowNeighborDetailsByDetailsFragment)
                    .hide(mKnowNeighborDetailsByDynamicFragment)
                    .commit()
            mCurrentFragment = mKnowNeighborDetailsByDetailsFragment
        }

        findViewById<TextView>(R.id.tv_focus).setOnClickListener {
            // Only sends the request; the button state changes when focusLiveData emits.
            mActivityDetailsViewModel.focus(mId)
        }

        findViewById<TextView>(R.id.tv_hi).setOnClickListener {
            if (mInfo != null){
                // A missing imId or nickname is passed as an empty string.
                RouterUtils.startChatActivity(mInfo?.imId?:"",mInfo?.nickname?:"")
            }
        }
    }

    override fun initObservable() {
        // Follow errors also stop the spinner and loading indicator, and show a toast when there
        // is a message.
        mActivityDetailsViewModel.errorLiveData.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            if (it != null) {
                showToast { text = it }
            }
        }
        mActivityDetailsViewModel.focusLiveData.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()

            if (it != null) {
                // Each non-null response flips the tag: "0" becomes "1", and any other value
                // becomes "0". The button is then selected, with the followed label, whenever the
                // tag is not "0". The starting tag comes from followStatus in the profile
                // observer.
                findViewById<TextView>(R.id.tv_focus).tag =
                    if (findViewById<TextView>(R.id.tv_focus).tag == "0") "1" else "0"

                findViewById<TextView>(R.id.tv_focus).isSelected = findViewById<TextView>(R.id.tv_focus).tag != "0"
                if (findViewById<TextView>(R.id.tv_focus).isSelected) {
                    findViewById<TextView>(R.id.tv_focus).text = "已关注"
                } else {
                    findViewById<TextView>(R.id.tv_focus).text = "关注"
                }
            }
        }

        mViewModel.nearPersonDetailsViewModel.observe(this){
            dismissLoad()
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false

            if (it != null) {
                // Kept for the greeting button's chat launch.
                mInfo = it

                // With an address the avatar is loaded as a circle and opens full size on click; a
                // null address clears the image.
                it.iconAddress?.let { it1 ->
                    ImageLoad.loadCircle(this, it.iconAddress, findViewById(R.id.iv_icon))
                    findViewById<ImageView>(R.id.iv_icon).setOnClickListener {
                        mImageDialog.showImage(it1)
                    }
                }?: kotlin.run {
                    findViewById<ImageView>(R.id.iv_icon).setImageDrawable(null)
                }

                // Hobbies arrive as one comma-separated string with empty pieces dropped; for
                // example, "run,,swim" gives two tags, and null clears the list.
                it.hobby?.let { it1 ->
                    mAdapter.setNewInstance(it1.split(",").filter { it.isNotEmpty() }.map {
                        FlexEntity(false,it,"")
                    }.toMutableList())
                }?: kotlin.run {
                    mAdapter.setNewInstance(mutableListOf())
                }
                findViewById<TextView>(R.id.tv_focus_num).text = it.myFollows?.toString() ?: ""

                // A null followStatus reads as followed, because only "0" counts as not followed;
                // in that case the tag keeps its previous value.
                findViewById<TextView>(R.id.tv_focus).isSelected = it.followStatus != "0"

                if (findViewById<TextView>(R.id.tv_focus).isSelected) {
                    findViewById<TextView>(R.id.tv_focus).text = "已关注"
                } else {
                    findViewById<TextView>(R.id.tv_focus).text = "关注"
                }

                it.followStatus?.let { it1 -> findViewById<TextView>(R.id.tv_focus).tag = it1 }

                findViewById<TextView>(R.id.tv_fans_num).text = it.myFans?.toString() ?: ""

                // The badge is shown only when authStatus is "1".
                findViewById<ImageView>(R.id.iv_is_real).visibility = if (it.authStatus == "1") View.VISIBLE else View.GONE

                findViewById<TextView>(R.id.tv_name).text = it.nickname?: ""
                // tv_age shows the birthday text. A null sex hides it but keeps its space; "0"
                // selects it and sets one color, and any other value clears the selection and sets
                // the other color.
                findViewById<AppCompatTextView>(R.id.tv_age).text = it.birthday?: ""

                it.sex?.let { it1 ->
                    findViewById<AppCompatTextView>(R.id.tv_age).visibility = View.VISIBLE
                    if (it1 == "0"){
                        findViewById<AppCompatTextView>(R.id.tv_age).isSelected = true
                        findViewById<AppCompatTextView>(R.id.tv_age).setTextColor(Color.parseColor("#3777D6"))
                    }else{
                        findViewById<AppCompatTextView>(R.id.tv_age).isSelected = false
                        findViewById<AppCompatTextView>(R.id.tv_age).setTextColor(Color.parseColor("#FF4D94"))
                    }
                }?:kotlin.run {
                    findViewById<AppCompatTextView>(R.id.tv_age).visibility = View.INVISIBLE
                }


                // Two decimals: 1.234 shows "1.23km", a value that rounds to "0.00" shows the
                // nearby label, and a null distance leaves "" and shows just "km". Any exception
                // falls back to "0km", and the user's own profile always shows "0.00km".
                val df = DecimalFormat("#0.00")
                if (mId == getUserInfo()?.id){
                    findViewById<TextView>(R.id.tv_location).text = "0.00km"
                }else{
                    try {
                        var distance = ""
                        it.distance?.let { d -> distance = df.format(d) }

                        if (distance == "0.00"){
                            distance = "附近"
                        }else{
                            distance += "km"
                        }
                        findViewById<TextView>(R.id.tv_location).text = distance

                    }catch (ex:Exception){
                        findViewById<TextView>(R.id.tv_location).text = "0km"
                    }

                }

                // A null or empty signature shows a placeholder telling the user this person has
                // left nothing.
                findViewById<TextView>(R.id.tv_content).text = if (it.personSign.isNullOrEmpty()) "这个人很懒，什么都没留下！" else it.personSign

                // Photos are comma-separated with empty entries dropped; with none, the strip
                // becomes INVISIBLE and keeps its layout space.
                val pics = it.lifePhoto?.split(",")?.filter { it.isNotEmpty() }?: listOf()
                if (pics.isNotEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_mine_pic).visibility = View.VISIBLE
                    initPic(pics)

                }else{
                    findViewById<LinearLayout>(R.id.ll_mine_pic).visibility = View.INVISIBLE
                }

                // The details fragment was added in init, so it exists before any response
                // arrives.
                mKnowNeighborDetailsByDetailsFragment.refreshUI(
                    it.birthday,
                    it.height,
                    it.weight,
                    it.hobby,
                    it.hometown,
                )
            }
        }

        // Errors from the profile load end both indicators and show a toast when there is a
        // message.
        mViewModel.errorLiveData.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            if (it != null) {
                showToast { text = it }
            }
        }
    }

    internal fun initPic(pics:List<String>){
        // Old children are removed first so that a refresh does not add the photos twice.
        findViewById<LinearLayout>(R.id.ll_mine_pic).removeAllViews()
        for (url in pics.filter { it.isNotEmpty() }) {
            val childView = ImageView(mActivity)
            childView.scaleType = ImageView.ScaleType.FIT_XY
            // Each photo is a 75dp square with a 15dp start margin, stretched by FIT_XY; a click
            // opens it in the image dialog.
            val itemLayoutParams = LinearLayout.LayoutParams(DpUtils.dip2px(mActivity, 75f), DpUtils.dip2px(mActivity, 75f))

            itemLayoutParams.marginStart = DpUtils.dip2px(mActivity, 15f)

            childView.layoutParams = itemLayoutParams

            ImageLoad.load(mActivity, url, childView, DpUtils.dip2px(mActivity, 8f))

            findViewById<LinearLayout>(R.id.ll_mine_pic).addView(childView)

            childView.setOnClickListener {
                mImageDialog.showImage(url)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_details
    }

    override fun onLocationSuccessful(aMapLocation: AMapLocation) {
        // Longitude is passed before latitude, the same order as the own-profile call with 0.0,
        // 0.0.
        mViewModel.getAllData(mId, aMapLocation.longitude, aMapLocation.latitude,1,10)
    }

    override fun onLocationFailed(code: Int, message: String) {
        // The same permission toast is shown whatever the code or message. No load follows, so the
        // page keeps its previous content.
        showToast { text = "请开启定位权限" }
        dismissLoad()
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
    }


}
