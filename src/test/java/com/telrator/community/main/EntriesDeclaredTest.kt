/*
 * Reads the manifest through Robolectric's PackageManager to check that both WeChat callback
 * activities are exported and that the JPush receiver and service are declared.
 */
package com.telrator.community.main

import android.content.ComponentName
import android.content.pm.PackageManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** WeChat answers through exported activities in <package>.wxapi; JPush needs its receiver and service. */
@RunWith(RobolectricTestRunner::class)
class EntriesDeclaredTest {

    @Test
    fun weChatEntriesAreExportedAndPushComponentsDeclared() {
        val app = RuntimeEnvironment.getApplication()
        val pm = app.packageManager
        fun name(cls: String) = ComponentName(app.packageName, cls)
        assertTrue(pm.getActivityInfo(name("com.telrator.community.wxapi.WXEntryActivity"), 0).exported)
        assertTrue(pm.getActivityInfo(name("com.telrator.community.wxapi.WXPayEntryActivity"), 0).exported)
        // getReceiverInfo and getServiceInfo throw NameNotFoundException for an undeclared
        // component, so these calls are the check.
        pm.getReceiverInfo(name("com.telrator.community.push.PushMessageReceiver"), PackageManager.GET_META_DATA)
        pm.getServiceInfo(name("com.telrator.community.push.PushService"), 0)
    }
}
