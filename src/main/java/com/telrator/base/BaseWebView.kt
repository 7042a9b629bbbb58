/*
 * An activity that shows one web page under a toolbar titled by the caller. start() packs a title
 * and a URL into the intent, initData() copies them into fields, and initWebView() configures the
 * WebView and loads that URL. initWebView() also decides file access from mUrl, so initData() has
 * to run before init(). Once the page is open, a client keeps every followed link inside the same
 * view. Each companion helper appends one page file name to url_current.webUrl and passes a fixed
 * title to start().
 */
package com.telrator.base

import android.content.Context
import android.content.Intent
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.gyf.immersionbar.ImmersionBar
import com.telrator.retrofit.url_current
import kotlinx.android.synthetic.main.activity_web_view.*

class BaseWebView : QuickActivity() {
    // Both start empty and are filled only by initData(), which turns a missing extra into ""
    // rather than null.
    private var mTitle: String = ""
    private var mUrl: String = ""

    override fun getLayoutId() = R.layout.activity_web_view

    // The keys "title" and "url" are the ones start() writes, so intents built elsewhere must use
    // the same keys.
    override fun initData(intent: Intent) {
        mTitle = intent.getStringExtra("title") ?: ""
        mUrl = intent.getStringExtra("url") ?: ""
    }

    override fun initView() {
        toolbar.setTitle(mTitle)
    }

    override fun init() {
        // Makes the status bar transparent, pads the toolbar below it and asks for dark status-bar
        // icons.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.3f)
            .init()

        // Reads mUrl, so it relies on initData() having already run.
        initWebView()
    }

    override fun initEvent() {

    }

    private fun initWebView() {
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Together with the next line, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        //设置可以支持缩放
        webSettings.setSupportZoom(true)
        //设置出现缩放工具
        webSettings.builtInZoomControls = true
        //隐藏缩放控件
        webSettings.displayZoomControls = false
        // Any cached copy is used even if it has expired, and the network is used only when
        // nothing is cached, so a changed page can still show old content.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        //是否可访问本地文件
        webSettings.allowFileAccess = URLUtil.isFileUrl(mUrl)
        // File access itself is turned on only when mUrl is a file URL; these two lines still keep
        // such pages from reading other file URLs or other origins through script.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        // 是否允许JavaScript打开新窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // 是否自动加载图片
        webSettings.loadsImagesAutomatically = true
        // Applies only to pages that declare no charset of their own.
        webSettings.defaultTextEncodingName = "utf-8"

        // An empty mUrl is passed through unchanged.
        webView?.loadUrl(mUrl)

        //点击后继续在当前页面加载(内部加载)，不使用外部浏览器.
        webView.webViewClient = object : WebViewClient() {
            // Loading the URL into the same view and returning true keeps navigation in this
            // activity instead of handing it to a browser; a null view means the link is consumed
            // but not loaded.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                view?.loadUrl(url)
                return true
            }
        }
    }

    companion object {
        /**
         * Writes the extras under the keys initData() reads, then starts the activity with the
         * given context.
         */
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, BaseWebView::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        /**
         * 用户协议
         * @param context Context
         */
        fun startUserProtocol(context: Context){
            // A plain string join, so webUrl must already end with whatever separator the page
            // name needs.
            start(context,"用户协议",url_current.webUrl + "userprotocol.html")
        }

        /**
         * 发布规则
         * @param context Context
         */
        fun startReleaseRules(context: Context){
            // The trailing space in this title and in several below is passed to the toolbar as
            // is.
            start(context,"发布规则 ", url_current.webUrl + "publishing.html")
        }

        /**
         * 隐私政策
         * @param context Context
         */
        fun startPrivacyPolicy(context: Context){
            start(context,"隐私政策 ", url_current.webUrl + "privacypolicy.html")
        }

        /**
         * 招募规则
         * @param context Context
         */
        fun startRecruitmentRules(context: Context){
            start(context,"招募规则 ", url_current.webUrl + "application.html")
        }

        /**
         * 关于
         * @param context Context
         */
        fun startAbout(context: Context){
            start(context,"关于如邻 ", url_current.webUrl + "aboutus.html")
        }

        /**
         * 全部权益
         * @param context Context
         */
        fun startAllInterests(context: Context){
            // Loads the same page as rightsAndInterests() but under a different title.
            start(context,"全部权益 ", url_current.webUrl + "rightsAndInterests.html")
        }

        /**
         * 会员服务协议
         * @param context Context
         */
        fun startVipServiceAgreement(context: Context){
            start(context,"会员服务协议 ", url_current.webUrl + "MembershipServiceAgreement.html")
        }

        /**
         * Join Event
         * @param context Context
         */
        fun startJoinEvent(context: Context){
            start(context,"活动规则 ", url_current.webUrl + "addactivity.html")
        }

        /**
         * 圈子
         * @param context Context
         */
        fun startFriends(context: Context){
            start(context,"圈子 ", url_current.webUrl + "friends.html")
        }

        /**
         * 求助
         * @param context Context
         */
        fun startHelp(context: Context){
            start(context,"求助 ", url_current.webUrl + "help.html")
        }

        /**
         * 需求
         * @param context Context
         */
        fun startDemand(context: Context){
            start(context,"需求 ", url_current.webUrl + "demand.html")
        }

        /**
         * 生活
         * @param context Context
         */
        fun life(context: Context){
            start(context,"生活", url_current.webUrl + "life.html")
        }
        /**
         * 服务
         * @param context Context
         */
        fun service(context: Context){
            start(context,"服务", url_current.webUrl + "service.html")
        }
        /**
         * 社区
         * @param context Context
         */
        fun community(context: Context){
            start(context,"社区", url_current.webUrl + "community.html")
        }
        /**
         * 会员特权
         * @param context Context
         */
        fun rightsAndInterests(context: Context){
            start(context,"会员特权", url_current.webUrl + "rightsAndInterests.html")
        }

    }
}
