package com.telrator.testing

import android.content.Intent
import android.os.Looper
import android.view.View
import com.telrator.MainActivity
import com.telrator.community.wx.WXHelper
import com.telrator.manager.LoginManager
import com.telrator.mine.view.MineFragment
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.entity.UserEntity
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.android.schedulers.AndroidSchedulers

/** An old-line user's login, stored the way the login screen stores it: token, then profile. */
object OldLogin {

    /** The seed's demo user logs in by password, any other phone by SMS code (a new phone registers). */
    fun logIn(phone: String = "13900000001"): UserEntity {
        val login = if (phone == "13900000001") {
            RetrofitManager.loginAPi.loginByPassword(phone, "123456").toBlocking().first()
        } else {
            RetrofitManager.loginAPi.send("LOGIN", phone).toBlocking().first()
            RetrofitManager.loginAPi.loginByCode(phone, TestBackend.server.smsCode(phone)).toBlocking().first()
        }
        assertEquals("200", login.code)
        LoginManager.getInstance().login(login.data)
        val user = RetrofitManager.mineAPi.getUserInfo().toBlocking().first().data!!
        LoginManager.getInstance().userInfo(user)
        return user
    }

    /** The old main screen, started with the Intent its route builds, with its mine tab chosen. */
    fun mineTab(): Pair<MainActivity, MineFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        main.findViewById<View>(com.telrator.R.id.tv_mine).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }
}

/**
 * Each old-line test's frame: the backend stand-in up, a fresh RxAndroid main-thread scheduler and,
 * as in a process the old launcher started, no community WeChat helper (only the community guide
 * registers it) before it; afterwards the stored login is forgotten, the scheduler reset again and
 * the helper that an earlier test registered is back.
 */
class OldSession : ExternalResource() {
    private val communityWeChat = WXHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private var registered: Any? = null

    override fun before() {
        TestBackend.server
        AndroidSchedulers.reset()
        registered = communityWeChat.get(null)
        communityWeChat.set(null, null)
    }

    override fun after() {
        communityWeChat.set(null, registered)
        LoginManager.getInstance().login(null)
        LoginManager.getInstance().userInfo(null)
        AndroidSchedulers.reset()
    }
}
