/*
 * A bottom-anchored, full-width dialog for typing a comment, with the field hinted as "@nickname".
 * show stores the nickname and callback before handing off to super.show(). init clears and
 * focuses the field and keeps the keyboard up. Its send button passes non-empty text to the stored
 * callback, then dismisses.
 */
package com.telrator.activity.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.telrator.activity.R
import com.telrator.base.QuickDialog

class InputCommentsDialog : QuickDialog {

    private var mNickName: String? = null


    constructor(fragmentManager: FragmentManager) : super(fragmentManager)

    override fun getLayoutId(): Int =
        R.layout.dialog_detail_comments

    private var onEditFinish:((String)->Unit)? = null

    /**
     * Calling show again on the same instance replaces both the nickname and the callback.
     */
    fun show(nickName:String?, block:  (String) -> Unit) {
        mNickName = nickName
        onEditFinish =block
        super.show()
    }

    override fun init() {

        // Clearing first keeps text typed in an earlier showing of this instance out of the new
        // one.
        view.findViewById<EditText>(R.id.ed_input).setText("")
        view.findViewById<EditText>(R.id.ed_input).hint= "@$mNickName"

        view.findViewById<EditText>(R.id.ed_input).isFocusable = true
        view.findViewById<EditText>(R.id.ed_input).isFocusableInTouchMode = true
        view.findViewById<EditText>(R.id.ed_input).requestFocus()

        // Together with requestFocus above, this opens the keyboard as soon as the dialog window
        // appears.
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        view.findViewById<TextView>(R.id.tv_send).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val text =
                    this@InputCommentsDialog.view.findViewById<EditText>(R.id.ed_input).text
                // The check is on length only, so whitespace such as " " passes and is sent as is.
                if (text == null || text.isEmpty()) {
                    Toast.makeText(
                        context,
                        "评论不可为空", Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // The callback runs before dismiss, so it receives the text while the view still
                // holds it.
                onEditFinish?.invoke(this@InputCommentsDialog.view.findViewById<EditText>(R.id.ed_input).text.toString())
                dismiss()
            }
        })

    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // The keyboard is hidden through the decor view's window token, since the dialog's window
        // owned the input.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            mDecorView.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }


    override fun windowBackgroundDrawable(): Drawable? {
        return ColorDrawable(Color.parseColor("#FFFFFF"))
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

    override fun isCancelable(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return true
    }

}
