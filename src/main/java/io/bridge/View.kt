/*
 * View utilities: click throttling, reflective ViewBinding inflation, Java-callable forms of px,
 * TextView drawables and typeface, colors with opacity, the soft keyboard, RecyclerView spacing
 * decorations, bottom-sheet sizing and a dimming cover over the activity's content.
 * setOnNoDoubleClickListener keeps its last-click time in the listener's closure, and the cover is
 * found again by its view tag, so showCover and hideCover pair up.
 */
package io.bridge

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.roundToInt

/** Ignores a click that comes within interval ms of the last accepted one. */
fun View.setOnNoDoubleClickListener(interval: Long = 500L, block: (View) -> Unit) {
    // Starts at zero so the first click always passes; calling this again installs a fresh
    // listener and resets the time.
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= interval) {
            last = now
            block(it)
        }
    }
}

/** Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean). */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Class<VB>.inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): VB =
    getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, attach) as VB

fun <VB : ViewBinding> inflate(clazz: Class<VB>, inflater: LayoutInflater): VB = clazz.inflate(inflater)

/**
 * Reified, so the binding class comes from the type argument alone.
 */
inline fun <reified VB : ViewBinding> inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): VB =
    VB::class.java.inflate(inflater, parent, attach)

inline fun <reified VB : ViewBinding> Activity.inflate(): VB = VB::class.java.inflate(layoutInflater)

/**
 * These only rename px for callers; the JvmName on the extension functions avoids a clash with the
 * top-level getPx of the same signature.
 */
fun getPx(value: Int): Int = value.px
fun getPx(value: Float): Float = value.px
val Int.getPx: Int get() = px
val Float.getPx: Float get() = px
@JvmName("getPxOf")
fun Int.getPx(): Int = px
@JvmName("getPxOf")
fun Float.getPx(): Float = px

fun TextView.setBold(bold: Boolean) {
    typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}

fun TextView.setLeftDrawable(drawable: Drawable?) {
    // Relative slots are start, top, end, bottom, so "left" and "right" here follow start and end
    // and swap in right-to-left layouts.
    val d = compoundDrawablesRelative
    // setCompoundDrawablesRelative keeps a drawable's bounds as they are, so bounds are set to its
    // intrinsic size first.
    setCompoundDrawablesRelative(drawable?.apply { setDefaultBounds() }, d[1], d[2], d[3])
}

fun TextView.setRightDrawable(drawable: Drawable?) {
    val d = compoundDrawablesRelative
    setCompoundDrawablesRelative(d[0], d[1], drawable?.apply { setDefaultBounds() }, d[3])
}

var TextView.leftDrawable: Drawable?
    get() = compoundDrawablesRelative[0]
    @JvmName("leftDrawableOf") set(value) = setLeftDrawable(value)

var TextView.rightDrawable: Drawable?
    get() = compoundDrawablesRelative[2]
    @JvmName("rightDrawableOf") set(value) = setRightDrawable(value)

fun Drawable.setDefaultBounds() = setBounds(0, 0, intrinsicWidth, intrinsicHeight)

fun toBitmapDrawable(resId: Int): Drawable = ContextCompat.getDrawable(app, resId)!!.apply { setDefaultBounds() }

@JvmName("toBitmapDrawableOf")
fun Int.toBitmapDrawable(): Drawable = toBitmapDrawable(this)

/** "#RRGGBB" with the given opacity (0..1). */
fun toOpacityColorInt(color: String, alpha: Float): Int = Color.parseColor(color).let {
    // Example: alpha 0.5 gives 127.5, rounded to 128; any alpha in the parsed color is replaced.
    Color.argb((alpha * 255).roundToInt(), Color.red(it), Color.green(it), Color.blue(it))
}

@JvmName("toOpacityColorIntOf")
fun String.toOpacityColorInt(alpha: Float): Int = toOpacityColorInt(this, alpha)

fun EditText.setSelectionText(text: String?) {
    setText(text)
    // Reads the text after setText, so the cursor lands at the end, which is 0 for null text.
    setSelection(this.text.length)
}

fun View.showSoftInput() {
    // The keyboard is only shown for a focused view.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, 0)
}

fun View.hideSoftInput() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/** Lets a scrolling child (a multi-line EditText) scroll inside a scrolling parent. */
fun View.requestDisallowInterceptTouchEvent() {
    // The parent is kept from intercepting for the whole gesture and released on up or cancel.
    setOnTouchListener { v, event ->
        v.parent.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)
        // Returning false leaves the touch to the view's own handling.
        false
    }
}

fun RecyclerView.removeAllItemDecoration() {
    // Removing index 0 until none remain clears every decoration.
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}

/** Space between items (not before the first), skipping the positions skip accepts. */
fun RecyclerView.addInsideItemDecoration(space: Int, color: Int? = null, skip: ((position: Int) -> Boolean)? = null) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Skips the first item and views with no adapter position (-1).
            if (position <= 0 || skip?.invoke(position) == true) return
            val manager = parent.layoutManager
            // Any manager that is not a horizontal LinearLayoutManager counts as vertical.
            val vertical = (manager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
            val span = (manager as? GridLayoutManager)?.spanCount ?: 1
            if (span > 1) {
                // Example with span 3: items 1 and 2 get a left gap only, item 3 a top gap only,
                // item 4 both.
                if (position >= span) outRect.top = space
                if (position % span != 0) outRect.left = space
            } else if (vertical) outRect.top = space else outRect.left = space
        }
    })
    // The color shows through the gaps as the list's background.
    if (color != null) setBackgroundColor(color)
}

/** Space around the whole list. */
fun RecyclerView.addOutsideItemDecoration(space: Int) {
    setPadding(space, space, space, space)
    // Items can scroll through the padding instead of being cut at it.
    clipToPadding = false
}

/** Grid cells spread evenly across the width. */
fun RecyclerView.addSpreadInsideItemDecoration() {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val span = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: return
            val cell = view.layoutParams.width
            if (cell <= 0 || span <= 1) return
            // Width left over after span cells of fixed width; without a fixed width or leftover
            // space nothing is offset.
            val free = parent.width - parent.paddingLeft - parent.paddingRight - cell * span
            if (free <= 0) return
            val gap = free / (span - 1)
            val column = parent.getChildAdapterPosition(view) % span
            // Example with span 3 and free 60: gap 30, columns get left/right 0/20, 10/10 and
            // 20/0, so neighbors are 30 apart and the outer edges get 0.
            outRect.left = column * gap / span
            outRect.right = gap - (column + 1) * gap / span
        }
    })
}

val BottomSheetDialog.bottomSheet: View
    get() = findViewById(com.google.android.material.R.id.design_bottom_sheet)!!

@JvmName("bottomSheetOf")
fun BottomSheetDialog.getBottomSheet(): View = bottomSheet

fun BottomSheetDialog.updateHeight(height: Int) {
    val sheet = bottomSheet
    sheet.layoutParams = sheet.layoutParams.apply { this.height = height }
    // The peek height matches so the collapsed sheet shows the whole height.
    behavior.peekHeight = height
}

private const val COVER_TAG = "io.bridge.cover"

/** Dims the screen behind a sheet that does not dim it itself. */
fun Activity.showCover() {
    val content = findViewById<ViewGroup>(android.R.id.content)
    // At most one cover per content view.
    if (content.findViewWithTag<View>(COVER_TAG) != null) return
    // Added last, so it is drawn above the existing content and fills it.
    content.addView(View(this).apply {
        tag = COVER_TAG
        setBackgroundColor(Color.parseColor("#4D000000"))
    }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

fun Activity.hideCover() {
    val content = findViewById<ViewGroup>(android.R.id.content)
    // Does nothing when no cover is present.
    content.findViewWithTag<View>(COVER_TAG)?.let { content.removeView(it) }
}

fun View.onClick(block: (View) -> Unit) = setOnClickListener(block)
