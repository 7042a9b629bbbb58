/*
 * Switches among three trade-list fragments that share one container, chosen with the tv_all,
 * tv_in and tv_out tabs. init adds the first fragment directly and records it in mCurrentFragment.
 * Each show method then reads that field to hide the old page and replaces it with the new page.
 * Pages are hidden rather than replaced, so each keeps its state while another is showing.
 */
package com.telrator.mine.view

import android.graphics.Color
import android.util.TypedValue
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.mine.R
import com.telrator.mine.vm.TradingDetailsListViewModel
import kotlinx.android.synthetic.main.activity_trading_list_details.*

class TradingDetailsListActivity : BaseActivity<TradingDetailsListViewModel>() {

    // Each page is built on first use; the constructor values -1, 0 and 1 belong to the all, in
    // and out tabs respectively.
    private val mAll by lazy {
        TradingDetailsListFragment(-1)
    }
    private val mIn by lazy {
        TradingDetailsListFragment(0)
    }
    private val mOut by lazy {
        TradingDetailsListFragment(1)
    }

    override fun getLayoutId() = R.layout.activity_trading_list_details

    // init must set this before any tab handler runs, because every show method reads it.
    private lateinit var mCurrentFragment: Fragment


    override fun init() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.ll_fragment, mAll).commit()
        mCurrentFragment = mAll

        ImmersionBar.with(this)
            .transparentStatusBar() //透明状态栏
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    override fun initEvent() {
        tv_all.setOnClickListener{
            showAll()
        }
        tv_in.setOnClickListener{
            showIn()
        }
        tv_out.setOnClickListener{
            showOut()
        }
    }

    // Tab styling comes first, so the clicked tab gets 16sp and the others reset to 14sp even when
    // its page is already showing; only the page switch is skipped in that case.
    private fun showAll(){
        tv_all.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
        tv_all.setTextColor(Color.parseColor("#111111"))
        tv_in.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
        tv_in.setTextColor(Color.parseColor("#333333"))
        tv_out.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
        tv_out.setTextColor(Color.parseColor("#333333"))
        if(mCurrentFragment == mAll){
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Lazily built pages are added only once, because adding a fragment that is already added
        // would make the transaction fail.
        if (!mAll.isAdded) {
            transaction.add(R.id.ll_fragment, mAll)
        }
        // Show and hide go in the same commit, so the old page is hidden in the same step that
        // shows the new one.
        transaction.show(mAll).hide(mCurrentFragment).commit()
        mCurrentFragment = mAll
    }
    fun showIn(){
        tv_in.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
        tv_in.setTextColor(Color.parseColor("#111111"))
        tv_all.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
        tv_all.setTextColor(Color.parseColor("#333333"))
        tv_out.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
        tv_out.setTextColor(Color.parseColor("#333333"))
        if(mCurrentFragment == mIn){
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (!mIn.isAdded) {
            transaction.add(R.id.ll_fragment, mIn)
        }
        transaction.show(mIn).hide(mCurrentFragment).commit()
        mCurrentFragment = mIn
    }
    fun showOut(){
        tv_out.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
        tv_out.setTextColor(Color.parseColor("#111111"))
        tv_all.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
        tv_all.setTextColor(Color.parseColor("#333333"))
        tv_in.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
        tv_in.setTextColor(Color.parseColor("#333333"))
        if(mCurrentFragment == mOut){
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (!mOut.isAdded) {
            transaction.add(R.id.ll_fragment, mOut)
        }
        transaction.show(mOut).hide(mCurrentFragment).commit()
        mCurrentFragment = mOut
    }

    override fun initObservable() {
    }
}
