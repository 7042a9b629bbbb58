/*
 * Shows the details of one clue: its id comes from the launching intent, one location fix is
 * requested, and that fix's latitude and longitude go with the id to the view model. The view
 * model's details live data then fills the avatar, text fields and a three-column photo grid. Its
 * error live data and a failed fix each show a toast instead. Every one of these outcomes
 * dismisses the loading indicator started in init.
 */
package com.telrator.activity.view

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.gyf.immersionbar.ImmersionBar
import com.telrator.activity.R
import com.telrator.activity.vm.CluesDetailsViewModel
import com.telrator.base.BaseActivity
import com.telrator.base.PhotoAdapter
import com.telrator.glide.ImageLoad
import com.telrator.glide.PhotoViewerUtil
import com.telrator.helper.LocalHelperCompat
import com.telrator.retrofit.entity.RewardCluesListEntity
import com.telrator.utils.DistanceUtils

class CluesDetailsActivity : BaseActivity<CluesDetailsViewModel>(), LocalHelperCompat.LocationResult
{
    // Set in initData from the "id" extra, falling back to an empty string when it is missing, so
    // a details request can still go out with an empty id.
    private lateinit var mCluesId: String
    private val mAdapter: PhotoAdapter by lazy {
        PhotoAdapter(showDelete = true, mAddNum = 6)
    }
    private var mData: RewardCluesListEntity? = null

    override fun initImmersionBar()
    {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<ConstraintLayout>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    override fun initData(intent: Intent)
    {
        mCluesId = intent.getStringExtra("id") ?: ""
    }

    override fun initView()
    {
        findViewById<RecyclerView>(R.id.rv_photo).layoutManager =
            GridLayoutManager(mActivity, 3)
        findViewById<RecyclerView>(R.id.rv_photo).adapter = mAdapter
    }

    override fun initEvent()
    {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        // Tapping a photo opens the viewer over the adapter's full url list, starting at the
        // tapped position and anchored on the grid.
        mAdapter.showListener { position, urls ->
            PhotoViewerUtil.showPhotoViewer(mActivity, urls as ArrayList<String>, position, findViewById(R.id.rv_photo))
        }
    }

    override fun initObservable()
    {
        mViewModel.rewardCluesDetailsLiveData.observe(this, { data ->
            dismissLoad()
            // Null data only dismisses the loading indicator and leaves every view as it was.
            data?.let {
                mData = data
                ImageLoad.loadCircle(mActivity, data.iconAddress, findViewById(R.id.iv_icon))
                findViewById<TextView>(R.id.tv_name).text = data.nickName
                findViewById<TextView>(R.id.tv_content).text = data.content
                findViewById<TextView>(R.id.tv_location).text = data.aoiName
                findViewById<TextView>(R.id.tv_distance).text = DistanceUtils.setTextWithLocation(data.distance)
                findViewById<TextView>(R.id.tv_time).text = data.createDate

                // A null or empty image list keeps whatever the adapter already holds rather than
                // clearing the grid.
                if (!data.imageUrl.isNullOrEmpty()) {
                    mAdapter.setNewInstance(data.imageUrl)
                }
            }
        })
        mViewModel.errorLiveData.observe(this, {
            dismissLoad()
            it?.let { it1 -> showToast { text = it1 } }
        })
    }

    override fun getLayoutId(): Int
    {
        return R.layout.activity_clues_details
    }

    override fun init()
    {
        showLoad()
        // Details are requested once the current location is known
        LocalHelperCompat.getInstance().getOneLocationResult(supportFragmentManager, this)
    }

    override fun onLocationSuccessful(aMapLocation: AMapLocation)
    {
        // The loading indicator stays up until one of the observers dismisses it.
        mViewModel.getCluesDetails(mCluesId, aMapLocation.latitude, aMapLocation.longitude)
    }

    override fun onLocationFailed(code: Int, message: String)
    {
        // Without a fix no details request is made, so the screen keeps its empty views and shows
        // only this message.
        showToast { text = message }
        dismissLoad()
    }
}
