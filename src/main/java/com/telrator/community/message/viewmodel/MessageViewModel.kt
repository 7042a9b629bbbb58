package com.telrator.community.message.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.message.api.messageApi
import com.telrator.community.message.entity.MessageEntity
import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider

/** The message tab: the system-message row and the chat sign-in. */
class MessageViewModel : BaseViewModel() {

    /** Count of unread system messages. */
    val unreadMessageCount: FlowProvider<Unit, Int> = buildSharedFlowProvider {
        messageApi.unreadMessageCount().toResultOrThrow()
    }

    /** The newest system message, for the row's text and time (null when there is none). */
    val lastMessage: FlowProvider<Unit, MessageEntity?> = buildSharedFlowProvider {
        messageApi.getMessageList(1, 1).toResultOrThrow().records.firstOrNull()
    }

    /** The chat (Tencent IM) user id and signature of the signed-in user. */
    val userSig: FlowProvider<Unit, Map<String, String>> = buildSharedFlowProvider {
        messageApi.getUserSig().toResultOrThrow()
    }
}
