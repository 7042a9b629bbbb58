/*
 * Shows a prompt dialog whose submit view opens the system location-source settings screen and
 * then closes the dialog. It sizes itself to 70% of the screen width, wraps its height, and sets
 * no dimming behind it.
 */
package com.telrator.base

import android.content.Intent
import android.provider.Settings
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

class LocationDialog(manager: FragmentManager) : QuickDialog(manager) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_location
    }

    public fun showOnly(){
        super.show()
    }

    override fun init() {
        view!!.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivityForResult(intent, 0)
            dismiss()
        }
    }

    override fun getDimAmount(): Float? {
        return 0.0f
    }

    override fun getWidth(): Int? {
        // The width is null while the fragment has no context. Otherwise it is 70% of the width in
        // pixels, truncated: 1080 px gives 756.
        return context?.resources?.displayMetrics?.widthPixels?.let {
            (it * 0.7f).toInt()
        }
    }

    override fun getHeight(): Int? {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }


    override fun isFullScreen(): Boolean {
        return true
    }
}
