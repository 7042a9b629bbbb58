package com.telrator.release.view

import android.os.Handler
import android.os.Looper

class NumPickDismissAction(val activity: ReleaseEventsActivity): ()->Unit {
    override fun invoke() {
        // Open the participant count dialog shortly after the picker has been dismissed
        val handler = Handler(Looper.getMainLooper())
        // Queued before dismiss(), so the count dialog opens 300 ms later.
        handler.postDelayed(NumDialogShower(this), 300)
        activity.mNumPickView.dismiss()
    }

}
