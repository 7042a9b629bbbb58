package com.telrator.community.vip

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import com.huawei.hms.ml.scan.HmsScan
import com.telrator.community.base.util.UniqueLoading
import com.telrator.community.guide.init.GuideInitializer
import com.telrator.community.main.view.MainActivity
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.testing.pauseBeforeTappingAgain
import io.bridge.paging.LoadMoreAdapter
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Steps shared by the VIP, provider and wallet tests. */
object WalletKit {

    /** Logs in as phone and runs the app's start-up (GuideInitializer: WeChat, Alipay, zxing). */
    fun logIn(phone: String): MainActivity {
        val main = CommunityLogin.openMain(phone)
        AppInitializer.getInstance(main).initializeComponent(GuideInitializer::class.java)
        return main
    }

    /**
     * Logs in, taps a button of the Home tab (会员码 / 推广码), confirms the tip if one is named,
     * and returns the Intent of the screen that opens.
     */
    fun fromHome(phone: String, button: Int, tip: String? = null): Intent {
        val main = logIn(phone)
        waitUntil { main.findViewById<View>(button) != null }
        main.findViewById<View>(button).performClick()
        if (tip != null) alert(tip).confirm()
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        return shadowOf(main).nextStartedActivity
    }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Taps a view; the screens drop a second tap on the same view within 500 ms. */
    fun Activity.tap(id: Int) {
        Thread.sleep(510)
        pauseBeforeTappingAgain()
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The showing confirm dialog whose message contains text. */
    fun alert(text: String): AlertDialog {
        waitUntil {
            val d = ShadowDialog.getLatestDialog()
            d is AlertDialog && d.isShowing && d.findViewById<TextView>(android.R.id.message)?.text?.contains(text) == true
        }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Waits until the screens' loading dialog is gone (the answers have been handled). */
    fun answered() = waitUntil { ShadowDialog.getShownDialogs().none { it is UniqueLoading && it.isShowing } }

    fun AlertDialog.confirm() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The camera (the Huawei scan screen) reads text: the result the scan screen gives back. */
    fun scanned(activity: Activity, text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        check(request.intent.component?.className == "com.huawei.hms.hmsscankit.ScanKitActivity") { "scan screen not opened: ${request.intent}" }
        val scan = Parcel.obtain().run {
            writeString(text)
            setDataPosition(0)
            HmsScan.CREATOR.createFromParcel(this).also { recycle() }
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", scan))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of the rows a list shows (after laying it out), without the load-more footer. */
    fun RecyclerView.rows(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }.filter { getChildViewHolder(it).bindingAdapter !is LoadMoreAdapter }.map { texts(it) }
    }

    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is android.view.ViewGroup -> (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }.trim()
        else -> ""
    }
}
