/*
 * Base fragment that inflates the subclass layout and passes arguments to initData as soon as they
 * are set. After the view is created it runs initView, initEvent, actonBeforeInit and init, in
 * that order.
 */
package com.telrator.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

abstract class QuickFragment : Fragment() {

    val mActivity by lazy {
        activity as FragmentActivity
    }

    /**
     * Function form of [mActivity]; its JVM name differs so both can stand.
     */
    @JvmName("obtainMActivity")
    fun getMActivity() = mActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * 在 [setArguments] 传入的参数不为空时调用
     */
    abstract fun initData(intent: Bundle)
    abstract fun initView()
    open fun initEvent() {}
    abstract fun init()
    abstract fun getLayoutId(): Int

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)

        // This runs inside setArguments, before the fragment is attached or has a view, so
        // initData can only store values. Null arguments skip it.
        args?.let { initData(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initEvent()
        actonBeforeInit()
        init()
    }

    open fun actonBeforeInit() {

    }

    fun isHidden(fragment: Fragment): Boolean {
        val isHidden = fragment.isHidden
        // Climbs parents recursively, so a fragment counts as hidden if it or any ancestor is
        // hidden.
        val parentHidden = fragment.parentFragment?.let { isHidden(it) } ?: false
        return parentHidden || isHidden
    }
}
