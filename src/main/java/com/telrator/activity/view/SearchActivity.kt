/*
 * Runs a search screen for either events or rewards, chosen by the "type" extra read in init. That
 * type picks which list fragment is added to the result container and scopes the history kept by
 * the view model. History arrives through searchHistoryLiveData, which initObservable feeds into a
 * flexbox list of tags. Pressing Enter or tapping a tag calls showResult, which saves the term,
 * adds the tag if new and passes a query map to the fragment. Emptying the box switches back to
 * the history panel.
 */
package com.telrator.activity.view

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.telrator.activity.R
import com.telrator.activity.adapter.SearchAdapter
import com.telrator.activity.vm.SearchViewModel
import com.telrator.base.BaseActivity

import java.util.ArrayList
import java.util.HashMap

class SearchActivity : BaseActivity<SearchViewModel>() {
    private var mType = 1
    /**
     * Both fragments are lazy and each `when` in init touches one branch only, so only the
     * fragment for the chosen type is ever created.
     */
    private val mRewardListFragment by lazy { RewardListFragment(false) }
    private val mEventListFragment by lazy { EventListFragment(false) }
    private val mAdapter by lazy { SearchAdapter() }

    override fun init() {
        ImmersionBar.with(this).transparentStatusBar()
            .titleBar(findViewById<Toolbar>(R.id.toolbar)).statusBarDarkFont(true, 0.3f).init()
        // A missing extra falls back to EVENT, the same value as mType's initial 1.
        mType = intent.getIntExtra("type", EVENT)
        val fragment = when (mType) {
            EVENT -> mEventListFragment
            REWARD -> mRewardListFragment
            else -> mEventListFragment
        }
        // Only one fragment is added to ll_fragment_search, and showResult later searches through
        // the same one, keyed by mType.
        if (mType == REWARD) {
            supportFragmentManager.beginTransaction().add(R.id.ll_fragment_search, mRewardListFragment).commit()
        } else {
            supportFragmentManager.beginTransaction().add(R.id.ll_fragment_search, mEventListFragment).commit()
        }
        // The flexbox layout wraps history terms across rows like tags instead of one per line.
        findViewById<RecyclerView>(R.id.recycler).setLayoutManager(FlexboxLayoutManager(mActivity))
        findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        // The loaded history arrives asynchronously through searchHistoryLiveData, observed in
        // initObservable.
        mViewModel.getHistory(mType)
    }

    /**
     * 显示搜索历史
     */
    private fun showHistory() {
        findViewById<LinearLayout>(R.id.ll_history).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_fragment_search).visibility = View.GONE
    }

    /**
     * 显示搜索结果
     */
    private fun showResult() {
        findViewById<LinearLayout>(R.id.ll_history).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_fragment_search).visibility = View.VISIBLE
        val searchMap = HashMap<String, String>()
        val subjectName = findViewById<EditText>(R.id.et_search).text?.toString() ?: ""
        // The results panel is already shown by this point, so an empty query leaves it visible
        // with its old content while only the toast appears.
        if (subjectName.isEmpty()) {
            showToast { setText("\u641c\u7d22\u6761\u4ef6\u4e0d\u53ef\u4e3a\u7a7a") }
            return
        }
        // The term is saved to history before the adapter check, so repeated searches still reach
        // the view model.
        mViewModel.putHistory(mType, subjectName)
        // The lookup keeps the visible tags unique: searching "abc" twice adds only one "abc" tag.
        if (mAdapter.data.find { it == subjectName } == null) {
            mAdapter.addData(subjectName)
        }
        // Both keys carry the same text, so the fragment can match on either field.
        searchMap["title"] = subjectName
        searchMap["subjectName"] = subjectName
        when(mType){
            EVENT -> mEventListFragment.searchData(searchMap)
            REWARD -> mRewardListFragment.searchData(searchMap)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initEvent() {
        // Tapping a tag fills the box and runs the same search path as the keyboard.
        mAdapter.setOnItemClickListener { _, _, position ->
            findViewById<EditText>(R.id.et_search).setText(mAdapter.data[position])
            showResult()
        }
        findViewById<TextView>(R.id.tv_clear).setOnClickListener {
            mViewModel.clearHistory(mType)
            // Clears the stored history for this type and empties the visible list at once,
            // without waiting for LiveData.
            mAdapter.setNewInstance(ArrayList())
        }
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, event ->
            val result: Boolean
            // && binds tighter than ||, so this reads as (a non-null Enter key event) or the IME
            // send action.
            result = if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_SEND) {
                // Returning true consumes both the down and up events, so the search runs once, on
                // the key release, or at once for an IME action that has no key event.
                if (event == null || event.action == KeyEvent.ACTION_UP) showResult()
                true
            } else false
            result
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Only an empty box returns to history; editing to new non-empty text keeps the
                // results panel showing.
                if (findViewById<EditText>(R.id.et_search).text.isNullOrEmpty()) {
                    showHistory()
                }
            }

        })
        findViewById<TextView>(R.id.tv_back).setOnClickListener { onBackPressed() }
    }

    override fun initObservable() {
        mViewModel.searchHistoryLiveData.observe(this, Observer {
            // Each emission replaces the whole adapter list, including tags that were added
            // locally in showResult.
            mAdapter.setNewInstance(it)
        })
    }

    companion object {
        const val EVENT = 1

        const val REWARD = 2

        /**
         * Both launchers differ only in the type extra, which init reads back to choose the
         * fragment.
         */
        fun searchEvent(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("type", EVENT)
            context.startActivity(intent)
        }

        fun searchReward(context: Context){
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("type", REWARD)
            context.startActivity(intent)
        }
    }
}
