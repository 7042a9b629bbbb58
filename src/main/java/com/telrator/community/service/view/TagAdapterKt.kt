package com.telrator.community.service.view

import android.graphics.Color
import com.telrator.community.base.adapter.TagAdapter

/** The option tags of a service's detail page. */
fun createServiceOptionTagAdapter() = TagAdapter(
    backgroundColor = Color.parseColor("#FFFFEFF3"),
    textColor = Color.parseColor("#FFFC517E")
)
