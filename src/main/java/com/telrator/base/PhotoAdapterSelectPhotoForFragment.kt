/*
 * Fragment version of the photo-selection callback: takes the picked paths, shows the host
 * fragment's loader, and loads them through its ImageLoadViewModel. When loading is done, it hides
 * the loader and adds the result to the adapter. block must return a BaseFragment with such a view
 * model, or the casts throw.
 */
package com.telrator.base

class PhotoAdapterSelectPhotoForFragment(private val adapter: PhotoAdapter, private val block: () -> Any) : (List<String>) -> Unit {

    override fun invoke(it: List<String>) {
        block.let { function ->
            val mFragment = function.invoke() as BaseFragment<*>
            mFragment.showLoad()
            (mFragment.mViewModel as ImageLoadViewModel).loadImage(it) { task ->
                mFragment.dismissLoad()
                adapter.addPhoto(task)
            }
        }
    }

}
