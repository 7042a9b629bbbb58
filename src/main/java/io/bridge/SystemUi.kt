package io.bridge

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/** Edge to edge: content under transparent status and navigation bars. */
fun Activity.immersionSystemBars() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}

/**
 * The receiver of registerOnSystemUiChangeCallback: the bar sizes of the latest insets, applied
 * to views. Each append keeps the view's original padding or margin, so repeated callbacks don't
 * add up.
 */
class SystemUiScope(val insets: Insets) {
    fun onSystemBottomUiChange(block: (Int) -> Unit) = block(insets.bottom)
    fun onSystemTopUiChange(block: (Int) -> Unit) = block(insets.top)
    fun appendSystemUiTopPadding(view: View) = view.appendSystemUiTopPadding(insets)
    fun appendSystemUiBottomPadding(view: View) = view.appendSystemUiBottomPadding(insets)
    /** The (activity, view) form written inside a callback block, where `this` is the scope. */
    fun appendSystemUiTopPadding(scope: SystemUiScope, view: View) = view.appendSystemUiTopPadding(scope.insets)
    fun appendSystemUiBottomPadding(scope: SystemUiScope, view: View) = view.appendSystemUiBottomPadding(scope.insets)
    fun appendSystemUiTopMargin(view: View) = view.appendSystemUiTopMargin(insets)
    fun appendSystemUiTopHeight(view: View) = view.appendSystemUiTopHeight(insets)
    @JvmName("appendSystemUiTopPaddingOf")
    fun View.appendSystemUiTopPadding() = appendSystemUiTopPadding(insets)
    @JvmName("appendSystemUiBottomPaddingOf")
    fun View.appendSystemUiBottomPadding() = appendSystemUiBottomPadding(insets)
    @JvmName("appendSystemUiTopMarginOf")
    fun View.appendSystemUiTopMargin() = appendSystemUiTopMargin(insets)
    @JvmName("appendSystemUiTopHeightOf")
    fun View.appendSystemUiTopHeight() = appendSystemUiTopHeight(insets)
}

fun View.registerOnSystemUiChangeCallback(block: SystemUiScope.(Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        SystemUiScope(insets).block(insets)
        windowInsets
    }
    ViewCompat.requestApplyInsets(this)
}

fun Activity.registerOnSystemUiChangeCallback(block: SystemUiScope.(Insets) -> Unit) =
    window.decorView.registerOnSystemUiChangeCallback(block)

/** On the fragment's own view, so the activity's and other fragments' callbacks stay in place. */
fun Fragment.registerOnSystemUiChangeCallback(block: SystemUiScope.(Insets) -> Unit) =
    requireView().registerOnSystemUiChangeCallback(block)

private fun View.original(key: Int, value: Int): Int =
    (getTag(key) as? Int) ?: value.also { setTag(key, it) }

fun View.appendSystemUiTopPadding(insets: Insets) =
    setPadding(paddingLeft, original(R_TOP_PADDING, paddingTop) + insets.top, paddingRight, paddingBottom)

fun View.appendSystemUiBottomPadding(insets: Insets) =
    setPadding(paddingLeft, paddingTop, paddingRight, original(R_BOTTOM_PADDING, paddingBottom) + insets.bottom)

fun View.appendSystemUiTopMargin(insets: Insets) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = original(R_TOP_MARGIN, params.topMargin) + insets.top
    layoutParams = params
}

fun View.appendSystemUiTopHeight(insets: Insets) {
    val params = layoutParams ?: return
    if (params.height > 0) params.height = original(R_TOP_HEIGHT, params.height) + insets.top
    layoutParams = params
}

/** For a view outside a registerOnSystemUiChangeCallback block: the activity's current insets. */
fun appendSystemUiTopPadding(activity: Activity, view: View) {
    val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return
    view.appendSystemUiTopPadding(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
}

fun appendSystemUiBottomPadding(activity: Activity, view: View) {
    val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return
    view.appendSystemUiBottomPadding(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
}

// view tag keys (any id-like int that is not an app resource id)
private const val R_TOP_PADDING = 0x7e000001
private const val R_BOTTOM_PADDING = 0x7e000002
private const val R_TOP_MARGIN = 0x7e000003
private const val R_TOP_HEIGHT = 0x7e000004
