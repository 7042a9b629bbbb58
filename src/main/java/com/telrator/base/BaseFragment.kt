package com.telrator.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telrator.utils.ToastHelper

/**
 * The old line's fragment with a view model: [mViewModel] is the fragment's [VM], built from the
 * type argument unless [getViewModel] is overridden. Before init() it sets the status bar
 * ([initImmersionBar]) and the observers ([initObservable]); an expired token
 * (BaseViewModel.tokenErrorLiveData) shows its message and logs the user out to the login route.
 */
abstract class BaseFragment<VM : BaseViewModel> : QuickFragment() {

    val mViewModel: VM by lazy { getViewModel() }

    /**
     * Function form of [mViewModel]; its JVM name differs so both can stand.
     */
    @JvmName("obtainMViewModel")
    fun getMViewModel() = mViewModel

    private val mLoad by lazy { BaseLoadFragment(childFragmentManager) }

    open fun getViewModel(): VM = ViewModelProvider(this)[viewModelClass()]

    /**
     * A view model shared with the host activity (one per activity and class).
     */
    fun <T : ViewModel> createBaseViewModel(clazz: Class<T>): T = ViewModelProvider(mActivity)[clazz]

    private fun viewModelClass(): Class<VM> = viewModelClassOf(javaClass, BaseFragment::class.java)

    abstract fun initObservable()

    abstract fun initImmersionBar()

    override fun initData(intent: Bundle) {}

    override fun initView() {}

    override fun actonBeforeInit() {
        initImmersionBar()
        observeTokenError(mViewModel, viewLifecycleOwner, ::dismissLoad)
        initObservable()
    }

    fun showLoad() {
        mLoad.show()
    }

    fun dismissLoad() {
        mLoad.dismiss()
    }

    fun showToast(block: ToastHelper.Build.() -> Unit) {
        ToastHelper.show(block)
    }
}
