/*
 * Lets the user edit the profile text passed in the "profile" extra and returns the edited text to
 * the caller as the activity result. The save button starts disabled and is re-evaluated on every
 * text change, and its text colour follows its enabled state. Saving trims the text, puts it back
 * under the same "profile" key, sets RESULT_OK and finishes.
 */
package com.telrator.community.mine.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.mine.databinding.ActivityEditProfileBinding
import io.bridge.GradientDrawableBuilder
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.immersionSystemBars
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener

class EditProfileActivity : BaseActivity<ActivityEditProfileBinding>() {
    /**
     * Read lazily on first use. It is null when the caller passed no "profile" extra.
     */
    private val profile by lazy { intent.getStringExtra("profile") }

    override fun init() = Unit

    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }
        binding.etProfile.setText(profile)
        // Save stays disabled until the user edits the text, even when the prefilled text is not
        // blank.
        binding.tvSave.isEnabled = false
        binding.etProfile.background = GradientDrawableBuilder().run {
            stroke(1.px, Color.parseColor("#CCCCCC"))
            corners(3.px)
            build()
        }
        // The negative attribute matches the not-enabled state, so an enabled button is dark and a
        // disabled one is grey.
        binding.tvSave.setTextColor(buildStateColor {
            Color.parseColor("#2F2F2F").bind(android.R.attr.state_enabled)
            Color.parseColor("#999999").bind(-android.R.attr.state_enabled)
        })
    }

    override fun initEvent() {
        super.initEvent()
        binding.etProfile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Text that is only whitespace counts as blank. For example, "   " keeps save
                // disabled.
                binding.tvSave.isEnabled = !binding.etProfile.text.isBlank()
            }
        })
        binding.tvSave.setOnNoDoubleClickListener {
            val intent = Intent()
            // Trimming matches the blank check above, so the returned text is never empty.
            intent.putExtras(bundleOf("profile" to binding.etProfile.text.trim().toString()))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
