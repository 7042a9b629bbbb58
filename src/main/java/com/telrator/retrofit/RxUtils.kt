package com.telrator.retrofit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object RxUtils {
    /**
     * Subscribes upstream on the io scheduler and delivers on the main thread, so subscribers may
     * touch views.
     */
    fun <T> applySchedulers(): Observable.Transformer<T, T> = Observable.Transformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
