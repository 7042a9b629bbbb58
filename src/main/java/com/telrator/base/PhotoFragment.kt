/*
 * A headless fragment that asks for storage and camera permissions, opens the Matisse image picker
 * under a caller-chosen request code, and keeps one callback per code. addPhoto stores the
 * callback only after the permissions are granted. onActivityResult looks it up by request code,
 * passes it the picked paths and removes it. Results that are not RESULT_OK leave the entry in the
 * map until a later addPhoto with the same code overwrites it.
 */
package com.telrator.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.telrator.glide.MyGlideEngine
import com.telrator.permission.PermissionHelper
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

class PhotoFragment : Fragment() {

    /**
     * Callbacks keyed by picker request code; a second pending request with the same code replaces
     * the first.
     */
    private val map = hashMapOf<Int, (List<String>) -> Unit>()

    private val mViewModel: ImageLoadViewModel by lazy { ViewModelProvider(this).get(ImageLoadViewModel::class.java) }

    fun addPhoto(code: Int, max: Int, block: (List<String>) -> Unit) {
        // 321 is only the permission request's code and is separate from the picker code passed
        // in.
        PermissionHelper.newBuild(childFragmentManager)
            .requestCode(321)
            .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .addPermission(Manifest.permission.CAMERA)
            .build()
            .request {
                if (it) {
                    goPhoto(code, max)
                    // Storing right after launching is enough because the picker's result arrives
                    // later, in onActivityResult.
                    map[code] = block
                }
            }
    }

    private fun goPhoto(code: Int, max: Int) {
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(max)
            .captureStrategy(CaptureStrategy(true, "com.telrator.community.FileProvider"))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .capture(true)
            .imageEngine(MyGlideEngine())
            .theme(R.style.Matisse_Zhihu)
            .forResult(code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            map[requestCode]?.let {
                // Matisse.obtainPathResult turns the result Intent into the selected files' paths.
                val result = Matisse.obtainPathResult(data)
                it.invoke(result)
                map.remove(requestCode)
            }
        }
    }

}
