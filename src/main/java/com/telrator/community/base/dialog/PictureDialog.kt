/*
 * Shows TakeOrSelectorDialogFragment with max and onSelected on the activity's support fragment
 * manager, tagged with the class name.
 */
package com.telrator.community.base.dialog

import androidx.fragment.app.FragmentActivity

fun FragmentActivity.showTakeOrSelectorPictureDialogFragment(
    max: Int,
    onSelected: (List<String>) -> Unit
) {
    TakeOrSelectorDialogFragment(max, onSelected).show(
        supportFragmentManager,
        "TakeOrSelectorDialogFragment"
    )
}
