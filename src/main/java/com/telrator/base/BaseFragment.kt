package com.telrator.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telrator.manager.LoginManager
import com.telrator.utils.ToastHelper
import java.lang.reflect.ParameterizedType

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

    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): Class<VM> {
        var type: Class<*>? = javaClass
        while (type != null && type.superclass != BaseFragment::class.java) {
            type = type.superclass
        }
        val argument = (type?.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        return argument as? Class<VM>
            ?: throw IllegalStateException("${javaClass.name} must name its view model class as the type argument of BaseFragment")
    }

    abstract fun initObservable()

    abstract fun initImmersionBar()

    override fun initData(intent: Bundle) {}

    override fun initView() {}

    override fun actonBeforeInit() {
        initImmersionBar()
        mViewModel.tokenErrorLiveData.observe(viewLifecycleOwner) {
            dismissLoad()
            it?.let { msg -> showToast { text = msg } }
            LoginManager.getInstance().loginOut(false)
        }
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
