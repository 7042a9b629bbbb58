package com.telrator.testing

import android.os.SystemClock
import com.telrator.utils.HookHelper

/** The user waits out the double-click guard (HookHelper.hookTime) before tapping the same view again. */
fun pauseBeforeTappingAgain() = SystemClock.sleep(HookHelper.hookTime)
