/*
 * Shows a full-width, bottom-anchored dialog that lists five money amounts as ready-made text.
 * showMoney stores the strings and then calls show(), and init copies each stored string into its
 * own TextView. Because of this, the fields must be filled before the dialog's view is built.
 */
package com.telrator.release.dialog

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.telrator.base.BaseDialogFragment
import com.telrator.release.R

class RemarkMoneyDetailDialog(manage: FragmentManager) :
    BaseDialogFragment(manage) {

    /**
     * The amounts are held as display strings rather than numbers, so no formatting or arithmetic
     * happens in this dialog.
     */
    private var mRemarkMoney = ""
    private var mTopMoney = ""
    private var mPushMoney = ""
    private var mSercviceMoney = ""
    private var mAllMoney = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_remark_money_detail
    }

    override fun getWidth(): Int? {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int? {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int? {
        return Gravity.BOTTOM
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    fun showMoney(
        remark: String,
        top: String,
        push: String,
        service: String,
        all: String,
    ) {
        mRemarkMoney = remark
        mTopMoney = top
        mPushMoney = push
        mSercviceMoney = service
        mAllMoney = all
        // show() comes after the assignments so the values are already stored when init fills the
        // views.
        show()
    }

    override fun init() {
        // view!! throws if the dialog's view does not exist yet, so init may only run after the
        // layout has been inflated.
        val remark = view!!.findViewById<TextView>(R.id.tv_monet_remark)
        remark.text = mRemarkMoney
        val top = view!!.findViewById<TextView>(R.id.tv_money_top)
        top.text = mTopMoney
        val push = view!!.findViewById<TextView>(R.id.tv_monet_push)
        push.text = mPushMoney
        val service = view!!.findViewById<TextView>(R.id.tv_monet_service)
        service.text = mSercviceMoney
        val all = view!!.findViewById<TextView>(R.id.tv_monet_all)
        all.text = mAllMoney
    }
}
