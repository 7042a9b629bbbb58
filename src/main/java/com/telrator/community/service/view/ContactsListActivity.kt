/*
 * Shows a paged list of contacts the user can pick from, edit, delete or add to. Loading starts
 * when `init` emits into the view model's `contactsList`, and `collectFlow` passes each emitted
 * page set to the adapter. Deleting goes through `deleteContacts`, and its result shows a toast
 * and refreshes the list. Edit and add screens are launched for a result, and only an OK result
 * reloads the list. Tapping a row returns that contact's fields to the caller with RESULT_OK and
 * closes the screen.
 */
package com.telrator.community.service.view

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrator.community.base.dialog.showTipDialog
import com.telrator.community.base.route.intentAddContactsActivity
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.service.adapter.ContactsListAdapter
import com.telrator.community.service.databinding.ActivityContactsListBinding
import com.telrator.community.service.viewmodel.ContactsViewModel
import io.bridge.addInsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.launchStartActivityForOkResult
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setOnNoDoubleClickListener
import io.bridge.showToast
import kotlinx.coroutines.launch

class ContactsListActivity : BaseActivity<ActivityContactsListBinding>(){
    val mContactsListAdapter = ContactsListAdapter()
    private val contactsViewModel:ContactsViewModel by viewModels()

    override fun initView() {
        super.initView()
        immersionSystemBars()
        // Padding is applied again whenever the system UI changes, so the toolbar stays below the
        // status bar and the root content stays above the navigation bar.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }
        binding.rvContacts.layoutManager = LinearLayoutManager(context)
        // The RecyclerView gets the wrapper that `withLoadMore` returns, not the bare adapter.
        binding.rvContacts.adapter = mContactsListAdapter.withLoadMore()
        binding.rvContacts.addInsideItemDecoration(1.px)
    }

    override fun initEvent() {
        super.initEvent()
        mContactsListAdapter.setOnItemClickListener { _, item ->
            Intent().apply {
                // These keys are what the caller reads back: "location" carries `province` and
                // "address" carries `detail`, so renaming a key here without changing the reader
                // breaks the hand-off.
                putExtras(bundleOf(
                    "name" to item.nickname,
                    "phone" to item.phone,
                    "location" to item.province,
                    "address" to item.detail,
                    "id" to item.id
                ))
                setResult(Activity.RESULT_OK,this)
            }
            // Finishing right after `setResult` delivers the chosen contact to the caller.
            finish()
        }
        mContactsListAdapter.setOnItemChildClickListener("edit"){_, item ->
            Intent(this,AddContactsActivity::class.java).apply {
                putExtra("item",item)
                // The refresh runs only on an OK result, so backing out of the edit screen leaves
                // the list untouched.
                launchStartActivityForOkResult(this){
                    mContactsListAdapter.refresh()
                }
            }
        }
        mContactsListAdapter.setOnItemChildClickListener("delete"){_, item ->
            showTipDialog("确定要删除此联系人吗?") {
                contactsViewModel.deleteContacts.emit(item.id)
            }
        }
        mContactsListAdapter.bindRefreshState()
        binding.tvAdd.setOnNoDoubleClickListener {
            launchStartActivityForOkResult(intentAddContactsActivity()){
                mContactsListAdapter.refresh()
            }
        }
    }

    override fun init() {
        // Emitting Unit asks the view model to load; the results arrive in the collector started
        // in `collectFlow`.
        contactsViewModel.contactsList.emit(Unit)
    }

    override fun collectFlow() {
        super.collectFlow()
        lifecycleScope.launch {
            contactsViewModel.contactsList.collect {
                // Each emitted value replaces the paged data the adapter shows.
                mContactsListAdapter.submitData(it)
            }
        }
        collectResultInLifecycleScope(contactsViewModel.deleteContacts){
            showToast("删除成功")
            mContactsListAdapter.refresh()
        }
    }
}
