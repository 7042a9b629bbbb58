/*
 * Shared screen contract: implementers supply a context, a lifecycle coroutine scope, and
 * show/dismiss for a loading indicator. IView builds its defaults on these. FlowProvider results
 * are collected in that scope, with Start and Complete toggling the indicator and failures going
 * to dispatchThrowable, which shows a re-login dialog or a toast. Paging adapters get refresh
 * listeners that drive the same indicator and, optionally, a SwipeRefreshLayout.
 */
package com.telrator.community.base.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.http.ErrorCodeException
import com.telrator.community.login.view.LoginActivity
import io.bridge.FlowProvider
import io.bridge.FlowResult
import io.bridge.showToast
import io.bridge.paging.BasePagingAdapter
import java.lang.reflect.ParameterizedType
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

interface IView {

    val viewContent: Context

    val viewScope: LifecycleCoroutineScope

    fun init()

    fun initView(){

    }

    fun initEvent(){

    }

    fun collectFlow(){

    }

    /**
     * Launches one coroutine in viewScope and collects the provider. Start and Complete toggle the
     * indicator before their callbacks, Failure goes to catch (dispatchThrowable by default), and
     * Successful hands its value to collect.
     */
    fun <P, R> FlowProvider<P, R>.collectResultInLifecycleScope(
        onStart:() -> Unit = {},
        onComplete:() -> Unit = {},
        catch:(Throwable) -> Unit = { dispatchThrowable(it) },
        collect:suspend (R) -> Unit){
        viewScope.launch {
            this@collectResultInLifecycleScope.collect(FlowCollector { result ->
                when (result) {
                    is FlowResult.Start -> {
                        dispatchDialog(true)
                        onStart()
                    }
                    is FlowResult.Complete -> {
                        dispatchDialog(false)
                        onComplete()
                    }
                    is FlowResult.Failure -> catch(result.throwable)
                    is FlowResult.Successful -> collect(result.result)
                }
            })
        }
    }

    /** The same with the provider as the first argument; the result goes to success, onSuccess or the trailing lambda. */
    fun <P, R> collectResultInLifecycleScope(
        flow: FlowProvider<P, R>,
        success: (suspend (R) -> Unit)? = null,
        onSuccess: (suspend (R) -> Unit)? = null,
        collect: (suspend (R) -> Unit)? = null
    ) = flow.collectResultInLifecycleScope { (success ?: onSuccess ?: collect)?.invoke(it) }

    /** 隐藏Dialog */
    fun dismiss()

    fun dispatchDialog(show: Boolean){
        if (show){
            show()
        }else{
            dismiss()
        }
    }
    /**
     * ErrorCodeException codes 1008, 1009 and 1011 open a tip dialog whose confirm action starts
     * LoginActivity. Other codes, and other throwables, show a toast with the message or a fixed
     * fallback. The exception is UnknownHostException, which gets a fixed network text.
     */
    fun dispatchThrowable(throwable: Throwable){
        if (throwable is ErrorCodeException){
            when(throwable.code){
                1008, 1009, 1011 ->{
                    //token失效
                    showTipDialog(
                        context = viewContent,
                        content = "登录已失效，请重新登录。",
                        confirm = "登录",
                        actions = { LoginActivity.startByActivity(viewContent) }
                    )
                }
                else -> showToast(throwable.message?:"服务器内部错误")
            }
        }else{
            when(throwable){
                is UnknownHostException -> showToast("网络异常")
                else ->showToast(throwable.message?:"服务器内部错误")
            }
        }
    }

    /**
     * Loading shows the indicator, NotLoading hides it, and Error hides it and then reports the
     * error.
     */
    fun BasePagingAdapter<*,*>.bindRefreshState() {
        addRefreshListener {
            when(it){
                is LoadState.Loading -> dispatchDialog(true)
                is LoadState.NotLoading -> dispatchDialog(false)
                is LoadState.Error -> {
                    dispatchDialog(false)
                    dispatchThrowable(it.error)
                }
            }
        }
    }

    /**
     * Throws ClassCastException unless the adapter is a BasePagingAdapter.
     */
    fun bindRefreshState(adapter: PagingDataAdapter<*, *>) = (adapter as BasePagingAdapter<*, *>).bindRefreshState()

    fun BasePagingAdapter<*,*>.bindRefreshLayout(refreshLayout: SwipeRefreshLayout){
        addRefreshListener {
            when(it){
                is LoadState.Loading -> {
                    refreshLayout.isRefreshing = true
                    dispatchDialog(true)
                }
                is LoadState.NotLoading -> {
                    refreshLayout.isRefreshing = false
                    dispatchDialog(false)
                }
                is LoadState.Error -> {
                    refreshLayout.isRefreshing = false
                    dispatchDialog(false)
                    dispatchThrowable(it.error)
                }
            }
        }
        // Pull-to-refresh calls the adapter's refresh, whose load states then reset the spinner
        // through the listener above.
        refreshLayout.setOnRefreshListener(this::refresh)
    }

    /**
     * True for a fragment with no view yet or with a visible view, and for an activity at least
     * RESUMED. False for any other implementer.
     */
    private fun isCanShowDialog() = if (this is Fragment) {
        if (view != null) isVisible
        else true
    } else if (this is AppCompatActivity) {
        lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    } else false

    fun <VB : ViewBinding> createViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): VB? {
        return try {
            // The implementer's direct superclass must name a concrete binding class first, as in
            // MyFragment : BaseFragment<MyBinding>(). A type variable or an unparameterized
            // superclass makes a cast throw into the catch.
            val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
            val method = clazz.getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            // Passes false for attachToParent because the fragment attaches the returned root
            // itself. The receiver is null because a binding's inflate is static.
            method.invoke(null, layoutInflater, container, false) as VB
        } catch (e: Exception) {
            // Returning null makes onCreateView yield no view and the binding getters throw.
            Log.e("IView", "createViewBinding failed for ${javaClass.name}", e)
            null
        }
    }

    /** 显示Dialog */
    fun show()
}
