/*
 * Shows one community's home screen, where two tabs swap a list fragment into the same container.
 * The community id and name come lazily from the launching intent: the id goes to every fragment,
 * and the name goes to the header. Selecting a tab clears the search keyword and the search field,
 * marks that tab, and replaces the fragment. Pressing Enter in the search field rebuilds whichever
 * tab is selected, using the typed keyword. init clicks the first tab at start, so the search
 * handler relies on the tab click handlers keeping the tabs' isSelected flags exclusive.
 */
package com.telrator.community.community.view

import android.graphics.Color
import android.view.KeyEvent
import androidx.core.os.bundleOf
import com.telrator.community.base.route.dynamicListFragment
import com.telrator.community.base.route.fansFragment
import com.telrator.community.base.route.intentCommunityListActivity
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.community.R
import com.telrator.community.community.databinding.ActivityCommunityHomeBinding
import io.bridge.GradientDrawableBuilder
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.replaceTo
import io.bridge.setBold
import io.bridge.setOnNoDoubleClickListener

class CommunityHomeActivity :
    BaseActivity<ActivityCommunityHomeBinding>() {


    //社区Id
    internal val mCommunityId: String? by lazy {
        // Read once on first access; null when the intent has no such extra.
        intent.getStringExtra("communityId")
    }

    //社区名称
    internal val mCommunityName: String? by lazy {
        intent.getStringExtra("communityName")
    }

    //搜索关键字
    var mKeyword: String? = null

    override fun initView() {
        super.initView()
        immersionSystemBars()
        // The padding is reapplied whenever the system bars change, keeping the toolbar below the
        // status bar and the content above the navigation bar.
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }

        binding.tvCommunityName.text = mCommunityName
        binding.etInput.background = GradientDrawableBuilder().apply {
            color(Color.parseColor("#F5F5F5"))
            corners(17.px)
        }.build()
    }

    override fun initEvent() {
        super.initEvent()

        binding.tab1.setOnClickListener { 
            // Clicking the tab already selected does nothing, so the shown list and any search
            // keyword stay in place.
            if (it.isSelected) return@setOnClickListener
            // The keyword is cleared before the bundle is built, so the new fragment receives a
            // null keyword.
            mKeyword = null
            binding.etInput.text = null
            binding.tab1.isSelected = true
            binding.tab3.isSelected = false
            binding.tab1.setBold(true)
            binding.tab3.setBold(false)
            supportFragmentManager.beginTransaction().apply { 
                replaceTo(dynamicListFragment().apply {
                    arguments = bundleOf("communityId" to mCommunityId, "type" to 2, "keyword" to mKeyword)
                }, R.id.fl_fragment)
                commit() }

        }
        binding.tab3.setOnClickListener {
            if (it.isSelected) return@setOnClickListener
            mKeyword = null
            binding.etInput.text = null
            binding.tab1.isSelected = false
            binding.tab3.isSelected = true
            binding.tab3.setBold(true)
            binding.tab1.setBold(false)
            supportFragmentManager.beginTransaction().apply {
                replaceTo(fansFragment().apply {
                    // These are the same arguments the search path builds for this tab, but with a
                    // null keyword.
                    arguments = bundleOf("communityId" to mCommunityId, "type" to "0", "keyword" to mKeyword)
                }, R.id.fl_fragment)
                commit()
            }
        }

        // Enter reports both key down and key up; only key up is acted on, so one press replaces
        // the fragment once.
        binding.etInput.setOnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    // Surrounding whitespace is trimmed; an empty field yields an empty keyword,
                    // not null.
                    mKeyword = binding.etInput.text.toString().trim()
                    supportFragmentManager.beginTransaction().apply {

                        // The fragment is chosen by which tab is marked selected.
                        if (binding.tab1.isSelected) {
                            replaceTo(
                                dynamicListFragment().apply {
                                    arguments = bundleOf(
                                        "communityId" to mCommunityId,
                                        "type" to 2,
                                        "keyword" to mKeyword
                                    )
                                }, R.id.fl_fragment
                            )
                        } else {
                            replaceTo(
                                fansFragment().apply {
                                    arguments = bundleOf(
                                        "communityId" to mCommunityId,
                                        "type" to "0",
                                        "keyword" to mKeyword
                                    )
                                }, R.id.fl_fragment
                            )
                        }
                        commit()

                    }

                    binding.tab1.isSelected
                    // Returning true marks the Enter key up as handled, so it is not passed on.
                    return@setOnKeyListener true

                }
            }
            // Other keys and the Enter key down fall through to default handling.
            return@setOnKeyListener false
        }
        binding.ivBack.setOnNoDoubleClickListener {
            finish()
        }

        binding.tvCommunityName.setOnNoDoubleClickListener {  
            // Passes the current id and name, either of which may be null.
            startActivity(intentCommunityListActivity(mCommunityId,mCommunityName))
        }
    }

    /**
     * If tab1 is not already selected, performClick runs its handler and loads the dynamic list as
     * the first fragment; the guard skips it otherwise.
     */
    override fun init() {
        //初始化动态数据
        binding.tab1.performClick()
    }
}
