/*
 * Offers one-call Glide loads into an ImageView, overloaded for Context or Fragment and for plain,
 * rounded or circular images. Each string url goes through getRealUrl, so relative paths resolve
 * against the image server, while the Uri overload loads its value as given. Unless other options
 * are passed, every call uses the shared imOption placeholder and error images. A null context
 * makes any call do nothing, and some overloads also return early on a null url or view.
 */
package com.telrator.glide

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telrator.retrofit.url_current

object ImageLoad {

    val defaultUrl = "http://img.example:8082/images/default/share.jpg"

    /**
     * Mutable, and starts at the same address as defaultUrl; getDefaultShareIcon returns whatever
     * value it holds at call time.
     */
    var defaultShareIcon = "http://img.example:8082/images/default/share.jpg"

    /** Function form of [defaultShareIcon]; its JVM name differs so both can stand. */
    @JvmName("defaultShareIconOf")
    fun getDefaultShareIcon() = defaultShareIcon

    val imOption by lazy {
        RequestOptions()
            .placeholder(com.telrator.base.R.drawable.ic_im_pic_load)      // 占位图
            .fallback(com.telrator.base.R.drawable.ic_im_pic_load_error)   // url为空的时候,显示的图片
            .error(com.telrator.base.R.drawable.ic_im_pic_load_error)      // 图片加载失败的时候显示的图片
    }

    /**
     * Public here, so callers can resolve a path without loading it: a string starting with "http"
     * is returned unchanged, and anything else becomes url_current.imgUrl + "images/" + the
     * string.
     */
    fun getRealUrl(url: String): String {
        return if ((url.startsWith("http") || url.startsWith("https"))) {
            url
        } else {
            "${url_current.imgUrl}images/$url"
        }
    }

    /**
     * A null context skips the call silently; when options is given, it replaces imOption
     * entirely.
     */
    fun load(
        context: Context?,
        url: String,
        imageView: ImageView,
        options: RequestOptions = imOption
    ) {
        context?.apply {
            Glide.with(this)
                .load(getRealUrl(url))
                .apply(options)
                .into(imageView)
        }
    }

    @SuppressLint("CheckResult")
    fun load(context: Context?, uri: Uri?, imageView: ImageView, options: RequestOptions = imOption) {
        if (uri != null && context != null) {
            Glide.with(context).load(uri).apply(options).into(imageView)
        }
    }



    fun load(
        context: Fragment?,
        url: String,
        imageView: ImageView,
        options: RequestOptions = imOption
    ) {
        context?.apply {
            Glide.with(this)
                .load(getRealUrl(url))
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * px is the corner radius in pixels; unlike GlideHelper, no center crop is done first.
     */
    fun load(
        context: Context?,
        url: String,
        imageView: ImageView,
        px: Int,
        options: RequestOptions = imOption
    ) {
        context?.apply {
            Glide.with(this)
                .load(getRealUrl(url))
                .transform(RoundedCorners(px))
                .apply(options)
                .into(imageView)
        }
    }

    fun load(
        context: Fragment?,
        url: String?,
        imageView: ImageView?,
        px: Int,
        options: RequestOptions = imOption
    ) {
        // Fragment, url and view are all nullable here, so if any of them is missing the call ends
        // before Glide is touched.
        if (context == null || url == null || imageView == null) return
        context.apply {
            Glide.with(this)
                .load(getRealUrl(url))
                .transform(RoundedCorners(px))
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * Any null argument returns early; the circle crop is added through its own RequestOptions
     * before options is applied.
     */
    fun loadCircle(
        context: Context?,
        url: String?,
        imageView: ImageView?,
        options: RequestOptions = imOption
    ) {
        if (context == null || url == null || imageView == null) return
        context.apply {
            Glide.with(this)
                .load(getRealUrl(url))
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .apply(options)
                .into(imageView)
        }
    }

    fun loadCircle(
        context: Fragment?,
        url: String?,
        imageView: ImageView?,
        options: RequestOptions = imOption
    ) {
        if (context == null || url == null || imageView == null) return
        context.apply {
            Glide.with(this)
                .load(getRealUrl(url))
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .apply(options)
                .into(imageView)
        }
    }
}
