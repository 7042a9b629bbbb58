/*
 * Runs the in-app upgrade flow: it compares a server-supplied UpgradeEntity with the installed
 * version, prompts the user, downloads the APK with progress and launches the system installer.
 * change() is the entry point. It opens the tip dialog, whose submit action calls
 * showDownLoadDialog. That method streams the file into filesDir through downLoad() and calls
 * installApk when the download completes. The isForce flag drives the branches: cancelling a
 * forced update ends the process, and a failed forced download returns to the tip dialog.
 */
package com.telrator.upgrade

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Process
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.telrator.base.DownLoadDialog
import com.telrator.base.UpdateTipsDialog
import com.telrator.manager.ExitManager
import com.telrator.retrofit.RetrofitManager
import com.telrator.utils.AppUtils
import com.telrator.utils.FileUtils

import java.io.File
import java.io.FileOutputStream

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object UpgradeUtils {

    /**
     * Binds UpgradeService with BIND_AUTO_CREATE and, once connected, casts the binder to
     * UpgradeBind to call downApk with the path; the cast only holds for the same-process binder
     * that UpgradeService returns.
     */
    private fun startService(context: Context, path: String) {
        context.bindService(Intent(context, UpgradeService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                service?.run {
                    (this as UpgradeService.UpgradeBind).getService().downApk(path)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {

            }
        }, Context.BIND_AUTO_CREATE)
    }

    fun installApk(context: Context, downloadApk: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val file = File(downloadApk)// 要安装的apk文件
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkUri = FileProvider.getUriForFile(context, "com.telrator.community.FileProvider", file)
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri = Uri.fromFile(file)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        }
        context.startActivity(intent)
    }

    /**
     * The request and the file copy run on the io scheduler, and the percentages are delivered on
     * the main thread. Errors during the copy reach the subscriber through onError, not as a
     * thrown exception.
     */
    private fun downLoad(apkPath: String, url: String): Observable<Int> {
        return RetrofitManager.downApi.downLoad(url)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    Observable.create { subscriber ->
                        var outputStream: FileOutputStream? = null
                        try {
                            // If the server reports no length (-1), every computed percent is
                            // negative and is never emitted, but the copy still completes.
                            val totalSize = it.contentLength()
                            val inputStream = it.byteStream()
                            val buf = ByteArray(1024)
                            var len: Int
                            var sum: Long = 0
                            outputStream = FileOutputStream(apkPath)
                            var progressValue = 0
                            while (true) {
                                len = inputStream.read(buf)
                                if (len != -1) {
                                    outputStream.write(buf, 0, len)
                                    sum += len.toLong()
                                    // Percent is truncated, and a value is emitted only when it
                                    // rises. For example, with totalSize 2048, the first 1024-byte
                                    // read gives 50 and the second gives 100, so at most 100
                                    // values arrive.
                                    val result = (sum / totalSize.toFloat() * 100).toInt()
                                    if (result > progressValue) {
                                        subscriber.onNext(result)
                                        progressValue = result
                                    }
                                } else {
                                    break
                                }
                            }
                            subscriber.onCompleted()
                        } catch (e: Exception) {
                            subscriber.onError(e)
                        } finally {
                            // The file stream and the response body are closed whether the copy
                            // finished or threw.
                            outputStream?.close()
                            it.close()
                        }

                    } as Observable<Int>
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun change(context: FragmentActivity, upgradeEntity: UpgradeEntity, where: String) {
        // Only a strictly higher server version prompts; an equal version counts as up to date.
        if (upgradeEntity.version > AppUtils.getAppVersionCode(context)) {
            showUpgradeDialog(context, upgradeEntity)
        } else {
            // Checks from "main" stay silent when no update exists, while other callers get a
            // toast showing the entity's name.
            if (where != "main") {
                Toast.makeText(context, "当前 V" + upgradeEntity.name + " 已是最新版本", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 要更新
     */
    private fun showUpgradeDialog(context: FragmentActivity, upgradeEntity: UpgradeEntity) {
        UpdateTipsDialog.newBuild(context.supportFragmentManager).content(upgradeEntity.content).title(upgradeEntity.name).canCancel(false)
                .cancel {
                    // A forced update cannot be declined: cancel closes the activities ExitManager
                    // tracks and ends the process. An optional update just closes the dialog.
                    if (upgradeEntity.isForce == 1) {
                        ExitManager.getInstance().removeAllActivity()
                        Process.killProcess(Process.myPid())
                        System.exit(0)
                    } else {
                        it.dismiss()
                    }
                }
                .submit {
                    it.dismiss()
                    showDownLoadDialog(context, upgradeEntity)
                }.build().showOnly()
    }

    internal fun showDownLoadDialog(context: FragmentActivity, upgradeEntity: UpgradeEntity) {
        val dialog = DownLoadDialog(context.supportFragmentManager)
        dialog.show()
        // The file name embeds upgradeEntity.name, which comes from the server, so the resolved
        // path is checked to stay inside filesDir before anything is created. A name containing
        // "../" would resolve outside filesDir, and the dialog is then closed without downloading.
        val s = context.filesDir.toString() + "/telrator_" + upgradeEntity.name + ".apk"
        if (!isInsideDir(context.filesDir, File(s))) {
            dialog.dismiss()
            Log.e("1234", "onError invalid apk name")
            return
        }
        val file = FileUtils.createFile(s)
        downLoad(file.absolutePath, upgradeEntity.url).subscribe(object : Observer<Int> {
            // The value is nullable in this Observer signature, so a null is skipped instead of
            // refreshing the dialog.
            override fun onNext(t: Int?) {
                Log.e("1234", "$t")
                t?.run {
                    dialog.refresh(this)
                }
            }

            override fun onCompleted() {
                dialog.dismiss()
                Log.e("1234", "onCompleted")
                // The install starts only after the whole file is written, because onCompleted is
                // sent after the copy loop ends.
                installApk(context, file.absolutePath)
            }

            override fun onError(e: Throwable) {
                dialog.dismiss()
                Log.e("1234", "onError e=$e")
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show()
                // For a forced update the tip dialog comes back, so the user must either retry the
                // download or exit.
                if (upgradeEntity.isForce == 1) showUpgradeDialog(context, upgradeEntity)
            }

        })
    }

    /**
     * Comparing canonical paths resolves ".." and links first. Appending the separator stops a
     * sibling such as "files2" from matching the prefix "files", and it also rejects baseDir
     * itself.
     */
    private fun isInsideDir(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath.startsWith(basePath + File.separator)
    }
}
