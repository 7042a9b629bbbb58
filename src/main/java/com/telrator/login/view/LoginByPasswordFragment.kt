/*
 * Password login screen. It checks the phone field, the password field and the agreement toggle,
 * then calls the view model's loginByPwd and shows a loading indicator. The login and error
 * LiveData observers each dismiss that indicator. On success, the stored user info decides the
 * next screen, and then the activity finishes. The agreement image's selected state is the one
 * flag that both the password button and the WeChat button check.
 */
package com.telrator.login.view

import android.content.Intent
import android.widget.ImageView
import com.telrator.base.BaseFragment
import com.telrator.base.BaseWebView
import com.telrator.login.R
import com.telrator.login.vm.LoginViewModel
import com.telrator.manager.getUserInfo
import com.telrator.router.RouterUtils
import com.telrator.utils.AppInstalledUtil
import com.telrator.wx.WXHelper

class LoginByPasswordFragment : BaseFragment<LoginViewModel>(){
    override fun init() {
        // The agreement starts selected, so a user can log in without tapping it; tapping it turns
        // the flag off.
        val view1: ImageView = requireView().findViewById(R.id.tv_agree)
        view1.isSelected=true
    }

    override fun getLayoutId(): Int = R.layout.fragment_login_by_passsword


    private fun wxLogin() {
        // If the client is missing, a toast is shown and WXHelper is never called.
        if (!AppInstalledUtil.isWeixinAvilible(mActivity)) {
            showToast { text = "未检测到微信客户端" }
            return
        }
        WXHelper.getInstance().login()
    }
    
    override fun initEvent() {
        requireView().findViewById<android.widget.TextView>(R.id.show_user_agreement).setOnClickListener {
            BaseWebView.startUserProtocol(mActivity)
        }
        requireView().findViewById<android.widget.TextView>(R.id.ll_privacy_policy).setOnClickListener {
            BaseWebView.startPrivacyPolicy(mActivity)
        }
        // WeChat login needs the same agreement flag as password login.
        requireView().findViewById<ImageView>(R.id.tv_wx_login).setOnClickListener {
            val view1: ImageView = requireView().findViewById(R.id.tv_agree)
            if (!view1.isSelected) {
                showToast { text = "请同意用户协议" }
                return@setOnClickListener
            }

            wxLogin()
        }
        requireView().findViewById<ImageView>(R.id.tv_agree).setOnClickListener {
            val view1: ImageView = requireView().findViewById(R.id.tv_agree)
            val view2: ImageView = requireView().findViewById(R.id.tv_agree)
            // view1 and view2 are the same view, so this flips its selected state on each tap.
            view1.isSelected=!view2.isSelected
        }
        
        // Checks run in order (phone, password, agreement), and the first one that fails shows its
        // toast and stops. Only null or empty text is rejected, so input of spaces only passes.
        requireView().findViewById<android.widget.TextView>(R.id.tv_login).setOnClickListener {
            val text: android.widget.EditText = requireView().findViewById(R.id.tv_phone)
            if (text.text.isNullOrEmpty()){ 
                showToast { this.text = "手机号码不可为空" }
                return@setOnClickListener}
            val text1: android.widget.EditText = requireView().findViewById(R.id.tv_password)
            if (text1.text.isNullOrEmpty()){ 
                showToast { this.text = "密码不可为空" }
                return@setOnClickListener}

            val view1: ImageView = requireView().findViewById(R.id.tv_agree)
            if (!view1.isSelected) {
                showToast { this.text = "请同意用户协议" }
                return@setOnClickListener
            }
            val text2: android.widget.EditText = requireView().findViewById(R.id.tv_phone)
            val s1: String = text2.text.toString()
            val text3: android.widget.EditText = requireView().findViewById(R.id.tv_password)
            mViewModel.loginByPwd(s1,text3.text.toString())
            // The loading indicator is dismissed by whichever of the login or error observers
            // fires.
            showLoad()
        }
        // The cast requires the host activity to be a LoginActivity.
        requireView().findViewById<android.widget.TextView>(R.id.tv_go).setOnClickListener {
            (mActivity as LoginActivity).showCode()
        }
        requireView().findViewById<android.widget.TextView>(R.id.tv_forget_password).setOnClickListener {
            val intent = Intent(mActivity, ForgetPasswordActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initObservable() {
        mViewModel.loginLiveData.observe(this) {
            dismissLoad()
            // A null login value only dismisses the loading indicator.
            if (it!=null){
                showToast { text = "登录成功" }
                //登录成功 判断样本信息
                val userInfo = getUserInfo()
                // If no user info is stored after a successful login, the user is sent back to the
                // login screen.
                if (userInfo==null){
                    RouterUtils.startLoginActivity()
                }else{
                    // If any of the four fields is null or empty, the user goes to
                    // SampleInfoActivity. For example, a user with a nickname but a birthday of ""
                    // goes there, not to main.
                    if (userInfo.sex.isNullOrEmpty()
                        ||userInfo.nickname.isNullOrEmpty()
                        ||userInfo.birthday.isNullOrEmpty()
                        ||userInfo.cityId.isNullOrEmpty() ){
                        val intent = Intent(mActivity, SampleInfoActivity::class.java)
                        startActivity(intent)
                    }else{
                        RouterUtils.startMainActivity()
                    }
                }
                // The activity finishes in every non-null branch.
                mActivity.finish()
            }
        }
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            // A null error only dismisses the loading indicator.
            if (it!=null){
                showToast { 
                    this.text = it
                }
            }
        }
    }
    /**
     * Left empty, so this screen applies no immersion bar setup.
     */
    override fun initImmersionBar() {}
}
