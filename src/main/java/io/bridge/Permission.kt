/*
 * Wraps the multiple-permissions contract: register a launcher while the caller is still being
 * created, launch it with permission names, and receive the answers as a PermissionResult.
 */
package io.bridge

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/** What the user answered to a permission request: permission -> granted. */
class PermissionResult(val result: Map<String, Boolean>) {
    /**
     * An empty map also counts as all granted.
     */
    fun isAllGranted() = result.values.all { it }
}

fun ActivityResultCaller.launcherForRequestPermission(block: (PermissionResult) -> Unit): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { block(PermissionResult(it)) }

fun ActivityResultLauncher<Array<String>>.launchPermissionCompat(vararg permissions: String) = launch(arrayOf(*permissions))

/**
 * The vararg form also compiles to a String array parameter, so this overload needs its own JVM
 * name.
 */
@JvmName("launchPermissionCompatArray")
fun ActivityResultLauncher<Array<String>>.launchPermissionCompat(permissions: Array<String>) = launch(permissions)
