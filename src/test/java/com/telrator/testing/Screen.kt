package com.telrator.testing

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.robolectric.Shadows.shadowOf

/**
 * A screen as a person on a phone of 360 × 740 dp meets it: the controls that the code uses (the
 * clickable views with an id), where they lie on the window, and a finger's touch.
 */
object Screen {

    /** Every shown clickable view with an id under root. */
    fun controls(root: View): List<View> {
        val found = ArrayList<View>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view.id != View.NO_ID && view.isClickable && view.isEnabled) found += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** What keeps a person from the control: "" when nothing, else the fault. */
    fun fault(root: View, control: View): String {
        if (control.width == 0 || control.height == 0) return "${name(control)} is ${control.width}×${control.height} px"
        control.requestRectangleOnScreen(Rect(0, 0, control.width, control.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val seen = Rect()
        if (!control.getGlobalVisibleRect(seen) || !seen.intersect(0, 0, root.width, root.height)) return "${name(control)} is off the screen"
        val target = target(root, seen.exactCenterX(), seen.exactCenterY())
        if (target == null || !isWithin(target, control)) return "${name(control)} is covered by ${target?.let { name(it) }}"
        return ""
    }

    /** The faults of every control under root. */
    fun faults(root: View): List<String> = controls(root).map { fault(root, it) }.filter { it.isNotEmpty() }

    /** A finger's down and up at the centre of the control's shown part, given to the window. */
    fun touch(control: View) {
        val root = control.rootView
        val problem = fault(root, control)
        check(problem.isEmpty()) { problem }
        val seen = Rect().also { control.getGlobalVisibleRect(it) }
        val x = seen.exactCenterX()
        val y = seen.exactCenterY()
        val time = SystemClock.uptimeMillis()
        MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun name(view: View): String =
        if (view.id == View.NO_ID) view.javaClass.simpleName
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString())

    /** The view that a touch at (x, y) on the window reaches, as the views hand it on: topmost first. */
    private fun target(view: View, x: Float, y: Float): View? {
        if (view.visibility != View.VISIBLE) return null
        val place = IntArray(2).also { view.getLocationInWindow(it) }
        if (x < place[0] || y < place[1] || x >= place[0] + view.width || y >= place[1] + view.height) return null
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) target(view.getChildAt(i), x, y)?.let { return it }
        }
        val takesTouch = view.isClickable || view.isLongClickable || view is ScrollView || view is NestedScrollView ||
            view is HorizontalScrollView || view is RecyclerView || view is ViewPager || view is AbsListView
        return if (takesTouch) view else null
    }

    private fun isWithin(view: View, ancestor: View): Boolean {
        var at: View? = view
        while (at != null) {
            if (at === ancestor) return true
            at = at.parent as? View
        }
        return false
    }
}
