/*
 * Runs a reward list screen with three tabs that swap fragments inside one container. Each tab has
 * a lazily created MineRewardListFragment built with type -1, 0 or 1, while the tag strip uses
 * indexes 0, 1 and 2. init adds only the first fragment and records it in mCurrentFragment. The
 * click handlers from initEvent then show the chosen fragment, adding it on first use, and hide
 * the current one, so fragments that were added stay attached rather than being recreated.
 */
package com.telrator.mine.view

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.mine.R
import com.telrator.mine.vm.MineRewordListViewModel
import com.telrator.view.TagLayout
import com.telrator.view.TopTagView

/**
 * Description: 悬赏列表
 */
class MineRewardListActivity : BaseActivity<MineRewordListViewModel>() {

    /**
     * The type values reach getMineRewardList unchanged, and the later two tabs are not built
     * until first clicked.
     */
    private val mAll by lazy { MineRewardListFragment(-1) }
    private val mInitiate by lazy { MineRewardListFragment(0) }
    private val mParticipate by lazy { MineRewardListFragment(1) }

    /**
     * This field must be set by init before any tab click, because every show method hides it.
     */
    lateinit var mCurrentFragment: Fragment

    override fun init() {
        ImmersionBar.with(this).transparentStatusBar()
            .titleBar(findViewById<RelativeLayout>(R.id.ll_title_view))
            .statusBarDarkFont(true, 0.3f)
            .init()

        supportFragmentManager.beginTransaction()
            .add(R.id.ll_fragment, mAll)
            .commit()
        mCurrentFragment = mAll
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<TopTagView>(R.id.tv_all).setOnClickListener { showAll() }
        findViewById<TopTagView>(R.id.tv_initiate).setOnClickListener { showInitiate() }
        findViewById<TopTagView>(R.id.tv_participate).setOnClickListener { showParticipate() }
    }

    override fun getLayoutId(): Int = R.layout.activity_mine_reward_list

    override fun initObservable() {

    }

    private fun showAll() {
        findViewById<TagLayout>(R.id.tag_layout).show(0)
        // The tag strip is updated before this check, so tapping the active tab only re-marks it.
        if (mCurrentFragment == mAll) return
        val transaction = supportFragmentManager.beginTransaction()
        // This guard stops a second add, which FragmentManager rejects for a fragment already
        // added.
        if (!mAll.isAdded) {
            transaction.add(R.id.ll_fragment, mAll)
        }
        transaction.show(mAll)
        transaction.hide(mCurrentFragment)
        transaction.commit()

        // This is set right after commit, so the next switch hides this fragment.
        mCurrentFragment = mAll
    }

    /**
     * Same steps as showAll, using tag index 1 and the type-0 fragment.
     */
    private fun showInitiate() {
        findViewById<TagLayout>(R.id.tag_layout).show(1)
        if (mCurrentFragment == mInitiate) return
        val transaction = supportFragmentManager.beginTransaction()
        if (!mInitiate.isAdded) {
            transaction.add(R.id.ll_fragment, mInitiate)
        }
        transaction.show(mInitiate)
        transaction.hide(mCurrentFragment)
        transaction.commit()

        mCurrentFragment = mInitiate
    }

    private fun showParticipate() {
        findViewById<TagLayout>(R.id.tag_layout).show(2)
        if (mCurrentFragment == mParticipate) return
        val transaction = supportFragmentManager.beginTransaction()
        if (!mParticipate.isAdded) {
            transaction.add(R.id.ll_fragment, mParticipate)
        }
        transaction.show(mParticipate)
        transaction.hide(mCurrentFragment)
        transaction.commit()

        mCurrentFragment = mParticipate
    }
}
