/*
 * Loads withdrawal records one page at a time, keeping the current page number between calls.
 * getData resets to page 1 on a refresh or advances one page on load-more, then requests mPageSize
 * records. The reply goes to the view through exactly one callback, and mView?. skips the
 * callbacks when there is no view.
 */
package com.telrator.mine.vm

import android.annotation.SuppressLint
import com.telrator.mvp.presenter.QuickPresenter
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils

class WithdrawalRecordListPresenter(view: WithdrawalRecordListContract.View) : QuickPresenter<WithdrawalRecordListContract.View>(view = view), WithdrawalRecordListContract.Presenter {
    private var mPageNo = 1
    private var mPageSize = 10
    @SuppressLint("CheckResult")
    override fun getData(isNewData: Boolean, isFirst: Boolean) {
        // The page number moves before the request and is rolled back if loading more fails.
        if (isNewData){
            mPageNo = 1
        }else{
            mPageNo ++
        }
        RetrofitManager.getMineAPi().getWithdraw(mPageNo, mPageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // Success is only the exact string "200"; any other code is passed to loadFailed
                // together with the server's own message.
                if (it.code == "200"){
                    if (it.data == null){
                        if (!isNewData) mPageNo--
                        mView?.loadFailed(isNewData, "-1", "数据异常")
                    }else{
                        val entity = checkNotNull(it.data)
                        // Branches on the page the server reports, not on isNewData. For example,
                        // a load-more from page 1 asks for page 2, so it goes to loadData with
                        // total, while a refresh gets current 1 and goes to initData.
                        if (entity.current == 1){
                            mView?.initData(entity.records, isFirst)
                        }else{
                            mView?.loadData(entity.records, entity.total)
                        }
                    }
                }else{
                    if (!isNewData) mPageNo--
                    mView?.loadFailed(isNewData, it.code, it.msg)
                }
            }, {
                if (!isNewData) mPageNo--
                mView?.loadFailed(isNewData, "-1", "服务器开小差了~")
            })
    }
}
