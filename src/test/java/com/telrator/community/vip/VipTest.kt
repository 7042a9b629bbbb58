package com.telrator.community.vip

import android.Manifest
import android.content.pm.PackageInfo
import android.widget.EditText
import android.widget.TextView
import com.telrator.community.R
import com.telrator.community.vip.WalletKit.alert
import com.telrator.community.vip.WalletKit.answered
import com.telrator.community.vip.WalletKit.confirm
import com.telrator.community.vip.WalletKit.fromHome
import com.telrator.community.vip.WalletKit.scanned
import com.telrator.community.vip.WalletKit.tap
import com.telrator.community.vip.WalletKit.text
import com.telrator.community.vip.view.OpenFacilitatorActivity
import com.telrator.community.vip.view.OpenVipActivity
import com.telrator.testing.TestBackend
import com.telrator.testing.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.WalletTestData

/** Community line: buying VIP and becoming a service provider, which stay unpaid here. */
@RunWith(RobolectricTestRunner::class)
class VipTest {

    private val server get() = TestBackend.server

    @Before
    fun setUp() {
        TestBackend.server
    }

    /** The phone has Alipay (the app's check looks for the package); its pay call still reports not paid. */
    private fun installAlipay() = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })

    @Test
    fun vipWithAnInviterCodeIsOrderedButStaysUnpaid() {
        val phone = "13800001101"
        val controller = Robolectric.buildActivity(OpenVipActivity::class.java, fromHome(phone, R.id.tv_mem_code, "您还不是会员。")).setup()
        val vip = controller.get()
        waitUntil { vip.text(R.id.tv_year_vip_price) == "¥99.00/年" && vip.text(R.id.tv_vip).isNotEmpty() }
        assertEquals("您当前未开通VIP会员", vip.text(R.id.tv_vip))

        // WeChat Pay (the default) needs the WeChat app, which this phone lacks: no order is made
        vip.findViewById<EditText>(R.id.et_invite_code).setText("C2")
        vip.tap(R.id.tv_pay)
        alert("李师傅").confirm()
        assertEquals("你还未安装微信！", ShadowToast.getTextOfLatestToast())
        assertTrue(WalletTestData.payOrders(server, phone).isEmpty())

        // Alipay: the order is made with the inviter's code, the pay call reports not paid, the order query says unpaid
        installAlipay()
        vip.tap(R.id.ll_zfb_pay)
        vip.tap(R.id.tv_pay)
        alert("李师傅").confirm()
        waitUntil { WalletTestData.payOrders(server, phone).isNotEmpty() }
        assertEquals(listOf(listOf("1", "2", "C2", "-1")), WalletTestData.payOrders(server, phone))
        answered()
        controller.pause().resume() // Alipay opens
        controller.pause().resume() // back from Alipay
        alert("订单未支付")
        assertEquals("0", WalletTestData.field(server, phone, "memType"))
        assertEquals("您当前未开通VIP会员", vip.text(R.id.tv_vip))
    }

    @Test
    fun providerWithAScannedCodeIsOrderedButStaysUnpaid() {
        val phone = "13800001102"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(OpenFacilitatorActivity::class.java, fromHome(phone, R.id.tv_promotion_code, "您还不是服务商。")).setup()
        val open = controller.get()
        waitUntil { open.text(R.id.tv_price) == "¥199.00" }

        // the provider code comes from scanning 王老师's provider QR code
        open.tap(R.id.iv_scan)
        scanned(open, """{"type":"SERVICE_PROVIDER","result":{"code":"C4"}}""")
        assertEquals("C4", open.text(R.id.et_code))

        installAlipay()
        open.tap(R.id.ll_zfb_pay)
        open.tap(R.id.tv_pay)
        alert("王老师").confirm()
        waitUntil { WalletTestData.payOrders(server, phone).isNotEmpty() }
        assertEquals(listOf(listOf("3", "2", "C4", "-1")), WalletTestData.payOrders(server, phone))
        answered()
        controller.pause().resume()
        controller.pause().resume()
        alert("订单未支付")
        assertEquals("0", WalletTestData.field(server, phone, "isServiceProvider"))
        assertTrue(!open.isFinishing)
    }
}
