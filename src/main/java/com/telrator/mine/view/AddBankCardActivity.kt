/*
 * Lets the user type or scan a bank card number, looks the number up through the view model, and
 * binds it only when the lookup reports "BOC". Each edit clears bankType and shows or hides the
 * delete icon. When BankCardUtils.checkBankCard accepts the text, the edit calls
 * mViewModel.checkCard, and the checkCardLiveData observer stores the returned bank code. The next
 * button checks the text again before calling mViewModel.bind, whose result closes the screen with
 * RESULT_OK. A scanned number is written into the same field, so it takes the same watcher path.
 */
package com.telrator.mine.view

import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.huawei.hms.mlplugin.card.bcr.MLBcrCapture
import com.huawei.hms.mlplugin.card.bcr.MLBcrCaptureConfig
import com.huawei.hms.mlplugin.card.bcr.MLBcrCaptureFactory
import com.huawei.hms.mlplugin.card.bcr.MLBcrCaptureResult
import com.telrator.base.BaseActivity
import com.telrator.base.TitleView
import com.telrator.manager.getUserInfo
import com.telrator.mine.R
import com.telrator.mine.vm.AddBankCardViewModel
import com.telrator.utils.BankCardUtils

class AddBankCardActivity : BaseActivity<AddBankCardViewModel>() {

    /**
     * Holds the bank code from the last lookup result, cleared on every edit. Binding goes ahead only when it equals
     * "BOC".
     */
    private var bankType = ""

    /**
     * Only onSuccess acts: it writes the number into et_card, which fires the text watcher and so
     * the lookup. Cancel, denial and failure leave the field unchanged.
     */
    private val callback: MLBcrCapture.Callback = object : MLBcrCapture.Callback {
        override fun onSuccess(bankCardResult: MLBcrCaptureResult) {
            val numberStr = findViewById<EditText>(R.id.et_card)
            numberStr.setText(bankCardResult.number)
            // Puts the cursor after the last character of the scanned number.
            numberStr.setSelection(findViewById<EditText>(R.id.et_card).text.length)
        }

        override fun onCanceled() {
        }

        override fun onDenied() {
        }

        override fun onFailure(retCode: Int, bitmap: Bitmap?) {
        }
    }
    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()
    }

    override fun initEvent() {
        // Shows the current user's real name; if getUserInfo returns null, the text is set to
        // null.
        findViewById<TextView>(R.id.tv_name).text = getUserInfo()?.realName
        findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            startCaptureActivity(callback)
        }
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            findViewById<EditText>(R.id.et_card).setText("")
        }
        findViewById<EditText>(R.id.et_card).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                }
                // Cleared before the new lookup starts so that a code left from an earlier number
                // cannot allow binding while this lookup is pending or if it fails.
                bankType = ""
                if (BankCardUtils.checkBankCard(s.toString())) {
                    mViewModel.checkCard(s.toString())
                } else {
                    // Hides the bank row whenever the text is not accepted, for example while a
                    // number is still being typed.
                    findViewById<View>(R.id.view_line).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_bank_name).visibility = View.GONE
                }
            }

        })
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            val card = findViewById<EditText>(R.id.et_card).text.toString()
            if (card.isEmpty()) {
                showToast { setText("请输入完整银行卡号") }
                return@setOnClickListener
            }
            // An empty card has already returned above; this catches text that is present but
            // rejected.
            if (!BankCardUtils.checkBankCard(findViewById<EditText>(R.id.et_card).text.toString())) {
                showToast { setText("请输入完整银行卡号") }
                return@setOnClickListener
            }
            // bankType is set only by the checkCardLiveData observer, so binding needs a finished
            // lookup for the current text.
            if (bankType == "BOC") {

                mViewModel.bind(findViewById<EditText>(R.id.et_card).text.toString())
            } else {
                showToast { setText("暂仅支持绑定中国银行卡") }
            }
        }
    }

    override fun initObservable() {
        mViewModel.errorLiveData.observe(this) {
            // Closes any loading indicator on every error; the text is shown only when it is
            // non-null.
            dismissLoad()
            it?.let {
                showToast { setText(it) }
            }
        }
        mViewModel.checkCardLiveData.observe(this) {
            // A null result turns bankType into the string "null", which never equals "BOC", so
            // binding stays blocked.
            bankType = it?.bank.toString()
            if (it?.bank == "BOC") {
                findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_bank_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_bank_name).text = "中国银行"
                findViewById<ImageView>(R.id.iv_bank_icon).setImageResource(R.drawable.ic_bank_boc)
            } else {
                showToast { setText("暂仅支持绑定中国银行卡") }
            }

        }
        mViewModel.bindLiveData.observe(this) {
            // Any bind emission, whatever its value, returns RESULT_OK to the caller and closes
            // the screen.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_bankcard
    }

    private fun startCaptureActivity(
        callback: MLBcrCapture.Callback
    ) {
        val config: MLBcrCaptureConfig = MLBcrCaptureConfig.Factory()
            .setOrientation(1)
            .create()
        // Creates a new capture instance from this config on each scan tap.
        val bcrCapture = MLBcrCaptureFactory.getInstance().getBcrCapture(config)
        //captureFrame方法用于启动Activity并识别银行卡
        bcrCapture.captureFrame(this, callback)
    }
}
