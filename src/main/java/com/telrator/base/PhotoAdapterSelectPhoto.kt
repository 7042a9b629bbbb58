/*
 * Receives picked image paths, gets the host from block, and shows its loader while its
 * ImageLoadViewModel loads them. It then hides the loader and adds the result to the adapter.
 * block must return a BaseActivity whose mViewModel is an ImageLoadViewModel.
 */
package com.telrator.base

class PhotoAdapterSelectPhoto(private val adapter: PhotoAdapter, private val block: () -> Any) : (List<String>) -> Unit {

    override fun invoke(it: List<String>) {
        block.let { function ->
            val mActivity = function.invoke() as BaseActivity<*>
            mActivity.showLoad()
            (mActivity.mViewModel as ImageLoadViewModel).loadImage(it) { task ->
                mActivity.dismissLoad()
                adapter.addPhoto(task)
            }
        }
    }
}
