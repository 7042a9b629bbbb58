package com.telrator.community.order

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrator.community.R
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import com.telrator.testing.pauseBeforeTappingAgain
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** What the order and evaluation tests share: users of the backend stand-in, a booking, the screens. */
object OrderTestKit {

    private val http = OkHttpClient()

    /** A POST (JSON) to the stand-in as the user with token; the reply's result (code 200 checked). */
    fun post(token: String?, path: String, vararg body: Pair<String, Any?>): JsonObject {
        val json = JsonObject().apply { body.forEach { (k, v) -> if (v == null) add(k, null) else addProperty(k, v.toString()) } }
        return send(token, Request.Builder().url(TestBackend.server.baseUrl() + path)
            .post(json.toString().toRequestBody("application/json".toMediaType())))
    }

    fun get(token: String?, path: String): JsonObject =
        send(token, Request.Builder().url(TestBackend.server.baseUrl() + path).get())

    private fun send(token: String?, builder: Request.Builder): JsonObject {
        token?.let { builder.header("Authorization", it) }
        val reply = http.newCall(builder.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        check(reply["code"].asInt == 200) { reply.toString() }
        return reply
    }

    /** Logs in phone (SMS code of the stand-in) as the app does; the token of the reply. */
    fun tokenOf(phone: String): String {
        post(null, "verify", "phone" to phone, "type" to "1")
        return post(null, "login/mobile", "phone" to phone, "captcha" to TestBackend.server.smsCode(phone))
            .getAsJsonObject("result")["token"].asString
    }

    /** The stand-in's id of the user with token. */
    fun idOf(token: String): String = get(token, "member/detail").getAsJsonObject("result")["id"].asString

    /** One booking, made with the stand-in's endpoints the booking screen calls: provider publishes a service, buyer books it (status "2", 预约待确定). */
    class Booking(val buyer: String, val provider: String, val title: String, salesmanId: String? = null) {
        val orderId: String
        val orderNo: String

        init {
            post(provider, "publish/service/info/new", "industryId" to "17", "serviceTitle" to title, "price" to "60",
                "week" to "1,2,3,4,5,6,7", "beginTime" to "08:00", "endTime" to "20:00", "serviceCover" to "c.png",
                "detail" to "$title（测试）", "canHome" to "1", "serviceDoorPrice" to "10")
            val serviceId = post(provider, "publish/service/info/personage", "current" to 1, "size" to 999)
                .getAsJsonObject("result").getAsJsonArray("records")[0].asJsonObject["id"].asString
            post(buyer, "contacts/add", "nickname" to "测试买家", "phone" to "13800000199", "province" to "湖北省武汉市", "detail" to "示例路3号")
            val contactId = get(buyer, "contacts/list?current=1&pageSize=10")
                .getAsJsonObject("result").getAsJsonArray("records")[0].asJsonObject["id"].asString
            post(buyer, "createOrder", "serviceInfoId" to serviceId, "contactsId" to contactId,
                "appointmentTime" to "2030-01-02 10:00:00", "isStore" to "0", "remark" to "请准时", "salesmanId" to salesmanId)
            val order = post(buyer, "my/order", "current" to 1, "pageSize" to 10)
                .getAsJsonObject("result").getAsJsonArray("records")[0].asJsonObject
            orderId = order["id"].asString
            orderNo = order["orderNo"].asString
        }

        fun order(): JsonObject = get(buyer, "userOrder/detail/$orderId").getAsJsonObject("result")
        fun status(): String = order()["orderStatus"].asString

        fun accept() = post(provider, "isAcceptOrder", "id" to orderId, "result" to 1)
        fun complete() = post(provider, "completeMerchantOrder", "id" to orderId, "remark" to "已完成")
        fun payNow() = post(buyer, "merchantOrderPayment", "id" to orderId)
        fun confirmPaid() = post(provider, "merchantConfirmPaid", "id" to orderId)
    }

    /**
     * Logs phone in and opens a screen of the Mine tab's orders panel: the order type tab typeTabId
     * (consumer, service, transfer orders), then the row rowId.
     */
    fun <A : Activity> fromMine(phone: String, typeTabId: Int, rowId: Int): A {
        val main = CommunityLogin.openMain(phone)
        val nav = main.findViewById<ViewGroup>(R.id.nav_view)
        (nav.getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        waitUntil { main.findViewById<TextView>(R.id.tv_name)?.text?.isNotEmpty() == true }
        main.findViewById<View>(typeTabId).performClick()
        main.findViewById<View>(rowId).performClick()
        return next(main)
    }

    /** Starts the activity of intent (as its caller would) and lays it out. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> start(intent: Intent): A =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as A

    /** Starts what from started last (with or without result). */
    fun <A : Activity> next(from: Activity): A {
        waitUntil { true }
        val shadow = shadowOf(from)
        val intent = shadow.peekNextStartedActivity() ?: error("nothing started")
        shadow.nextStartedActivity
        return start(intent)
    }

    /** The TextView showing exactly text under root, or null. */
    fun View.findText(text: String): TextView? {
        if (this is TextView && this.text.toString() == text && isShown) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    fun Activity.root(): View = window.decorView

    /** Waits until text shows on activity and taps it. */
    fun Activity.tap(text: String) {
        waitText(text)
        pauseBeforeTappingAgain()
        root().findText(text)!!.performClick()
        waitUntil { true }
    }

    fun Activity.waitText(text: String) = try {
        waitUntil { root().findText(text) != null }
    } catch (e: IllegalStateException) {
        throw AssertionError("\"$text\" not shown; shown: ${root().texts()} ${ShadowToast.getTextOfLatestToast()}")
    }

    /** The texts shown under this view. */
    fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Presses the confirm button of the tip dialog on screen. */
    fun confirmTip() {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { true }
    }

    /** Types text into the input dialog on screen and sends it. */
    fun typeInDialog(text: String) {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_input).setText(text)
        dialog.findViewById<TextView>(R.id.tv_send).performClick()
        waitUntil { true }
    }
}
