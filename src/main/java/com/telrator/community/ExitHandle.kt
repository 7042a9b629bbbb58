package com.telrator.community

import android.os.Looper
import android.util.Log
import com.telrator.manager.ExitManager

/**
 * The process-wide handler for exceptions that no thread catches (installed by
 * TelraTorApplication). It logs the crash, finishes every activity that ExitManager tracks, and
 * then hands the exception to the handler that was the default before it (on a device the
 * runtime's, which ends the process); without one it only logs.
 */
class ExitHandle : Thread.UncaughtExceptionHandler {

    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("ExitHandle", "uncaught exception on thread ${thread.name}", throwable)
        try {
            // Activities may only be finished from the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ExitManager.getInstance().removeAllActivity()
            }
        } catch (e: Throwable) {
            Log.e("ExitHandle", "finishing the activities failed", e)
        }
        previous?.uncaughtException(thread, throwable)
    }
}
