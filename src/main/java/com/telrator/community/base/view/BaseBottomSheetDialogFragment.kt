/*
 * Base for bottom-sheet dialogs that hold a reflectively inflated view binding from onCreateView
 * until onDestroyView. onViewCreated runs initView, initEvent, then collectFlow only once per
 * instance, then init. The first onResume fires onFirstResume once. IView's show and dismiss drive
 * a lazily built loading indicator.
 */
package com.telrator.community.base.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telrator.community.base.util.UniqueLoading

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment(), IView {

    /**
     * Built on the first show or dismiss call, so that call needs the fragment attached. It
     * receives the concrete subclass's simple name.
     */
    private val loading: UniqueLoading by lazy { UniqueLoading(requireContext(), javaClass.simpleName) }

    private var _binding: VB? = null

    //第一次显示
    private var isFirstResume = false

    private var isFlowCollected = false

    /**
     * Throws if read before onCreateView, after onDestroyView, or when reflective inflation
     * returned null.
     */
    protected val binding: VB get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createViewBinding(inflater, container)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
        // Collectors run on the fragment scope, so they are started only once per fragment instance.
        if (!isFlowCollected) {
            isFlowCollected = true
            collectFlow()
        }
        init()
    }

    override fun show() {
        loading.show()
    }

    /**
     * Only hides the loading indicator; this override never dismisses the sheet itself.
     */
    override fun dismiss() {
        loading.dismiss()
    }

    override val viewContent: Context
        get() = requireContext()

    override val viewScope: LifecycleCoroutineScope
        get() = lifecycleScope

    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            onFirstResume()
            isFirstResume = true
        }
    }

    /** 首次加载到前台的回调 */
    open fun onFirstResume() {}

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    final override fun init() {

    }

    /**
     * requireDialog throws if no dialog has been created yet.
     */
    val bottomSheetDialog: BottomSheetDialog
        get() = requireDialog() as BottomSheetDialog
}
