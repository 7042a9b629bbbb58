package com.telrator

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.amap.api.location.AMapLocation
import com.telrator.helper.LocalHelperCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The single location fix that the old line's screens ask LocalHelperCompat for (set up by the
 * Application): the AMap SDK reads the device's GPS, here Robolectric's location service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelraTorApplication::class)
class LocationHelperTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun locate(): String? {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: String? = null
        LocalHelperCompat.getInstance().getOneLocationResult(activity.supportFragmentManager, object : LocalHelperCompat.LocationResult {
            override fun onLocationSuccessful(aMapLocation: AMapLocation) {
                result = "%.2f,%.2f".format(aMapLocation.latitude, aMapLocation.longitude)
            }

            override fun onLocationFailed(code: Int, message: String) {
                result = "$code $message"
            }
        })
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // the SDK answers from its own thread once it has seen a GPS fix
        repeat(50) {
            if (result != null) return result
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 30.27; longitude = 120.15; accuracy = 5f; time = System.currentTimeMillis()
            })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        return result
    }

    @Test
    fun oneFixFromTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = locate()
        // AMap reports China's GCJ-02 coordinates, a few hundred metres from the GPS (WGS-84) ones
        assertTrue(fix, fix!!.matches(Regex("30\\.2[6-8],120\\.1[5-6]")))
    }

    @Test
    fun refusedLocationPermissionIsReported() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: String? = null
        LocalHelperCompat.getInstance().getOneLocationResult(activity.supportFragmentManager, object : LocalHelperCompat.LocationResult {
            override fun onLocationSuccessful(aMapLocation: AMapLocation) {
                result = "fix"
            }

            override fun onLocationFailed(code: Int, message: String) {
                result = "$code $message"
            }
        })
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("-1 请开启定位权限", result)
    }
}
