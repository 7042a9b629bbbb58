/*
 * Base for fragments backed by a view binding, which is inflated reflectively in onCreateView and
 * released in onDestroyView. onViewCreated runs initView and initEvent on every view creation.
 * Unlike the bottom-sheet base, collectFlow runs on the first onResume, just before onFirstResume.
 */
package com.telrator.community.base.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.telrator.community.base.util.UniqueLoading

abstract class BaseFragment<VB : ViewBinding> : Fragment(), IView {

    /**
     * Created on the first show or dismiss call, which must therefore happen while the fragment is
     * attached.
     */
    private val loading: UniqueLoading by lazy { UniqueLoading(requireContext(), javaClass.simpleName) }

    private var _binding: VB? = null

    //第一次显示
    protected var isFirstResume = false

    /**
     * Non-null only between onCreateView and onDestroyView; reading it anywhere else throws.
     */
    val binding: VB get() = _binding!!

    //默认地址
    private var mDefaultLatitude = 30.536334
    private var mDefaultLongitude = 114.364339
    private var mDefaultCityCode = "027"
    private var mDefaultCityName = "武汉"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createViewBinding(inflater, container)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    override fun show() {
        loading.show()
    }

    override fun dismiss() {
        loading.dismiss()
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            // Collectors launch in lifecycleScope, which outlives the view. The flag survives view
            // recreation, so they are not launched a second time.
            collectFlow()
            onFirstResume()
            isFirstResume = true
        }
    }

    /** 首次加载到前台的回调 */
    open fun onFirstResume() {}


    override val viewContent: Context
        get() = requireContext()

    override val viewScope: LifecycleCoroutineScope
        get() = lifecycleScope

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    final override fun init() {

    }

}
