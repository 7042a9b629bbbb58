/*
 * The card wallet screen pairs two tabs with two pages in a ViewPager2. Page 0 holds the user's
 * own cards under card_tab_mine, and page 1 holds the received cards under card_tab_receive.
 * TabLayoutMediator labels each tab from mTabList at the same index, so the two lists must keep
 * the same order and length.
 */
package com.telrator.community.card.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.telrator.community.R
import com.telrator.community.base.route.cardListFragment
import com.telrator.community.base.route.receiveCardFragment
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.card.databinding.ActivityCardListBinding
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.registerOnSystemUiChangeCallback

/**
 * 卡包界面
 */
class CardListActivity : BaseActivity<ActivityCardListBinding>() {
    /**
     * Lazy, because getString needs the activity's resources, which are not ready while its
     * properties are being built. The first read is in the mediator's callback.
     */
    private val mTabList by lazy { listOf(getString(R.string.card_tab_mine), getString(R.string.card_tab_receive)) }
    val mFragmentList = listOf<Fragment>(
        cardListFragment(),
        receiveCardFragment()
    )

    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }
        // Each page position indexes mFragmentList, and the item count is that list's size, here
        // 2.
        binding.viewPager2.adapter = object : FragmentStateAdapter(this@CardListActivity) {
            override fun createFragment(position: Int) = mFragmentList[position]
            override fun getItemCount() = mFragmentList.size
        }
        // attach links tab and page selection. Tab i takes mTabList[i]; for example, i = 1 gives
        // the card_tab_receive text.
        TabLayoutMediator(binding.tabLayout, binding.viewPager2) { tab, i ->
            tab.text = mTabList[i]
        }.attach()
    }

    override fun init() {
    }
}
