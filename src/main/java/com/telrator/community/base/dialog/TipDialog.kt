package com.telrator.community.base.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A confirm dialog: content (or tip) with a cancel and a confirm button. A null cancel leaves
 * the cancel button out. The confirm action may be given under any of the names the callers use,
 * or as the trailing lambda.
 */
fun Context.showTipDialog(
    content: CharSequence? = null,
    cancel: String? = "取消",
    confirm: String = "确定",
    tip: CharSequence? = null,
    okCallback: (() -> Unit)? = null,
    confirmListener: (() -> Unit)? = null,
    onClickListener: (() -> Unit)? = null,
    callback: (() -> Unit)? = null,
    actions: (() -> Unit)? = null,
    block: (() -> Unit)? = null
): AlertDialog = AlertDialog.Builder(this)
    .setMessage(content ?: tip)
    .setPositiveButton(confirm) { _, _ ->
        listOfNotNull(okCallback, confirmListener, onClickListener, callback, actions, block).forEach { it() }
    }
    .apply { if (cancel != null) setNegativeButton(cancel, null) }
    .show()

fun showTipDialog(
    context: Context,
    content: CharSequence? = null,
    cancel: String? = "取消",
    confirm: String = "确定",
    actions: (() -> Unit)? = null
) = context.showTipDialog(content = content, cancel = cancel, confirm = confirm, actions = actions)
