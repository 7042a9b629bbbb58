/*
 * Draws a tab label as a centered vertical stack of text over a short underline bar, and restyles
 * both when the view's selected state changes. Each constructor sets the layout and adds the two
 * lazily built children. Only the two-argument constructor reads the text and an initial-selection
 * flag from the TagView styleable. The overridden setSelected shows the bar with 16sp text in the
 * selected color, or hides it with 14sp text in the other color.
 */
package com.telrator.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.telrator.base.R
import com.telrator.utils.px

class TagView : LinearLayout {

    /**
     * Both hex strings are parsed again by Color.parseColor on each selection change.
     */
    private var mSelectorTextColor:String = "#303C4E"
    private var mUnSelectorTextColor:String = "#919BA8"

    /**
     * Built on first access, which is the addView call in each constructor; its starting size and
     * color match the unselected state.
     */
    private val mTextView by lazy {
        TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
            setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
            setTextColor(Color.parseColor(mUnSelectorTextColor))
        }
    }
    private val mLineView by lazy {
        View(context).apply {
            layoutParams = LayoutParams(10.px.toInt(),3.px.toInt()).apply {
                topMargin = 5.px.toInt()
            }
            // INVISIBLE rather than GONE keeps the bar's space, so the view's height stays the
            // same when selection toggles.
            visibility = View.INVISIBLE
            setBackgroundResource(R.drawable.shape_button_subtopic_bg)
        }
    }

    private var isDefaultSelector = false

    constructor(context: Context?):super(context){
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        this.addView(mTextView)
        this.addView(mLineView)
    }

    constructor(context: Context?,attrs: AttributeSet?):super(context,attrs){
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        this.addView(mTextView)
        this.addView(mLineView)

        val typedArray = context?.obtainStyledAttributes(attrs,R.styleable.TagView)

        val text = typedArray?.getString(R.styleable.TagView_text)
        isDefaultSelector = typedArray?.getBoolean(R.styleable.TagView_isSelector,false) ?: false

        mTextView.text = text

        // Runs after both children are added, so setSelected restyles views that are already
        // attached.
        if (isDefaultSelector) {
            isSelected = true
        }
        typedArray?.recycle()
    }



    constructor(context: Context?,attrs: AttributeSet?,defStyleAttr: Int):super(context,attrs,defStyleAttr){
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        this.addView(mTextView)
        this.addView(mLineView)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            mLineView.visibility = View.VISIBLE
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
            mTextView.setTextColor(Color.parseColor(mSelectorTextColor))
        } else {
            mLineView.visibility = View.INVISIBLE
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
            mTextView.setTextColor(Color.parseColor(mUnSelectorTextColor))
        }
    }
}
