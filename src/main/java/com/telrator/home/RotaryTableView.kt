/*
 * Lays out a square rotary menu: a background image and a centre image stacked in the middle, with
 * six clickable images spaced 60 degrees apart on a ring. onMeasure makes the view a square of the
 * smaller available side. onLayout then places each child in the centre or on the ring, based on
 * its tag and child index. The ring radius is read from the measured size, so layout depends on
 * measurement having run first. Taps on ring images pass their number, 0 to 5, to the callback set
 * through onItemClick.
 */
package com.telrator.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 自定义转盘
 */
class RotaryTableView : ViewGroup {

    // region 参数
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * Tag 1 marks this image and item for centring in onLayout, and neither has a click listener.
     */
    private val item = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); tag = 1; setImageResource(R.drawable.ic_circle_center) }
    private val itemBg = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); tag = 1; setImageResource(R.drawable.icon_home_ball) }
    /**
     * Each ring image reports its own fixed number to clickBlock, 0 here up to 5 for item5,
     * whatever angle onLayout gives it.
     */
    private val item0 = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); setImageResource(R.drawable.ic_circle_1);setOnClickListener { clickBlock?.invoke(0) } }
    private val item1 = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); setImageResource(R.drawable.ic_circle_2);setOnClickListener { clickBlock?.invoke(1) } }
    private val item2 = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); setImageResource(R.drawable.ic_circle_3);setOnClickListener { clickBlock?.invoke(2) } }
    private val item3 = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); setImageResource(R.drawable.ic_circle_4);setOnClickListener { clickBlock?.invoke(3) } }
    private val item4 = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); setImageResource(R.drawable.ic_circle_5);setOnClickListener { clickBlock?.invoke(4) } }
    private val item5 = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); setImageResource(R.drawable.ic_circle_0);setOnClickListener { clickBlock?.invoke(5) } }
    // 分割线画笔
    private val mPaint by lazy { Paint().apply {
        color = Color.BLACK//设置画笔颜色
        strokeWidth = 10.0f//设置画笔粗细
        style = Paint.Style.STROKE
    } }
    // 圆盘半径
    private val mRadius get() = kotlin.math.min(measuredWidth / 2, measuredHeight / 2)
    // 关键点参考半径
    private val mDrawRadius get() = mRadius - 125
    // 关键点相对半径系数
    val a = 0.8f

    // endregion

    init {
        // ViewGroup skips onDraw by default, and clearing this flag lets it run.
        setWillNotDraw(false)

        // Add order sets the drawing order, putting itemBg under everything and item on top. It
        // also sets each child's index, which onLayout turns into an angle: item0 to item5 get
        // indices 1 to 6.
        addView(itemBg)
        addView(item0)
        addView(item1)
        addView(item2)
        addView(item3)
        addView(item4)
        addView(item5)
        addView(item)
    }

    /**
     * Stays null until onItemClick is called, so the null-checked invoke in the listeners ignores
     * earlier taps.
     */
    private var clickBlock: ((position: Int) -> Unit)? = null
    fun onItemClick(block: (position: Int) -> Unit) {
        clickBlock = block
    }

    // region 重写Override

    /**
     * 测量子控件，自身取宽高较小值作为正方形边长
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured against the parent's original specs, not against the square size
        // chosen below.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        // For specs of 1080 by 1920 this gives 1080, which is then forced EXACTLY on both axes,
        // making mRadius 540.
        var size = min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        )
    }

    /**
     * tag为1的子控件居中摆放，其余按角度摆放在圆周上
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            val childWidth = childView.measuredWidth
            val childHeight = childView.measuredHeight
            // tag holds a boxed Int, so == matches the 1 set on itemBg and item, while untagged
            // children have a null tag and go on the ring.
            if (childView.tag == 1) { // 中心
                childView.layout(
                    measuredWidth / 2 - childWidth / 2, measuredHeight / 2 - childHeight / 2,
                    measuredWidth / 2 + childWidth / 2, measuredHeight / 2 + childHeight / 2
                )
            } else {
                // Angles are in screen coordinates, where y grows downward: index 1 gives 330, and
                // index 6 gives 630, which is 270, straight above centre. In a 600 px view the
                // point is 175 × 0.8 = 140 px out, about (300, 160) for 270. Below 250 px per side
                // mDrawRadius turns negative, and the points are mirrored through the centre.
                getLinePoint(270 + 60*i).also {
                    childView.layout(it[0].toInt() - childWidth / 2, it[1].toInt() - childHeight / 2,
                        it[0].toInt() + childWidth / 2, it[1].toInt() + childHeight / 2
                    )
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    // endregion

    private fun drawCircle(canvas: Canvas?) {
        // 核心必须是圆心
        // 绘制背景圆盘
        canvas?.apply { drawCircle(measuredWidth / 2f, measuredHeight / 2f, min(measuredHeight, measuredWidth).toFloat() / 2, mPaint) }
    }

    /**
     * Draws eight spokes, one every 45 degrees from 0 to 315, each running from the centre to
     * getLinePoint's point for that angle.
     */
    private fun drawLine(canvas: Canvas?) {
        for (i in 0 until 360 step 45) {
            getLinePoint(i).also {
                // 绘制一条指针线
                // 核心必须是圆心
                canvas?.drawLine(min(measuredHeight, measuredWidth).toFloat() / 2f, min(measuredHeight, measuredWidth).toFloat() / 2f, it[0], it[1], mPaint)
            }
        }
    }

    /**
     * Uses half the smaller side as the centre for both axes, which matches the true centre
     * because onMeasure makes the view square. mRadius is read from the current measured size
     * on each call, so later size changes are followed.
     */
    private fun getLinePoint(angle: Int): FloatArray {
                                                 // a的范围是[0, 1]，0是圆心，1是绘制圆的边框，a小于1使端点在圆内
        return floatArrayOf(
            (min(measuredHeight, measuredWidth).toFloat() / 2f + mDrawRadius * a * cos(angle * 3.14 / 180)).toFloat(),
            (min(measuredHeight, measuredWidth).toFloat() / 2f + mDrawRadius * a * sin(angle * 3.14 / 180)).toFloat()
        )
    }

    /**
     * Divides mDrawRadius by a instead of multiplying, so with mDrawRadius 175 the point is 218.75
     * px out, beyond the 140 px line end.
     */
    private fun getTextPoint(angle: Int): FloatArray {
        // 半径除以a，使文字点位于线端点之外
        return floatArrayOf(
            kotlin.math.min(measuredHeight, measuredWidth).toFloat() / 2f + mDrawRadius / a * cos(angle * 3.14 / 180).toFloat(),
            min(measuredHeight, measuredWidth).toFloat() / 2f + mDrawRadius / a * sin(angle * 3.14 / 180).toFloat(),
        )
    }

}
