package com.telrator.community.base.view

import android.content.Context
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.telrator.community.base.util.UniqueLoading

/**
 * The community screens' base: the binding from the first type argument, then initView,
 * initEvent, collectFlow and init; back goes through exitPage.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), IView {

    private val loading: UniqueLoading by lazy { UniqueLoading(this, javaClass.simpleName) }

    lateinit var binding: VB

    val context: Context get() = this

    //默认地址
    var mDefaultLatitude = 30.536334
    var mDefaultLongitude = 114.364339
    var mDefaultCityName = "武汉"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding(layoutInflater, null)!!
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this) { exitPage() }
        initView()
        initEvent()
        collectFlow()
        (this as IView).init()
    }

    /** Leaves the screen (back key, title bar back). */
    open fun exitPage() {
        finish()
    }

    override fun show() {
        loading.show()
    }

    override fun dismiss() {
        loading.dismiss()
    }

    override val viewContent: Context
        get() = this

    override val viewScope: LifecycleCoroutineScope
        get() = lifecycleScope
}
