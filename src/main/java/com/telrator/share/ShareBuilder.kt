/*
 * Collects share content through chained setters and hands it to the ShareSDK one-key share panel.
 * title, text and imageUrl are lateinit, so all three must be set before share(), or reading them
 * throws UninitializedPropertyAccessException. url is optional, and when it is given it also fills
 * titleUrl. Each share() call builds a new OnekeyShare and shows it with the MobSDK context.
 */
package com.telrator.share

import cn.sharesdk.onekeyshare.OnekeyShare

import com.mob.MobSDK

class ShareBuilder {
    private lateinit var title: String
    private lateinit var text: String
    private lateinit var imageUrl: String
    private var url: String? = null
    private var titleUrl: String? = null
    fun title(title: String): ShareBuilder {
        this.title = title
        return this
    }

    fun text(text: String): ShareBuilder {
        this.text = text
        return this
    }

    fun imageUrl(imageUrl: String): ShareBuilder {
        this.imageUrl = imageUrl
        return this
    }

    /**
     * One link fills both fields, so the title link and the page link are always the same.
     */
    fun url(url: String): ShareBuilder {
        this.url = url
        this.titleUrl = url
        return this
    }

    fun share() {
        val oks = OnekeyShare()

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setDisappearShareToast(true)
        oks.setTitle(title)
        // titleUrl QQ和QQ空间跳转链接
        if (titleUrl != null) {
            oks.setTitleUrl(titleUrl)
        }
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text)
        // imageUrl网络图片 本地数据的ImagePath使用
        oks.setImageUrl(imageUrl)
        // url在微信、Facebook等平台中使用
        if (url != null) {
            oks.setUrl(url)
        }
        // 启动分享GUI
        oks.show(MobSDK.getContext())
    }

}
