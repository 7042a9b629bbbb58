/*
 * Turns a small configuration block into a Glide request: the caller fills a Build, then load
 * resolves its url to a full address, adds rounding or circle cropping when asked, applies the
 * shared placeholder and error images, and draws into the chosen ImageView.
 */
package com.telrator.glide

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telrator.retrofit.url_current

object GlideHelper {

    /**
     * Built on first access and then shared by every request made from this object.
     */
    val imOption by lazy {
        RequestOptions()
            .placeholder(com.telrator.base.R.drawable.ic_im_pic_load)      // 占位图
            .fallback(com.telrator.base.R.drawable.ic_im_pic_load_error)   // url为空的时候,显示的图片
            .error(com.telrator.base.R.drawable.ic_im_pic_load_error)      // 图片加载失败的时候显示的图片
    }

    /**
     * A string starting with "http" is kept as it is; any other string counts as a path on the
     * image server, e.g. "user/a.png" becomes url_current.imgUrl followed by "images/user/a.png".
     */
    private fun getRealUrl(url: String): String {
        return if ((url.startsWith("http") || url.startsWith("https"))) {
            url
        } else {
            "${url_current.imgUrl}images/$url"
        }
    }

    /**
     * imageView must be set in the block, or the !! throws before anything loads; px is a corner
     * radius in pixels, applied after a center crop.
     */
    fun load(context: Context, block: Build.() -> Unit) {
        val build = Build().apply(block)
        val load = Glide.with(context).load(getRealUrl(build.url))
        build.px?.run { load.transform(CenterCrop(), RoundedCorners(this)) }
        if (build.isCircle) load.transform(CircleCrop())
        load.apply(imOption).into(build.imageView!!)
    }

    @SuppressLint("CheckResult")
    fun load(context: Fragment, block: Build.() -> Unit) {
        val build = Build().apply(block)
        val load = Glide.with(context).load(getRealUrl(build.url))
        build.px?.run { load.transform(CenterCrop(), RoundedCorners(this)) }
        if (build.isCircle) load.transform(CircleCrop())
        load.apply(imOption).into(build.imageView!!)
    }

    class Build {
        /**
         * 要加载的URL
         */
        var url: String = ""

        /**
         * ImageView对象
         */
        var imageView: ImageView? = null

        /**
         * 加载圆角距离  非必须
         */
        var px: Int? = null

        /**
         * 加载圆形头像  默认否  非必须
         */
        var isCircle: Boolean = false

        /** Function forms of the setters, as the callers write them. */
        @JvmName("url") fun setUrl(url: String) { this.url = url }
        @JvmName("imageView") fun setImageView(imageView: ImageView) { this.imageView = imageView }
        @JvmName("px") fun setPx(px: Int) { this.px = px }
    }

}
