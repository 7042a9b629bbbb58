/*
 * Hosts two collection lists in the single ll_fragment container: one for events and one for
 * rewards, each a MineCollectionListFragment built with a TypeEnum value. The event list is added
 * in init. showEvent and showReward switch by hiding the current fragment and showing the target,
 * or adding it the first time, so each fragment is added at most once and keeps its state while
 * hidden. mCurrentFragment records which fragment is visible and must be set in init before either
 * switch runs.
 */
package com.telrator.mine.view

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.mine.R
import com.telrator.mine.vm.MineActivityListViewModel
import com.telrator.utils.TypeEnum

class MineCollectionListActivity : BaseActivity<MineActivityListViewModel>() {
    /**
     * This is lateinit, so reading it before init assigns it throws.
     */
    lateinit var mCurrentFragment: Fragment
    private val mEventFragment by lazy { MineCollectionListFragment(TypeEnum.EVENT.value) }
    private val mReward by lazy { MineCollectionListFragment(TypeEnum.REWARD.value) }

    override fun init() {
        ImmersionBar.with(this).transparentStatusBar()
            .titleBar(findViewById<ConstraintLayout>(R.id.toolbar)).statusBarDarkFont(true, 0.3f).init()
        supportFragmentManager.beginTransaction().add(R.id.ll_fragment, mEventFragment).commit()
        mCurrentFragment = mEventFragment
    }

    override fun initObservable() {

    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
    }

    override fun getLayoutId() = R.layout.activity_mine_collection_list

    private fun showEvent() {
        // Returning early matters, because otherwise one transaction would show the same fragment
        // and then hide it.
        if (mCurrentFragment == mEventFragment) {
            return
        }
        supportFragmentManager.beginTransaction().run {
            if (!mEventFragment.isAdded) {
                add(R.id.ll_fragment, mEventFragment)
            } else {
                show(mEventFragment)
            }
            hide(mCurrentFragment)
            commit()
            mCurrentFragment = mEventFragment
        }
    }

    private fun showReward() {
        if (mCurrentFragment == mReward) {
            return
        }
        supportFragmentManager.beginTransaction().run {
            if (!mReward.isAdded) {
                add(R.id.ll_fragment, mReward)
            } else {
                show(mReward)
            }
            hide(mCurrentFragment)
            commit()
            mCurrentFragment = mReward
        }
    }

}
