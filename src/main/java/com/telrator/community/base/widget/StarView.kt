/*
 * Draws a row of five tappable star images followed by a label showing the rating as a float.
 * Tapping a star or calling setCount assigns count, whose setter reselects the stars, refreshes
 * the label and notifies the single registered change listener. Star size and text size come from
 * StarView attributes, defaulting to getPx(10f) and getPx(15f).
 */
package com.telrator.community.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.LinearLayout.HORIZONTAL
import android.widget.TextView
import com.telrator.community.base.R
import io.bridge.buildStateDrawable
import io.bridge.getPx
import io.bridge.toBitmapDrawable

class StarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var mTextView: TextView

    init {
        var px10 = getPx(10f)
        var px15 = getPx(15f)
        // Attribute values override the defaults, and the typed array is recycled after reading.
        context.obtainStyledAttributes(attrs, R.styleable.StarView).run {
            px10 = getDimension(R.styleable.StarView_item_size, px10)
            px15 = getDimension(R.styleable.StarView_android_textSize, px15)
            recycle()
        }
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL
        // Children 0 to 4 are the stars, and the label is added afterwards as child 5, so a
        // child's index equals its star position.
        for (i in 0 until 5) {
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = ViewGroup.LayoutParams(px10.toInt(), px10.toInt())
                val stateDrawable = buildStateDrawable {
                    bindSelected(toBitmapDrawable(R.drawable.base_ic_star), true)
                    bindSelected(toBitmapDrawable(R.drawable.base_ic_star_gray), false)
                }
                setImageDrawable(stateDrawable)
                this@StarView.addView(this)
                // Taps are ignored while the view is disabled; tapping star i sets count to i + 1,
                // e.g. the third star (i = 2) gives count 3, label "3.0" and stars 0 to 2
                // selected.
                setOnClickListener {
                    if (this@StarView.isEnabled) {
                        count = i + 1
                        mTextView.text = "${count.toFloat()}"
                        // 更新每颗星的选中状态
                        for (j in 0 until this@StarView.childCount) {
                            val imageView = this@StarView.getChildAt(j)
                            if (imageView is ImageView) {
                                imageView.isSelected = j <= i
                            }
                        }
                    }
                }
            }
        }
        mTextView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginStart = getPx(5) }
            setTextColor(Color.parseColor("#FFFD6003"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, px15)
            text = "${count.toFloat()}"
            this@StarView.addView(this)
        }


    }

    var count = 0
        /**
         * The setter is renamed for the JVM so it does not clash with the explicit setCount(Int)
         * below; every assignment, even of an unchanged value, invokes the listener before the
         * label and stars update.
         */
        @JvmName("updateCount")
        set(value) {
            field = value
            mItemClickListener?.invoke()
            mTextView.text = "${count.toFloat()}"
            // 更新每颗星的选中状态
            for (i in 0 until this.childCount) {
                val imageView = this.getChildAt(i)
                if (imageView is ImageView) {
                    // Selects the first value stars, so 0 clears them all; the TextView child is
                    // skipped by the type check.
                    imageView.isSelected = i < value
                }
            }
        }

    private var mItemClickListener: (() -> Unit)? = null

    fun setCount(value: Int) {
        count = value
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnStartChangeListener(block: () -> Unit) {
        mItemClickListener = block
    }

}
