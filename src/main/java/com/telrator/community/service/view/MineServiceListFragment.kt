/*
 * Shows the current user's own services in a paged, pull-to-refresh list and lets them open, edit
 * or delete each one. Loading starts when `init` emits into the view model's `serviceList` flow,
 * and `collectFlow` submits each emitted result to the adapter. Tapping a row opens the service
 * detail. The "edit" child view opens a bottom sheet whose open and delete actions go through view
 * model flows, and each result triggers a full adapter refresh.
 */
package com.telrator.community.service.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.util.setOnRefreshListenerAndClose
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.service.adapter.MineServiceListAdapter
import com.telrator.community.service.databinding.DialogServiceActionBinding
import com.telrator.community.service.databinding.FragmentMineServiceListBinding
import com.telrator.community.service.entity.ServiceDetailEntity
import com.telrator.community.service.viewmodel.MineServiceListViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.appendSystemUiTopPadding
import io.bridge.getBottomSheet
import io.bridge.getLayoutInflater
import io.bridge.getPx
import io.bridge.immersionSystemBars
import io.bridge.inflate
import io.bridge.launchStartActivityForOkResult
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import kotlinx.coroutines.launch

/**
 * 我的服务管理
 */
class MineServiceListFragment : BaseActivity<FragmentMineServiceListBinding>() {

	/**
	 * Created lazily and shared by the list, the refresh binding and every callback that reloads
	 * data after an action.
	 */
	private val mMineServiceListAdapter by lazy { MineServiceListAdapter() }

	private val mMineServiceListViewModel: MineServiceListViewModel by viewModels()

	override fun initView() {
		super.initView()
		immersionSystemBars()
		// The toolbar's top padding is recalculated each time this callback fires, so it stays
		// clear of the immersive system bars.
		registerOnSystemUiChangeCallback {
			appendSystemUiTopPadding(binding.toolbar)
		}
		binding.rvServiceManage.layoutManager = LinearLayoutManager(context)
		// The RecyclerView receives the adapter wrapped by `withLoadMore`, not the bare adapter.
		binding.rvServiceManage.adapter = mMineServiceListAdapter.withLoadMore()
		binding.rvServiceManage.addInsideItemDecoration(getPx(16))
		binding.rvServiceManage.addOutsideItemDecoration(getPx(16))
	}

	override fun initEvent() {
		super.initEvent()
		bindRefreshState(mMineServiceListAdapter)
		mMineServiceListAdapter.setOnItemClickListener {
			val intent = Intent(this@MineServiceListFragment, ServiceDetailActivity::class.java)
			// The detail screen is opened with the service id and an identity value of "1".
			intent.putExtra("id", it.id)
			intent.putExtra("identity", "1")
			startActivity(intent)
		}
		mMineServiceListAdapter.setOnItemChildClickListener("edit") {
			// 弹出管理操作框
			showManagerDialog(it)
		}
		binding.refresh.setOnRefreshListenerAndClose { mMineServiceListAdapter.refresh() }
	}

	override fun init() {
		// Emitting `Unit` triggers the load, and the results come back through this same flow in
		// `collectFlow`.
		mMineServiceListViewModel.serviceList.emit(Unit)
	}

	override fun collectFlow() {
		super.collectFlow()
		// After a delete or open result, the whole list is reloaded so it matches the server
		// state.
		mMineServiceListViewModel.deleteService.collectResultInLifecycleScope { mMineServiceListAdapter.refresh() }
		mMineServiceListViewModel.openService.collectResultInLifecycleScope { mMineServiceListAdapter.refresh() }
		lifecycleScope.launch {
			// Runs in `lifecycleScope`, so collection stops when this activity is destroyed.
			mMineServiceListViewModel.serviceList.collect {
				mMineServiceListAdapter.submit(it)
			}
		}
	}

	/**
	 * A new sheet is built on every call, and its action handlers capture this particular item.
	 */
	private fun showManagerDialog(item: ServiceDetailEntity) {
		val dialogBinding = DialogServiceActionBinding::class.java.inflate(this.getLayoutInflater())
		val bottomSheetDialog = BottomSheetDialog(this, 0)
		bottomSheetDialog.setContentView(dialogBinding.root)
		dialogBinding.root.background = GradientDrawableBuilder().apply {
			color(Color.WHITE)
			corners(topLeft = getPx(15), topRight = getPx(15))
		}.build()
		dialogBinding.tvOpen.setOnNoDoubleClickListener(100) {
			// A null id is sent as an empty string.
			mMineServiceListViewModel.openService.emit(item.id ?: "")
			bottomSheetDialog.dismiss()
		}
		dialogBinding.tvDelete.setOnNoDoubleClickListener(100) {
			// The sheet closes first, and the delete is emitted only if the user confirms in the
			// tip dialog.
			bottomSheetDialog.dismiss()
			this@MineServiceListFragment.showTipDialog(
				tip = "确定删除此服务吗?",
				callback = {
					mMineServiceListViewModel.deleteService.emit(item.id ?: "")
				}
			)
		}
		dialogBinding.tvEdit.setOnNoDoubleClickListener(100) {
			val intent = Intent(this@MineServiceListFragment, CreateOrEditServiceActivity::class.java)
			intent.putExtra("publishId", item.id)
			intent.putExtra("industryId", item.industryId)
			// The list is refreshed only when the editor returns an OK result.
			this@MineServiceListFragment.launchStartActivityForOkResult(intent) {
				mMineServiceListAdapter.refresh()
			}
			bottomSheetDialog.dismiss()
		}
		bottomSheetDialog.setOnShowListener {
			// The sheet container gets a transparent `ColorDrawable`, so only the content's
			// rounded white background shows.
			bottomSheetDialog.getBottomSheet().setBackground(ColorDrawable())
		}
		bottomSheetDialog.show()
	}

}
