package com.telrator.community.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.telrator.community.base.view.BaseActivity
import io.bridge.px

/** The screens' title bar: a back button (the page's exitPage), the title (android:text or updateText) and a bottom line. */
class TitleBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mTitle = TextView(context).apply {
        textSize = 17f
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
    }

    private val mLine = View(context).apply { setBackgroundColor(Color.parseColor("#EEEEEE")) }

    init {
        setBackgroundColor(Color.WHITE)
        addView(mTitle, LayoutParams(LayoutParams.MATCH_PARENT, 44.px))
        addView(TextView(context).apply {
            text = "‹"
            textSize = 26f
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            setOnClickListener { (context as? BaseActivity<*>)?.exitPage() }
        }, LayoutParams(44.px, 44.px))
        addView(mLine, LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM))
        // the title a layout gives (android:text)
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run {
            getText(0)?.let { mTitle.text = it }
            recycle()
        }
    }

    fun updateText(text: CharSequence) {
        mTitle.text = text
    }

    /** The title, as the old line's pages set it. */
    fun setTitle(title: String) = updateText(title)

    fun showLine(show: Boolean) {
        mLine.visibility = if (show) View.VISIBLE else View.GONE
    }
}
