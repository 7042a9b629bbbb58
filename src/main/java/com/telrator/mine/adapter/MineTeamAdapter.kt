/*
 * Shows team members as rows in a RecyclerView, each able to expand into a nested, paged list of
 * its own members held by a NextAdapter. Tapping a row's open icon fills in the row's page number
 * and position and calls openListener; loadChild then stores the row and rebinds it with the
 * "adapter" payload, which attaches or reuses that row's nested adapter and adds the page in
 * item.child. Follow taps go out through focusListener or focusChildListener, and focus or
 * focusChild flip isFollow and rebind with a payload. Only the follow icon or the nested list is
 * redrawn, not the whole row. Nested adapters are kept per parent entity in a map that
 * setNewInstance clears.
 */
package com.telrator.mine.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrator.glide.ImageLoad
import com.telrator.mine.R
import com.telrator.retrofit.entity.MineTeamEntity
import com.telrator.router.RouterUtils

class MineTeamAdapter : BaseQuickAdapter<MineTeamEntity, BaseViewHolder>(R.layout.adapter_mine_team),
    LoadMoreModule {

    /**
     * Called with the parent row both on first expansion and on each nested load-more; the
     * entity's pageNo says which page is wanted.
     */
    var openListener: ((MineTeamEntity) -> Unit)? = null
    /**
     * Receives the row's layout position and memId; the position is the argument focus expects.
     */
    var focusListener: ((Int, String) -> Unit)? = null
    /**
     * Receives the parent position, the nested row position and memId, in the order focusChild
     * takes its two positions.
     */
    var focusChildListener: ((Int, Int, String) -> Unit)? = null

    /** Function forms of the three listeners above; their JVM names differ so both can stand. */
    @JvmName("openListenerOf")
    fun setOpenListener(l: (MineTeamEntity) -> Unit) {
        openListener = l
    }

    @JvmName("focusListenerOf")
    fun setFocusListener(l: (Int, String) -> Unit) {
        focusListener = l
    }

    @JvmName("focusChildListenerOf")
    fun setFocusChildListener(l: (Int, Int, String) -> Unit) {
        focusChildListener = l
    }

    /** Function form of BRVAH's [data]; its JVM name differs so both can stand. */
    @JvmName("dataOf")
    fun getData() = data
    /**
     * One nested adapter per parent entity, created on the first "adapter" bind and looked up by
     * the entity itself on later binds and in focusChild.
     */
    private val map = HashMap<MineTeamEntity, NextAdapter>()

    /**
     * Handles three payloads: "focus" redraws the follow icon, "adapter" binds the nested list,
     * and a list starting with "focusChild" is passed on to the nested adapter. Only the first
     * payload is read.
     */
    override fun convert(holder: BaseViewHolder, item: MineTeamEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isEmpty()) return
        // A ["focusChild", position] payload refreshes the follow icon of a nested item
        if (payloads[0] is MutableList<*>) {
            val list = payloads[0] as MutableList<*>
            if (list[0] == "focusChild") {
                val adapter = map[item]
                adapter?.notifyItemChanged(list[1] as Int, "focus")
            }
        }
        // Unlike the full bind, any isFollow value other than "1" shows the follow icon here.
        if (payloads[0] == "focus") {
            item.isFollow?.let {
                if (it == "1") {
                    holder.setImageResource(R.id.iv_action, R.drawable.ic_mine_im)
                    holder.getView<ImageView>(R.id.iv_action).setOnClickListener {
                        if (item.imId != null && item.nickName != null) RouterUtils.startChatActivity(item.imId!!, item.nickName!!)
                    }
                } else {
                    holder.setImageResource(R.id.iv_action, R.drawable.ic_mine_focus)
                    holder.getView<ImageView>(R.id.iv_action).setOnClickListener {
                        focusListener?.invoke(holder.layoutPosition, item.memId!!)
                    }
                }
            }
        }
        // Reached through loadChild after the caller has put a page of children into item.child.
        if (payloads[0] == "adapter") {
            val rvNext = holder.getView<RecyclerView>(R.id.rv_next)
            var nextAdapter = map[item]
            if (nextAdapter == null) {
                // Captures the row's position now, so the nested rows report this parent position
                // in focusChildListener.
                nextAdapter = NextAdapter(holder.layoutPosition)
                map[item] = nextAdapter
            }
            rvNext.layoutManager = LinearLayoutManager(context)
            rvNext.adapter = nextAdapter
            // With auto load off, scrolling to the footer does not by itself request the next
            // page.
            nextAdapter.loadMoreModule.setAutoLoadMore(false)
            nextAdapter.loadMoreModule.setOnLoadMoreListener {
                // Asks for the next page through the same listener as the first expansion: pageNo
                // 1 becomes 2, and the caller is expected to call loadChild again.
                item.pageNo = item.pageNo + 1
                openListener?.invoke(item)
            }
            val page = item.child
            page ?: return
            // Page 1 replaces the nested list; later pages are appended and end the pending load.
            if (page.current == 1){
                nextAdapter.setNewInstance(page.records)
            }else{
                nextAdapter.addData(page.records)
                nextAdapter.loadMoreModule.loadMoreComplete()
            }
            // Example: with total 25 and pages of 10, sizes reach 10, 20 and then 25, and only at
            // 25 does paging end with the footer hidden.
            if (nextAdapter.data.size >= page.total) {
                nextAdapter.loadMoreModule.loadMoreEnd(true)
            }
        }
    }

    /**
     * Relies on position having been set by the open-icon tap. Clearing isFirst makes later taps
     * only show or hide the nested list instead of requesting again.
     */
    fun loadChild(mineTeamEntity: MineTeamEntity) {
        mineTeamEntity.isFirst = false
        data[mineTeamEntity.position] = mineTeamEntity
        notifyItemChanged(mineTeamEntity.position, "adapter")
    }

    /**
     * Only toggles between "1" and "0"; a null isFollow changes nothing and sends no refresh.
     */
    fun focus(position: Int) {
        val mineTeamEntity = getData()[position]
        mineTeamEntity.isFollow?.let {
            if (it == "1") {
                mineTeamEntity.isFollow = "0"
            } else if (it == "0") {
                mineTeamEntity.isFollow = "1"
            }
            notifyItemChanged(position, "focus")
        }
    }

    /**
     * Does nothing until the parent has a child page. The map entry for the parent must exist by
     * then, or the lookup throws.
     */
    fun focusChild(parentPosition: Int, position: Int) {
        val mineTeamEntity = getData()[parentPosition]
        if (mineTeamEntity.child != null) {
            // The position indexes the nested adapter's full list. It is also passed on in the
            // payload so the matching nested row is refreshed.
            val child = map[mineTeamEntity]!!.data[position]
            if (child.isFollow == "1") {
                child.isFollow = "0"
            } else if (child.isFollow == "0") {
                child.isFollow = "1"
            }
            // The parent row is rebound with the nested position, and the parent's payload bind
            // forwards "focus" to that nested row.
            notifyItemChanged(parentPosition, arrayListOf("focusChild", position))
        }
    }

    /**
     * Drops all nested adapters when the list is replaced, so rows from the new list start without
     * any.
     */
    override fun setNewInstance(list: MutableList<MineTeamEntity>?) {
        map.clear()
        super.setNewInstance(list)
    }

    /**
     * Full bind. A null childCount hides the open icon; a count of 0 also hides it.
     */
    override fun convert(holder: BaseViewHolder, item: MineTeamEntity) {
        val rvNext = holder.getView<RecyclerView>(R.id.rv_next)
        val childCount = item.childCount?.toInt()
        if (childCount != null) {
            val iv_open = holder.getView<View>(R.id.iv_open)
            iv_open.visibility = if (childCount > 0) View.VISIBLE else View.GONE
            iv_open.setOnClickListener {
                // While isFirst is true, every tap asks the caller for page 1 again; after
                // loadChild it only toggles the nested list's visibility.
                if (item.isFirst) {
                    item.pageNo = 1
                    item.position = holder.layoutPosition
                    openListener?.invoke(item)
                    iv_open.isSelected = true
                    rvNext.visibility = View.VISIBLE
                } else {
                    if (iv_open.isSelected) {
                        iv_open.isSelected = false
                        rvNext.visibility = View.GONE
                    } else {
                        iv_open.isSelected = true
                        rvNext.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            holder.getView<View>(R.id.iv_open).visibility = View.GONE
        }
        item.iconAddress?.let {
            ImageLoad.loadCircle(context, it, holder.getView(R.id.tv_icon))
            holder.getView<ImageView>(R.id.tv_icon).setOnClickListener {
                item.memId?.let { RouterUtils.startHomePage(it) }
            }
        }
            ?: holder.getView<ImageView>(R.id.tv_icon).setImageDrawable(null)
        item.nickName?.let { holder.setText(R.id.tv_name, it) }
        // Sex "0" selects the icon; any other value deselects it.
        item.sex?.let { holder.getView<ImageView>(R.id.iv_sex).isSelected = it == "0" }
        // Only "0", "1" and "2" change the badge; other values leave it as the recycled view last
        // showed it.
        item.memType?.let<String, Unit> {
            if (it == "0") {
                holder.getView<ImageView>(R.id.iv_vip).visibility = View.GONE
            } else if (it == "1") {
                holder.getView<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
                holder.setImageResource(R.id.iv_vip, R.drawable.ic_mine_vip)
            } else if (it == "2") {
                holder.getView<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
                holder.setImageResource(R.id.iv_vip, R.drawable.ic_mine_svip)
            }
        }
        item.isFollow?.let {
            if (it == "1") {
                holder.setImageResource(R.id.iv_action, R.drawable.ic_mine_im)
                holder.getView<ImageView>(R.id.iv_action).setOnClickListener {
                    if (item.imId != null && item.nickName != null) RouterUtils.startChatActivity(item.imId!!, item.nickName!!)
                }
            } else if (it == "0") {
                holder.setImageResource(R.id.iv_action, R.drawable.ic_mine_focus)
                holder.getView<ImageView>(R.id.iv_action).setOnClickListener {
                    focusListener?.invoke(holder.layoutPosition, item.memId!!)
                }
            }
        }
        // Gives a recycled row the nested adapter of its own item, or none, so it does not keep
        // showing another row's children.
        rvNext.adapter = item.child?.let { map[item] }
    }

    /**
     * Built per parent row. parentPosition is fixed when the adapter is created and is not updated
     * if the parent row later moves.
     */
    inner class NextAdapter(val parentPosition: Int) :
        BaseQuickAdapter<MineTeamEntity, BaseViewHolder>(R.layout.adapter_mine_team_next), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: MineTeamEntity, payloads: List<Any>) {
            super.convert(holder, item, payloads)
            // Redraws only the follow icon after focusChild; any value other than "1" shows the
            // follow icon.
            if (payloads[0] == "focus") {
                item.isFollow?.let {
                    if (it == "1") {
                        holder.setImageResource(R.id.iv_action, R.drawable.ic_mine_im)
                        holder.getView<ImageView>(R.id.iv_action).setOnClickListener {
                            if (item.imId != null && item.nickName != null) RouterUtils.startChatActivity(
                                item.imId!!,
                                item.nickName!!
                            )
                        }
                    } else {
                        holder.setImageResource(R.id.iv_action, R.drawable.ic_mine_focus)
                        holder.getView<ImageView>(R.id.iv_action).setOnClickListener {
                            focusChildListener?.invoke(parentPosition, holder.layoutPosition, item.memId!!)
                        }
                    }
                }
            }
        }

        override fun convert(holder: BaseViewHolder, item: MineTeamEntity) {
            item.iconAddress?.let {
                ImageLoad.loadCircle(context, it, holder.getView(R.id.tv_icon))
                holder.getView<ImageView>(R.id.tv_icon).setOnClickListener {
                    item.memId?.let { RouterUtils.startHomePage(it) }
                }
            }
                ?: holder.getView<ImageView>(R.id.tv_icon).setImageDrawable(null)
            item.nickName?.let { holder.setText(R.id.tv_name, it) }
            item.sex?.let { holder.getView<ImageView>(R.id.iv_sex).isSelected = it == "0" }
            item.memType?.let<String, Unit> {
                if (it == "0") {
                    holder.getView<ImageView>(R.id.iv_vip).visibility = View.GONE
                } else if (it == "1") {
                    holder.getView<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
                    holder.setImageResource(R.id.iv_vip, R.drawable.ic_mine_vip)
                } else if (it == "2") {
                    holder.getView<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
                    holder.setImageResource(R.id.iv_vip, R.drawable.ic_mine_svip)
                }
            }
            item.isFollow?.let {
                if (it == "1") {
                    holder.setImageResource(R.id.iv_action, R.drawable.ic_mine_im)
                    holder.getView<ImageView>(R.id.iv_action).setOnClickListener {
                        if (item.imId != null && item.nickName != null) RouterUtils.startChatActivity(
                            item.imId!!,
                            item.nickName!!
                        )
                    }
                } else if (it == "0") {
                    holder.setImageResource(R.id.iv_action, R.drawable.ic_mine_focus)
                    holder.getView<ImageView>(R.id.iv_action).setOnClickListener {
                        // Reports this row's current layout position within the nested list, which
                        // is the index focusChild uses on the nested adapter's data.
                        focusChildListener?.invoke(parentPosition, holder.layoutPosition, item.memId!!)
                    }
                }
            }
        }
    }
}
