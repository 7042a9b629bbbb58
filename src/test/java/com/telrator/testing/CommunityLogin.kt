package com.telrator.testing

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.telrator.community.R
import com.telrator.community.login.view.LoginActivity
import com.telrator.community.main.view.MainActivity
import com.telrator.testing.TestBackend.waitUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The community line's way in: log in on the login screen, then open the screen it starts. */
object CommunityLogin {

    /** Logs in with the phone and the SMS code the backend stand-in sent; returns the main screen. */
    fun openMain(phone: String): MainActivity {
        TestBackend.server
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_phone).setText(phone)
        login.findViewById<TextView>(R.id.tv_send_code).performClick()
        waitUntil { TestBackend.server.smsCode(phone) != null }
        login.findViewById<EditText>(R.id.et_code).setText(TestBackend.server.smsCode(phone))
        login.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        Thread.sleep(110)
        login.findViewById<TextView>(R.id.tv_login).performClick()
        waitUntil { login.isFinishing }
        val next = shadowOf(login).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }
}
