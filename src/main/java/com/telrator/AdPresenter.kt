/*
 * Presenter for the splash screen, adding nothing beyond QuickPresenter.
 */
package com.telrator

import com.telrator.mvp.presenter.QuickPresenter

class AdPresenter(view: AdContract.View) : QuickPresenter<AdContract.View>(view), AdContract.Presenter
