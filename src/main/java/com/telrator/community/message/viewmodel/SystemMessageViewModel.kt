package com.telrator.community.message.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.message.api.messageApi
import com.telrator.community.message.entity.MessageEntity
import io.bridge.FlowProvider
import io.bridge.buildSharedFlowProvider
import io.bridge.paging.PAGE_SIZE
import io.bridge.paging.PagingFlowCollector

class SystemMessageViewModel : BaseViewModel() {

    /** The user's system messages, newest first, in pages. */
    val messageList: PagingFlowCollector<Unit, MessageEntity> =
        buildIntPagingCollector { current: Int, _: Unit ->
            messageApi.getMessageList(current, PAGE_SIZE).toResultOrThrow()
        }

    /** Marks one message (by id) read. */
    val readMessage: FlowProvider<String, Unit> = buildSharedFlowProvider {
        messageApi.readMessage(it).toResultOrThrow()
    }

    /** Marks all of the user's messages read. */
    val readAllMessage: FlowProvider<Unit, Unit> = buildSharedFlowProvider {
        messageApi.readAllMessage().toResultOrThrow()
    }
}
