/*
 * Shows the web page named by the "url" intent extra, with a toolbar only when WebUrl gives a
 * non-empty title for that address. A chrome client drives the progress bar. Every in-page
 * navigation is passed to ZfbHelper instead of being loaded by the WebView. Back presses walk the
 * page history before the activity is left.
 */
package com.telrator.community.base.view

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.telrator.community.base.databinding.ActivityWebViewBinding
import com.telrator.community.base.util.WebUrl
import com.telrator.community.zfb.ZfbHelper
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.registerOnSystemUiChangeCallback

class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {

    /**
     * The extra must be present, as startWebView sets it; without it the !! throws when initView
     * first reads url.
     */
    private val url by lazy { intent.getStringExtra("url")!! }

    override fun init() {
    }

    override fun initView() {
        super.initView()
        val title = WebUrl.getTitle(url)
        // An empty title hides the toolbar and also skips the immersive bars and the top-padding
        // callback.
        if (title.isEmpty()) {
            binding.toolbar.visibility = View.GONE
        } else {
            immersionSystemBars()
            binding.toolbar.visibility = View.VISIBLE
            binding.toolbar.updateText(title)
            // Padding is applied again on each system UI change, so the toolbar stays below the
            // status bar.
            registerOnSystemUiChangeCallback {
                appendSystemUiTopPadding(binding.toolbar)
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar hides only at exactly 100, so a later load showing lower progress makes
                // it visible again.
                binding.pbLoad.visibility = if (newProgress == 100) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.pbLoad.progress = newProgress
            }
        }
        binding.webView.loadUrl(url)
        binding.webView.webViewClient = object : WebViewClient() {
            // Returning true means the WebView never follows a link itself; ZfbHelper receives
            // every URL and decides what happens.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                ZfbHelper.instance().payInterceptorWithUrl(binding.webView, url, true, this@WebViewActivity)
                return true
            }
        }
    }

    override fun exitPage() {
        // Back first pops the web history, and only an empty history closes the page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.exitPage()
        }
    }

}
