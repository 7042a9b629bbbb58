/*
 * Register launchers for the start-activity-for-result contract, optionally running the callback
 * only on RESULT_OK and, in the last form, only when the result also carries a non-null Intent.
 */
package io.bridge

import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Like any registration, this must happen before the caller is started; the returned launcher
 * starts an activity from an Intent.
 */
fun ActivityResultCaller.launcherForStartActivityForResult(block: (ActivityResult) -> Unit) =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), block)

fun ActivityResultCaller.launcherForStartActivityForResultOk(block: () -> Unit) =
    launcherForStartActivityForResult {
        if (it.resultCode == RESULT_OK) {
            block()
        }
    }

/** The same with the caller as the first argument. */
@JvmName("launcherForStartActivityForResultOkOf")
fun launcherForStartActivityForResultOk(caller: ActivityResultCaller, block: () -> Unit) =
    caller.launcherForStartActivityForResultOk(block)

fun ActivityResultCaller.launcherForStartActivityForNotNullResultOk(block: (Intent) -> Unit) =
    launcherForStartActivityForResult {
        if (it.resultCode == RESULT_OK) {
            it.data?.run(block)
        }
    }
