/*
 * Drives the message tab from the three flows of MessageViewModel. refreshSystemMessage asks for
 * the unread count and the newest system message, which fill the badge and the row's text and
 * time. userSig fetches the chat credentials, which ImHelper.login then uses. The first resume
 * starts both loads, and pull-to-refresh, the retry button and an OK result from
 * SystemMessageActivity repeat them. mImLoggedIn is set by showImState and showConversationList,
 * and it decides whether a refresh also retries the chat sign-in.
 */
package com.telrator.community.message.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.im.utils.ImHelper
import com.telrator.community.message.R
import com.telrator.community.message.databinding.FragmentMessageBinding
import com.telrator.community.message.viewmodel.MessageViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener

/**
 * 消息 tab: the system-message row (newest message, unread count) opening SystemMessageActivity,
 * and below it the chat conversation list, shown once the chat (Tencent IM) sign-in succeeds.
 */
class MessageFragment : BaseFragment<FragmentMessageBinding>() {

    private val mMessageViewModel by viewModels<MessageViewModel>()

    /** SystemMessageActivity answers OK after a message was marked read: reload the row. */
    private val mSystemMessageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) refreshSystemMessage()
        }

    /**
     * This is false during sign-in and after a failure, and true once the conversation list is
     * shown. It is read only by the refresh listener.
     */
    private var mImLoggedIn = false

    override fun initView() {
        // The top system-bar inset is applied to the toolbar again on every system UI change, not
        // just once.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
        }
        binding.toolbar.updateText("消息")
        // The badge gets a red rounded background of 8 px radius. It stays hidden until a positive
        // count arrives.
        binding.tvRed.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#FFFF3B30"))
            corners(8.px)
        }.build()
        binding.tvRed.visibility = View.GONE
    }

    override fun initEvent() {
        binding.clSystem.setOnNoDoubleClickListener {
            mSystemMessageLauncher.launch(Intent(requireContext(), SystemMessageActivity::class.java))
        }
        // The retry button is visible only in the failed state, and it requests new credentials.
        binding.tvAction.setOnNoDoubleClickListener {
            mMessageViewModel.userSig.emit(Unit)
        }
        // A refresh always reloads the system row. It retries sign-in only when the list is not
        // showing, so a working chat session is not restarted.
        binding.root.setOnRefreshListenerAndClose {
            refreshSystemMessage()
            if (!mImLoggedIn) mMessageViewModel.userSig.emit(Unit)
        }
    }

    override fun collectFlow() {
        mMessageViewModel.unreadMessageCount.collectResultInLifecycleScope {
            // A count of 0 hides the badge, 5 shows "5", and 150 shows "99+".
            binding.tvRed.visibility = if (it > 0) View.VISIBLE else View.GONE
            binding.tvRed.text = if (it > 99) "99+" else it.toString()
        }
        mMessageViewModel.lastMessage.collectResultInLifecycleScope {
            // A null message, meaning the list is empty, shows the placeholder text and an empty
            // time.
            binding.tvSystemTip.text = it?.title ?: "暂无消息"
            binding.tvSystemTime.text = it?.createDate.orEmpty()
        }
        // onStart shows the signing-in state before each request. A failed request shows the retry
        // state and passes the error on to dispatchThrowable. A missing userId or userSig key is
        // sent to login as an empty string.
        mMessageViewModel.userSig.collectResultInLifecycleScope(
            onStart = { showImState("聊天登录中…", false) },
            catch = {
                showImState("聊天登录失败", true)
                dispatchThrowable(it)
            }
        ) { sig ->
            ImHelper.login(requireContext(), sig["userId"].orEmpty(), sig["userSig"].orEmpty(),
                onSuccess = {
                    if (view != null) showConversationList()
                },
                onError = {
                    if (view != null) showImState("聊天登录失败", true)
                })
        }
    }

    /**
     * The first resume loads the system row and starts the chat sign-in, so both begin only when
     * the tab is first shown.
     */
    override fun onFirstResume() {
        refreshSystemMessage()
        mMessageViewModel.userSig.emit(Unit)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The unread count is refreshed only when the tab turns visible and isFirstResume is true.
        super.onHiddenChanged(hidden)
        // Coming back to the tab shows the current unread count.
        if (!hidden && isFirstResume) refreshSystemMessage()
    }

    /**
     * The two loads are independent, so the badge and the row can update in either order.
     */
    private fun refreshSystemMessage() {
        mMessageViewModel.unreadMessageCount.emit(Unit)
        mMessageViewModel.lastMessage.emit(Unit)
    }

    /** Signing in (no retry) or failed (retry button); the conversation list stays hidden. */
    private fun showImState(text: String, failed: Boolean) {
        // Clearing the flag lets the next pull-to-refresh retry sign-in.
        mImLoggedIn = false
        binding.flFragment.visibility = View.GONE
        binding.llLoading.visibility = View.VISIBLE
        // Resource id 0 means no drawable, so the icon appears only in the failed state.
        binding.tvMessageContent.setCompoundDrawablesWithIntrinsicBounds(
            0, if (failed) R.drawable.message_im_login_failed_bg else 0, 0, 0)
        binding.tvMessageContent.text = text
        binding.tvAction.visibility = if (failed) View.VISIBLE else View.GONE
    }

    private fun showConversationList() {
        mImLoggedIn = true
        binding.llLoading.visibility = View.GONE
        binding.flFragment.visibility = View.VISIBLE
        // replace puts in a new conversation fragment from ImHelper on each successful sign-in.
        // commitAllowingStateLoss lets the commit go through even after the fragment's state has
        // been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_fragment, ImHelper.getConversationFragment())
            .commitAllowingStateLoss()
    }
}
