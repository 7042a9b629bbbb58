/*
 * Shows the user's bank cards in a list, returns a tapped card to the caller as the activity
 * result, and offers set-default and unbind actions from a bottom sheet. The item actions emit the
 * card's id into view-model members, and collectFlow listens to their results, shows a toast and
 * calls the adapter's refresh. init emits Unit into bankcardList, and each value collected from
 * bankcardList is passed to the adapter's submit. Coming back from the add-card screen with a
 * non-null OK result also calls refresh.
 */
package com.telrator.community.bankcard.view

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telrator.community.base.route.intentAddBankcardActivity
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.bankcard.adapter.BankcardManagerAdapter
import com.telrator.community.bankcard.databinding.ActivityBankcardManagerBinding
import com.telrator.community.bankcard.databinding.DialogActionBankcardBinding
import com.telrator.community.bankcard.viewmodel.BankcardManagerViewModel
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.bottomSheet
import io.bridge.immersionSystemBars
import io.bridge.inflate
import io.bridge.launchStartActivityForNotNullOkResult
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.showToast
import kotlinx.coroutines.launch

class BankcardManagerActivity : BaseActivity<ActivityBankcardManagerBinding>() {

    /**
     * 银行卡管理页 适配器
     */
    val mBankcardManagerAdapter = BankcardManagerAdapter()

    /**
     * 银行卡管理页 viewModel
     */
    private val mBankcardManagerViewModel by viewModels<BankcardManagerViewModel>()

    override fun initView() {
        super.initView()

        immersionSystemBars()
        // The paddings are applied inside the callback so that the toolbar and root insets follow
        // later system bar changes, because immersionSystemBars lets content draw behind the bars.
        this.registerOnSystemUiChangeCallback {
            //状态栏 占位
            appendSystemUiTopPadding(this, binding.toolbar)

            //导航栏 占位
            appendSystemUiBottomPadding(this, binding.root)
        }

        //rv
        binding.rvBlank.run {
            //布局管理器
            layoutManager = LinearLayoutManager(this@BankcardManagerActivity.context)

            //item分割线
            addInsideItemDecoration(11.px)
            // Both the inside and outside decorations use the same 11.px spacing.
            addOutsideItemDecoration(11.px)

            //适配器
            adapter = mBankcardManagerAdapter.withLoadMore()
        }
    }

    override fun initEvent() {
        super.initEvent()

        //接收 刷新的状态
        bindRefreshState(mBankcardManagerAdapter)

        //选中的item时
        mBankcardManagerAdapter.setOnItemClickListener {
            //当前的银行卡
            setResult(RESULT_OK, Intent().apply {
                // The caller must read the result under the key "bankcardEntity". The value is the
                // clicked item.
                putExtra("bankcardEntity", it)
            })
            finish()
        }

        //item上更多按钮的事件
        mBankcardManagerAdapter.setOnItemChildClickListener("more") {
            // A new dialog and binding are built on every "more" click. Both action listeners
            // capture it, the clicked item, so each emit carries that card's id.
            val dialog = BottomSheetDialog(this@BankcardManagerActivity)

            val bottomDialogBankcardBinding =
                DialogActionBankcardBinding::class.java.inflate(layoutInflater)
            dialog.setContentView(bottomDialogBankcardBinding.root)

            //设为默认
            bottomDialogBankcardBinding.tvSetDefault.setOnClickListener { _ ->
                mBankcardManagerViewModel.setDefaultBankcard.emit(it.id)

                // The dialog closes right after the emit. The toast and refresh come later, from
                // the setDefaultBankcard collector in collectFlow.
                dialog.dismiss()
            }

            //解绑
            bottomDialogBankcardBinding.tvUnbind.setOnClickListener { _ ->
                mBankcardManagerViewModel.deleteBankcard.emit(it.id)

                dialog.dismiss()
            }

            //显示时
            dialog.setOnShowListener {
                //背景透明
                dialog.bottomSheet.background = ColorDrawable()
            }

            dialog.show()
        }

        //添加银行卡 点击事件
        binding.tvAddBankcard.setOnNoDoubleClickListener {
            //跳转到添加银行卡的页面
            launchStartActivityForNotNullOkResult(this@BankcardManagerActivity, intentAddBankcardActivity()) {
                //刷新 银行卡 列表
                mBankcardManagerAdapter.refresh()
            }
        }
    }

    override fun init() {
        mBankcardManagerViewModel.bankcardList.emit(Unit)
    }

    override fun collectFlow() {
        super.collectFlow()

        //更新银行卡列表
        lifecycleScope.launch {
            // collect suspends for as long as the coroutine lives, so it needs its own launch.
            // lifecycleScope cancels it when the activity is destroyed.
            mBankcardManagerViewModel.bankcardList.collect {
                //刷新 适配器
                mBankcardManagerAdapter.submit(it)
            }
        }

        // On an unbind result, the toast is shown before the list is refreshed. The set-default
        // collector below follows the same pattern.
        collectResultInLifecycleScope(mBankcardManagerViewModel.deleteBankcard) {
            showToast("解绑成功")
            //刷新 银行卡
            mBankcardManagerAdapter.refresh()
        }

        collectResultInLifecycleScope(mBankcardManagerViewModel.setDefaultBankcard) {
            showToast("设置成功")
            //刷新 银行卡
            mBankcardManagerAdapter.refresh()
        }
    }
}
