/*
 * Hosts the discovery screen, which has three tabs: events, neighbors and rewards. Each tab click
 * sets which filter and search icons show, highlights the tag at index 0, 1 or 2, and swaps the
 * visible child list fragment through showFragment. The filter and search icons decide what to
 * open from the fragment held in mCurrentFragment, so that field must always match the selected
 * tab. Filter dialogs pass the committed criteria straight to the matching list fragment.
 */
package com.telrator.activity.view

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.liys.doubleclicklibrary.helper.ViewDoubleHelper
import com.telrator.activity.R
import com.telrator.activity.dialog.EventScreenDialog
import com.telrator.activity.dialog.NeighborScreenDialog
import com.telrator.activity.vm.ActivityViewModel
import com.telrator.base.BaseFragment
import com.telrator.base.TitleView
import com.telrator.utils.HookHelper
import com.telrator.utils.gone
import com.telrator.utils.visible
import com.telrator.view.TagLayout
import com.telrator.view.TagView

/**
 * 活动页面
 *
 */
class FindFragment : BaseFragment<ActivityViewModel>() {
    /**
     * Each list fragment is created lazily once and then reused, so switching tabs keeps its
     * state; showFragment and the icon handlers compare against these exact instances.
     */
    private val mEventListFragment: EventListFragment by lazy { EventListFragment() }//所有活动列表
    private val mNeighborListFragment: NeighborListFragment by lazy { NeighborListFragment() }//所有邻偶列表
    private val mRewardListFragment: RewardListFragment by lazy { RewardListFragment() }//所有悬赏列表
    /**
     * Null until the first tab is shown; the filter and search handlers compare it by identity.
     */
    private var mCurrentFragment: Fragment? = null//当前显示的Fragment
    //活动筛选
    private val mEventScreenDialog : EventScreenDialog by lazy { EventScreenDialog(childFragmentManager) }
    //邻偶筛选
    private val mNeighborScreenDialog : NeighborScreenDialog by lazy { NeighborScreenDialog(childFragmentManager) }

    override fun init() {
        initFragment()
    }

    private fun initFragment() {
        //显示活动Fragment
        showEvent()
    }

    //显示指定的Fragment并隐藏当前的Fragment
    private fun showFragment(fragment: Fragment) {
        // Re-selecting the shown tab does nothing, so no empty transaction is made and no
        // duplicate is added.
        if (mCurrentFragment == fragment) return
        val transaction = childFragmentManager.beginTransaction()
        // A fragment is added into ll_fragment only the first time and is shown after that, so it
        // is never added twice.
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.ll_fragment, fragment)
        }
        // The previous fragment is hidden, not removed, so its view and data survive a tab switch.
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment!!)
        }
        transaction.commit()
        // commit() is asynchronous, so this field is already updated before the transaction
        // actually runs.
        mCurrentFragment = fragment
    }

    override fun getLayoutId(): Int = R.layout.fragment_find
    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar()
            .titleBar(requireView().findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    //显示活动
    fun showEvent() {
        // Selecting a tab by simulated click reuses that tab's listener, so the icons, tag
        // highlight and fragment stay in step; until initEvent has set the listeners, this changes
        // nothing.
        requireView().findViewById<TagView>(R.id.tag_event).performClick()
    }

    //显示Neighbor
    fun showNeighbor() {
        requireView().findViewById<TagView>(R.id.tag_neighbor).performClick()
    }

    //显示Reward
    fun showReward(){
        requireView().findViewById<TagView>(R.id.tag_reward).performClick()
    }

    override fun initEvent() {
        //选中活动
        requireView().findViewById<TagView>(R.id.tag_event).setOnClickListener {
            // On the event tab, both filter and search apply.
            requireView().findViewById<ImageView>(R.id.iv_screen).visible()
            requireView().findViewById<ImageView>(R.id.iv_search).visible()
            requireView().findViewById<TagLayout>(R.id.tag_layout).show(0)
            showFragment(mEventListFragment)
        }

        //选中邻偶
        requireView().findViewById<TagView>(R.id.tag_neighbor).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.iv_screen).visible()
            // Search is hidden on the neighbor tab because the iv_search handler has no neighbor
            // branch.
            requireView().findViewById<ImageView>(R.id.iv_search).gone()
            requireView().findViewById<TagLayout>(R.id.tag_layout).show(1)
            showFragment(mNeighborListFragment)
        }

        //选中悬赏
        requireView().findViewById<TagView>(R.id.tag_reward).setOnClickListener {
            // Filter is hidden on the reward tab because the iv_screen handler has no reward
            // branch.
            requireView().findViewById<ImageView>(R.id.iv_screen).gone()
            requireView().findViewById<ImageView>(R.id.iv_search).visible()
            requireView().findViewById<TagLayout>(R.id.tag_layout).show(2)
            showFragment(mRewardListFragment)
        }

        //显示筛选的对话框
        requireView().findViewById<ImageView>(R.id.iv_screen).setOnClickListener {
            // The dialog is chosen by the current fragment, and nothing opens on the reward tab.
            if (mCurrentFragment == mEventListFragment) {//筛选活动
                mEventScreenDialog.show()
            }else if (mCurrentFragment == mNeighborListFragment) {//筛选邻偶
                mNeighborScreenDialog.show()
            }
        }

        //搜索活动或悬赏
        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            if (mCurrentFragment == mEventListFragment) {
                SearchActivity.searchEvent(mActivity)
            }else if (mCurrentFragment == mRewardListFragment){
                SearchActivity.searchReward(mActivity)
            }
        }

        //筛选活动和邻偶
        mEventScreenDialog.setOnCommitListener { mEventListFragment.screenData(it) }
        // Setting these listeners creates both dialogs lazily here; each committed filter goes to
        // that tab's screenData.
        mNeighborScreenDialog.setOnCommitListener { mNeighborListFragment.screenData(it) }
    }

    override fun initObservable() {

    }

    override fun onResume() {
        // The fast-click interception hook is reapplied with HookHelper.hookTime every time this
        // fragment resumes.
        super.onResume()
        //拦截快速点击事件
        ViewDoubleHelper.hookActivity(HookHelper.hookTime)
    }
}
