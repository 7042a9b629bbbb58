/*
 * Wraps three contact calls on serviceApi: adding from a String made into a request body, deleting
 * by a String passed straight through, and paging ContactsEntity.
 */
package com.telrator.community.service.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.service.api.serviceApi
import com.telrator.community.service.entity.ContactsEntity
import io.bridge.buildSharedFlowProvider

class ContactsViewModel : BaseViewModel() {
    val addContacts = buildSharedFlowProvider<String, Unit> {
        val body = it!!.toRequestBody()
        serviceApi.addContacts(body).toResultOrThrow()
    }

    /**
     * Pages are requested by index with a fixed size of 10, and the Unit parameter is ignored.
     */
    val contactsList = buildIntPagingCollector<Unit, ContactsEntity> { pageIndex, _ ->
        serviceApi.contactsList(pageIndex, 10)
            .toResultOrThrow()
    }

    val deleteContacts = buildSharedFlowProvider<String, Unit> {
        serviceApi.deleteContacts(it!!).toResultOrThrow()
    }
}
