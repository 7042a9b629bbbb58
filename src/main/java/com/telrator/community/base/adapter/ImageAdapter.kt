/*
 * Shows a list of image URL strings as tiles, each opening a zoom viewer at its position when
 * tapped and showing a delete button only when onlyRead is false. The list lives in the base
 * adapter's currentList. urls joins it into one comma-separated string, and initUrls splits such a
 * string back, so the two round-trip. lastMax reports how many more images fit under max, and the
 * take-picture wrapper reads it.
 */
package com.telrator.community.base.adapter

import android.view.View
import android.widget.FrameLayout
import com.liji.imagezoom.util.ImageZoom
import com.telrator.community.base.databinding.AdapterImageBinding
import com.telrator.community.base.util.load

class ImageAdapter(private val max: Int = 9) : SimpleAdapter<String, AdapterImageBinding>() {
    internal var onlyRead = true

    /**
     * The getter gets a different JVM name because the property's default getter would clash with
     * the getUrls() function below.
     */
    @get:JvmName("urlsValue")
    val urls: String?
        get() {
            // An empty list yields null rather than an empty string. For example, ["a","b"] gives
            // "a,b".
            return if (currentList.isEmpty()) {
                null
            } else {
                currentList.joinToString(",")
            }
        }

    internal val lastMax: Int // remain, residual
        get() {
            // For example, with max 9 and 4 images this gives 5. It goes negative if more than max
            // URLs were submitted.
            return max - itemCount
        }

    fun getUrls() = urls

    /**
     * Null or "" gives an empty list. The split does not trim, so "a,,b" keeps an empty middle
     * entry.
     */
    fun initUrls(urls: String?) = submitList(if (urls.isNullOrEmpty()) emptyList() else urls.split(","))

    fun initUrls(urls: List<String>) = submitList(urls)

    override fun convert(holder: ViewHolder<AdapterImageBinding>, item: String) {
        val viewBinding = holder.viewBinding
        viewBinding.ivImage.load(item)
        viewBinding.ivDelete.visibility =
            if (onlyRead) View.GONE else View.VISIBLE
        viewBinding.ivDelete.setOnClickListener {
            // The layout position is read at click time, so it matches the tile's current place.
            submitList(currentList.toMutableList().apply { removeAt(holder.layoutPosition) })
        }
        var old = 0L
        viewBinding.root.setOnClickListener {
            val current = System.currentTimeMillis()
            // Taps within 100 ms of the previous one on this bound view are dropped. old is reset
            // on each bind.
            if (current - old <= 100) {
                return@setOnClickListener
            }
            old = current
            ImageZoom.show((it as FrameLayout).context, holder.layoutPosition, currentList.toMutableList())
        }
    }
}
