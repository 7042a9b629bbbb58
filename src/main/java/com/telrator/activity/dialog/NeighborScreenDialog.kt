/*
 * Shows a screen-width side panel for filtering nearby people, with four wrapping chip lists, a
 * members-only toggle, and reset and confirm buttons. Each list gets its own adapter, loaded with
 * a fixed entry list during init. Confirm reads the selected distance and sex entries and the
 * toggle into a string map, passes the map to onCommitListener, then dismisses. Reset clears every
 * adapter and the toggle but leaves the panel open.
 */
package com.telrator.activity.dialog

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.telrator.activity.R
import com.telrator.activity.adapter.FlexAdapter
import com.telrator.base.QuickDialog
import com.telrator.retrofit.entity.FlexEntity

class NeighborScreenDialog(fragmentManager: FragmentManager) :
    QuickDialog(fragmentManager) {

    override fun getLayoutId() = R.layout.dialog_know_neighbor_screen

    /**
     * Each title is the chip label, and its index becomes the "distance" value on confirm.
     */
    private val mLocationData = arrayListOf(
        FlexEntity(title = "3KM", index = "3"),
        FlexEntity(title = "5KM", index = "5"),
        FlexEntity(title = "10KM", index = "10")
    )

    /**
     * The index of the chosen entry is sent as "sex" on confirm.
     */
    private val mSexData = arrayListOf(
        FlexEntity(title = "全部", index = ""),
        FlexEntity(title = "男", index = "0"),
        FlexEntity(title = "女", index = "1"),
    )

    /**
     * These entries set only a title, with no index.
     */
    private val mSkillsData = arrayListOf(
        FlexEntity(title = "猪"),
        FlexEntity(title = "狗"),
        FlexEntity(title = "猫"),
    )

    private val mHobbyData = arrayListOf(
        FlexEntity(title = "休闲娱乐"),
        FlexEntity(title = "户外活动"),
        FlexEntity(title = "餐饮美食"),
        FlexEntity(title = "旅游服务"),
        FlexEntity(title = "KTV"),
        FlexEntity(title = "看电影"),
        FlexEntity(title = "咖啡"),
        FlexEntity(title = "酒吧"),
        FlexEntity(title = "棋牌"),
        FlexEntity(title = "麻将"),
        FlexEntity(title = "慢走"),
    )

    /**
     * Confirm takes the first selected item with find, so the single-choice adapters give at most
     * one value per key.
     */
    private val mLocationAdapter by lazy { FlexAdapter(isSingle = true) }
    private val mSexAdapter by lazy { FlexAdapter(isSingle = true) }
    private val mSkillsAdapter by lazy { FlexAdapter() }
    private val mHobbyAdapter by lazy { FlexAdapter() }

    /**
     * Gives 80% of the screen width, so a 1080 px wide screen yields 864 px.
     */
    override fun getWidth() = (resources.displayMetrics.widthPixels * 0.8).toInt()

    override fun getHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Together with full height, this places the dialog as a full-height panel on the end edge.
     */
    override fun getGravity() = Gravity.END

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Every RecyclerView gets its own FlexboxLayoutManager, because a layout manager can serve
     * only one RecyclerView. If view is null, the list setup is skipped, but setNewInstance still
     * loads the adapters.
     */
    override fun init() {
        view?.findViewById<RecyclerView>(R.id.rv_location)?.run {
            layoutManager = FlexboxLayoutManager(this@NeighborScreenDialog.context)
            adapter = mLocationAdapter
        }
        mLocationAdapter.setNewInstance(mLocationData)

        view?.findViewById<RecyclerView>(R.id.rv_sex)?.run {
            layoutManager = FlexboxLayoutManager(this@NeighborScreenDialog.context)
            adapter = mSexAdapter
        }
        mSexAdapter.setNewInstance(mSexData)

        view?.findViewById<RecyclerView>(R.id.rl_skills)?.run {
            layoutManager = FlexboxLayoutManager(this@NeighborScreenDialog.context)
            adapter = mSkillsAdapter
        }
        mSkillsAdapter.setNewInstance(mSkillsData)

        view?.findViewById<RecyclerView>(R.id.rl_hobby)?.run {
            layoutManager = FlexboxLayoutManager(this@NeighborScreenDialog.context)
            adapter = mHobbyAdapter
        }
        mHobbyAdapter.setNewInstance(mHobbyData)

        // The toggle keeps its state only in the view's selected flag, which reset and confirm
        // read back.
        view?.findViewById<ImageView>(R.id.iv_only_look_members)?.setOnClickListener {
            it.isSelected = !it.isSelected
        }

        view?.findViewById<TextView>(R.id.tv_reset)?.setOnClickListener {
            mLocationAdapter.reset()
            mSexAdapter.reset()
            mSkillsAdapter.reset()
            mHobbyAdapter.reset()
            view?.findViewById<ImageView>(R.id.iv_only_look_members)?.isSelected = false
        }

        view?.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            val params = hashMapOf<String, String>()

            // When nothing is selected, the key is left out. A null index becomes an empty string.
            mLocationAdapter.data.find { it.isSelected }?.let { params["distance"] = it.index ?: "" }
            mSexAdapter.data.find { it.isSelected }?.let { params["sex"] = it.index ?: "" }

            // The toggle adds a fixed memType value only when it is selected.
            if (view?.findViewById<ImageView>(R.id.iv_only_look_members)?.isSelected == true) {
                params["memType"] = "37868"
            }

            // With no listener set, the map is dropped, but the dialog still dismisses.
            onCommitListener?.invoke(params)

            dismiss()
        }
    }

    /**
     * Must be set before the user confirms, because it receives the map built by the confirm
     * handler.
     */
    var onCommitListener: ((HashMap<String, String>) -> Unit)? = null

    /** Function form of [onCommitListener]; its JVM name differs so both can stand. */
    @JvmName("onCommitListenerOf")
    fun setOnCommitListener(l: (HashMap<String, String>) -> Unit) {
        onCommitListener = l
    }
}
