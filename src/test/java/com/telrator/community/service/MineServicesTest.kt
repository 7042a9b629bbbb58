/*
 * Checks a member's own service list through its row action sheet: taking a service off the shelf,
 * editing it and deleting it, after publish() has stored it. The list is reached from the Mine
 * tab. Each action is a tap on the row's edit icon followed by a tap on a sheet entry, and every
 * effect is read both from the rows and from getMineServiceList. The edit form is built from the
 * list's start-for-result, and its result is handed back by hand so the list reloads. The steps
 * run in order on the one service.
 */
package com.telrator.community.service

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.telrator.community.R
import com.telrator.community.mine.MineTestKit
import com.telrator.community.mine.MineTestKit.mine
import com.telrator.community.service.ServiceScreens.click
import com.telrator.community.service.ServiceScreens.clickText
import com.telrator.community.service.ServiceScreens.containsText
import com.telrator.community.service.ServiceScreens.dialog
import com.telrator.community.service.ServiceScreens.publish
import com.telrator.community.service.ServiceScreens.text
import com.telrator.community.service.ServiceScreens.type
import com.telrator.community.service.api.serviceApi
import com.telrator.community.service.view.CreateOrEditServiceActivity
import com.telrator.community.service.view.MineServiceListFragment
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** My services — take off / put on the shelf, edit, delete after the confirm dialog. */
@RunWith(RobolectricTestRunner::class)
class MineServicesTest {

    @Before
    fun setUp() {
        TestBackend.server
    }

    /**
     * The user's own services as the backend stores them, first page of ten.
     */
    private fun mine() = runBlocking { serviceApi.getMineServiceList(mapOf("current" to "1", "size" to "10")).result.records }

    private fun MineServiceListFragment.rows() = findViewById<RecyclerView>(R.id.rv_service_manage)

    /** Opens the row's action sheet and taps one of its actions. */
    private fun MineServiceListFragment.action(name: String) {
        // Row 0 is the only service this account has.
        rows().getChildAt(0).findViewById<android.view.View>(R.id.iv_edit_service).performClick()
        // The action sheet is a dialog, and clickText climbs from the entry's text to the view
        // that takes taps.
        dialog().window!!.decorView.clickText(name)
    }

    @Test
    fun shelfEditAndDeleteMyService() {
        // the Mine tab's service panel opens the list once the user has a service
        val main = MineTestKit.openMine("13800000811") { publish("上门修家具") }
        val panel = main.mine<ViewGroup>(R.id.mine_order_view)
        // a plain member's panel: the whole card takes the tap, once the list has reached it
        waitUntil { panel.getChildAt(0)?.performClick(); shadowOf(main).peekNextStartedActivity() != null }
        val list = MineTestKit.next(main) as MineServiceListFragment
        // A freshly published service is listed as on the shelf.
        waitUntil { list.rows().containsText("上门修家具") && list.rows().containsText("已上架") }

        list.action("上架/下架")
        waitUntil { list.rows().containsText("未上架") }
        // The toggle is stored as isOpen "0" on the backend.
        assertEquals("0", mine().single().isOpen)

        list.action("编辑")
        val started = shadowOf(list).nextStartedActivityForResult
        val form = Robolectric.buildActivity(CreateOrEditServiceActivity::class.java, started.intent).setup().get()
        // The form fills its fields after loading the service, so the title is awaited before the
        // other fields are read.
        waitUntil { form.text(R.id.et_title) == "上门修家具" }
        assertEquals("编辑", form.text(R.id.tv_submit))
        // The phone and the unit 次 checked here are the values publish() sent.
        assertEquals("13800000899", form.text(R.id.edit_contact))
        assertEquals("次", form.text(R.id.tv_price_unit))
        assertEquals("示例广场", form.text(R.id.tv_service_location))
        form.type(R.id.et_title, "上门修家具和门窗")
        form.click(R.id.tv_submit)
        waitUntil { form.isFinishing }
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast())
        shadowOf(list).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // Submit has already finished, so the new title is stored before the list reloads.
        assertEquals("上门修家具和门窗", mine().single().serviceTitle)
        // the reloaded list's row shows the new title
        waitUntil { list.rows().containsText("上门修家具和门窗") }
        // Changing the title left the other stored fields, such as the unit, as they were.
        assertEquals("次", mine().single().priceUnit)

        list.action("删除")
        val confirm = dialog() as AlertDialog
        assertEquals("确定删除此服务吗?", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { mine().isEmpty() && !list.rows().containsText("上门修家具") }
        // At most one child remains: the empty-list row.
        assertTrue(list.rows().childCount <= 1) // only the empty-list row
    }
}
