package com.telrator.testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/**
 * The backend stand-in for tests: one server for the whole test run (the apps' HTTP clients
 * read the base URL once), found by both lines through the setting telrator.baseUrl.
 */
object TestBackend {

    val server: BackendServer by lazy {
        BackendServer.start().also { System.setProperty("telrator.baseUrl", it.baseUrl()) }
    }

    /** Runs the main looper until condition holds (HTTP answers arrive on other threads). */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            Thread.sleep(20)
        }
    }
}
