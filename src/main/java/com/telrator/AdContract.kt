/*
 * Pairs the splash screen's MVP view type with its presenter type.
 */
package com.telrator

import com.telrator.mvp.presenter.IPresenter
import com.telrator.mvp.view.IView

interface AdContract {
    interface View: IView

    interface Presenter : IPresenter<AdContract.View>
}
