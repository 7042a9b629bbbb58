/*
 * Lets the Matisse picker draw its grid thumbnails and its previews through Glide by implementing
 * ImageEngine; each method builds one request from the arguments the picker passes.
 */
package com.telrator.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.zhihu.matisse.engine.ImageEngine

class MyGlideEngine : ImageEngine {
    /**
     * context and imageView must be non-null, or the !! throws; thumbnails are squared to resize
     * by resize pixels and center-cropped, and asBitmap shows a still frame even for a GIF.
     */
    override fun loadThumbnail(context: Context?, resize: Int, placeholder: Drawable?, imageView: ImageView?, uri: Uri?) {
        Glide.with(context!!)
            .asBitmap() // some.gif动画的第一帧
            .load(uri)
            .placeholder(placeholder)
            .override(resize, resize)
            .centerCrop()
            .into(imageView!!)
    }

    override fun loadGifThumbnail(context: Context?, resize: Int, placeholder: Drawable?, imageView: ImageView?, uri: Uri?) {
        Glide.with(context!!)
            .asGif()
            .load(uri)
            .placeholder(placeholder)
            .override(resize, resize)
            .centerCrop()
            .into(imageView!!)
    }

    /**
     * Previews are sized resizeX by resizeY and marked HIGH priority, so Glide schedules them
     * ahead of normal-priority requests such as thumbnails.
     */
    override fun loadImage(context: Context?, resizeX: Int, resizeY: Int, imageView: ImageView?, uri: Uri?) {
        Glide.with(context!!)
            .load(uri)
            .override(resizeX, resizeY)
            .priority(Priority.HIGH)
            .into(imageView!!)
    }

    override fun loadGifImage(context: Context?, resizeX: Int, resizeY: Int, imageView: ImageView?, uri: Uri?) {
        Glide.with(context!!)
            .asGif()
            .load(uri)
            .override(resizeX, resizeY)
            .priority(Priority.HIGH)
            .into(imageView!!)
    }

    override fun supportAnimatedGif(): Boolean {
        return true
    }

}
