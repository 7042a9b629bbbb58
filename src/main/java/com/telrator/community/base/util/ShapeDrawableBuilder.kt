package com.telrator.community.base.util

import io.bridge.GradientDrawableBuilder

/** The shape builder under its older name: the same API as io.bridge.GradientDrawableBuilder. */
typealias ShapeDrawableBuilder = GradientDrawableBuilder

fun ShapeDrawableBuilder(block: GradientDrawableBuilder.() -> Unit) = GradientDrawableBuilder(block)
