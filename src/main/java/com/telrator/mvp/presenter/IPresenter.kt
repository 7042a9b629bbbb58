package com.telrator.mvp.presenter

import com.telrator.mvp.view.IView

/**
 * The presenter side of an MVP contract for the view type [V].
 */
interface IPresenter<V : IView> {
    /**
     * Called by the hosting screen when it is destroyed; the presenter drops its view then.
     */
    fun detachView()
}
