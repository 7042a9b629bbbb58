package com.telrator.base

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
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

    private fun viewModelClass(): Class<VM> = viewModelClassOf(javaClass, BaseActivity::class.java)

    abstract fun initObservable()

    override fun initData(intent: Intent) {}

    override fun initView() {}

    open fun initImmersionBar() {}

    override fun actonBeforeInit() {
        initImmersionBar()
        observeTokenError(mViewModel, this, ::dismissLoad)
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

/** The view model class that cls (a subclass of base) names as base's type argument. */
@Suppress("UNCHECKED_CAST")
internal fun <VM> viewModelClassOf(cls: Class<*>, base: Class<*>): Class<VM> {
    var type: Class<*>? = cls
    while (type != null && type.superclass != base) {
        type = type.superclass
    }
    val argument = (type?.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
    return argument as? Class<VM>
        ?: throw IllegalStateException("${cls.name} must name its view model class as the type argument of ${base.simpleName}")
}

/** An expired token: the loading dialog goes, its message shows and the user is logged out to the login route. */
internal fun observeTokenError(viewModel: BaseViewModel, owner: LifecycleOwner, dismissLoad: () -> Unit) {
    viewModel.tokenErrorLiveData.observe(owner) {
        dismissLoad()
        it?.let { msg -> ToastHelper.show { text = msg } }
        LoginManager.getInstance().loginOut(false)
    }
}
