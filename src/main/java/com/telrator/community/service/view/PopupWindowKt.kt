package com.telrator.community.service.view

import android.graphics.drawable.Drawable
import android.widget.PopupWindow

/** The search popups set their window background through this name. */
var PopupWindow.backgroundDrawable: Drawable?
    get() = background
    set(value) = setBackgroundDrawable(value)
