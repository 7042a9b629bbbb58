/*
 * Shows the member's avatar, name, membership badge and expiry at the top, and switches between a
 * VIP and an SVIP fragment in one container below. The header is first filled from the cached user
 * info in init. It is rewritten whenever vipDetailsLiveData emits after refreshMem asks the view
 * model for fresh details. The two tab images keep their selected state in step with the fragment
 * that showFragment reveals, and mCurrentFragment is the only record of which fragment is visible.
 */
package com.telrator.mine.view

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.glide.ImageLoad
import com.telrator.manager.LoginManager
import com.telrator.manager.getUserInfo
import com.telrator.mine.R
import com.telrator.mine.vm.MembersViewModel

class MembersActivity : BaseActivity<MembersViewModel>() {
    companion object {
        /**
         * Launches for a result with the given request code; a null nickName is passed on as an
         * empty string extra.
         */
        fun startActivity(context: Fragment, nickName: String?, code: Int) {
            context.startActivityForResult(
                Intent(context.context, MembersActivity::class.java)
                    .putExtra("nickName", nickName ?: ""),
                code
            )
        }
    }

    /**
     * Created once on first use and then reused, so showFragment can compare by identity and only
     * show or hide these instances.
     */
    private val mVip by lazy { MembersVipFragment() }
    private val mSVip by lazy { MembersSVipFragment() }
    /**
     * Null until the first tab is shown, so the first showFragment call has nothing to hide.
     */
    private var mCurrentFragment: Fragment? =null


    override fun init() {
        ImmersionBar.with(this).transparentStatusBar().titleBar(findViewById<LinearLayout>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f).keyboardEnable(true).init()
        getUserInfo()?.apply {
            ImageLoad.loadCircle(mActivity, iconAddress, findViewById(R.id.iv_icon))
            findViewById<TextView>(R.id.tv_name).apply {
                text=nickname
            }
            // memType "1" shows the VIP badge with vipLoseTime as the expiry, and "2" shows the
            // SVIP badge with a permanent expiry; any other value leaves the badge and expiry
            // views as the layout set them.
            when (memType) {
                "1" -> {
                    findViewById<ImageView>(R.id.tv_vip).setImageResource(R.drawable.ic_mem_vip)
                    findViewById<TextView>(R.id.tv_end_time).apply {
                        text="有效期至：${vipLoseTime}"
                    }
                }
                "2" -> {
                    findViewById<ImageView>(R.id.tv_vip).setImageResource(R.drawable.ic_mem_svip)
                    findViewById<TextView>(R.id.tv_end_time).apply {
                        text="有效期至：永久"
                    }
                }
            }
        }
        // Selects the VIP tab at start by running its click listener, which works only if
        // initEvent has already attached that listener.
        findViewById<ImageView>(R.id.iv_vip).performClick()
    }

    override fun initEvent() {
        //开通VIP
        findViewById<ImageView>(R.id.iv_vip).setOnClickListener {
            findViewById<ImageView>(R.id.iv_vip).apply {
                isSelected=true
            }
            findViewById<ImageView>(R.id.iv_svip).apply {
                isSelected=false
            }
            showFragment(mVip)
        }
        //开通SVIP
        findViewById<ImageView>(R.id.iv_svip).setOnClickListener {
            findViewById<ImageView>(R.id.iv_vip).apply {
                isSelected=false
            }
            findViewById<ImageView>(R.id.iv_svip).apply {
                isSelected=true
            }
            showFragment(mSVip)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_members
    }

    override fun initObservable() {
        mViewModel.apply {
            errorLiveData.observe(this@MembersActivity) {
                // Both observers close the loading indicator opened by refreshMem, whether the
                // request failed or succeeded.
                dismissLoad()
                it?.apply {
                    showToast { setText(it) }
                }
            }
            vipDetailsLiveData.observe(this@MembersActivity) {
                dismissLoad()
                it?.apply {
                    // Hands the new type and end time to LoginManager, then runs the same "1"/"2"
                    // header logic as init, here with endTime as the expiry.
                    LoginManager.getInstance().memType(memType,endTime)
                    when (memType) {
                        "1" -> {
                            findViewById<ImageView>(R.id.tv_vip).setImageResource(R.drawable.ic_mem_vip)
                            findViewById<TextView>(R.id.tv_end_time).apply {
                                text="有效期至：${endTime}"
                            }
                        }
                        "2" -> {
                            findViewById<ImageView>(R.id.tv_vip).setImageResource(R.drawable.ic_mem_svip)
                            findViewById<TextView>(R.id.tv_end_time).apply {
                                text="有效期至：永久"
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showFragment(fragment: Fragment) {
        // Tapping the already visible tab returns early, so no empty transaction is committed.
        if (mCurrentFragment == fragment) {
            return;
        }
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        // A fragment is added to ll_fragment only on its first display; later it is just shown
        // again, keeping its state.
        if (fragment.isAdded) {
            ft.show(fragment)
        } else {
            ft.add(R.id.ll_fragment, fragment)
        }
        mCurrentFragment?.apply {
            ft.hide(this)
        }
        // commit is asynchronous, but mCurrentFragment is updated at once so the next call hides
        // the right fragment.
        ft.commit()
        mCurrentFragment = fragment
    }

    /**
     * Starts a fresh membership query; the result arrives through vipDetailsLiveData or
     * errorLiveData, and each of them dismisses the loading shown here.
     */
    fun refreshMem() {
        showLoad()
        mViewModel.getVipDetails()
    }
}
