/*
 * Opens a full-screen image viewer over a list of URLs, starting at a given page and using the
 * RecyclerView as the container of the source images. Whenever the viewer needs a picture shown,
 * its callback hands the url and target ImageView to GlideHelper.load, so relative paths resolve
 * the same way as elsewhere.
 */
package com.telrator.glide

import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.wanglu.photoviewerlibrary.PhotoViewer
import java.util.ArrayList

object PhotoViewerUtil {

    fun showPhotoViewer(
        activity: AppCompatActivity,
        arrayList: ArrayList<String>,
        position: Int,
        recyclerview: RecyclerView
    ) {
        PhotoViewer.setData(arrayList)
            .setCurrentPage(position)
            .setImgContainer(recyclerview)
            .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                // The viewer calls this for each image it displays; the activity serves as Glide's
                // Context.
                override fun show(iv: ImageView, url: String) {
                    Log.e("12345", "操你妈的")
                    GlideHelper.load(activity) {
                        this.url = url
                        this.imageView = iv
                    }
                }
            })
            .start(activity)
    }
    fun showPhotoViewer(
        fragment: Fragment,
        arrayList: ArrayList<String>,
        position: Int,
        recyclerview: RecyclerView
    ) {
        PhotoViewer.setData(arrayList)
            .setCurrentPage(position)
            .setImgContainer(recyclerview)
            .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                // The Fragment overload of GlideHelper.load ties the request to this fragment.
                override fun show(iv: ImageView, url: String) {
                    Log.e("12345", "操你妈的")
                    GlideHelper.load(fragment) {
                        this.url = url
                        this.imageView = iv
                    }
                }
            })
            .start(fragment)
    }

}
