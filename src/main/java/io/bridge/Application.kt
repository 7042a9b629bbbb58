/*
 * Holds the Application and a list of live activities that the lifecycle callbacks registered by
 * designDensity keep up to date. designDensity has to run first, from Application.onCreate,
 * because every helper that reads app fails while the lateinit is unset. It also rewrites display
 * metrics so one dp is widthPixels / designWidthDp pixels. The remaining functions are thin
 * wrappers over the application context: toasts, package queries, clipboard, inflaters, a dial
 * intent and screen fractions.
 */
package io.bridge

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import kotlin.math.roundToInt

/** The running Application, set by designDensity from Application.onCreate. */
lateinit var app: Application

/**
 * Only designDensity's clear and the two lifecycle callbacks below change this list.
 */
private val mActivityList = mutableListOf<Activity>()

/** The live activities, oldest first. */
val activityList: List<Activity> get() = mActivityList

/**
 * Scales the density of the app and of every activity so that the screen is designWidthDp wide,
 * and starts tracking the activity stack.
 */
fun Application.designDensity(designWidthDp: Int) {
    app = this
    mActivityList.clear()
    // Example: widthPixels 1080 with designWidthDp 360 gives density 3.0 and densityDpi 480, and
    // scaledDensity keeps its ratio to density so the user's font scale survives.
    val scale = { context: Context ->
        val metrics = context.resources.displayMetrics
        val density = metrics.widthPixels.toFloat() / designWidthDp
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density)
        metrics.density = density
        metrics.densityDpi = (density * 160).roundToInt()
    }
    // An activity's resources can hold their own metrics, so each activity is scaled again as it
    // is created.
    scale(this)
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            mActivityList.add(activity)
            scale(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            mActivityList.remove(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    })
}

/** Finishes every activity, then ends the process. */
fun exitApp() {
    // Iterating a copy keeps the loop off the list that onActivityDestroyed removes from.
    mActivityList.toList().forEach { it.finish() }
    Process.killProcess(Process.myPid())
}

fun Activity.finishOthers() {
    // Compared by identity, so only this exact instance stays.
    mActivityList.filter { it !== this }.forEach { it.finish() }
}

/** The activity below this one in the stack, if any. */
fun Activity.getPrevActivity(): Activity? = mActivityList.indexOf(this).let { if (it > 0) mActivityList[it - 1] else null }

fun showToast(msg: String) {
    Toast.makeText(app, msg, Toast.LENGTH_SHORT).show()
}

/**
 * Both forms would compile to the same static showToast(String), so this one is renamed for the
 * JVM.
 */
@JvmName("showToastOf")
fun String.showToast() = showToast(this)

val appPackageName: String
    /**
     * The property getter would clash with getAppPackageName below, hence the JVM name.
     */
    @JvmName("appPackageNameValue") get() = app.packageName

fun getAppPackageName(): String = appPackageName

/**
 * A null versionName comes back as an empty string.
 */
fun getAppVersionName(): String = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""

/**
 * NameNotFoundException from getPackageInfo is read as not installed.
 */
fun hasInstalledPackage(pkg: String): Boolean = try {
    app.packageManager.getPackageInfo(pkg, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

@JvmName("layoutInflaterOf")
fun getLayoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)

val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)

fun copy(text: CharSequence) {
    (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, text))
}

@JvmName("copyOf")
fun CharSequence.copy() = copy(this)

/**
 * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
 */
fun intentForCall(phone: String) = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))

/**
 * Example: fraction 0.8 of a 1080-pixel width gives 864.
 */
fun fillMaxWidth(fraction: Float): Int = (app.resources.displayMetrics.widthPixels * fraction).roundToInt()

fun fillMaxHeight(fraction: Float): Int = (app.resources.displayMetrics.heightPixels * fraction).roundToInt()
