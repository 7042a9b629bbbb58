/*
 * Shows a paginated list of clues for one reward, loaded from the view model only after a one-shot
 * location fix supplies latitude and longitude. When memId matches the signed-in user's id,
 * tv_adopt enters an adopt mode where one row is picked and confirmed through tipsDialog. Other
 * users go to a screen for providing a clue, but only after real-name verification. Row display is
 * driven by each record's type: 2 for every row in adopt mode, 3 for the chosen row, and 1 after
 * adoption. Once adoption succeeds, status becomes true and is handed back to the caller through
 * setResult.
 */
package com.telrator.activity.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.gyf.immersionbar.ImmersionBar
import com.telrator.activity.R
import com.telrator.activity.adapter.RewardCluesListAdapter
import com.telrator.activity.vm.RewardCluesViewModel
import com.telrator.base.BaseActivity
import com.telrator.base.PromptDialog
import com.telrator.helper.LocalHelperCompat
import com.telrator.manager.userInfo
import com.telrator.router.RouterUtils

import kotlinx.android.synthetic.main.activity_reward_clues.*
import com.telrator.base.failIfLoading

class RewardCluesActivity : BaseActivity<RewardCluesViewModel>(), LocalHelperCompat.LocationResult {
    private var mId: String = ""
    private var memId: String = ""
    /**
     * When true, hides the adopt, tips and provide-clue controls. It comes from the intent and is
     * set again after a successful adoption.
     */
    private var status: Boolean = false
    /**
     * One-based page index. Refresh and onActivityResult reset it to 1, load-more increments it
     * before requesting, and the error observer may step it back.
     */
    private var mPageNo = 1
    private val mPageSize = 10
    private val listAdapter by lazy { RewardCluesListAdapter() }
    /**
     * True while adopt mode is on, so the next tv_adopt click confirms the choice instead of
     * entering the mode.
     */
    var isAdopt = false
    private val tipsDialog by lazy {
        PromptDialog.newBuild(supportFragmentManager)
            .title("温馨提示")
            .content("您确定采纳此线索后，悬赏金\n将自动转给该用户")
            .cancel {
                it.dismiss()
            }
            .submit {
                // adoptSelectIndex is a valid row here because the dialog is only shown after
                // tv_adopt's click has rejected -1.
                val clueId = listAdapter.data[adoptSelectIndex].clueId
                mViewModel.adoptClue(clueId)
                it.dismiss()
            }.build()
    }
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
            }.build()
    }

    /**
     * -1 means no clue has been chosen yet. Item clicks in adopt mode set it to the clicked
     * position.
     */
    var adoptSelectIndex = -1
    override fun initData(intent: Intent) {
        mId = intent.getStringExtra("mId") ?: ""
        memId = intent.getStringExtra("memId") ?: ""
        status = intent.getBooleanExtra("status", false)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar()
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    override fun initView() {
        recyclerview_list.layoutManager = LinearLayoutManager(mActivity)
        recyclerview_list.adapter = listAdapter
        // If userInfo is null the comparison is false, so the screen falls back to the non-poster
        // layout.
        if (memId == userInfo?.id) {
            tv_adopt.visibility = View.VISIBLE
            iv_tips.visibility = View.GONE
            ll_provide_clues.visibility = View.GONE
        } else {
            tv_adopt.visibility = View.GONE
            iv_tips.visibility = View.GONE
            ll_provide_clues.visibility = View.VISIBLE
        }
        // Applied after the branch above, so an adopted reward hides every control whoever is
        // viewing.
        if (status) {
            tv_adopt.visibility = View.GONE
            ll_provide_clues.visibility = View.GONE
            iv_tips.visibility = View.GONE
        }
    }

    override fun init() {
        getData()
    }

    // Requests a location fix first; the list is loaded in onLocationSuccessful.
    private fun getData() {
        LocalHelperCompat.getInstance().getOneLocationResult(supportFragmentManager, this)
    }

    override fun initEvent() {
        iv_back.setOnClickListener {
            onBackPressed()
        }
        refresh.setOnRefreshListener {
            mPageNo = 1
            getData()
        }
        listAdapter.loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request. If the load fails, the error observer decrements it
            // so the same page is retried.
            mPageNo++
            getData()
        }
        tv_adopt.setOnClickListener {
            if (!isAdopt) {
                isAdopt = true
                listAdapter.data.forEach {
                    it.type = 2
                }
                // The "showAdopt" payload asks the adapter for a partial rebind of every row
                // rather than a full redraw.
                listAdapter.notifyItemRangeChanged(0, listAdapter.data.size, "showAdopt")
                tv_adopt.text = "确定"
                tv_adopt.setTextColor(Color.parseColor("#FFFFFF"))
                tv_adopt.background = resources.getDrawable(R.drawable.shape_adopt)
            } else {
                if (adoptSelectIndex == -1) {
                    showToast {
                        setText("请选择一个线索")
                    }
                    return@setOnClickListener
                }
                tipsDialog.showOnly()
            }
        }
        ll_provide_clues.setOnClickListener {
            // Only authStatus "1" counts as verified. Any other value, or a null userInfo, opens
            // the verification prompt.
            if (userInfo?.authStatus != "1") {
                mReadDialog.showOnly()
                return@setOnClickListener
            }
            // Request code 100 is matched in onActivityResult to reload from page 1 after a clue
            // is provided.
            ProvideCluesActivity.startActivity(mActivity, mId, 100)
        }
        listAdapter.setOnItemClickListener { _, _, i ->
            if (memId == userInfo?.id && isAdopt) {
                // Exactly one row ends up with type 3. For example, clicking row 2 of 4 leaves
                // rows 0, 1 and 3 at type 2, sets row 2 to 3 and adoptSelectIndex to 2.
                listAdapter.data.forEachIndexed { index, rewardCluesListEntity ->
                    if (index == i) {
                        adoptSelectIndex = i
                        rewardCluesListEntity.type = 3
                    } else {
                        rewardCluesListEntity.type = 2
                    }
                }
                listAdapter.notifyItemRangeChanged(0, listAdapter.data.size, "showAdopt")
            } else {
                // Outside adopt mode, or for non-posters, a click opens the clue's detail page
                // instead.
                startActivity(
                    Intent(mActivity, CluesDetailsActivity::class.java)
                        .putExtra("id", listAdapter.data[i].clueId)
                )
            }
        }
    }

    override fun initObservable() {
        mViewModel.rewardCluesListLiveData.observe(this) {
            dismissLoad()
            refresh.isRefreshing = false
            if (it != null) {
                // itemType picks the row layout: 1 without an image, 2 with one. In adopt mode,
                // newly loaded rows are also set to type 2 so later pages stay selectable.
                it.records.forEach { child ->
                    if (child.imageUrl.isNullOrEmpty()) {
                        child.itemType = 1
                    } else {
                        child.itemType = 2
                    }
                    if (isAdopt) {
                        child.type = 2
                    }
                }
                // Page 1 replaces the list; any later page is appended and ends the load-more
                // spinner.
                if (it.current == 1) {
                    listAdapter.setNewInstance(it.records)
                } else {
                    listAdapter.addData(it.records)
                    listAdapter.loadMoreModule.loadMoreComplete()
                }
                // Compares the accumulated row count with the server total. With a total of 23,
                // pages of 10, 10 and 3 reach 23 and stop further load-more.
                if (listAdapter.data.size >= it.total) {
                    listAdapter.loadMoreModule.loadMoreEnd(true)
                }
                // For the poster of an unadopted reward, the adopt button only appears when there
                // is at least one clue.
                if (memId == userInfo?.id && !status) {
                    if (listAdapter.data.size == 0) {
                        tv_adopt.visibility = View.GONE
                    } else {
                        tv_adopt.visibility = View.VISIBLE
                    }
                }
            }
        }
        mViewModel.adoptListLiveData.observe(this) {
            tv_adopt.visibility = View.GONE
            ll_provide_clues.visibility = View.GONE
            iv_tips.visibility = View.GONE
            // Marks only the selected row as adopted and returns every row to type 1, leaving
            // adopt mode.
            listAdapter.data.forEachIndexed { index, rewardCluesListEntity ->
                if (index == adoptSelectIndex) {
                    rewardCluesListEntity.isAdopt = "1"
                }
                rewardCluesListEntity.type = 1
            }
            isAdopt = false
            status = true
            // Writes the new status into this activity's intent so the result delivered to the
            // caller carries it.
            intent.putExtra("status", true)
            setResult(Activity.RESULT_OK, intent)
            listAdapter.notifyItemRangeChanged(0, listAdapter.data.size, "adopt")
        }
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            refresh.isRefreshing = false
            // When failIfLoading returns true, the page counter steps back to undo the increment
            // made by load-more.
            if (listAdapter.loadMoreModule.failIfLoading()) mPageNo--
            it?.run {
                showToast {
                    setText(this@run)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reward_clues
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            mPageNo = 1
            getData()
        }
    }

    /**
     * Uses whatever mPageNo holds when the fix arrives, so refresh, load-more and result reloads
     * all share this single request path.
     */
    override fun onLocationSuccessful(aMapLocation: AMapLocation) {
        mViewModel.getRewardClueList(
            mId,
            aMapLocation.latitude,
            aMapLocation.longitude,
            mPageNo,
            mPageSize
        )
    }

    /**
     * Clears the loading and refresh indicators here because no list request was sent.
     */
    override fun onLocationFailed(code: Int, message: String) {
        showToast {
            setText(message)
        }
        dismissLoad()
        refresh.isRefreshing = false
    }
}
