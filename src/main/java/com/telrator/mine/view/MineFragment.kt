/*
 * Shows the signed-in user's profile page, fills it from the view model and lets the user change
 * their avatar. init fetches the user info, and the observers in initObservable hide the loaders,
 * then pass the result to initUi. initUi also caches the entity in mUserEntity, which later click
 * handlers read. An avatar change runs from a permission request to the Matisse picker (request
 * code 1), then to a UCrop square crop (UCrop.REQUEST_CROP), both handled in onActivityResult, and
 * ends with uploadIcon, whose URL comes back through uploadViewModel.
 */
package com.telrator.mine.view

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseFragment
import com.telrator.base.PromptDialog
import com.telrator.glide.ImageLoad
import com.telrator.glide.MyGlideEngine
import com.telrator.manager.LoginManager
import com.telrator.manager.userInfo
import com.telrator.mine.R
import com.telrator.mine.vm.MineViewModel
import com.telrator.permission.PermissionHelper
import com.telrator.retrofit.entity.UserEntity
import com.telrator.router.RouterUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File

class MineFragment : BaseFragment<MineViewModel>() {
    /**
     * Shows the loader before the first fetch; the user info and error observers both dismiss it
     * when they fire.
     */
    override fun init() {
        showLoad()
        mViewModel.getUserInfo()
    }

    override fun getLayoutId() = R.layout.fragment_mine


    override fun initEvent() {
        // Pull-to-refresh fetches again without showLoad; the user info and error observers clear
        // the spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener { mViewModel.getUserInfo() }
        requireView().findViewById<ImageView>(R.id.tv_icon).setOnClickListener {
            // Storage and camera permissions are requested together because the picker also offers
            // capture; goPhoto runs only when the callback reports true, so a denial does nothing.
            PermissionHelper.newBuild(childFragmentManager)
                    .requestCode(321)
                    .addPermission(READ_EXTERNAL_STORAGE)
                    .addPermission(WRITE_EXTERNAL_STORAGE)
                    .addPermission(CAMERA)
                    .build().request { if (it)goPhoto() }
        }
        requireView().findViewById<TextView>(R.id.tv_team).setOnClickListener {
            startActivity(Intent(mActivity, MineTeamActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.tv_bank).setOnClickListener {
            // Only an authStatus of "1" opens the bank card list; any other value, or a null
            // userInfo, shows the real-name prompt dialog.
            if (userInfo?.authStatus == "1"){
                startActivity(Intent(mActivity, MineBankCardListActivity::class.java))
            }else mDialog.showOnly()

        }
        requireView().findViewById<LinearLayout>(R.id.ll_friend).setOnClickListener {
            MineFriendsActivity.startFriend(mActivity)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_focus).setOnClickListener {
            MineFriendsActivity.startFocus(mActivity)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_fans).setOnClickListener {
            MineFriendsActivity.startFrans(mActivity)
        }
        requireView().findViewById<ImageView>(R.id.iv_set).setOnClickListener {
            startActivity(Intent(mActivity, SetCenterActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_name).setOnClickListener {
            // Until initUi has run, mUserEntity is null and the home page is opened with an empty
            // id.
            val id = mUserEntity?.id ?: ""
            RouterUtils.startHomePage(id)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_balance).setOnClickListener {
            startActivity(Intent(mActivity, MineWalletActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.tv_event).setOnClickListener {
            startActivity(Intent(mActivity, MineActivityListActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.ic_reward).setOnClickListener {
            startActivity(Intent(mActivity, MineRewardListActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_partner).setOnClickListener {
            startActivity(Intent(mActivity, PartnerListActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_open_vip).setOnClickListener {
            // The nickname is null here if the profile has not loaded yet.
            MembersActivity.startActivity(this, mUserEntity?.nickname, 0x134)
        }
        requireView().findViewById<TextView>(R.id.tv_real).setOnClickListener {
            startActivity(Intent(mActivity, IdentityApproveActivity::class.java))
        }

        requireView().findViewById<TextView>(R.id.tv_collection).setOnClickListener {
            startActivity(Intent(mActivity, MineCollectionListActivity::class.java))
        }
    }

    /**
     * Built lazily on first tap and then reused for every later tap. Submit routes to identity
     * approval before dismissing, and cancel only dismisses.
     */
    private val mDialog by lazy {
        PromptDialog.newBuild(childFragmentManager)
                .title("温馨提示")
                .content("您还未实名认证，请先去实名")
                .cancel {
                    it.dismiss()
                }
                .submit {
                    RouterUtils.startIdentityApprove()
                    it.dismiss()
                }
                .build()
    }

    /**
     * Opens the picker for a single image with camera capture enabled, exposing captured photos
     * through the given FileProvider authority. The picked image returns to onActivityResult under
     * request code 1. Any exception from starting the picker is swallowed, so a failure shows
     * nothing.
     */
    fun goPhoto() {
        try {
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)//true:选中后显示数字;false:选中后显示对号
                    .maxSelectable(1) // 图片选择的最多数量
                    .captureStrategy(CaptureStrategy(true, "com.telrator.community.FileProvider"))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .capture(true)
                    .imageEngine(MyGlideEngine())
                    .forResult(1)
        } catch (_: Exception) {
        }
    }

    /**
     * Holds the last profile passed to initUi, for the home-page id and the member screen's
     * nickname.
     */
    private var mUserEntity: UserEntity? = null
    private fun startCrop(uri: Uri) {
        // The crop is always written to the same cache file, so each new crop overwrites the
        // previous one.
        val uCrop = UCrop.of(uri, Uri.fromFile(File(mActivity.cacheDir, "myCroppedImage.jpg")))
        val options = UCrop.Options()
        // 所有手势
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL
        )

        // Options are attached before the aspect ratio is set, and start uses this fragment so the
        // crop result comes back to this fragment's onActivityResult.
        uCrop.withOptions(options)
        // The 1:1 ratio forces a square crop, which suits the circular avatar drawn by
        // ImageLoad.loadCircle.
        uCrop.withAspectRatio(1f, 1f)
                .start(mActivity, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker result: maxSelectable(1) limits the list to one uri, so one crop is started.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val obtainResult = Matisse.obtainResult(data)

            for (uri in obtainResult) {
                startCrop(uri)
            }
        }
        // The crop result is matched by request code and non-null data only; the upload starts
        // only if UCrop yields an output path.
        if (requestCode == UCrop.REQUEST_CROP && data != null) {
            UCrop.getOutput(data)?.path?.let {
                // This loader is dismissed by the upload or error observer.
                showLoad()
                mViewModel.uploadIcon(it)
            }
        }
    }

    override fun initImmersionBar() {
        // Makes the status bar transparent, pads the toolbar under it and uses dark status icons.
        ImmersionBar.with(this).transparentStatusBar().titleBar(requireView().findViewById<Toolbar>(R.id.ll_toolbar)).statusBarDarkFont(true, 0.3f).init()
    }

    override fun initObservable() {
        // Upload result: loaders are cleared in every case, but a null url stops there. A non-null
        // url redraws the avatar, shows a success toast and stores the icon in LoginManager.
        mViewModel.uploadViewModel.observe(this) { url ->
            dismissLoad()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            url?.let {
                ImageLoad.loadCircle(mActivity, it, requireView().findViewById(R.id.tv_icon))
                showToast { setText("修改成功") }
                LoginManager.instance.icon(url)
            }
        }
        // A null entity only clears the loaders; a non-null one refreshes the whole profile.
        mViewModel.userInfoViewModel.observe(this) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            dismissLoad()
            it?.let { userEntity ->
                initUi(userEntity)
            }
        }

        // Errors end both loaders; a non-null message is shown as a toast.
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            it?.let {
                showToast { val toast = this
                    toast.setText(it)
                }
            }
        }
    }

    /**
     * Each field is written only when non-null, so a missing value keeps whatever the view already
     * showed.
     */
    private fun initUi(userEntity: UserEntity) {
        mUserEntity = userEntity
        if (userEntity.iconAddress != null) {
            ImageLoad.loadCircle(mActivity, userEntity.iconAddress, requireView().findViewById(R.id.tv_icon))
        }
        if (userEntity.nickname != null) {
            requireView().findViewById<TextView>(R.id.iv_name).text = userEntity.nickname

        }
        // A signature that is empty or null both get the placeholder text: empty through this
        // branch, null through the Elvis fallback in the else.
        if (userEntity.signature != null && userEntity.signature!!.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_signature).text = "这个人很懒，什么都没留下！"

        } else {
            requireView().findViewById<TextView>(R.id.tv_signature).text = userEntity.signature ?: "这个人很懒，什么都没留下！"
        }
        if (userEntity.friends != null) {
            requireView().findViewById<TextView>(R.id.tv_friend_num).text = userEntity.friends
        }
        if (userEntity.follows != null) {
            requireView().findViewById<TextView>(R.id.tv_follows).text = userEntity.follows

        }
        if (userEntity.fans != null) {
            requireView().findViewById<TextView>(R.id.tv_fans).text = userEntity.fans

        }
        if (userEntity.balance != null) {
            requireView().findViewById<TextView>(R.id.tv_balance).text = userEntity.balance
        }
        if (userEntity.coupon != null) {
            requireView().findViewById<TextView>(R.id.tv_coupon_num).text = userEntity.coupon
        }
        if (userEntity.integrityFund != null) {
            requireView().findViewById<TextView>(R.id.tv_integrity_fund_num).text = userEntity.integrityFund

        }
    }


}
