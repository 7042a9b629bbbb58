package com.telrator.community.find

import android.Manifest
import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrator.community.R
import com.telrator.community.main.view.MainActivity
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend.waitUntil
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrator.community.base.util.SP
import com.telrator.community.map.MapHelper
import com.telrator.testing.TestBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Helpers of the find-tab tests: the stand-in's API as a user, logging in, hosting a tab, lists. */
object FindSupport {

    private val http = OkHttpClient()

    /** Calls the backend stand-in (JSON body for POST) and gives the reply's result. */
    fun api(verb: String, path: String, json: String? = null, token: String? = SP.get().token): JsonObject {
        val body = json?.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(TestBackend.server.baseUrl() + path)
            .method(verb, if (verb == "POST") body ?: "{}".toRequestBody("application/json".toMediaType()) else null)
            .apply { if (token != null) header("Authorization", token) }.build()
        return JsonParser.parseString(http.newCall(request).execute().body!!.string()).asJsonObject
    }

    /** The user allows the location permissions when asked. */
    fun allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // as the guide screen's start-up (GuideInitializer) does
        MapHelper.register(RuntimeEnvironment.getApplication())
    }

    /** Logs in as the app does, lets the app use the location, and opens the main screen's tab (1 find, 2 release). */
    fun openTab(phone: String, index: Int): MainActivity {
        allowLocation()
        val main = CommunityLogin.openMain(phone)
        ((main.findViewById<BottomNavigationView>(R.id.nav_view).getChildAt(0) as ViewGroup).getChildAt(index)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** The find list's row showing the text, once it is there. */
    fun Activity.postRow(text: String): View {
        var row: View? = null
        waitUntil {
            row = findViewById<RecyclerView>(R.id.rv_dynamic)?.rows()?.firstOrNull { it.findViewById<TextView>(R.id.tv_details)?.text?.toString() == text }
            row != null
        }
        return row!!
    }

    /** The id of the post with this text, as the stand-in lists it. */
    fun postId(text: String): String =
        api("GET", "list/dynamic/info?type=0&current=1&pageSize=10&keyword=" + java.net.URLEncoder.encode(text, "UTF-8"))["result"]
            .asJsonObject["records"].asJsonArray.first { it.asJsonObject["content"].asString == text }.asJsonObject["id"].asString

    /** The post as the stand-in shows it to the logged-in user. */
    fun post(id: String): JsonObject = api("GET", "detail/dynamic/info?id=$id")

    /** Presses and releases Enter in the field, as the keyboard's search key does. */
    fun EditText.enter(text: String) {
        setText(text)
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0))
    }

    /** The list's laid-out rows (the list is given a size so that it lays out). */
    fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return (0 until childCount).map { getChildAt(it) }
    }

    fun <T : View> View.find(id: Int): T = findViewById(id)
}
