/*
 * Builds the main bottom-tab screen. On init it makes the status bar transparent, logs into IM,
 * loads five tab fragments into one container, and asks the view model for a version check. Tab
 * clicks go through show, which hides the current fragment and shows the chosen one instead of
 * replacing it, so each tab keeps its state. LiveData from the view model sets the message tab
 * icon, starts the upgrade flow, and opens sections of the find tab. A stored timestamp turns two
 * quick back presses into an app exit.
 */
package com.telrator

import android.os.Process
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.telrator.activity.view.FindFragment
import com.telrator.base.BaseActivity
import com.telrator.base.MainViewModel
import com.telrator.home.view.HomeFragment
import com.telrator.im.IMM
import com.telrator.manager.ExitManager
import com.telrator.manager.userInfo
import com.telrator.message.view.MessageFragment
import com.telrator.mine.view.MineFragment
import com.telrator.release.view.ReleaseFragment
import com.telrator.upgrade.UpgradeUtils
import com.hyphenate.chat.EMClient
import android.util.Log
import kotlinx.android.synthetic.main.activity_main.*
import kotlin.system.exitProcess

class MainActivity : BaseActivity<MainViewModel>() {

    /**
     * Holds the fragment that is visible now. initFragment sets it and show reads it, so
     * initFragment must run before any tab click.
     */
    private lateinit var mCurrentFragment: Fragment

    /**
     * Each fragment is lazy, so the same instance is added, shown and hidden every time.
     * initFragment touches all five, so all are created at start.
     */
    private val homeFragment by lazy { HomeFragment() }
    private val findFragment by lazy { FindFragment() }
    private val releaseFragment by lazy { ReleaseFragment() }
    private val messageFragment by lazy { MessageFragment() }
    private val mineFragment by lazy { MineFragment() }


    /**
     * Runs IM login first, then the fragment setup, then the version request.
     */
    override fun init() {
        ImmersionBar.with(this).transparentStatusBar().init()

        loginIm()

        initFragment()

        mViewModel.version()

    }

    private fun loginIm() {
        // Logs in with the user's imId, or an empty name when there is no user info. A failure is
        // only logged and is not retried here.
        IMM.connectionManager.withLogin()
            .addUerName(userInfo?.imId ?: "")
            .addPassword("<IM_PASSWORD>")
            .runOnUiThread(mActivity)
            .onSuccess {
                Log.e("IMM", "${userInfo?.imId ?: ""}登录成功")
                // After a successful login, loads the stored conversations into the Hyphenate chat
                // manager.
                EMClient.getInstance().chatManager().loadAllConversations()
            }
            .onError { code, message -> Log.e("IMM", "${userInfo?.imId ?: ""}登录失败,code=${code} message=${message}") }
            .login()
    }

    private fun initFragment() {
        tv_home.isChecked = true
        // Adds all five fragments to R.id.fragment in one transaction and hides four of them, so
        // only home shows. This matches tv_home being checked.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment, homeFragment)
            .add(R.id.fragment, findFragment)
            .add(R.id.fragment, releaseFragment)
            .add(R.id.fragment, messageFragment)
            .add(R.id.fragment, mineFragment)
            .hide(findFragment)
            .hide(releaseFragment)
            .hide(messageFragment)
            .hide(mineFragment)
            .commit()

        mCurrentFragment = homeFragment
    }

    private fun show(fragment: Fragment) {
        // A click on the tab that is already shown does nothing. Otherwise one transaction shows
        // the new fragment and hides the old one. For example, going from home to mine shows mine,
        // hides home, and sets mine as current.
        if (fragment == mCurrentFragment) return
        val commit = supportFragmentManager
            .beginTransaction()
            .show(fragment)
        commit
            .hide(mCurrentFragment)
            .commit()

        mCurrentFragment = fragment

    }

    /**
     * Time of the pending first back press in milliseconds, or null when no press is pending.
     */
    private var firstData: Long? = null

    // A second back press within one second exits the app
    override fun onBackPressed() {
        if (firstData == null) {
            firstData = System.currentTimeMillis()
            showToast { setText("再按一次退出如邻") }
        } else {
            val lastTime = System.currentTimeMillis();
            // The one-second limit is inclusive. With a first press at 0 ms, a press at 800 ms or
            // 1000 ms exits, but a press at 1500 ms does not.
            if (lastTime - firstData!! <= 1_000) {
                // Finishes every activity that ExitManager tracks before the process is killed.
                ExitManager.getInstance().removeAllActivity()
                Process.killProcess(Process.myPid())
                exitProcess(0)
            } else {
                // A slow second press clears the timestamp and shows no toast, so the next press
                // counts as a new first press.
                firstData = null
            }
        }


    }

    override fun initEvent() {
        tv_home.setOnClickListener { show(homeFragment) }
        tv_activity.setOnClickListener { show(findFragment) }
        rb_hint.setOnClickListener { show(releaseFragment) }
        tv_message.setOnClickListener { show(messageFragment) }
        tv_mine.setOnClickListener { show(mineFragment) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initObservable() {
        // Null counts are ignored. A count above 0 puts the red-dot selector on top of the message
        // tab, and 0 or less restores the plain one.
        mViewModel.hasReadLiveData.observe(this, Observer {
            it?.apply {
                if (this > 0) {
                    val drawable = ActivityCompat.getDrawable(
                        mActivity,
                        R.drawable.selector_main_message_red
                    )
                    // setBounds is needed because setCompoundDrawables draws with the drawable's
                    // own bounds.
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_message.setCompoundDrawables(null, drawable, null, null)
                } else {
                    val drawable =
                        ActivityCompat.getDrawable(mActivity,
                            R.drawable.selector_main_message)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_message.setCompoundDrawables(null, drawable, null, null)

                }
            }
        })



        mViewModel.versionLiveData.observe(this, Observer {
            // Passes any non-null version result, with the tag "main", to UpgradeUtils.
            it?.apply { UpgradeUtils.change(this@MainActivity, this, "main") }
        })

        mViewModel.actionLiveData.observe(this, Observer {
            // Null actions are ignored. Each known action clicks tv_activity, which switches to
            // the find tab through its click listener, and then opens the matching section. Any
            // other value does nothing.
            it ?: return@Observer
            when (it) {
                MainViewModel.SHOW_ACTIVITY -> {
                    tv_activity.performClick()
                    findFragment.showEvent()
                }
                MainViewModel.SHOW_NEIGHBOR -> {
                    tv_activity.performClick()
                    findFragment.showNeighbor()
                }
                MainViewModel.SHOW_REWARD -> {
                    tv_activity.performClick()
                    findFragment.showReward()
                }
            }
        })
    }
}
