package com.telrator.release.view

import android.os.Handler
import android.os.Looper

class AgePickDismissAction(val activity: ReleaseEventsActivity): ()->Unit {
    override fun invoke() {
        // Open the age dialog shortly after the picker has been dismissed
        val handler = Handler(Looper.getMainLooper())
        // Queued before dismiss(), so the dialog opens 300 ms later, after the picker has closed.
        handler.postDelayed(AgeDialogShower(activity), 300)
        activity.mAgePickView.dismiss()
    }

}
