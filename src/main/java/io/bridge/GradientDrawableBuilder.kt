/*
 * Configures one GradientDrawable through chained calls that each return the builder; the
 * top-level block function fills a new builder, builds it and wraps the result in BuiltDrawable,
 * whose build() returns the wrapper itself so a trailing build() call still compiles.
 */
package io.bridge

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

@Deprecated("")
class GradientDrawableBuilder {
    private val mDrawable = GradientDrawable()

    /**
     * One value gives a solid fill; any other count is set as the gradient's colors array.
     */
    fun color(vararg color: Int) = apply {
        if (color.size == 1) {
            mDrawable.setColor(color[0])
        } else {
            mDrawable.colors = color
        }
    }

    fun orientation(orientation: GradientDrawable.Orientation) = apply {
        mDrawable.orientation = orientation
    }

    fun corners(all: Int) = apply {
        corners(all, all, all, all)
    }

    fun corners(top: Int = 0.px, bottom: Int = 0.px) = apply {
        corners(top, top, bottom, bottom)
    }

    fun corners(
        topLeft: Int = 0,
        topRight: Int = 0,
        bottomLeft: Int = 0,
        bottomRight: Int = 0
    ) = apply {
        // cornerRadii takes an x and y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so the bottom pair is swapped against the parameter order.
        mDrawable.cornerRadii = floatArrayOf(
            topLeft.toFloat(), topLeft.toFloat(),
            topRight.toFloat(), topRight.toFloat(),
            bottomRight.toFloat(), bottomRight.toFloat(),
            bottomLeft.toFloat(), bottomLeft.toFloat()
        )
    }

    fun stroke(width: Int, color: Int, dashWidth: Float = 0f, dashGap: Float = 0f) = apply {
        mDrawable.setStroke(width, color, dashWidth, dashGap)
    }

    /**
     * Each build returns the same drawable instance, so later calls on this builder still change a
     * drawable already handed out.
     */
    fun build(): Drawable {
        val mDrawable = mDrawable
        mDrawable.setDefaultBounds()
        return mDrawable
    }
}

/** The builder as a block: the drawable it builds, which may also end a chain with build(). */
fun GradientDrawableBuilder(block: GradientDrawableBuilder.() -> Unit) = BuiltDrawable(GradientDrawableBuilder().apply(block).build())

class BuiltDrawable(drawable: Drawable) : android.graphics.drawable.DrawableWrapper(drawable) {
    fun build(): Drawable = this
}
