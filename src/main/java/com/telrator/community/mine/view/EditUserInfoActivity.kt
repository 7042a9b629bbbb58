/*
 * Lets the user edit their avatar, nickname, sex, age label and profile, then saves them. init
 * emits on the view model's userInfo flow, and the collector in collectFlow stores the loaded
 * record in userInfoEntity and fills the views. Each editor then replaces userInfoEntity with a
 * changed copy and calls checkUI. Every handler returns early until the record has loaded. Save
 * emits the edited fields as a JSON string on updateUserInfo; that flow's collector hands the
 * entity back to the caller with RESULT_OK and finishes.
 */
package com.telrator.community.mine.view

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.telrator.community.base.dialog.showAgeAfterDialog
import com.telrator.community.base.dialog.showSexSelectedDialog
import com.telrator.community.base.dialog.showTakeOrSelectorPictureDialogFragment
import com.telrator.community.base.entity.UserInfoEntity
import com.telrator.community.base.route.intentEditProfileActivity
import com.telrator.community.base.util.load
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.viewmodel.UserInfoViewModel
import com.telrator.community.mine.databinding.ActivityEditUserInfoBinding
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.buildStateColor
import io.bridge.immersionSystemBars
import io.bridge.jsonStringOf
import io.bridge.launchStartActivityForNotNullOkResult
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.showToast

class EditUserInfoActivity : BaseActivity<ActivityEditUserInfoBinding>() {
    val userInfoViewModel by viewModels<UserInfoViewModel>()
    /**
     * Set first by the userInfo collector and afterwards only replaced with copy(...), never
     * changed in place.
     */
    lateinit var userInfoEntity: UserInfoEntity

    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }

        // Save text is dark while selected and grey otherwise, and checkUI toggles that selection;
        // the save click handler itself does not check isSelected.
        binding.tvSave.setTextColor(buildStateColor {
            Color.parseColor("#2F2F2F").bind(android.R.attr.state_selected)
            Color.parseColor("#999999").bind(-android.R.attr.state_selected)
        })
    }

    override fun initEvent() {
        super.initEvent()
        binding.ivIcon.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, and a click is accepted only if more than 100
            // ms have passed since the last accepted one. For example, clicks at 1000 and 1080 ms:
            // the second is ignored because 80 is not greater than 100. The first click always
            // passes because lastClick starts at 0.
            var lastClick = 0L
            override fun onClick(view: View?) {
                val currentClick = System.currentTimeMillis()
                if (currentClick - lastClick > 100) {
                    lastClick = currentClick
                    if (!::userInfoEntity.isInitialized) return
                    showTakeOrSelectorPictureDialogFragment(1) {
                        // Only the first element of the returned list becomes the new avatar.
                        userInfoEntity = userInfoEntity.copy(avatar = it[0])
                        checkUI()
                        binding.ivIcon.load(userInfoEntity.avatar)
                    }
                }
            }
        })
        binding.tvSex.setOnClickListener(object : View.OnClickListener {
            var lastClick = 0L
            override fun onClick(view: View?) {
                val currentClick = System.currentTimeMillis()
                if (currentClick - lastClick > 100) {
                    lastClick = currentClick
                    if (!::userInfoEntity.isInitialized) return
                    // A record with isAuth "1" cannot change sex; the dialog is not shown.
                    if (userInfoEntity.isAuth == "1") {
                        "您已实名认证，无法修改性别".showToast()
                    }else{
                        showSexSelectedDialog {
                            // Any choice whose id is not "1" is stored as "0" and shown as the
                            // second label.
                            if (it.id == "1"){
                                userInfoEntity = userInfoEntity.copy(sex = "1")
                                checkUI()
                                binding.tvSex.text = "男"
                            }else{
                                userInfoEntity = userInfoEntity.copy(sex = "0")
                                checkUI()
                                binding.tvSex.text = "女"
                            }
                        }
                    }
                }
            }
        })
        // Unlike the other editors, this one has no 100 ms click guard. It shows the option's
        // title but stores its id, whereas the collector displays the stored ageLabel directly.
        binding.tvAge.setOnClickListener {
            if (!::userInfoEntity.isInitialized) return@setOnClickListener
            showAgeAfterDialog {
                binding.tvAge.text = it.title
                userInfoEntity = userInfoEntity.copy(ageLabel = it.id)
                checkUI()
            }
        }
        binding.tvProfile.setOnClickListener(object : View.OnClickListener {
            var lastClick = 0L
            override fun onClick(view: View?) {
                val currentClick = System.currentTimeMillis()
                if (currentClick - lastClick > 100) {
                    lastClick = currentClick
                    if (!::userInfoEntity.isInitialized) return
                    // The current profile text is passed to the editor, and the result intent's
                    // "profile" extra becomes the new profile. That extra is null if it is absent.
                    launchStartActivityForNotNullOkResult(
                        intentEditProfileActivity(binding.tvProfile.text.toString())
                    ) {
                        userInfoEntity = userInfoEntity.copy(profile = it.getStringExtra("profile"))
                        checkUI()
                        binding.tvProfile.text = userInfoEntity.profile
                    }
                }
            }
        })
        // Only afterTextChanged does work; every change, typed or set by code, copies the entity.
        binding.etNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This also runs when the userInfo collector calls setText, so the loaded nickname is stored
                // back in its trimmed form before any user edit.
                if (!::userInfoEntity.isInitialized) return
                userInfoEntity = userInfoEntity.copy(nickname = binding.etNickname.text.toString())
                checkUI()
            }
        })
        binding.tvSave.setOnClickListener(object : View.OnClickListener {
            var lastClick = 0L
            override fun onClick(view: View?) {
                val currentClick = System.currentTimeMillis()
                if (currentClick - lastClick > 100) {
                    lastClick = currentClick
                    if (!::userInfoEntity.isInitialized) return
                    // Only these five fields are sent. Success is handled by the updateUserInfo
                    // collector below, which closes the screen.
                    userInfoViewModel.updateUserInfo.emit(
                        jsonStringOf(
                            "avatar" to userInfoEntity.avatar,
                            "nickname" to userInfoEntity.nickname,
                            "profile" to userInfoEntity.profile,
                            "sex" to userInfoEntity.sex,
                            "ageLabel" to userInfoEntity.ageLabel,
                        )
                    )
                }
            }
        })
    }

    override fun init() {
        // Starts the load; the result arrives through the userInfo collector, which enables the
        // editors.
        userInfoViewModel.userInfo.emit(Unit)
    }

    override fun collectFlow() {
        super.collectFlow()
        collectResultInLifecycleScope(userInfoViewModel.userInfo) {
            // Assigned before setText so the nickname watcher finds the entity initialized.
            userInfoEntity = it
            binding.ivIcon.load(userInfoEntity.avatar)
            binding.etNickname.setText(userInfoEntity.nickname?.trim())
            // A sex value other than "1" or "0", including null, is shown as "unit".
            binding.tvSex.text = if (userInfoEntity.sex == "1") {
                "男"
            } else if (userInfoEntity.sex == "0") {
                "女"
            } else {
                "unit"
            }
            // The trimmed value is only displayed; profile and ageLabel stay untrimmed in the
            // entity until edited.
            binding.tvProfile.text = userInfoEntity.profile?.trim()
            binding.tvAge.text = userInfoEntity.ageLabel?.trim()
            checkUI()
        }
        collectResultInLifecycleScope(userInfoViewModel.updateUserInfo) {
            "修改成功".showToast()
            // Returns the entity as edited on this screen under "userInfo", not a record read back
            // after the update.
            setResult(RESULT_OK, Intent().putExtra("userInfo", userInfoEntity))
            finish()
        }
    }

    /**
     * Save is highlighted only when both sex and nickname are non-blank. For example, a nickname
     * of "  " leaves it unselected.
     */
    fun checkUI() {
        binding.tvSave.isSelected =
            !userInfoEntity.sex.isNullOrBlank() && !userInfoEntity.nickname.isNullOrBlank()
    }
}
