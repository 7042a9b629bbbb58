/*
 * Defines how a paged list of withdrawal records talks to its view: the presenter's getData
 * answers through exactly one of initData, loadData or loadFailed.
 */
package com.telrator.mine.vm

import com.telrator.mvp.presenter.IPresenter
import com.telrator.mvp.view.IView
import com.telrator.retrofit.entity.WithdrawEntity

interface WithdrawalRecordListContract {
    interface View : IView{
        fun initData(data: MutableList<WithdrawEntity>, isFirst: Boolean)
        fun loadData(data: MutableList<WithdrawEntity>, total: Int)
        /**
         * isNewData tells the view whether a refresh or a load-more failed. The presenter passes
         * "-1" as the code for its own failures.
         */
        fun loadFailed(isNewData: Boolean, code: String, msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(isNewData: Boolean, isFirst: Boolean)
    }
}
