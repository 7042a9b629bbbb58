/*
 * Each change hides the activity's loading indicator, then passes non-null pick data through
 * ReleasePickConverter to fill the pickers.
 */
package com.telrator.release.view

import androidx.lifecycle.Observer

import com.telrator.retrofit.entity.ReleasePickEntity

class ReleasePickObserver<T>(val activity: ReleaseEventsActivity) : Observer<ReleasePickEntity> {
    override fun onChanged(it: ReleasePickEntity?) {
        activity.dismissLoad()
        it?.convert(ReleasePickConverter(this))
    }
}
