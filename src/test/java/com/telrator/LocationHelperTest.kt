/*
 * Checks the one-shot location lookup of LocalHelperCompat under Robolectric. Each test builds a
 * FragmentActivity, starts a lookup through locate, drains the main looper, and compares the text
 * its callback recorded. The success case feeds the device fix through the stub.location system
 * property, which tearDown clears so later tests run without it.
 */
package com.telrator

import android.Manifest
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.amap.api.location.AMapLocation
import com.telrator.helper.LocalHelperCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The single location fix that the old line's screens ask LocalHelperCompat for (the client is
 * set up by the Application). The device's fix comes from the setting stub.location.
 */
@RunWith(RobolectricTestRunner::class)
class LocationHelperTest {

    @After
    fun tearDown() {
        System.clearProperty("stub.location")
    }

    /**
     * Returns a reader rather than a value because the callback fires later, when the main looper
     * is idled. The closure reads the captured var at assertion time, giving "latitude,longitude
     * city" on success or "code message" on failure.
     */
    private fun locate(activity: FragmentActivity): () -> String? {
        var result: String? = null
        LocalHelperCompat.getInstance().getOneLocationResult(activity.supportFragmentManager, object : LocalHelperCompat.LocationResult {
            override fun onLocationSuccessful(aMapLocation: AMapLocation) {
                result = "${aMapLocation.latitude},${aMapLocation.longitude} ${aMapLocation.city}"
            }

            override fun onLocationFailed(code: Int, message: String) {
                result = "$code $message"
            }
        })
        return { result }
    }

    @Test
    fun oneFixFromTheDevice() {
        // Comma-separated fix fields. The assertion below expects the first two as latitude and
        // longitude and the fourth as the city.
        System.setProperty("stub.location", "30.27,120.15,浙江省,杭州市,0571,330106,西湖区,浙江省杭州市西湖区")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val result = locate(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("30.27,120.15 杭州市", result())
    }

    @Test
    fun refusedLocationPermissionIsReported() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val result = locate(activity)
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered with -1 (PERMISSION_DENIED), which the lookup
        // reports through onLocationFailed with code -1.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { -1 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("-1 请开启定位权限", result())
    }
}
