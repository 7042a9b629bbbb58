/*
 * Asks for a payment password before a withdrawal, showing the amount, service fee and rate taken
 * from the nested Build. As with the other builders, showOnly copies the Build values into fields
 * before show, and init then fills the views from them. On open, the input gets focus and the soft
 * keyboard is forced visible. Finished input is passed to onFinish and the dialog closes;
 * cancelling also hides the keyboard.
 */
package com.telrator.base

import android.content.Context
import android.content.DialogInterface
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.telrator.router.RouterUtils
import com.telrator.view.PayPwdEditText

class WithdrawDialog(manager: FragmentManager, val build: Build) : QuickDialog(manager) {

    private var mRate: String? = null
    private var mSum: Float? = null
    private var mServiceFee: String? = null
    /**
     * Receives the text entered in the password field once that field reports it is finished.
     */
    var onFinish: ((String) -> Unit)? = null

    /** Function form of [onFinish]; its JVM name differs so both can stand. */
    @JvmName("onFinishOf")
    fun setOnFinish(block: (String) -> Unit) {
        onFinish = block
    }

    fun showOnly() {
        mSum = build.mSum
        mServiceFee = build.mServiceFee
        mRate = build.mRate
        super.show()
    }

    override fun getLayoutId() = R.layout.dialog_withdraw_input

    override fun init() {
        view.findViewById<PayPwdEditText>(R.id.pay_input)
                .initStyle(R.drawable.shape_edit_bg, 6, 0.33f, android.R.color.black, android.R.color.black, 14)

        // mSum is a Float, so 100f is shown as "￥100.0".
        view.findViewById<TextView>(R.id.tv_sum).text = "￥$mSum"
        view.findViewById<TextView>(R.id.tv_service_fee).text = "￥$mServiceFee"
        view.findViewById<TextView>(R.id.tv_rate).text = mRate

        // Focusing the field and forcing the keyboard open lets the user type at once without
        // tapping the field.
        view.findViewById<PayPwdEditText>(R.id.pay_input).setFocus()
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        view.findViewById<PayPwdEditText>(R.id.pay_input).setOnTextFinishListener {
            // The callback runs before dismiss, so it still sees the dialog attached.
            onFinish?.invoke(it)
            dismiss()
        }

        view.findViewById<AppCompatTextView>(R.id.tv_forget_pwd).setOnClickListener {
            // Opens the account settings screen and closes this dialog.
            RouterUtils.startAccountSetActivity()
            dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * When the dialog is cancelled, the keyboard forced open in init is hidden using the window
     * token of mDecorView.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(mDecorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Takes 80% of the screen width, so 1080 px gives 864.
     */
    override fun getWidth() = (resources.displayMetrics.widthPixels * 0.8).toInt()

    override fun getHeight() = WindowManager.LayoutParams.WRAP_CONTENT

    override fun isFullScreen() = true

    class Build(private val manager: FragmentManager) {

        /**
         * Despite its name, this setter stores the withdrawal sum.
         */
        fun title(title: Float?) = this.apply {
            mSum = title
        }

        /**
         * Despite its name, this setter stores the service fee.
         */
        fun content(content: String) = this.apply {
            mServiceFee = content
        }

        fun rate(rate: String) = this.apply {
            mRate = rate
        }

        internal var mSum: Float? = null
        internal var mServiceFee: String? = null
        internal var mRate: String? = null

        fun build() = WithdrawDialog(manager, this)
    }

    companion object {
        fun newBuild(manager: FragmentManager) =
            Build(manager)
    }
}
