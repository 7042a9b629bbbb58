/*
 * Lets the user edit one piece of profile text, either a nickname, a signature or a hobby list,
 * and returns the edited text to the screen that launched it. Each companion starter puts a type
 * and the current content into the intent and starts for result with that type as the request
 * code, so the caller can tell which field came back. init reads both extras, fills and focuses
 * the text field, and fits the title, hint and field shape to the type. On submit it writes the
 * new text into the same intent under "content" and returns RESULT_OK.
 */
package com.telrator.mine.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.QuickActivity
import com.telrator.base.TitleView
import com.telrator.mine.R
import com.telrator.utils.DpUtils
import com.telrator.utils.ToastHelper

class InputActivity : QuickActivity() {
    companion object {
        /**
         * These values serve both as the "type" extra and as the request code, so the caller's
         * onActivityResult can switch on the same constants.
         */
        const val REQUEST_CODE_NICK_NAME = 3
        const val REQUEST_CODE_SIGNATURE = 4
        const val REQUEST_CODE_HOBBY = 5


        fun startByNickName(context: Activity, content: String) {
            Intent(context, InputActivity::class.java).apply {
                putExtra("type", REQUEST_CODE_NICK_NAME)
                putExtra("content", content)
                context.startActivityForResult(this, REQUEST_CODE_NICK_NAME)
            }
        }

        fun startBySignature(context: Activity, content: String) {
            Intent(context, InputActivity::class.java).apply {
                putExtra("type", REQUEST_CODE_SIGNATURE)
                putExtra("content", content)
                context.startActivityForResult(this, REQUEST_CODE_SIGNATURE)
            }
        }

        fun startByHobby(context: Activity,content:String) {
            Intent(context, InputActivity::class.java).apply {
                putExtra("type", REQUEST_CODE_HOBBY)
                putExtra("content", content)
                context.startActivityForResult(this, REQUEST_CODE_HOBBY)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_input
    }

    override fun initView() {

    }

    override fun initData(intent: Intent) {

    }

    /**
     * Defaults to the nickname type, as init does when the "type" extra is missing.
     */
    var mType = REQUEST_CODE_NICK_NAME

    var mStr = ""

    override fun init() {
        ImmersionBar
            .with(this)
            .transparentStatusBar()
            .titleBar(this.findViewById<TitleView>(R.id.toolbar))
            .statusBarDarkFont(true, 0.3f)
            .init()
        mType = intent.getIntExtra("type", REQUEST_CODE_NICK_NAME)
        mStr = intent.getStringExtra("content") ?: ""
        findViewById<EditText>(R.id.et_content).requestFocus()
        findViewById<EditText>(R.id.et_content).setText(mStr)
        // Puts the cursor after the prefilled text; the 0 fallback covers a null text.
        findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).text?.length?:0)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            findViewById<EditText>(R.id.et_content).text.apply {
                // Null or empty text is rejected with a toast and the screen stays open; text made
                // only of spaces still passes.
                if (this.isNullOrEmpty()) {
                    ToastHelper.show("请输入内容")
                } else {
                    // The launching intent is reused as the result, so its "type" extra comes back
                    // next to the edited "content".
                    intent.putExtra("content", this.toString())
                    this@InputActivity.setResult(Activity.RESULT_OK, intent)
                    // Hides the keyboard before finishing, using the decor view's window token.
                    close()
                    finish()
                }
            }

        }

        val title = findViewById<TitleView>(R.id.toolbar).findViewById<TextView>(R.id.title_text)
        when (mType) {
            REQUEST_CODE_NICK_NAME -> {
                title.text = "昵称"
                findViewById<TextView>(R.id.tv_hint).text = "不超过10个字符，起个响亮的名字吧～"
                findViewById<EditText>(R.id.et_content).setSingleLine(true)
                // Assigning filters replaces any filters already on the field, leaving only the
                // 10-character limit.
                findViewById<EditText>(R.id.et_content).filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(10)
                )
            }
            REQUEST_CODE_SIGNATURE -> {
                title.text = "签名"
                // Signature and hobby fields are multi-line, with a 200dp minimum height converted
                // to pixels, and get no length filter.
                findViewById<EditText>(R.id.et_content).minHeight = DpUtils.dip2px(this, 200F)
                findViewById<EditText>(R.id.et_content).setSingleLine(false)
                findViewById<TextView>(R.id.tv_hint).text = "有意思的签名会吸引更多关注~"
            }
            REQUEST_CODE_HOBBY->{
                title.text = "兴趣爱好"
                findViewById<EditText>(R.id.et_content).minHeight = DpUtils.dip2px(this, 200F)
                findViewById<EditText>(R.id.et_content).setSingleLine(false)
                findViewById<TextView>(R.id.tv_hint).text = "兴趣爱好越丰富越能吸引更多关注~ 多个兴趣爱好请用英文逗号隔开"
            }
        }

        findViewById<EditText>(R.id.et_content).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Nickname input is cut back to 15 characters
                if(mType == REQUEST_CODE_NICK_NAME&& findViewById<EditText>(R.id.et_content).text.length > 15){
                    // setText fires this watcher again, but the shortened text is no longer over
                    // 15, so it runs only one extra pass; for example, 17 characters become the
                    // first 15 and the cursor moves to the end.
                    findViewById<EditText>(R.id.et_content).setText(findViewById<EditText>(R.id.et_content).text.subSequence(0,15).toString())
                    findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).text?.length?:0)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun initEvent() {

    }
    private fun close(){
        // HIDE_NOT_ALWAYS asks the input method to hide unless it was forced open.
        val imm: InputMethodManager = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mActivity.window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
