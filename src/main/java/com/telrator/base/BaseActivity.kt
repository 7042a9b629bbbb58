package com.telrator.base

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.telrator.manager.LoginManager
import com.telrator.utils.ToastHelper
import java.lang.reflect.ParameterizedType

/**
 * The old line's screen with a view model: [mViewModel] is the activity's [VM], built from the
 * type argument. Before init() it sets the status bar ([initImmersionBar]) and the observers
 * ([initObservable]); an expired token (BaseViewModel.tokenErrorLiveData) shows its message and
 * logs the user out to the login route.
 */
abstract class BaseActivity<VM : BaseViewModel> : QuickActivity() {

    val mViewModel: VM by lazy { ViewModelProvider(this)[viewModelClass()] }

    private val mLoad by lazy { BaseLoadFragment(supportFragmentManager) }

    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): Class<VM> {
        var type: Class<*>? = javaClass
        while (type != null && type.superclass != BaseActivity::class.java) {
            type = type.superclass
        }
        val argument = (type?.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        return argument as? Class<VM>
            ?: throw IllegalStateException("${javaClass.name} must name its view model class as the type argument of BaseActivity")
    }

    abstract fun initObservable()

    override fun initData(intent: Intent) {}

    override fun initView() {}

    open fun initImmersionBar() {}

    override fun actonBeforeInit() {
        initImmersionBar()
        mViewModel.tokenErrorLiveData.observe(this) {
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
