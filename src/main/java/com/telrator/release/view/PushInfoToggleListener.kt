/*
 * Click handler that shows or hides the ll_push_info section and keeps the iv_show_push_info
 * selected state in step with it; a user whose memType is "0" gets a toast instead.
 */
package com.telrator.release.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.telrator.manager.userInfo
import com.telrator.release.R

class PushInfoToggleListener(val activity: ReleaseEventsActivity): View.OnClickListener{
    override fun onClick(v: View?) {
        val user = userInfo
        // A null user fails this check, so the toggle still runs.
        if(user?.memType == "0"){
            activity.showToast(NotVipToast)
        }else{
            val pushInfoLayout = activity.findViewById<LinearLayout>(R.id.ll_push_info)
            if(pushInfoLayout.visibility == View.GONE){
                activity.findViewById<LinearLayout>(R.id.ll_push_info).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.iv_show_push_info).isSelected = true
                // Posting defers the scroll to a later main-thread pass, after the section has
                // become visible, so fullScroll can reach its end.
                activity.findViewById<NestedScrollView>(R.id.nsl_view).post(PushInfoScrollRunnable(this))
            }else{
                activity.findViewById<LinearLayout>(R.id.ll_push_info).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.iv_show_push_info).isSelected = false
            }
        }
    }

}
