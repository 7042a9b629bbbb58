/*
 * Hosts the login screen, which holds a code-login fragment and a password-login fragment in one
 * container and switches between them by show and hide instead of replacing. Both fragments are
 * first looked up by tag, so a recreated activity reuses the instances the FragmentManager
 * restored. When started with the "task" extra, the screen clears other activities through
 * ExitManager and warns that the login expired, unless "isSelf" is also set.
 */
package com.telrator.login.view

import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.login.R
import com.telrator.login.vm.LoginViewModel
import com.telrator.manager.ExitManager

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginViewModel>() {

    // Lookup by tag comes first so that restored fragments are not duplicated by new instances.
    private val loginByCodeFragment by lazy {
        supportFragmentManager.findFragmentByTag("loginByCode") as? LoginByCodeFragment ?: LoginByCodeFragment()
    }
    private val loginByPasswordFragment by lazy {
        supportFragmentManager.findFragmentByTag("loginByPassword") as? LoginByPasswordFragment ?: LoginByPasswordFragment()
    }
    private var mTask = false
    private var mIsSelf = false

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    override fun init() {
        mTask = intent.getBooleanExtra("task", false)
        mIsSelf = intent.getBooleanExtra("isSelf", false)
        if (mTask) {
            if (!mIsSelf) showToast { setText("登录已过期,请重新登录") }
            ExitManager.getInstance().removeByFilterAllActivity(this)
        }
        // After a restore the fragment is already added, so both adds and the hide are skipped.
        if (!loginByCodeFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.ll_fragment, loginByCodeFragment, "loginByCode")
                .add(R.id.ll_fragment, loginByPasswordFragment, "loginByPassword")
                .hide(loginByPasswordFragment)
                .commit()
        }
    }

    // Both fragments stay added, so switching keeps each one's entered input.
    fun showCode() {
        supportFragmentManager.beginTransaction()
            .show(loginByCodeFragment)
            .hide(loginByPasswordFragment)
            .commit()
    }


    fun showPassword() {
        supportFragmentManager.beginTransaction()
            .show(loginByPasswordFragment)
            .hide(loginByCodeFragment)
            .commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initEvent() {
        tv_back.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initObservable() {

    }

}
