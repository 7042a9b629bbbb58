/*
 * Collects a merchant's legal-person details and three photos, confirms the phone by SMS code, and
 * submits everything through AuthenticationViewModel, or shows a pending or rejected panel
 * instead. The "type" extra set by the companion starters decides which of three containers init
 * reveals. Each photo goes through the Matisse picker, then a square UCrop, then loadImage, whose
 * callback value fills one of three photo fields. Submit runs examine and opens the dialog, whose
 * send and confirm callbacks call sendSms and verify. The verify LiveData builds and sends the
 * upload map, and the upload LiveData returns RESULT_OK and finishes.
 */
package com.telrator.mine.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.TitleView
import com.telrator.glide.ImageLoad
import com.telrator.glide.MyGlideEngine
import com.telrator.mine.R
import com.telrator.mine.dialog.AuthenticationMerchantDialog
import com.telrator.mine.vm.AuthenticationViewModel
import com.telrator.retrofit.RxUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription

/**
 * 商家认证
 */
class AuthenticationMerchantActivity : BaseActivity<AuthenticationViewModel>() {
    /**
     * Holds the mode read in init; it is -1 only until init runs.
     */
    private var mType = -1
    /**
     * Built on first access, which happens in initEvent when its listeners are attached; the same
     * dialog instance is shown again on every submit.
     */
    private val mDialog: AuthenticationMerchantDialog by lazy {
        AuthenticationMerchantDialog(
            supportFragmentManager
        )
    }

    /**
     * Each photo field stays null until the matching loadImage callback stores its value. examine
     * blocks submission while any of them is null.
     */
    private var mIdentityFrontPhoto: String? = null//身份正面照片
    private var mIdentityReversePhoto: String? = null//身份反面面照片
    private var mBusinessLicensePhoto: String? = null//营业执照


    /**
     * Button handed over by the dialog through setOnChangeUi; the SMS success handler starts the
     * countdown only once this is non-null.
     */
    var mChangeView: TextView? = null
    override fun getLayoutId() = R.layout.activity_authentication_merchant

    override fun init() {
        // A missing extra falls back to AUDIT, so a plain launch shows the form.
        mType = intent.getIntExtra("type", AUDIT)
        // An unknown type changes no container, leaving all three as the layout defines them.
        when (mType) {
            AUDIT -> {
                findViewById<ScrollView>(R.id.ll_auto).visibility = View.VISIBLE
            }
            AUDIT_ING -> {
                findViewById<LinearLayout>(R.id.ll_auto_ing).visibility = View.VISIBLE
            }
            AUDIT_ERROR -> {
                findViewById<LinearLayout>(R.id.ll_auto_error).visibility = View.VISIBLE
            }
        }
        // Set in every mode; for starts other than startAuditError the extra is absent and the
        // text becomes "".
        findViewById<TextView>(R.id.tv_error_msg).setText(
            intent.getStringExtra("msg") ?: ""
        )
        ImmersionBar.with(this).transparentStatusBar()
            .titleBar(findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init();
    }


    override fun initEvent() {
        // Lets a rejected merchant resubmit by swapping the error panel for the form.
        findViewById<TextView>(R.id.tv_reset_submit).setOnClickListener {
            findViewById<ScrollView>(R.id.ll_auto).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_auto_error).visibility = View.GONE
        }
        mDialog.setOnConfirmListener {
            showLoad()
            // Verification sends the phone and the code typed in the dialog. A success continues
            // in verifyLiveData.
            mViewModel.verify(
                findViewById<EditText>(R.id.et_phone).text.toString(),
                it
            )
        }
        // The phone is read again at tap time, so the SMS goes to the current field value rather
        // than the one copied into the dialog at submit.
        mDialog.setOnSendListener {
            showLoad()
            mViewModel.sendSms(findViewById<EditText>(R.id.et_phone).text.toString())
        }
        // Gives the countdown a view it can disable and count down on.
        mDialog.setOnChangeUi {
            this.mChangeView = it
        }
        // Request codes 1, 2 and 3 select the photo slot; onActivityResult adds 3 to them to route
        // the crop results.
        findViewById<LinearLayout>(R.id.ll_upload_1).setOnClickListener {
            goPhoto(1)
        }
        findViewById<LinearLayout>(R.id.ll_upload_2).setOnClickListener {
            goPhoto(2)
        }
        findViewById<LinearLayout>(R.id.ll_upload_3).setOnClickListener {
            goPhoto(3)
        }
        // The dialog opens only after every check passes, and it receives the phone to display.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (examine()) {
                mDialog.mPhone = findViewById<EditText>(R.id.et_phone).text.toString()
                mDialog.show()
            }
        }

    }

    /**
     * Checks the fields in form order, stops at the first gap and toasts a prompt for it. It
     * returns true only when all five text fields are non-empty and all three photos are stored.
     * Example: with both phone and name empty, only the phone prompt is shown.
     */
    private fun examine(): Boolean {
        if (findViewById<EditText>(R.id.et_phone).text.isNullOrEmpty()) {
            showToast {
                setText("请输入法人手机号")
            }
            return false
        }
        if (findViewById<EditText>(R.id.et_subject).text.isNullOrEmpty()) {
            showToast {
                setText("请输入主体名称")
            }
            return false
        }
        if (findViewById<EditText>(R.id.et_name).text.isNullOrEmpty()) {
            showToast {
                setText("请输入法人真实姓名")
            }
            return false
        }
        if (findViewById<EditText>(R.id.et_code).text.isNullOrEmpty()) {
            showToast {
                setText("请输入法人身份证号")
            }
            return false
        }
        if (findViewById<EditText>(R.id.et_address).text.isNullOrEmpty()) {
            showToast {
                setText("请输入商家经营地址")
            }
            return false
        }
        if (mIdentityFrontPhoto == null) {
            showToast {
                setText("请上传身份证正面照")
            }
            return false
        }
        if (mIdentityReversePhoto == null) {
            showToast {
                setText("请上传身份证反面照")
            }
            return false
        }
        if (mBusinessLicensePhoto == null) {
            showToast {
                setText("请上传营业执照")
            }
            return false
        }
        return true
    }

    override fun initObservable() {
        // Any view model failure ends the loading state. A null message hides the loader without a
        // toast.
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            it?.let { it1 ->
                showToast {
                    setText(it1)
                }
            }
        }
        // Final step: a caller that launched this screen through startAudit receives RESULT_OK
        // with "data" set to true.
        mViewModel.authenticationBusinessLiveData.observe(this) {
            showToast {
                setText("上传成功")
            }
            intent.putExtra("data", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        mViewModel.smsLiveData.observe(this) {
            dismissLoad()
            Toast.makeText(mActivity, "发送成功", Toast.LENGTH_SHORT).show()
            if (mChangeView != null) {
                countdown()
            }
        }
        // The phone code was accepted. The request is built from the field values as they are now,
        // so edits made while the dialog was open are included. A photo that is still null is sent
        // as "".
        mViewModel.verifyLiveData.observe(this) {
            dismissLoad()
            val hashMap = HashMap<String, String>()
            hashMap["realName"] = findViewById<EditText>(R.id.et_name).text.toString()
            hashMap["identity"] = findViewById<EditText>(R.id.et_code).text.toString()
            hashMap["telephone"] = findViewById<EditText>(R.id.et_phone).text.toString()
            hashMap["address"] = findViewById<EditText>(R.id.et_address).text.toString()
            hashMap["subjectName"] = findViewById<EditText>(R.id.et_subject).text.toString()
            hashMap["idPositiveImage"] = mIdentityFrontPhoto ?: ""
            hashMap["idOppositeImage"] = mIdentityReversePhoto ?: ""
            hashMap["businessLicenseImage"] = mBusinessLicensePhoto ?: ""
            showLoad()
            mViewModel.authenticationBusiness(hashMap)
        }
    }


    /**
     * Kept so that onDestroy can stop the ticks, which would otherwise keep updating the dialog
     * button after the activity is gone.
     */
    var subscribe: Subscription? = null
    override fun onDestroy() {
        super.onDestroy()
        subscribe?.unsubscribe()
    }

    /**
     * 启动倒计时
     */
    private fun countdown() {
        // interval emits 0, 1, 2 and so on, once a second, starting immediately. Tick 0 shows "59
        // S" and tick 58 shows "1 S". Tick 59 unsubscribes and restores the button as "发送".
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxUtils.applySchedulers())
            .subscribe {
                if (it == null || it != 59L) {
                    mChangeView?.isEnabled = false
                    mChangeView?.text = "${59 - it} S"

                } else {
                    subscribe?.unsubscribe()
                    mChangeView?.isEnabled = true
                    mChangeView?.text = "发送"
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // maxSelectable(1) yields at most one uri, so at most one crop starts. Picker code 1 maps
        // to 4, 2 to 5 and 3 to 6.
        if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Matisse.obtainResult(data).forEach {
                    startCrop(it, requestCode + 3)
                }
            }
        }
        // Crop results: 4 is the ID front, 5 the ID back and 6 the business license. Each uploads
        // the cropped file's path.
        if (requestCode == 4) {
            if (data != null) {
                val resultUri = UCrop.getOutput(data)
                val result = resultUri?.path
                if (result != null) {
                    showLoad()
                    // The callback value is both displayed and stored. Until it arrives, examine
                    // still treats this slot as empty.
                    mViewModel.loadImage(result) {
                        dismissLoad()
                        ImageLoad.loadCircle(
                            mActivity,
                            it,
                            findViewById<ImageView>(R.id.iv_upload_1)
                        )
                        mIdentityFrontPhoto = it
                    }
                }
            }
        }
        if (requestCode == 5) {
            if (data != null) {
                val resultUri = UCrop.getOutput(data)
                val result = resultUri?.path
                if (result != null) {
                    showLoad()
                    mViewModel.loadImage(result) {
                        dismissLoad()
                        ImageLoad.loadCircle(
                            mActivity,
                            it,
                            findViewById<ImageView>(R.id.iv_upload_2)
                        )
                        mIdentityReversePhoto = it
                    }
                }
            }
        }
        if (requestCode == 6) {
            if (data != null) {
                val resultUri = UCrop.getOutput(data)
                val result = resultUri?.path
                if (result != null) {
                    showLoad()
                    mViewModel.loadImage(result) {
                        dismissLoad()
                        ImageLoad.loadCircle(
                            mActivity,
                            it,
                            findViewById<ImageView>(R.id.iv_upload_3)
                        )
                        mBusinessLicensePhoto = it
                    }
                }
            }
        }
    }

    private fun goPhoto(requestCode: Int) {
        // Single-image picker that also offers camera capture; captured files are exposed through
        // the given FileProvider authority.
        Matisse.from(mActivity).choose(MimeType.ofImage())
            .countable(true).maxSelectable(1).captureStrategy(
                CaptureStrategy(
                    true,
                    "com.telrator.community.FileProvider"
                )
            )
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(
                0.85f
            )
            .capture(true).imageEngine(MyGlideEngine())
            .theme(R.style.Matisse_Zhihu).forResult(requestCode)
    }

    private fun startCrop(uri: Uri, requestCode: Int) {
        // Every slot crops into this same cache file, so each crop overwrites the previous one.
        // The path is passed to loadImage as soon as that crop returns.
        val destinationUri: Uri = Uri.fromFile(File(cacheDir, "myCroppedImage.jpg"))
        val ucrop = UCrop.of(uri, destinationUri)
        val options: UCrop.Options = UCrop.Options()
        // UCrop takes one gesture setting per tab of its crop screen.
        options.setAllowedGestures(
            UCropActivity.SCALE, UCropActivity.ROTATE,
            UCropActivity.ALL
        )
        // Forces a square crop for all three photos.
        ucrop.withOptions(options).withAspectRatio(1f, 1f)
        ucrop.start(this, requestCode)
    }

    companion object {
        /**
         * Mode values carried in the "type" extra and compared in init.
         */
        private const val AUDIT = 0
        private const val AUDIT_ING = 1
        private const val AUDIT_ERROR = 2
        private const val IDENTITY_FRONT = 1
        private const val IDENTITY_REVERSE = 2
        private const val BUSINESS_LICENSE = 3
        /**
         * Only this starter uses startActivityForResult, so only a submission in audit mode
         * reports back to its caller.
         */
        fun startAudit(context: Activity, code: Int) {
            val intent = Intent(context, AuthenticationMerchantActivity::class.java)
            intent.putExtra("type", AUDIT)
            context.startActivityForResult(intent, code)
        }

        fun startAuditIng(context: Context) {
            val intent = Intent(context, AuthenticationMerchantActivity::class.java)
            intent.putExtra("type", AUDIT_ING)
            context.startActivity(intent)
        }

        /**
         * The message is shown in tv_error_msg on the rejected panel.
         */
        fun startAuditError(context: Context, errorMsg: String) {
            val intent = Intent(context, AuthenticationMerchantActivity::class.java)
            intent.putExtra("type", AUDIT_ERROR)
            intent.putExtra("msg", errorMsg)
            context.startActivity(intent)
        }
    }
}
