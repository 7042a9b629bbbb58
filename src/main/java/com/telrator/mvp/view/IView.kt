package com.telrator.mvp.view

/**
 * Marker for the view side of an MVP contract (AdContract.View, WithdrawalRecordListContract.View).
 */
interface IView
