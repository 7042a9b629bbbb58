/*
 * Hosts a single bank-card list fragment under a status-bar styled toolbar and has no events or
 * observers of its own. init adds the fragment to the ll_fragment container and records it in
 * mCurrentFragment.
 */
package com.telrator.mine.view

import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.mine.R
import com.telrator.mine.vm.MineActivityListViewModel
import kotlinx.android.synthetic.main.activity_mine_bankcard.*

class MineBankCardListActivity : BaseActivity<MineActivityListViewModel>() {

    lateinit var mCurrentFragment: Fragment // 当前Fragment实例
    private val mBankCard : MineBankCardListFragment by lazy { MineBankCardListFragment() }
    override fun getLayoutId(): Int {
        return R.layout.activity_mine_bankcard
    }

    override fun init() {
        ImmersionBar.with(this).transparentStatusBar()
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()
        // The fragment is added, not replaced, so each call to init stacks another copy in
        // ll_fragment.
        supportFragmentManager.beginTransaction().add(R.id.ll_fragment, mBankCard).commit()
        // Must run after the add, because reading the lateinit field before it is set throws.
        mCurrentFragment = mBankCard
    }
    override fun initEvent() {

    }

    override fun initObservable() {

    }

}
