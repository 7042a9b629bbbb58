/*
 * Uploads local image files as multipart parts and gives the server's list of stored paths to a
 * callback. Each file becomes a part named "files", and a name containing Chinese characters is
 * first renamed to "upload" plus its extension. The single-path overload wraps the list call.
 * Missing files, failed requests, error codes and empty replies are all reported through the
 * inherited errorLiveData.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.telrator.base

import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

open class ImageLoadViewModel : BaseViewModel() {
    /**
     * 是否包含中文
     * @param str String
     * @return Boolean
     */
    private fun isContainChinese(str: String?): Boolean {
        // The class covers U+4E00 to U+9FA5, and find() stops at the first match anywhere in the
        // string.
        val p: Pattern = Pattern.compile("[\u4E00-\u9FA5]")
        val m: Matcher = p.matcher(str)
        if (m.find()) {
            return true
        }
        return false
    }

    /**
     * 获取图片请求body
     * @param file File
     * @return Part
     */
    private fun getBody(file: File): MultipartBody.Part {
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        var name = file.name
        if (isContainChinese(file.name)) {
            // The name is cut from the first dot, so "图片.jpg" becomes "upload.jpg", a name like
            // "a.b.png" containing Chinese characters keeps ".b.png", and a name with no dot
            // becomes "upload.png".
            name = if (file.name.indexOf(".") != -1) {
                "upload${file.name.subSequence(file.name.indexOf("."), file.name.length)}"
            } else {
                "upload.png"
            }
        }
        return MultipartBody.Part.createFormData("files", name, requestBody)
    }

    /**
     * 加载一张图片
     * @param path String
     * @param block Function1<String, Unit>
     */
    fun loadImage(path: String, block: (String) -> Unit) {
        loadImage(arrayListOf(path)) {
            // An empty reply list gives the single-path caller "" rather than no call at all.
            if (it.isEmpty()) {
                block.invoke("")
            } else {
                block.invoke(it[0])
            }
        }
    }

    /**
     * 加载图片
     * @param path List<String>
     * @param block Function1<List<String>, Unit>
     */
    fun loadImage(path: List<String>, block: (List<String>) -> Unit) {
        val builder = ArrayList<MultipartBody.Part>()
        path.forEach {
            val file = File(it)
            // One missing file stops the whole batch: nothing is uploaded and block is never
            // called.
            if (!file.exists()) {
                errorLiveData.postValue("文件不存在")
                return
            }
            builder.add(getBody(file))
        }


        RetrofitManager.getImageLoadApi().loadImg(builder).compose(RxUtils.applySchedulers())
            .subscribe({
                isSuccessful(it) { imageUpdateEntity ->
                    if (imageUpdateEntity == null) {
                        errorLiveData.postValue("文件上传失败")
                        return@isSuccessful
                    }
                    val list = ArrayList<String>()
                    imageUpdateEntity.list.forEach { imgEntity ->
                        list.add(imgEntity.path)
                    }
                    block.invoke(list)
                }
            }, {
                errorLiveData.postValue(getErrorMsg(it))
            })
    }
}
