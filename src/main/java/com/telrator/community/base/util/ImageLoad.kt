package com.telrator.community.base.util

import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide

/** Loads the image at url (nothing for a null url). */
fun ImageView.load(url: String?) {
    Glide.with(this).load(url).into(this)
}

/** Runs block on a pull and stops the spinner at once (the block's own loading shows progress). */
fun SwipeRefreshLayout.setOnRefreshListenerAndClose(block: () -> Unit) {
    setOnRefreshListener {
        isRefreshing = false
        block()
    }
}
