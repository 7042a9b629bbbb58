package com.telrator.community.find

import android.Manifest
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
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
import org.robolectric.Robolectric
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

    /** Logs in by phone and SMS code the way the login screen does, and keeps the token where the app reads it. */
    fun logIn(phone: String) {
        TestBackend.server
        api("POST", "verify", """{"phone":"$phone","type":"1"}""", null)
        val reply = api("POST", "login/mobile", """{"phone":"$phone","captcha":"${TestBackend.server.smsCode(phone)}"}""", null)
        SP.get().token = reply["result"].asJsonObject["token"].asString
    }

    /** The user allows the location permissions when asked. */
    fun allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // as the guide screen's start-up (GuideInitializer) does
        MapHelper.register(RuntimeEnvironment.getApplication())
    }

    /** A plain activity showing the fragment (until the main screen hosts the tabs). */
    fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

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
