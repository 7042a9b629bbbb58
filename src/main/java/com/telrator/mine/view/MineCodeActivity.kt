/*
 * Shows the signed-in user's profile card with name, signature, a round avatar and a QR code built
 * from the user's id. All the work happens once in init, using the user info read lazily on first
 * access. Each field is filled only when both the user info and that field are non-null, so
 * missing values leave the layout's defaults in place.
 */
package com.telrator.mine.view

import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.king.zxing.util.CodeUtils
import com.telrator.base.BaseActivity
import com.telrator.base.TitleView
import com.telrator.glide.ImageLoad
import com.telrator.manager.getUserInfo
import com.telrator.mine.R
import com.telrator.mine.vm.MineCodeViewModel
import com.telrator.retrofit.url_current
import com.telrator.utils.DpUtils

class MineCodeActivity : BaseActivity<MineCodeViewModel>() {
    private val mUserInfo by lazy { getUserInfo() }
    override fun init() {
        ImmersionBar.with(this).transparentStatusBar().titleBar(findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f).init()

        mUserInfo?.nickname?.let {
            findViewById<TextView>(R.id.tv_name).text = it
        }
        mUserInfo?.signature?.let {
            findViewById<TextView>(R.id.tv_single).text = it
        }
        mUserInfo?.iconAddress?.let {
            ImageLoad.loadCircle(mActivity, it, findViewById(R.id.iv_icon))
        }
        mUserInfo?.id?.let {
            // Encodes the share base URL plus a registration page whose memId is the user id. The
            // size is 130 dp converted to pixels for this screen's density, and no logo is passed.
            val qrCode = CodeUtils.createQRCode(
                url_current.shareUrl + "telrator/reg.html?memId=$it",
                DpUtils.dip2px(mActivity, 130f),
                null
            )
            findViewById<ImageView>(R.id.iv_code).setImageBitmap(qrCode)
        }
    }

    override fun initEvent() {

    }

    override fun getLayoutId() = R.layout.activity_mine_code

    override fun initObservable() {
    }
}
