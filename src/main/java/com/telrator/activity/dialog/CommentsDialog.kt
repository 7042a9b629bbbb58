/*
 * Shows a CommentsFragment in a dialog that is not cancelable, spans the full width and half the
 * screen height, is pinned to the bottom and has a white window background. show(id, type) builds
 * the fragment with replies turned off and then opens the dialog. init adds that fragment into
 * R.id.ll_fragment, so show(id, type) must come first.
 */
package com.telrator.activity.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.telrator.activity.R
import com.telrator.base.QuickDialog

class CommentsDialog(fragmentManager: FragmentManager) : QuickDialog(fragmentManager) {

    private lateinit var mCommentFragment: CommentsFragment
    private lateinit var mId: String
    private lateinit var mType: String

    fun show(
        id: String,
        type: String,
    ) {
        mId = id
        mType = type
        // The third argument false sets canInput, so tapping a comment in this dialog never opens
        // the reply input.
        mCommentFragment = CommentsFragment(id, type, false)
        show()
    }

    override fun init() {
        // Uses the child fragment manager so the fragment's lifecycle follows this dialog.
        childFragmentManager.beginTransaction().add(R.id.ll_fragment, mCommentFragment).commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_comments
    }

    override fun windowBackgroundDrawable(): Drawable? {
        return ColorDrawable(Color.parseColor("#FFFFFF"))
    }

    override fun getWidth(): Int? = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Half the screen height in pixels, for example 1920 becomes 960.
     */
    override fun getHeight(): Int? = (context!!.resources.displayMetrics.heightPixels * 0.5).toInt()

    override fun getGravity(): Int? = Gravity.BOTTOM

    override fun isCancelable(): Boolean = false

    override fun isFullScreen(): Boolean = true

}
