package com.telrator.mvp.presenter

import com.telrator.mvp.view.IView

/**
 * Holds the view it was built with. [mView] is null once the view is detached, so replies that
 * arrive after the screen is gone are dropped (callers use `mView?.`).
 */
abstract class QuickPresenter<V : IView>(view: V) : IPresenter<V> {
    var mView: V? = view
        private set

    override fun detachView() {
        mView = null
    }
}
