package com.telrator.mvp.view

import com.telrator.base.QuickActivity
import com.telrator.mvp.presenter.IPresenter
import java.lang.reflect.ParameterizedType

/**
 * A [QuickActivity] that is the view of its presenter [P]. Subclasses supply no factory: the
 * presenter class is read from the type argument and built through its one-argument constructor
 * with this activity as the view, on first use of [mPresenter].
 */
abstract class QuickMvpActivity<P : IPresenter<*>> : QuickActivity(), IView {

    val mPresenter: P by lazy { createPresenter() }

    @Suppress("UNCHECKED_CAST")
    private fun createPresenter(): P {
        var type: Class<*>? = javaClass
        while (type != null && type.superclass != QuickMvpActivity::class.java) {
            type = type.superclass
        }
        val argument = (type?.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        val presenterClass = argument as? Class<*>
            ?: throw IllegalStateException("${javaClass.name} must name its presenter class as the type argument of QuickMvpActivity")
        val constructor = presenterClass.constructors.firstOrNull {
            it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(this)
        } ?: throw IllegalStateException("${presenterClass.name} needs a constructor taking ${javaClass.name} as its view")
        return constructor.newInstance(this) as P
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
