/*
 * Puts a trailing take-picture tile after an ImageAdapter when block returns true and the activity
 * is a BaseActivity; otherwise it returns the image adapter unchanged. Tapping the tile opens the
 * take-or-select dialog capped at lastMax and appends the returned pictures. A pages-updated
 * listener then shows or hides the tile depending on remaining room. Wrapping also makes the
 * images editable by clearing onlyRead.
 */
package com.telrator.community.base.adapter

import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.base.dialog.showTakeOrSelectorPictureDialogFragment
import com.telrator.community.base.view.BaseActivity

fun FragmentActivity.withTakeIf(
    adapter: ImageAdapter,
    backgroundColor: Int = Color.parseColor("#FFF7F7F7"),
    tips: String? = null,
    block: () -> Boolean = { true },
): RecyclerView.Adapter<*> {
    // block runs first, so it is evaluated even when the activity is not a BaseActivity.
    val ifAdapter = if (block() && this is BaseActivity<*>) {
        val takeImageAdapter = TakeImageAdapter(backgroundColor, tips) {
            // lastMax is read when the tile is tapped, so it reflects deletions made since
            // binding.
            showTakeOrSelectorPictureDialogFragment(adapter.lastMax) { pictures ->
                adapter.submitList(adapter.currentList + pictures)
            }
        }.apply {
            adapter.onlyRead = false
        }
        ConcatAdapter(adapter, takeImageAdapter).apply {
            adapter.addOnPagesUpdatedListener {
                // For example, with max 9, nine images give 0 and remove the tile. Deleting one
                // gives 1 and reinserts it.
                if (adapter.lastMax > 0) {
                    takeImageAdapter.refresh(1)
                } else {
                    takeImageAdapter.refresh(0)
                }
            }
        }
    } else adapter
    return ifAdapter
}

/** The form the service screen calls: the tile's text and its background colour by these names. */
fun FragmentActivity.withTakeIf(
    adapter: ImageAdapter,
    text: String?,
    takePhotoBackground: Int = Color.parseColor("#FFF7F7F7"),
): RecyclerView.Adapter<*> = withTakeIf(adapter, takePhotoBackground, text)
