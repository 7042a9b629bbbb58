package com.telrator.community.base.view

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Puts the URL under the "url" key that WebViewActivity requires.
 */
fun Context.startWebView(url: String) {
    startActivity(Intent(this, WebViewActivity::class.java).apply { putExtra("url", url) })
}

fun Fragment.startWebView(url: String) {
    startActivity(Intent(requireContext(), WebViewActivity::class.java).apply { putExtra("url", url) })
}

/** The same with the fragment as the first argument. */
@JvmName("startWebViewOf")
fun startWebView(fragment: Fragment, url: String) = fragment.startWebView(url)
