/*
 * Keeps the conversation list in step with the IM client. init registers this fragment as message
 * listener and asks the view model for the users behind every stored conversation id. The answer
 * is merged with each conversation's last message, time and unread count, then sorted. After that,
 * the listener callbacks patch single rows. A sent message to someone not yet listed triggers a
 * one-user lookup, and its result goes on top. The listener is removed in onDestroy.
 */
package com.telrator.message.view

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.hyphenate.chat.EMMessage
import com.telrator.base.BaseFragment
import com.telrator.base.MainViewModel
import com.telrator.im.EMUtils
import com.telrator.im.IMM
import com.telrator.im.message.MsgListener
import com.telrator.message.R
import com.telrator.message.adapter.ImAdapter
import com.telrator.message.vm.ImViewModel
import com.telrator.retrofit.entity.SampleUserEntity
import kotlinx.android.synthetic.main.fragment_message_im.*

/**
 * Tab 4 of the main screen: the entries to the system and event notifications, and the IM
 * conversations (newest first) with the peers' nicknames and avatars from `member/get/im`. New
 * and sent messages update the list as they arrive; the total of unread messages goes to the main
 * screen's [MainViewModel.hasReadLiveData] (the red dot on the message tab). A tap opens the chat,
 * a long press deletes the conversation.
 */
class MessageFragment : BaseFragment<ImViewModel>(), MsgListener {

    private val mAdapter by lazy { ImAdapter() }
    private val mMainViewModel by lazy { createBaseViewModel(MainViewModel::class.java) }

    override fun getLayoutId() = R.layout.fragment_message_im

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    override fun initView() {
        recyclerview.layoutManager = LinearLayoutManager(mActivity)
        recyclerview.adapter = mAdapter
    }

    override fun initEvent() {
        tv_system_notification.setOnClickListener {
            startActivity(Intent(mActivity, SystemNotificationActivity::class.java))
        }
        tv_event_notification.setOnClickListener {
            startActivity(Intent(mActivity, EventNotificationActivity::class.java))
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            // A missing nickname or imId becomes an empty string, so ChatActivity.start always
            // gets non-null text.
            ChatActivity.start(this, item.nickname ?: "", item.imId ?: "")
        }
        mAdapter.setOnItemLongClickListener { _, _, position ->
            mAdapter.delete(position)
            true
        }
        mAdapter.delete = { postUnread() }
    }

    override fun init() {
        IMM.msgManager.addListener(this)
        val imIds = IMM.msgManager.getAllConversations().keys
        // With no stored conversations no request is made, so the list stays empty until a message
        // event arrives.
        if (imIds.isNotEmpty()) mViewModel.getSampleUserInfoByImId(imIds)
    }

    override fun initObservable() {
        mViewModel.sampleUserInfoLiveData.observe(viewLifecycleOwner) { entity ->
            val list = entity?.list ?: return@observe
            list.forEach {
                // A user without a stored conversation keeps its content and time as received and
                // gets an unread count of 0.
                val conversation = IMM.msgManager.getConversations(it.imId ?: "")
                conversation?.lastMessage?.let { last ->
                    it.content = EMUtils.getContent(last)
                    it.time = last.msgTime
                }
                it.unReadSize = conversation?.unreadMsgCount ?: 0
            }
            // Newest last message first. For example, times 300, 100, 200 become 300, 200, 100.
            list.sortByDescending { it.time }
            mAdapter.setNewInstance(list)
            postUnread()
        }
        mViewModel.oneSampleUserInfoLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Inserted at the top to match the newest-first order. The unread total is not
            // reposted here.
            mAdapter.addData(0, it)
        }
        mViewModel.errorLiveData.observe(viewLifecycleOwner) {
            it?.let { msg -> showToast { setText(msg) } }
        }
    }

    private fun postUnread() {
        mMainViewModel.hasReadLiveData.postValue(mAdapter.getAllUnReadMessageCount())
    }

    override fun onDestroy() {
        IMM.msgManager.removeListener(this)
        super.onDestroy()
    }

    override fun onMessageReceived(messages: EMMessage) {
        // Rows are matched by the sender's imId, and only the first match is refreshed.
        val index = mAdapter.data.indexOfFirst { it.imId == messages.from }
        if (index >= 0) {
            mAdapter.refresh(index, messages) {}
        } else {
            // An unknown sender gets a row built from the message itself, placed at the top, with
            // no server lookup.
            mAdapter.addData(0, SampleUserEntity.Entity.createByReceivedMessage(messages))
        }
        postUnread()
    }

    override fun onMessageSend(messages: EMMessage) {
        val index = mAdapter.data.indexOfFirst { it.imId == messages.to }
        if (index >= 0) {
            mAdapter.refreshSend(index, messages)
        } else {
            // a first message to someone not in the list yet: look up the recipient
            mViewModel.getOneSampleUserInfoByImId(messages)
        }
    }

    override fun allMessageIsRead(userName: String) {
        // clearUn resets the unread state for userName's row, and the red dot total follows.
        mAdapter.clearUn(userName)
        postUnread()
    }

    override fun onMessageDelivered(messageId: String) {}

    override fun onMessageRead(messageId: String) {}

    override fun onMessageSendSuccessful(messageId: String) {}

    override fun onMessageSendProgress(messageId: String, progress: Int) {}

    override fun onMessageSendFailed(messageId: String) {}
}
