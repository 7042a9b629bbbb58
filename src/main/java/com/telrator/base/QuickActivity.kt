package com.telrator.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat

abstract class QuickActivity : AppCompatActivity(){
    val mActivity by lazy { this }

    /**
     * Function form of [mActivity]; its JVM name differs so both can stand.
     */
    @JvmName("obtainMActivity")
    fun getMActivity() = mActivity

    private val mConversion = HashMap<String, View>()

    /**
     * The key is matched against the layout tag name. The same View instance is returned on every
     * match, so that tag must appear only once per inflation.
     */
    fun <T : View> addConversion(path: String, view: T) {
        mConversion[path] = view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because AppCompat installs its own factory there and an
        // inflater accepts only one factory.
        LayoutInflaterCompat.setFactory2(layoutInflater, QuickFactory(this, mConversion))

        // The saved fragments are not handed back: the screens of this line add their fragments and
        // dialogs anew in init, with data and callbacks given through constructors that the system
        // could not call again.
        super.onCreate(null)

        actionBeforeSetContentView(savedInstanceState)

        setContentView(getLayoutId())

        actionAfterSetContentView(savedInstanceState)

        // Runs after setContentView, so initView and initEvent can find views. initData receives
        // the launching Intent.
        initData(intent)
        initView()
        initEvent()
        actonBeforeInit()
        init()
    }

    /**
     * setContentView 之前执行的方法
     */
    open fun actionBeforeSetContentView(savedInstanceState: Bundle?) {

    }

    /**
     * setContentView 之后执行的方法
     */
    open fun actionAfterSetContentView(savedInstanceState: Bundle?) {

    }

    open fun actonBeforeInit() {

    }

    abstract fun initData(intent: Intent)
    abstract fun initView()
    abstract fun initEvent()
    abstract fun init()
    abstract fun getLayoutId(): Int

    class QuickFactory(
        private val appCompatActivity: AppCompatActivity,
        private val map: Map<String, View>
    ) : LayoutInflater.Factory2 {

        override fun onCreateView(
            name: String,
            context: Context,
            attrs: AttributeSet
        ): View? = null

        override fun onCreateView(
            parent: View?,
            name: String,
            context: Context,
            attrs: AttributeSet
        ): View? {
            val path = map.keys.find { it == name }
            // Unmatched tags fall through to the AppCompat delegate, so AppCompat widget
            // substitution still applies.
            return path?.let { map[path] } ?: let {
                appCompatActivity.delegate.createView(parent, name, context, attrs)
            }
        }

    }
}
