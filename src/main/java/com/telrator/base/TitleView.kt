/*
 * Builds a toolbar-style header as a ConstraintLayout that holds a title TextView and a back-arrow
 * ImageView, both created lazily and added in each constructor. The title is centered by
 * constraints to all parent edges, or moved next to the arrow when the isTitleLeft attribute is
 * set. The arrow starts hidden and is shown by that attribute or by isShowBackIcon. Extra children
 * can carry a location attribute, read by TitleLayoutParams, and the two-argument addView pins
 * them to the left or right edge. Tapping the arrow runs onBackCLick, which onBackListener can
 * replace.
 */
package com.telrator.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.telrator.utils.AppUtils
import com.telrator.utils.px
import com.telrator.utils.gone
import com.telrator.utils.visible

/**
 * Describe: ConstraintLayout 实现的可以自定义的Title Bar
 */
class TitleView : ConstraintLayout {
    /**
     * The default back action calls onBackPressed only when the view's context is an Activity;
     * with any other context the tap does nothing.
     */
    private var onBackCLick: () -> Unit = {
        if (context is Activity) {
            (context as Activity).onBackPressed()
        }
    }

    /**
     * 设置返回的监听 默认是：调用当前Activity的onBackPressed
     */
    fun onBackListener(block: () -> Unit) {
        onBackCLick = block
    }

    private val mTextView: TextView by lazy {
        TextView(context).apply {
            setTextColor(Color.parseColor("#F0F6FF"))
            textSize = 16f
            // -2 is WRAP_CONTENT and 0 is the parent id, so constraining all four sides to the
            // parent centers the title both ways.
            layoutParams = TitleLayoutParams(-2, -2).also { params ->
                params.topToTop = 0
                params.bottomToBottom = 0
                params.leftToLeft = 0
                params.rightToRight = 0
            }
            id = R.id.title_text
        }
    }

    private val mLeftImageView: ImageView by lazy {
        ImageView(context).apply {
            // The id is needed because the left-title layout constrains the text view to the right
            // of this icon.
            id = R.id.title_left_icon
            layoutParams = TitleLayoutParams(-2, -2).also { params ->
                params.topToTop = 0
                params.bottomToBottom = 0
                params.leftToLeft = 0
            }
            // Stays hidden unless the two-argument constructor finds isTitleLeft or isShowBackIcon
            // set.
            gone()
            setOnClickListener {
                onBackCLick.invoke()
            }
        }
    }

    private val mLine: Guideline by lazy {
        Guideline(context).apply {
            layoutParams = TitleLayoutParams(-2, -2)
            setGuidelineBegin(AppUtils.getToolbarHeight(context))
        }
    }

    /**
     * The three constructors repeat the same setup, and only the one taking attrs alone reads the
     * TitleView attributes. A view built with defStyleAttr therefore ignores title, isTitleLeft
     * and isShowBackIcon.
     */
    constructor(context: Context) : super(context) {
        minimumHeight = AppUtils.getToolbarHeight(context)
        // A background already set on the view wins; the gradient drawable is only a fallback.
        if (background == null) {
            setBackgroundResource(R.drawable.shape_gradual_bg)
        }
        // These calls go through ViewGroup's addView(child) path, not the two-argument override
        // below, so the built-in views are added even though their location stays -1.
        addView(mTextView)
        addView(mLeftImageView)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        minimumHeight = AppUtils.getToolbarHeight(context)
        if (background == null) {
            setBackgroundResource(R.drawable.shape_gradual_bg)
        }
        addView(mTextView)
        addView(mLeftImageView)

        // Reads the attributes once, then recycle() returns the TypedArray, which must not be used
        // after that.
        context.obtainStyledAttributes(attrs, R.styleable.TitleView).run {
            val title = getString(R.styleable.TitleView_title)
            val isTitleLeft = getBoolean(R.styleable.TitleView_isTitleLeft, false)
            mTextView.text = title
            //标题显示在左边
            if (isTitleLeft) {
                // Replaces the centered params with ones anchored to the icon's right edge plus a
                // 5.px margin. The right-side constraint is dropped, so the title sits on the
                // left.
                val param = LayoutParams(-2, -2).apply {
                    topToTop = 0
                    bottomToBottom = 0
                    leftToRight = mLeftImageView.id
                    leftMargin = 5.px.toInt()
                }
                mTextView.layoutParams = param
            }
            //是否显示返回箭头
            val isShowBackIcon = getBoolean(R.styleable.TitleView_isShowBackIcon, false)
            // A left title forces the arrow on, since the title is positioned relative to it.
            if (isTitleLeft || isShowBackIcon) {
                mLeftImageView.visible()
                mLeftImageView.setImageResource(R.drawable.ic_toolbar_back)
                mLeftImageView.setPadding(15.px.toInt(), 0, 15.px.toInt(), 0)
            }
            recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        minimumHeight = AppUtils.getToolbarHeight(context)
        if (background == null) {
            setBackgroundResource(R.drawable.shape_gradual_bg)
        }
        addView(mTextView)
        addView(mLeftImageView)
    }

    /**
     * 设置标题
     */
    fun setTitle(txt: String) {
        mTextView.text = txt
    }

    /**
     * 扩展性，获取到Title TextView
     */
    fun setTextView(block: (TextView) -> Unit) {
        // Gives the caller the title TextView to restyle directly.
        block(mTextView)
    }

    /**
     * Children inflated from XML get TitleLayoutParams, so their location attribute is read in the
     * Context constructor below.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return TitleLayoutParams(context, attrs)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is TitleLayoutParams
    }


    /**
     * Only TitleLayoutParams with location 1 or 2 reach super.addView. Any other child passed
     * through this overload, including one with the default location -1, is not added. Location 1
     * pins the child vertically centered at the left edge with a 15.px margin; location 2 does the
     * same at the right edge.
     */
    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (params != null && child != null && params is TitleLayoutParams) {
            // location 1：布局在左侧，2：布局在右侧
            when (params.location) {
                1 -> {
                    params?.run {
                        topToTop = 0
                        bottomToBottom = 0
                        leftToLeft = 0
                        leftMargin = 15.px.toInt()
                    }
                    super.addView(child, params)
                }
                2 -> {
                    params?.run {
                        topToTop = 0
                        bottomToBottom = 0
                        rightToRight = 0
                        rightMargin = 15.px.toInt()
                    }
                    super.addView(child, params)
                }
            }
        }
    }

    class TitleLayoutParams : LayoutParams {

        /**
         * Stays -1 unless the location attribute is read from XML or the field is set in code.
         */
        var location: Int = -1

        constructor(width: Int, height: Int) : super(width, height)

        constructor(c: Context?, attrs: AttributeSet?) : super(c, attrs) {
            // With a null context the attributes cannot be read, and location falls back to -1.
            location = c?.obtainStyledAttributes(attrs, R.styleable.TitleView_Layout)?.let {
                val location = it.getInt(R.styleable.TitleView_Layout_location, -1)
                it.recycle()
                location
            } ?: -1
        }

        constructor(source: ViewGroup.LayoutParams) : super(source)

        constructor(source: LayoutParams) : super(source)

    }
}
