package com.telrator.community.mine

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telrator.community.base.util.SP
import com.telrator.community.main.view.MainActivity
import com.telrator.community.mine.view.MineFragment
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the mine-tab tests share: reaching the tab after a real login, following the screens it starts. */
object MineTestKit {

    /** Logs in, opens the main screen and taps the Mine tab; returns the main screen. */
    fun openMine(phone: String, beforeTheTab: () -> Unit = {}): MainActivity {
        val main = CommunityLogin.openMain(phone)
        beforeTheTab()
        val nav = main.findViewById<ViewGroup>(com.telrator.community.R.id.nav_view)
        (nav.getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        TestBackend.waitUntil { mineFragment(main)?.view != null }
        return main
    }

    fun mineFragment(main: MainActivity): Fragment? =
        main.supportFragmentManager.fragments.firstOrNull { it is MineFragment }

    /** The view with id in the Mine tab. */
    fun <V : View> MainActivity.mine(id: Int): V = mineFragment(this)!!.requireView().findViewById(id)

    /** Starts the activity that from last started, with the Intent it built. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: error("nothing started")
        return start(intent)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Presses the confirm button of the tip dialog now on screen. */
    fun confirmTip() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestBackend.waitUntil { true }
    }

    /** A POST (form fields) to the backend stand-in as the logged-in user; the reply's text. */
    fun post(path: String, vararg form: Pair<String, String>): String =
        send(Request.Builder().post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()), path)

    /** A GET from the backend stand-in as the logged-in user; the reply's text. */
    fun get(path: String): String = send(Request.Builder().get(), path)

    private fun send(builder: Request.Builder, path: String): String {
        val request = builder.url(TestBackend.server.baseUrl() + path)
            .apply { SP.get().token?.let { header("Authorization", it) } }.build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }
}
