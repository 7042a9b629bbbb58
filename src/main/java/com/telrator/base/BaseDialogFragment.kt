package com.telrator.base

import androidx.fragment.app.FragmentManager

/**
 * A [QuickDialog] of the old line's dialogs that take their hooks (layout, size, gravity,
 * init) in the function form; it adds nothing of its own.
 */
abstract class BaseDialogFragment(manager: FragmentManager) : QuickDialog(manager)
