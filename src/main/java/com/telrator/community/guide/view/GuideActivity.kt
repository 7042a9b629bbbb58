/*
 * Splash screen that decides when to leave and where to go next. In develop builds, `init` runs a
 * two-step countdown on the skip label, which either finishes or is cut short by a tap.
 * Non-develop builds skip the countdown. Either way the code ends in `jump`. `jump` registers a
 * Sophix patch-status callback first and only then queries for patches, so every status reaches
 * the callback. Depending on the status code, the callback opens the login or main screen, or asks
 * the user to restart.
 */
package com.telrator.community.guide.view

import android.graphics.drawable.ColorDrawable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.lifecycle.lifecycleScope
import androidx.startup.AppInitializer
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.http.httpUrl
import com.telrator.community.base.route.intentLoginActivity
import com.telrator.community.base.route.intentMainActivity
import com.telrator.community.base.util.SP
import com.telrator.community.base.util.WebUrl
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.view.startWebView
import com.telrator.community.guide.databinding.ActivityGuideBinding
import com.telrator.community.guide.databinding.DialogFirstReadBinding
import com.telrator.community.guide.init.GuideInitializer
import com.taobao.sophix.SophixManager
import io.bridge.GradientDrawableBuilder
import io.bridge.exitApp
import io.bridge.fillMaxWidth
import io.bridge.px
import io.bridge.immersionSystemBars
import io.bridge.inflate
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class GuideActivity : BaseActivity<ActivityGuideBinding>() {
    override fun initView() {
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            with(binding.tvSkip) {
                // Read once, outside the callback, so each inset change sets the base margin plus
                // `h` instead of adding to a margin that was already shifted.
                val bottomMargin = (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
                onSystemBottomUiChange { h ->
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        this.bottomMargin = bottomMargin + h
                    }
                }
            }
        }
    }

    /**
     * Stays null when the countdown is skipped. Both the completion check and the skip tap read
     * it, so neither can jump on that path.
     */
    var job: Job? = null
    override fun init() {
        if (!httpUrl.isDevelop) {
            return jump()
        }
        job = lifecycleScope.launch {
            // Each value is emitted after a 1000 ms delay on IO and shown on the main thread. The
            // label reads 2s at about one second and 1s at about two seconds, then the flow
            // completes.
            listOf(2, 1)
                .asFlow()
                .onEach { delay(1000L) }
                .flowOn(Dispatchers.IO)
                .onCompletion { if (job?.isCancelled == false) jump() }
                .collect {
                    binding.tvSkip.text = "跳过(${it}s)"
                }
        }
    }

    override fun initEvent() {
        binding.tvSkip.setOnNoDoubleClickListener {
            // Taps after the countdown has ended, or when no job exists, are ignored, so `jump`
            // runs once.
            if (job?.isActive != true) return@setOnNoDoubleClickListener
            job?.cancel()
            jump()
        }
    }

    /**
     * Does not navigate by itself. Navigation happens only when the patch callback reports code 1
     * or 6.
     */
    fun jump() {
        // With a null or empty token this opens login, otherwise main. `finish` removes this
        // screen from the back stack.
        val will: () -> Unit = {
            val token = SP.get().token
            Log.e("token message", if (token.isNullOrEmpty()) "" else "***")
            val ta = when (token.isNullOrEmpty()) {
                true -> intentLoginActivity()
                false -> intentMainActivity()
            }
            startActivity(ta)
            finish()
        }
        // The callback may arrive off the main thread, so its work is posted with runOnUiThread
        // before starting activities or dialogs.
        SophixManager.getInstance().setPatchLoadStatusStub { _, code, _, _ ->
            runOnUiThread {
                // 补丁加载状态通知
                when (code) {
                    1 -> {
                        Log.e("热更新", "1")
                        will()
                    }
                    6 -> {
                        Log.e("热更新", "6")
                        will()
                    }
                    12 -> {
                        Log.e("热更新", "12")
                        // No navigation here. Confirming the dialog kills the process.
                        showTipDialog("更新完成,请重启应用") {
                            SophixManager.getInstance().killProcessSafely()
                        }
                    }
                    else -> {
                        Log.e("热更新", code.toString())
                    }
                    // 其它错误信息, 查看PatchStatus类说明
                }
            }
        }
        val isFirstUseApp = SP.get().isFirstUseApp
        // On first use, initialization and the patch query wait until the user accepts. The flag
        // is cleared only on accept, so exiting through cancel shows the dialog again on the next
        // launch.
        when (isFirstUseApp) {
            true -> showFirstReadDialog {
                SP.get().isFirstUseApp = false
                AppInitializer.getInstance(context).initializeComponent(GuideInitializer::class.java)
                SophixManager.getInstance().queryAndLoadNewPatch()
            }
            false -> {
                AppInitializer.getInstance(context).initializeComponent(GuideInitializer::class.java)
                SophixManager.getInstance().queryAndLoadNewPatch()
            }
        }
    }

    /**
     * Runs `block` only after the dialog has been dismissed through the accept button.
     */
    private fun showFirstReadDialog(block: (() -> Unit)) {
        val spannableString = buildSpannedString {
            append("欢迎您使用如邻!我们将通过")
            color(0xFFFC517E.toInt()) {
                inSpans(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = 0
                        // Removes the default underline from the link text.
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        this@GuideActivity.startWebView(WebUrl.ZCXY)
                    }
                }) {
                    append("《用户注册协议》")
                }
            }
            append("和")
            color(0xFFFC517E.toInt()) {
                inSpans(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = 0
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        this@GuideActivity.startWebView(WebUrl.YSZC)
                    }
                }) {
                    append("《隐私政策》")
                }
            }
            append("帮助您了解我们收集、使用、存储和共享个人信息的情况，了解您的相关权利。")
            append("为了帮您保存设置的个人信息及识别设备、安全风险，我们需要申请设备权限和设备信息。")
            append("如您同意，请点击同意按钮以接受我们的服务")
        }
        val inflate = inflate<DialogFirstReadBinding>()
        val dialog = AppCompatDialog(this).apply {
            setContentView(inflate.root)
        }
        inflate.run {
            dialog.apply {
                // Back and outside touches are disabled, so the only ways out are accept or exit.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                window?.apply {
                    attributes = (attributes ?: WindowManager.LayoutParams()).apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        width = fillMaxWidth(0.8f)
                    }
                }
            }
            tvContent.text = spannableString
            // Without a LinkMovementMethod, ClickableSpan onClick never fires for taps in a
            // TextView.
            tvContent.movementMethod = LinkMovementMethod()
            root.background = GradientDrawableBuilder().apply {
                color(0xFFFFFFFF.toInt())
                corners(7.px)
            }.build()

            tvSubmit.background = GradientDrawableBuilder().apply {
                color(0xFFFC517E.toInt())
                corners(17.px)
            }.build()

            tvSubmit.setOnNoDoubleClickListener block@{
                // Dismissed before `block` runs, so the dialog is gone before initialization and
                // the patch query start.
                dialog.dismiss()
                block()
            }

            tvCancel.setOnNoDoubleClickListener {
                exitApp()
            }
        }
        val window = dialog.window
        // A default ColorDrawable is transparent, which lets the root's rounded background show
        // its corners.
        window?.setBackgroundDrawable(ColorDrawable())
        dialog.show()
    }
}
