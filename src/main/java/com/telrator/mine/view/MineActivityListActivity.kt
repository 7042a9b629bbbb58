/*
 * Lists the user's activities under three tabs (all, initiated, undertaken), each a
 * MineActivityListFragment built with -1, 0 or 1 and placed in the same ll_fragment container.
 * init adds the all tab and records it in mCurrentFragment. The tab click handlers then move the
 * TagLayout indicator and switch fragments by showing the target and hiding the current one in a
 * single transaction. The three show functions follow the same steps and differ only in tag index
 * and fragment.
 */
package com.telrator.mine.view

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.mine.R
import com.telrator.mine.vm.MineActivityListViewModel
import com.telrator.view.TagLayout
import com.telrator.view.TopTagView

class MineActivityListActivity : BaseActivity<MineActivityListViewModel>() {
    //全部
    private val mAll by lazy { MineActivityListFragment(-1) }
    //发起
    private val mInitiate by lazy { MineActivityListFragment(0) }
    //承办
    private val mParticipate by lazy { MineActivityListFragment(1) }
    /**
     * lateinit: set in init and read by every tab handler, so init must run before any tab click.
     */
    lateinit var mCurrentFragment: Fragment

    override fun init() {
        ImmersionBar.with(this).transparentStatusBar()
            .titleBar(findViewById<RelativeLayout>(R.id.ll_title_view))
            .statusBarDarkFont(true, 0.3f).init()
        // Only the all fragment is added up front; the other two are added on their first tab
        // click.
        supportFragmentManager.beginTransaction().add(R.id.ll_fragment, mAll).commit()
        mCurrentFragment = mAll
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        //全部
        findViewById<TopTagView>(R.id.tv_all).setOnClickListener {
            showAll()
        }
        //发起
        findViewById<TopTagView>(R.id.tv_initiate).setOnClickListener {
            showInitiate()
        }
        //承办
        findViewById<TopTagView>(R.id.tv_participate).setOnClickListener {
            showParticipate()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_activity_list
    }

    override fun initObservable() {

    }
    /**
     * 显示全部
     */
    private fun showAll() {
        // The indicator moves before the early return, so tapping the current tab still selects
        // index 0 again.
        findViewById<TagLayout>(R.id.tag_layout).show(0)
        if (mCurrentFragment == mAll) return
        //是否已经添加了全部Fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Each tab fragment is added only once; after that show and hide just toggle its
        // visibility, so its list state is kept.
        if (!mAll.isAdded) {
            fragmentTransaction.add(R.id.ll_fragment, mAll)
        }
        fragmentTransaction.show(mAll)
        // Hides whichever fragment was current; for example, switching from initiated (index 1) to
        // all hides mInitiate in the same transaction.
        fragmentTransaction.hide(mCurrentFragment)
        fragmentTransaction.commit()
        mCurrentFragment = mAll
    }

    /**
     * 显示发起
     */
    private fun showInitiate() {
        // Index 1 of tag_layout belongs to this tab, index 0 to showAll and index 2 to
        // showParticipate.
        findViewById<TagLayout>(R.id.tag_layout).show(1)
        if (mCurrentFragment == mInitiate) return
        //是否已经添加了发起Fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (!mInitiate.isAdded) {
            fragmentTransaction.add(R.id.ll_fragment, mInitiate)
        }
        fragmentTransaction.show(mInitiate)
        fragmentTransaction.hide(mCurrentFragment)
        fragmentTransaction.commit()
        mCurrentFragment = mInitiate
    }

    /**
     * 显示承办
     */
    private fun showParticipate() {
        findViewById<TagLayout>(R.id.tag_layout).show(2)
        if (mCurrentFragment == mParticipate) return
        //是否已经添加了承办Fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (!mParticipate.isAdded) {
            fragmentTransaction.add(R.id.ll_fragment, mParticipate)
        }
        fragmentTransaction.show(mParticipate)
        fragmentTransaction.hide(mCurrentFragment)
        fragmentTransaction.commit()
        mCurrentFragment = mParticipate
    }
}
