/*
 * A function object that fills a GlideHelper.Build with the image URL, a pixel value from getPx(5)
 * converted to Int, and the target ImageView.
 */
package com.telrator.base

import android.widget.ImageView

import com.telrator.glide.GlideHelper
import com.telrator.utils.getPx

class PhotoAdapterConvert(private val item: String, private val imageView: ImageView) : (GlideHelper.Build) -> Unit {

    override fun invoke(p1: GlideHelper.Build) {
        p1.setUrl(item)
        p1.setPx(getPx(5).toInt())
        p1.setImageView(imageView)
    }

}
