/*
 * Drives the contact list and its add/edit form through one contact's whole life on a Robolectric
 * device. Each step is checked both on screen and in what serviceApi returns. The list and the
 * form are built as separate activities: the list's start-for-result is taken from its shadow, the
 * form is built from that intent, and saveForm hands the form's result back once it finishes. The
 * steps share one logged-in account and must run in order, since edit and delete need the contact
 * that add stores.
 */
package com.telrator.community.service

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.telrator.community.R
import com.telrator.community.base.route.intentContactsListActivity
import com.telrator.community.service.ServiceScreens.click
import com.telrator.community.service.ServiceScreens.containsText
import com.telrator.community.service.ServiceScreens.dialog
import com.telrator.community.service.ServiceScreens.pickWheels
import com.telrator.community.service.ServiceScreens.row
import com.telrator.community.service.ServiceScreens.text
import com.telrator.community.service.ServiceScreens.type
import com.telrator.community.service.api.serviceApi
import com.telrator.community.service.view.AddContactsActivity
import com.telrator.community.service.view.ContactsListActivity
import com.telrator.testing.CommunityLogin
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Contacts — add (with the province picker), edit, delete; the form's required name. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp") // a tall screen, so the plain layouts show every row
class ContactsTest {

    @Before
    fun setUp() {
        // Reading the shared backend runs its getter before any screen or API call; the value
        // itself is not kept.
        TestBackend.server
    }

    /**
     * The contacts the backend holds (first page of ten), read straight through the API so checks
     * do not wait on the list's redraw.
     */
    private fun stored() = runBlocking { serviceApi.contactsList(1, 10).result.records }

    private fun ContactsListActivity.rows() = findViewById<RecyclerView>(R.id.rv_contacts)

    /** Saves the form opened for result and hands its result back to the list. */
    private fun ContactsListActivity.saveForm(form: AddContactsActivity, started: org.robolectric.shadows.ShadowActivity.IntentForResult) {
        form.click(R.id.tv_save)
        // Saving waits on the backend's answer, so the form's result code and intent are read only
        // once the form is finishing.
        waitUntil { form.isFinishing }
        // Robolectric does not pass results between hand-built activities, so the list reloads
        // only after this call.
        shadowOf(this).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    @Test
    fun addEditAndDeleteAContact() {
        CommunityLogin.openMain("13800000841")
        // the booking screen's contact button opens the list with this intent
        val list = Robolectric.buildActivity(ContactsListActivity::class.java, intentContactsListActivity()).setup().get()
        list.click(R.id.tv_add)
        // Taking the recorded start consumes it, so the edit step below sees only the next one.
        var started = shadowOf(list).nextStartedActivityForResult
        var form = Robolectric.buildActivity(AddContactsActivity::class.java, started.intent).setup().get()
        form.click(R.id.tv_save)
        // An empty form is refused, and the toast asks for the name.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        form.type(R.id.et_name, "李四")
        form.type(R.id.et_phone, "13800000841")
        form.click(R.id.ll_location)
        // Each number is a wheel's value from left to right: province 2, then city 0 and district
        // 0 under it, which gives the place asserted next.
        pickWheels(2, 0, 0) // 湖北省 武汉市 江岸区, from assets/province_new.json
        assertEquals("湖北省 武汉市 江岸区", form.text(R.id.tv_location))
        form.type(R.id.et_address, "示例路1号")
        list.saveForm(form, started)
        waitUntil { list.rows().containsText("姓名：李四") }
        // single() also proves that saving added exactly one contact.
        assertEquals("湖北省 武汉市 江岸区", stored().single().province)

        // edit: the form opens filled with the contact
        list.rows().row("姓名：李四").findViewById<View>(R.id.tv_edit).performClick()
        // The edit start carries the contact under the extra item; peeking leaves that start for
        // the next line to take.
        waitUntil { shadowOf(list).peekNextStartedActivityForResult()?.intent?.hasExtra("item") == true }
        started = shadowOf(list).nextStartedActivityForResult
        form = Robolectric.buildActivity(AddContactsActivity::class.java, started.intent).setup().get()
        assertEquals("李四", form.text(R.id.et_name))
        assertEquals("示例路1号", form.text(R.id.et_address))
        form.type(R.id.et_address, "示例路2号")
        form.click(R.id.ll_location)
        pickWheels(2, 0, 1) // 湖北省 武汉市 江汉区
        assertEquals("湖北省 武汉市 江汉区", form.text(R.id.tv_location))
        list.saveForm(form, started)
        // The list reloads in its own time, so the test waits on the stored address instead.
        waitUntil { stored().single().detail == "示例路2号" }
        // There is still one record, so the edit replaced the contact rather than adding a second.
        assertEquals(1, stored().size)
        assertEquals("湖北省 武汉市 江汉区", stored().single().province)

        // delete after the confirm dialog
        list.rows().row("姓名：李四").findViewById<View>(R.id.tv_delete).performClick()
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The toast marks the end of the delete; the stored list is then checked to be empty.
        waitUntil { ShadowToast.getTextOfLatestToast() == "删除成功" }
        assertEquals(emptyList<Any>(), stored())
    }
}
