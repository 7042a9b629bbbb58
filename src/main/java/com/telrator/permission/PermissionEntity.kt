/*
 * The outcome for one permission: its name, whether it is granted, and whether further prompts are
 * blocked.
 */
package com.telrator.permission

data class PermissionEntity(
    val name: String,
    val isGranted: Boolean,
    val isCompletelyRejected: Boolean
)
