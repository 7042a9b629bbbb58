/*
 * Starts the app under Robolectric from a chosen launcher and follows every activity it opens on
 * its own for eight real seconds. It then prints the visible texts of the last screen, or of a
 * dialog showing over it, and saves that view drawn to a PNG. Native graphics mode lets draw()
 * render real pixels.
 */
package com.telrator.run

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telrator.testing.TestBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the program under Robolectric from a launcher (-Drun.launcher=community|old), with the
 * backend stand-in, follows the screens it opens by itself, then prints what the screen shows and
 * saves a screenshot (app/target/run-<launcher>.png). Not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {

    @Test
    fun run() {
        println("backend stand-in: " + TestBackend.server.baseUrl())
        // Any value other than "old" picks the community launcher.
        val launcher = System.getProperty("run.launcher", "community")
        val first = if (launcher == "old") "com.telrator.AdActivity" else "com.telrator.community.app.view.TelratorActivity"
        var activity: Activity = start(Intent(Intent.ACTION_MAIN).setClassName("com.telrator.community", first))
        // follow the screens the program opens by itself (splash timers run on real time)
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity
            if (next != null) activity = start(next) else Thread.sleep(100)
        }
        println("screen: " + activity.javaClass.name)
        // Only a dialog still showing counts; otherwise the activity window is printed and drawn.
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val root = dialog?.window?.decorView ?: activity.window.decorView
        if (dialog != null) println("dialog on top of it:")
        printTexts(root, "  ")
        // A zero-sized root would make createBitmap throw, so each side is at least 1 px.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative to the working directory, one file per launcher, overwritten on each run.
        val file = File("target/run-$launcher.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + file.absolutePath)
    }

    private fun start(intent: Intent): Activity {
        // The class named in the intent is assumed to be an Activity; a missing component fails
        // here.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun printTexts(view: View, indent: String) {
        // A hidden group ends the walk for its whole subtree; blank texts are skipped and newlines
        // flattened so each text prints on one line.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(indent + view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
