/*
 * Shows a one-to-one chat with a single peer. initData reads the peer's id and nickname from the
 * launching intent and loads the stored messages into the adapter. init registers the screen as a
 * message listener, so received, sent and status-changed messages update the list until onDestroy
 * unregisters it and marks the conversation read. Text and picked images are sent through builders
 * from IMM.msgManager, each carrying the current user's nickname and icon as "name" and "icon"
 * attributes.
 */
package com.telrator.message.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.telrator.base.BaseActivity
import com.telrator.base.ImageDialog
import com.telrator.glide.MyGlideEngine
import com.telrator.im.IMM
import com.telrator.im.message.MsgListener
import com.telrator.manager.getUserInfo
import com.telrator.message.ChatMessage
import com.telrator.message.R
import com.telrator.message.vm.ImDetailsViewModel
import com.telrator.permission.PermissionHelper
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_im_details.*

class ChatActivity : BaseActivity<ImDetailsViewModel>(), MsgListener {

    // Set only in initData from the "imId" extra, or "" when that extra is absent; reading it
    // earlier throws because it is lateinit.
    private lateinit var mToUserName: String
    private val mAdapter by lazy { ChatAdapter() }
    // Resolved lazily on first use with mToUserName, so it must not be read before initData has
    // run; the !! throws if the manager returns null for this peer.
    private val mConversations by lazy { IMM.msgManager.getConversations(mToUserName)!! }
    private val mImageDialog by lazy { ImageDialog(supportFragmentManager) }
    // The request code Matisse uses to return picked images to onActivityResult.
    private val picRequestCode = 300


    override fun getLayoutId() = R.layout.activity_im_details
    override fun initObservable() {
    }

    override fun initData(intent: Intent) {
        tv_title.text = intent.getStringExtra("nickName") ?: ""
        mToUserName = intent.getStringExtra("imId") ?: ""
        // An empty or null result skips changUserInfo but is still passed to ChatMessage.create.
        val messages = IMM.msgManager.getMessages(mToUserName)
        if (!messages.isNullOrEmpty())
            changUserInfo(messages)
        val list = ChatMessage.create(mToUserName, messages)
        mAdapter.setNewInstance(list)

    }

    /**
     * 解决 两边都定义为不同名字
     */
    private fun changUserInfo(messages: List<EMMessage>) {
        // Gives every message from the peer the name and icon of the peer's latest message, so old
        // messages show the current profile; with names A, A, B in order, all three end up as B.
        messages.filter { it.from == mToUserName }.let {
            if (it.isNotEmpty()) {
                it.last()?.let { msg ->
                    val name = msg.getStringAttribute("name", "")
                    val icon = msg.getStringAttribute("icon", "")
                    it.forEach {
                        it.setAttribute("name", name)
                        it.setAttribute("icon", icon)
                    }
                }
            }
        }
        // Does the same for messages not sent by the peer, so this user's own older messages also
        // take the newest name and icon.
        messages.filter { it.from != mToUserName }.let {
            if (it.isNotEmpty()) {
                it.last()?.let { msg ->
                    val name = msg.getStringAttribute("name", "")
                    val icon = msg.getStringAttribute("icon", "")
                    it.forEach {
                        it.setAttribute("name", name)
                        it.setAttribute("icon", icon)
                    }
                }
            }
        }
    }

    override fun initView() {
        val linearLayoutManager = LinearLayoutManager(getMActivity())
        recycler.layoutManager = linearLayoutManager
        recycler.adapter = mAdapter
        // Opens the list at its newest message.
        recycler.scrollToPosition(mAdapter.data.lastIndex)

    }

    override fun initEvent() {
        iv_back.setOnClickListener { onBackPressed() }
        mAdapter.setReadListener { id ->
            val message = mConversations.getMessage(id, true)
            if (!message.isAcked) {
                EMClient.getInstance().chatManager()
                    .ackMessageRead(message.from, message.msgId)
            }
        }
        mAdapter.setImageListener {
            mImageDialog.showImage(it)

        }
        tv_send.setOnClickListener { sendText() }
        tv_pic.setOnClickListener { goPhoto() }

    }

    override fun onDestroy() {
        // Unregistering first means no later callback reaches this destroyed screen.
        IMM.msgManager.removeListener(this)
        IMM.msgManager.markMessagesAsRead(mToUserName)
        super.onDestroy()
    }

    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar() //透明状态栏，不写默认透明色
            .titleBar(toolbar) //标题栏控件，不写默认无；
            .statusBarDarkFont(true, 0.3f) //自动状态栏字体变色，必须指定状态栏颜色才可以自动变色哦
            .keyboardEnable(true).init()
        // From here on, the MsgListener callbacks below add rows to mAdapter and refresh their
        // status.
        IMM.msgManager.addListener(this)
    }


    override fun allMessageIsRead(userName: String) {
    }

    override fun onMessageSendProgress(messageId: String, progress: Int) {
    }

    override fun onMessageReceived(messages: EMMessage) {
        mAdapter.addData(ChatMessage.create(ChatMessage.ELSE, messages))
        recycler.scrollToPosition(mAdapter.data.lastIndex)
    }

    override fun onMessageSend(messages: EMMessage) {
        mAdapter.addData(ChatMessage.create(ChatMessage.MY, messages))
        recycler.scrollToPosition(mAdapter.data.lastIndex)
    }


    // Delivered, read, send-success and send-failure events all redraw the row with this id
    // through refreshStatus.
    override fun onMessageDelivered(messageId: String) {
        mAdapter.refreshStatus(messageId)
    }

    override fun onMessageRead(messageId: String) {
        mAdapter.refreshStatus(messageId)
    }

    override fun onMessageSendSuccessful(messageId: String) {
        mAdapter.refreshStatus(messageId)
    }

    override fun onMessageSendFailed(messageId: String) {
        mAdapter.refreshStatus(messageId)
    }

    private fun sendText() {
        // Blank input shows a toast and sends nothing.
        if (ed_text.text.isNullOrEmpty()) {
            showToast {
                setText("发送内容不可为空!")
            }
            return
        }
        val textMsg = IMM.msgManager.withText()
            .content(ed_text.text.toString()).toUserName(mToUserName)
            .add("name", getUserInfo()?.nickname ?: "")
            .add("icon", getUserInfo()?.iconAddress ?: "").create()
        ed_text.setText("")
        IMM.msgManager.send(textMsg)
    }

    // Every picked image goes out as its own message, marked original so it is not sent at reduced
    // quality.
    private fun sendPic(uri: Uri) {
        val imageMsg = IMM.msgManager.withImage()
            .toUserName(mToUserName)
            .add("name", getUserInfo()?.nickname ?: "")
            .add("icon", getUserInfo()?.iconAddress ?: "")
            .isOriginal(true)
            .path(uri)
            .create()
        IMM.msgManager.send(imageMsg)
    }

    private fun goPhoto() {
        // Matisse opens only after all three permissions are granted; if any is refused, nothing
        // happens.
        PermissionHelper.newBuild(supportFragmentManager).requestCode(321)
            .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .addPermission(Manifest.permission.CAMERA)
            .build().request {
                if (it) {
                    Matisse.from(getMActivity())
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(999)
                        .captureStrategy(
                            CaptureStrategy(
                                true,
                                "com.telrator.community.FileProvider"
                            )
                        )
                        .restrictOrientation(-1)
                        .thumbnailScale(0.85f)
                        .capture(true)
                        .imageEngine(MyGlideEngine())
                        .theme(R.style.Matisse_Zhihu)
                        .forResult(picRequestCode)
                }
            }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for picRequestCode is handled; a cancelled picker or another
        // request code is ignored.
        if (requestCode == picRequestCode && resultCode == Activity.RESULT_OK) {
            val obtainResult = Matisse.obtainResult(data)
            if (obtainResult.isEmpty()) {
                return
            }
            // Picking three images sends three separate messages in the order Matisse returns
            // them.
            obtainResult.forEach {
                sendPic(it)
            }

        }

    }

    companion object {
        /**
         * The extra keys must match the ones initData reads, and the fragment must be attached
         * because its context builds the intent.
         */
        fun start(context: Fragment, nickName: String, imId: String) {
            val intent = Intent(context.context, ChatActivity::class.java)
            intent.putExtra("imId", imId)
            intent.putExtra("nickName", nickName)
            context.startActivityForResult(intent, 300)
        }


    }
}
