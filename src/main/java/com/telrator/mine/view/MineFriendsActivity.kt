/*
 * Hosts the friend, following and fan lists as three MineFriendFragment instances in one container
 * and switches between them from the launch type or from the three tab labels. Each start method
 * launches the activity with a "type" extra, which init reads to pick the first tab. Fragments are
 * created lazily and added on first use, then only shown or hidden, so each keeps its loaded list
 * and paging state while another tab is visible. mCurrentFragment records which fragment is
 * visible.
 */
package com.telrator.mine.view

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.mine.R
import com.telrator.mine.vm.MineFriendsViewModel
import kotlinx.android.synthetic.main.activity_mine_friend.*

class MineFriendsActivity : BaseActivity<MineFriendsViewModel>() {
    companion object{

        /**
         * Relation codes passed both as the intent extra and to each fragment, which uses them for
         * its title and request type.
         */
        const val FRIEND = 1
        const val FOCUS = 2
        const val FANS = 3


        fun startFriend(context: Context){
            val intent = Intent(context, MineFriendsActivity::class.java)
            intent.putExtra("type", FRIEND)
            context.startActivity(intent)
        }

        fun startFocus(context: Context){
            val intent = Intent(context, MineFriendsActivity::class.java)
            intent.putExtra("type", FOCUS)
            context.startActivity(intent)
        }

        fun startFrans(context: Context){
            val intent = Intent(context, MineFriendsActivity::class.java)
            intent.putExtra("type", FANS)
            context.startActivity(intent)
        }
    }
    // Visible fragment, or null before the first switch; it is compared by reference to skip
    // redundant transactions.
    private var mCurrentFragment: Fragment? = null

    private val mineFriendFragment by lazy { MineFriendFragment(FRIEND) }
    private val mineFocusFragment by lazy { MineFriendFragment(FOCUS) }
    private val mineFansFragment by lazy { MineFriendFragment(FANS) }

    private var mType = FRIEND

    override fun init() {
        ImmersionBar.with(this).transparentStatusBar().titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f).init()


        // A missing extra falls back to FRIEND; a value other than the three constants matches no
        // branch, so no fragment is shown until a tab is tapped.
        mType = intent.getIntExtra("type", FRIEND)
        when(mType){
            FRIEND -> showFriend()
            FOCUS -> showFocus()
            FANS -> showFans()
        }
    }

    override fun initEvent() {
        tv_friend.setOnClickListener {
            showFriend()
        }
        tv_focus.setOnClickListener {
            showFocus()
        }
        tv_fans.setOnClickListener {
            showFans()
        }
    }

    override fun initObservable() {

    }

    override fun getLayoutId(): Int = R.layout.activity_mine_friend




    private fun showFriend(){
        toolbar.findViewById<TextView>(R.id.title_text).text = "我的好友"
        tag_layout.show(0)
        // The title and tab indicator are updated even when this fragment is already visible; only
        // the transaction is skipped.
        if (mCurrentFragment == mineFriendFragment) return
        val ft = supportFragmentManager.beginTransaction()
        // The first visit adds the fragment to ll_fragment, and later visits just show it again
        // with its existing view and data.
        if (!mineFriendFragment.isAdded) {
            ft.add(R.id.ll_fragment, mineFriendFragment)
        } else {
            ft.show(mineFriendFragment)
        }
        // The previously visible fragment is hidden in the same transaction, so only one list is
        // displayed at a time.
        mCurrentFragment?.let { ft.hide(it) }
        ft.commit()
        mCurrentFragment = mineFriendFragment
    }
    private fun showFocus(){
        toolbar.findViewById<TextView>(R.id.title_text).text = "我的关注"
        tag_layout.show(1)
        if (mCurrentFragment == mineFocusFragment) return
        val ft = supportFragmentManager.beginTransaction()
        if (!mineFocusFragment.isAdded) {
            ft.add(R.id.ll_fragment, mineFocusFragment)
        } else {
            ft.show(mineFocusFragment)
        }
        mCurrentFragment?.let { ft.hide(it) }
        ft.commit()
        mCurrentFragment = mineFocusFragment
    }
    private fun showFans(){
        toolbar.findViewById<TextView>(R.id.title_text).text = "我的粉丝"
        tag_layout.show(2)
        if (mCurrentFragment == mineFansFragment) return
        val ft = supportFragmentManager.beginTransaction()
        if (!mineFansFragment.isAdded) {
            ft.add(R.id.ll_fragment, mineFansFragment)
        } else {
            ft.show(mineFansFragment)
        }
        mCurrentFragment?.let { ft.hide(it) }
        ft.commit()
        mCurrentFragment = mineFansFragment
    }
}
