package com.telrator.community.order.widget

import android.content.Context
import com.telrator.community.base.view.IView

/** The order action views read the page's context in the getter form. */
fun IView.getViewContent(): Context = viewContent
