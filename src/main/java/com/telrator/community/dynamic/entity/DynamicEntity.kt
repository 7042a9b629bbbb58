/*
 * A paged feed item that the paging list tells apart by id and compares by its like, comment and
 * follow fields, and that can share itself to WeChat. Sharing checks the app is installed,
 * downloads the first image on the IO dispatcher, decodes a downsampled bitmap and compresses it,
 * then passes it with the content and a detail link to WXHelper. The caller's block gets true when
 * the download starts and false when it ends.
 */
package com.telrator.community.dynamic.entity

import android.graphics.BitmapFactory
import com.telrator.community.base.http.httpUrl
import com.telrator.community.wx.WXHelper
import io.bridge.compressAsByteArray
import io.bridge.hasInstalledPackage
import io.bridge.paging.PagingDiff
import io.bridge.showToast
import io.bridge.toNotNull
import io.bridge.writeToByteArray
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

data class DynamicEntity(
    val id: String,//主键
    val image: String?,//图片
    val content: String?,//内容
    val snippet: String?,//摘要
    val userId: String?,//用户帐号
    val nickname: String?,//昵称
    val avatar: String?,//头像
    val isLike: String?,//是否点赞
    val likeCount: Int = 0,//点赞数量
    val reviewCount: Int = 0,//评论数量
    val ianswerHeFollowStatus: String?,//我是否关注了他
    val heAnswerIFollowStatus: String?,//他是否关注了我
    val mineToHeFollowStatus: String?,
    val heToMineFollowStatus: String?,
    val createDate: String?,
    val isOwn: String?
) : PagingDiff, Serializable {
    /**
     * Only id marks identity, so an edited item with the same id stays the same row and is
     * compared by its content fields.
     */
    override fun getItemDiffFields(): List<Any> =
        listOf(id)
    /**
     * Keys repeat: "like" and "followStatus" each label two values, so a change in either value
     * shows under the same key.
     */
    override fun getContentDiffFields(): List<Pair<String, Any?>> =
        listOf(
            "like" to isLike,
            "like" to likeCount,
            "comment" to reviewCount,
            "followStatus" to mineToHeFollowStatus,
            "followStatus" to heToMineFollowStatus,
        )

    suspend fun share(block: (Boolean) -> Unit) {
        if (!hasInstalledPackage("com.tencent.mm")) {
            showToast("你还未安装微信！")
            return
        }

        // image holds comma-separated URLs and only the first is shared; a null image gives null
        // and the failure toast.
        val url = image?.split(",")?.getOrNull(0)
        if (url == null) {
            showToast("分享失败")
            return
        }

        flow {
            emit(URL(url).openConnection())
        }.map {
            it as HttpURLConnection
        }.map {
            it.inputStream
        }.map {
            it.writeToByteArray()
        }.map { bytes ->
            val options = BitmapFactory.Options()
            // This first pass reads only the bounds, not the pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)

            val height = options.outHeight
            val width = options.outWidth

            // Downsample by powers of two until the thumbnail is close to 100px
            var inSampleSize = 1
            // Example: for 1000x800 the loop gives 2, then 4, and stops because 800/2/4 is 100,
            // which is not above 100, so the bitmap decodes at 250x200.
            while (width / 2 / inSampleSize > 100 && height / 2 / inSampleSize > 100) {
                inSampleSize *= 2
            }
            options.inSampleSize = inSampleSize
            // The second pass decodes the pixels at the chosen sample size.
            options.inJustDecodeBounds = false
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options).toNotNull()
        }.map {
            it.compressAsByteArray(20)
        }.flowOn(Dispatchers.IO).onStart {
            block(true)
        }.onCompletion {
            // onCompletion runs on success and on failure, so the block always gets false, and
            // this happens before catch shows the error toast.
            block(false)
        }.catch {
            showToast("分享失败 it=${it.message}")
        }.collect {
            // The link is the detail path with this item's id as the query.
            WXHelper.instance().share("动态", content ?: "", httpUrl.personDynamicDetailPath + "?id=$id", it, 0,
                onFailure = {
                    showToast("分享失败")
                },
                onSuccessful = {
                    showToast("分享成功")
                })
        }
    }
}
