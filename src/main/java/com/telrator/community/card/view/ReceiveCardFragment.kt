/*
 * Lists received cards page by page. initView gives the RecyclerView a vertical
 * LinearLayoutManager, the adapter wrapped by withLoadMore, and 7.px spacing inside and outside
 * the items. The first resume emits Unit into CardViewModel.receiveCardList, and collectFlow
 * submits every value that collector yields to the same adapter. A tapped item is turned into JSON
 * with Gson, and that string opens the card detail screen.
 */
package com.telrator.community.card.view

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.telrator.community.base.route.intentCardDetailActivity
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.card.adapter.CardListAdapter
import com.telrator.community.card.databinding.FragmentCardListBinding
import com.telrator.community.card.viewmodel.CardViewModel
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.px
import kotlinx.coroutines.launch

/**
 * 收到的卡券
 */
class ReceiveCardFragment : BaseFragment<FragmentCardListBinding>() {

    private val mCardListAdapter = CardListAdapter()
    private val mCardViewModel by viewModels<CardViewModel>()

    override fun initView() {
        super.initView()
        binding.rvCard.layoutManager = LinearLayoutManager(context)
        binding.rvCard.adapter = mCardListAdapter.withLoadMore()
        binding.rvCard.addInsideItemDecoration(7.px)
        binding.rvCard.addOutsideItemDecoration(7.px)
    }

    override fun initEvent() {
        super.initEvent()
        bindRefreshState(mCardListAdapter)
        mCardListAdapter.setOnItemClickListener { item ->
            startActivity(intentCardDetailActivity(Gson().toJson(item)))
        }
    }

    override fun onFirstResume() {
        mCardViewModel.receiveCardList.emit(Unit)
    }

    override fun collectFlow() {
        super.collectFlow()
        // Fragment.lifecycleScope follows the fragment rather than its view, so this collection
        // runs until the fragment itself is destroyed.
        lifecycleScope.launch {
            mCardViewModel.receiveCardList.collect {
                mCardListAdapter.submit(it)
            }
        }
    }
}
