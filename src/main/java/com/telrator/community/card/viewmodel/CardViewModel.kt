/*
 * Holds two paged card collectors, one for all cards and one for received cards. Each asks its API
 * for 10 items per page and passes the response through toResultOrThrow.
 */
package com.telrator.community.card.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.card.api.cardApi
import com.telrator.community.card.entity.CardEntity

class CardViewModel : BaseViewModel() {

    val cardList = buildIntPagingCollector<Unit, CardEntity> { page, _ ->
        cardApi.getCardList(page, 10).toResultOrThrow()
    }

    val receiveCardList = buildIntPagingCollector<Unit, CardEntity> { page, _ ->
        cardApi.getReceiveCardList(page, 10).toResultOrThrow()
    }
}
