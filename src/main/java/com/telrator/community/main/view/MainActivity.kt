package com.telrator.community.main.view

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationBarView
import com.telrator.community.base.route.findFragment
import com.telrator.community.base.route.homeFragment
import com.telrator.community.base.route.mineFragment
import com.telrator.community.base.route.releaseFragment
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.main.R
import com.telrator.community.main.databinding.ActivityMainBinding
import com.telrator.community.main.databinding.LayoutRedPointBinding
import com.telrator.community.message.view.MessageFragment
import io.bridge.exitApp
import io.bridge.immersionSystemBars
import io.bridge.px
import io.bridge.setFragmentResultListenerFromChild
import io.bridge.showToast

/**
 * 主界面: the five tabs of the bottom navigation. Each tab's fragment is made once and then only
 * shown or hidden, so it keeps its state; a second back press within [EXIT_INTERVAL] ends the app.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    private val mRedPoint: LayoutRedPointBinding by lazy {
        LayoutRedPointBinding.inflate(layoutInflater)
    }

    private var mLastBackTime = 0L

    override fun initView() {
        immersionSystemBars()
        with(binding.navView) {
            // The tab icons are state selectors of their own, so the view must not tint them.
            itemIconTintList = null
            itemTextColor = ContextCompat.getColorStateList(context, R.color.selector_main_tab_color)
            labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        }
        // The red point sits on the mine tab, top right of its icon.
        (binding.navView.getChildAt(0) as ViewGroup).getChildAt(TAB_INDEX_MINE).let { tab ->
            (tab as ViewGroup).addView(mRedPoint.root, FrameLayout.LayoutParams(8.px, 8.px,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
                leftMargin = 14.px
                topMargin = 6.px
            })
        }
        mRedPoint.root.visibility = View.GONE
    }

    override fun initEvent() {
        binding.navView.setOnItemSelectedListener {
            showTab(it.itemId)
            true
        }
        // MineFragment reports the count of its orders waiting for the user.
        setFragmentResultListenerFromChild("red1") {
            mRedPoint.root.visibility = if (it.getInt("count") > 0) View.VISIBLE else View.GONE
        }
    }

    override fun init() {
        showTab(binding.navView.selectedItemId)
    }

    /** Shows the tab's fragment (made and added the first time) and hides the others. */
    private fun showTab(itemId: Int) {
        val fragmentManager = supportFragmentManager
        val target = fragmentManager.findFragmentByTag(tagOf(itemId)) ?: createFragment(itemId)
        val transaction = fragmentManager.beginTransaction()
        TAB_IDS.filter { it != itemId }.forEach { id ->
            fragmentManager.findFragmentByTag(tagOf(id))?.let { transaction.hide(it) }
        }
        if (target != null) {
            if (target.isAdded) transaction.show(target)
            else transaction.add(R.id.nav_host_fragment, target, tagOf(itemId))
        }
        transaction.commitNowAllowingStateLoss()
    }

    /** The route functions load the tab fragments by class name and declare the reflection errors. */
    private fun createFragment(itemId: Int): Fragment? = try {
        when (itemId) {
            R.id.menu_item_home -> homeFragment()
            R.id.menu_item_find -> findFragment()
            R.id.menu_item_release -> releaseFragment()
            R.id.menu_item_message -> MessageFragment()
            R.id.menu_item_mine -> mineFragment()
            else -> null
        }
    } catch (e: ReflectiveOperationException) {
        Log.e("MainActivity", "tab fragment unavailable", e)
        null
    }

    override fun exitPage() {
        val now = System.currentTimeMillis()
        if (now - mLastBackTime > EXIT_INTERVAL) {
            mLastBackTime = now
            showToast(getString(R.string.main_again_click_to_exit_app))
        } else {
            exitApp()
        }
    }

    private fun tagOf(itemId: Int) = "main_tab_$itemId"

    companion object {
        private const val EXIT_INTERVAL = 2000L

        private const val TAB_INDEX_MINE = 4

        private val TAB_IDS = intArrayOf(
            R.id.menu_item_home, R.id.menu_item_find, R.id.menu_item_release,
            R.id.menu_item_message, R.id.menu_item_mine
        )
    }
}
