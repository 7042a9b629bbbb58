/*
 * Hosts a web page in a bridged WebView and lets the page call native code through named handlers.
 * Setup adds system bar padding, a load progress bar and an error handler, then loads the home
 * page and registers the handlers. Only pages on the home origin get the token. Back walks the
 * WebView history before leaving the screen.
 */
package com.telrator.community.employee.view

import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.result.ActivityResultCaller
import androidx.core.view.isGone
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.telrator.community.base.databinding.ActivityWebViewBinding
import com.telrator.community.base.http.getHttpUrl
import com.telrator.community.base.util.SP
import com.telrator.community.base.util.Scan
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.im.utils.ImHelper
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.registerOnSystemUiChangeCallback

class EmployeeInfoActivity : BaseActivity<ActivityWebViewBinding>() {
    override fun initView() {
        super.initView()
        immersionSystemBars()
        binding.root.registerOnSystemUiChangeCallback {
            binding.toolbar.appendSystemUiTopPadding()
            binding.root.appendSystemUiBottomPadding()
        }
        binding.webView.webViewClient = MyWebViewClient(binding.webView)
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar hides at 100 and shows again when a later load reports lower progress.
                binding.pbLoad.isGone = newProgress == 100
                binding.pbLoad.progress = newProgress
            }
        }
        binding.webView.loadUrl(homeUrl())
        registerDataHandler()
    }

    private fun homeUrl(): String = getHttpUrl().employeePath + "personal/myBoundShop"

    /**
     * Compares origin only, ignoring path and query. A page on the home host with another path
     * matches, but another scheme or port does not. A null or empty URL never matches.
     */
    private fun isHomeOrigin(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val page = Uri.parse(url)
        val home = Uri.parse(homeUrl())
        return page.scheme.equals(home.scheme, ignoreCase = true) &&
                page.host.equals(home.host, ignoreCase = true) &&
                page.port == home.port
    }

    private fun registerDataHandler() {
        binding.webView.registerHandler("updateTitle") { data, _ ->
            binding.toolbar.updateText(data)
        }
        binding.webView.registerHandler("getToken") { _, function ->
            if (isHomeOrigin(binding.webView.url)) {
                function.onCallBack(SP.get().token)
            }
        }
        val scan = Scan(context as ActivityResultCaller)
        binding.webView.registerHandler("scan") { _, function ->
            scan.scanMap(Scan.TYPE_MERCHANT_VIP) {
                // Replies with the scanned map's id entry as a string; a missing entry becomes the
                // text null.
                function.onCallBack(it["id"].toString())
            }
        }
        binding.webView.registerHandler("chat") { data, _ ->
            startActivity(ImHelper.chatActivityIntent(data ?: ""))
        }
    }

    override fun exitPage() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.exitPage()
        }
    }

    override fun init() {

    }

    private class MyWebViewClient(webView: BridgeWebView) :
        BridgeWebViewClient(webView) {
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Only main frame failures replace the page with a blank one, so a failed sub-resource
            // such as an image leaves the page shown.
            if (request?.isForMainFrame == true) view?.loadUrl("about:blank")
        }
    }
}
