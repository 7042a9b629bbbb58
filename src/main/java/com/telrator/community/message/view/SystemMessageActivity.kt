/*
 * Shows a paged list of system messages with pull-to-refresh, a clear-all button and marking
 * single messages as read. init emits Unit into the view model's messageList, and collectFlow
 * hands each value that flow yields to the adapter through submitData. Tapping an item emits its
 * id to readMessage, and the clear button emits to readAllMessage. Each result collected from
 * either reloads the list and sets the activity result to OK.
 */
package com.telrator.community.message.view

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.message.adapter.SystemMessageAdapter
import com.telrator.community.message.databinding.ActivitySystemMessageBinding
import com.telrator.community.message.viewmodel.SystemMessageViewModel
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.setResultOk
import kotlinx.coroutines.launch

class SystemMessageActivity : BaseActivity<ActivitySystemMessageBinding>() {

    private val mSystemMessageViewModel by viewModels<SystemMessageViewModel>()

    private val mMessageAdapter: SystemMessageAdapter by lazy {
        SystemMessageAdapter()
    }

    override fun init() {
        mSystemMessageViewModel.messageList.emit(Unit)
    }

    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
        }
        binding.rvMessage.apply {
            layoutManager = LinearLayoutManager(context)
            // The RecyclerView gets the wrapper returned by withLoadMore, while refresh,
            // submitData and listeners still go through mMessageAdapter.
            adapter = mMessageAdapter.withLoadMore()
            addInsideItemDecoration(15.px)
            addOutsideItemDecoration(15.px)
        }
    }

    override fun initEvent() {
        super.initEvent()
        binding.tvClear.setOnNoDoubleClickListener {
            mSystemMessageViewModel.readAllMessage.emit(Unit)
        }
        binding.refresh.setOnRefreshListenerAndClose {
            mMessageAdapter.refresh()
        }
        bindRefreshState(mMessageAdapter)
        // Runs after every page update, so the clear button tracks the current list: 0 items hides
        // it, 1 or more shows it.
        mMessageAdapter.addOnPagesUpdatedListener {
            binding.tvClear.visibility = if (mMessageAdapter.itemCount > 0) View.VISIBLE
            else View.GONE
        }
        mMessageAdapter.setOnItemClickListener {
            mSystemMessageViewModel.readMessage.emit(it.id)
        }
    }

    override fun collectFlow() {
        super.collectFlow()
        // Collected in lifecycleScope, which cancels this collection when the activity is
        // destroyed.
        lifecycleScope.launch {
            mSystemMessageViewModel.messageList.collect {
                mMessageAdapter.submitData(it)
            }
        }
        // Refreshing reloads pages from the source so read items show their updated state.
        mSystemMessageViewModel.readMessage.collectResultInLifecycleScope {
            mMessageAdapter.refresh()
            setResultOk()
        }
        mSystemMessageViewModel.readAllMessage.collectResultInLifecycleScope {
            mMessageAdapter.refresh()
            setResultOk()
        }
    }

}
