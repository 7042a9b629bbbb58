/*
 * Builds a tab label as a centered vertical stack of text over a wider underline bar whose look
 * follows the selected state. Each constructor adds the two lazy children. Only the two-argument
 * constructor reads the text, the initial selection and both state colors from the TopTagView
 * styleable. setSelected switches the bar's visibility, the text size (16sp or 14sp) and the
 * stored color ints.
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

class TopTagView : LinearLayout {

    /**
     * As a color int, -1 is 0xFFFFFFFF, opaque white. The constructors that read no attributes
     * leave both fields at this value, so setSelected then paints white text in either state.
     */
    private var mSelectorTextColor:Int = -1
    private var mUnSelectorTextColor:Int = -1

    private val mTextView by lazy {
        TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
            setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
            // This fixed starting color equals the unselected default. It cannot use the fields,
            // because addView builds this view before the attributes are read.
            setTextColor(Color.parseColor("#F0F6FF"))
        }
    }

    private val mLineView by lazy {
        View(context).apply {
            layoutParams = LayoutParams(20.px.toInt(),3.px.toInt()).apply {
                topMargin = 5.px.toInt()
            }
            // INVISIBLE keeps the bar's space, so toggling selection does not change the view's
            // height.
            visibility = View.INVISIBLE
            setBackgroundResource(R.drawable.shape_tag_line)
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

        val typedArray = context?.obtainStyledAttributes(attrs,R.styleable.TopTagView)

        val text = typedArray?.getString(R.styleable.TopTagView_text)
        isDefaultSelector = typedArray?.getBoolean(R.styleable.TopTagView_isSelector,false) ?: false
        // Each color falls back to the same default whether the attribute is missing or the
        // context is null. Both must be read before the isSelected call below so that the selected
        // color is applied.
        mSelectorTextColor = typedArray?.getColor(R.styleable.TopTagView_selector_text_color,Color.parseColor("#FFFFFF")) ?: Color.parseColor("#FFFFFF")
        mUnSelectorTextColor = typedArray?.getColor(R.styleable.TopTagView_un_selector_text_color,Color.parseColor("#F0F6FF")) ?: Color.parseColor("#F0F6FF")

        mTextView.text = text

        if (isDefaultSelector) {
            isSelected = true
        }
        // Recycled only after every read, since a TypedArray must not be used after recycle.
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
            mTextView.setTextColor(mSelectorTextColor)
        } else {
            mLineView.visibility = View.INVISIBLE
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
            mTextView.setTextColor(mUnSelectorTextColor)
        }
    }
}
