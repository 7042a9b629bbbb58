package com.telrator.base

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.glide.GlideHelper

/**
 * Photos as a grid. [showDelete] true: the photos are only shown; false: a "default" add tile
 * follows them while fewer than [mAddNum] are chosen, and each photo has a delete mark.
 */
class PhotoAdapter(private val showDelete: Boolean, private val mAddNum: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_photo) {

    private var mShowListener: ((Int, MutableList<String>) -> Unit)? = null
    private var mSelectBlock: (() -> Any)? = null

    init {
        if (!showDelete) setNewInstance(mutableListOf(DEFAULT))
        addChildClickViewIds(R.id.iv_delete)
        setOnItemClickListener { _, _, position ->
            if (data[position] == DEFAULT) {
                mSelectBlock?.let { block ->
                    val host = block.invoke()
                    val onPicked: (List<String>) -> Unit =
                        if (host is Fragment) PhotoAdapterSelectPhotoForFragment(this, block) else PhotoAdapterSelectPhoto(this, block)
                    PhotoUtils.addPhoto(if (host is Fragment) host.requireContext() else context, lastSize, CODE, onPicked)
                }
            } else {
                mShowListener?.invoke(position, photos())
            }
        }
        setOnItemChildClickListener { _, _, position ->
            val left = photos()
            left.removeAt(position)
            show(left)
        }
    }

    private fun photos(): MutableList<String> = data.filter { it != DEFAULT }.toMutableList()

    private fun show(list: List<String>) {
        val items = list.take(mAddNum).toMutableList()
        if (!showDelete && items.size < mAddNum) items.add(DEFAULT)
        setNewInstance(items)
    }

    /** The chosen photos' URLs as a comma list ("" when none). */
    val string: String get() = photos().joinToString(",")

    /** How many more photos may be added. */
    val lastSize: Int get() = mAddNum - photos().size

    /** Function forms of [string], [lastSize] and the adapter's data; their JVM names differ so both can stand. */
    @JvmName("obtainString")
    fun getString() = string

    @JvmName("obtainLastSize")
    fun getLastSize() = lastSize

    @JvmName("obtainData")
    fun getData(): MutableList<String> = data

    fun showListener(block: (Int, MutableList<String>) -> Unit) {
        mShowListener = block
    }

    /** Joins the add tile to the picker; [block] gives the host Activity or Fragment. */
    fun selectPhoto(block: () -> Any) {
        mSelectBlock = block
    }

    fun addPhoto(list: List<String>) {
        show(photos() + list)
    }

    /** A comma list of URLs; null or empty leaves the photos as they are. */
    fun setNewInstance(urls: String?) {
        if (urls.isNullOrEmpty()) return
        show(urls.split(",").filter { it.isNotEmpty() })
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val iv = holder.getView<ImageView>(R.id.iv_photo)
        if (item == DEFAULT) {
            iv.setImageResource(R.drawable.ic_add_phote)
            holder.setGone(R.id.iv_delete, true)
        } else {
            GlideHelper.load(context, PhotoAdapterConvert(item, iv))
            holder.setGone(R.id.iv_delete, showDelete)
        }
    }

    companion object {
        private const val DEFAULT = "default"
        private const val CODE = 120
    }
}
