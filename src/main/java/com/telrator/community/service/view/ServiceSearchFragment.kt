/*
 * Keeps three filter tabs (distance, sort and screen) and turns the user's picks into request
 * parameters. Each tab opens a PopupWindow, and a choice there updates the fragment's fields,
 * relabels the tab and calls doCallback. doCallback refreshes the tab highlight state and invokes
 * the block from setDismissCallback, after which a caller can read getResult. The screen tab only
 * emits the industry id into the view model's serviceOptions flow; collectFlow builds that popup
 * when the result arrives and restores earlier selections from mScreenMap. refresh must run before
 * the screen tab is used, because it sets the lateinit industry fields, and it also clears every
 * choice.
 */
package com.telrator.community.service.view

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.telrator.community.base.R
import com.telrator.community.base.view.BaseFragment
import com.telrator.community.service.databinding.FragmentServiceSearchBinding
import com.telrator.community.service.databinding.PopupServiceSearchDistanceBinding
import com.telrator.community.service.databinding.PopupServiceSearchScreenBinding
import com.telrator.community.service.databinding.PopupServiceSearchSortBinding
import com.telrator.community.service.viewmodel.CreateOrEditServiceViewModel
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.addOutsideItemDecoration
import io.bridge.buildStateDrawable
import io.bridge.getPx
import io.bridge.setBold
import io.bridge.setDefaultBounds
import io.bridge.setRightDrawable
import io.bridge.toBitmapDrawable
import io.bridge.toRotateBitmap

class ServiceSearchFragment : BaseFragment<FragmentServiceSearchBinding>() {

    /**
     * Chosen radius from the distance popup: "5", "10", "20" or "50". Null means none was picked,
     * and getResult then still sends "50".
     */
    private var mDistance: String? = null
    /**
     * Sort field. Null means it was never picked, "" means the default entry was picked, and
     * otherwise it holds "hot", "price" or "time". Null and "" both send an empty sort, but only
     * null leaves the sort tab unhighlighted.
     */
    private var mSort: String? = null
    /**
     * Direction for "price" and "time", either "DESC" or "ASC". It is "" for the default and "hot"
     * entries and null until a sort is picked.
     */
    private var mSortKey: String? = null
    /**
     * RightAdapter instances of the screen popup built last, in section order. addView refills it
     * each time that popup is built, and reset, submit and refresh walk it.
     */
    private val mAdapterList = ArrayList<RightAdapter>()
    /**
     * Submitted screen selections keyed by Entity.id, holding only sections with at least one
     * selected item. Insertion order follows section order, and getResult iterates it in that
     * order.
     */
    private val mScreenMap = linkedMapOf<String, List<Entity.Item>>()
    /**
     * Its serviceOptions flow takes the industry id and delivers the options that fill the first
     * screen section.
     */
    private val mCreateOrEditServiceViewModel: CreateOrEditServiceViewModel by viewModels()
    /**
     * Set only by refresh. Reading it earlier, as the screen tab click does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mIndustryId: String
    /**
     * Title and heading of the options section in the screen popup; also set only by refresh.
     */
    private lateinit var mIndustryName: String
    /**
     * Must be set through setDismissCallback before any popup choice is made, or doCallback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDismissCallback: () -> Unit

    /**
     * 筛选回调
     */
    fun setDismissCallback(block: () -> Unit) {
        // Stored for doCallback, which runs it after each committed distance, sort or screen
        // choice. A later call replaces the earlier block.
        mDismissCallback = block
    }

    /**
     * Syncs each tab's selected state with the fields, which switches its background through the
     * state drawables from initView, and then notifies the callback. It runs after distance and
     * sort choices that change a field and after every screen submit.
     */
    private fun doCallback() {
        binding.tvDistance.isSelected = mDistance != null
        binding.tvSort.isSelected = mSort != null
        // The screen tab is highlighted only while a submitted section holds a selection.
        binding.tvScreen.isSelected = !mScreenMap.isNullOrEmpty()

        mDismissCallback.invoke()
    }

    /**
     * Builds the request parameters from the current choices into a new map on each call.
     * kilometer, sort and sortKey are always present, while screen keys appear only for sections
     * in mScreenMap. For example, distance "10", sort "price" with "ASC" and week items 1 and 3
     * give kilometer=10, sort=price, sortKey=ASC, week=1,3.
     */
    fun getResult(): Map<String, String> {
        val map = linkedMapOf<String, String>()

        if (mDistance != null) {
            // 距离
            map["kilometer"] = mDistance!!
        } else {
            // With no distance chosen, the request still carries a radius of 50, the same value as
            // the widest popup entry.
            map["kilometer"] = "50"
        }

        if (mSort != null) {
            // 排序
            map["sort"] = mSort!!
            // 排序: ASC/DESC
            map["sortKey"] = mSortKey ?: ""
        } else {
            // The never-picked state and the default entry both send empty sort values.
            map["sort"] = ""
            map["sortKey"] = ""
        }

        if (mScreenMap.isNotEmpty()) {
            for ((key, value) in mScreenMap) {
                // Price and time are split into two bounds, and every other section becomes a
                // comma-joined id list.
                when (key) {

                    "price" -> {
                        // Only the first selected item is read. Its id needs a "/" or the
                        // destructuring throws; "100/500" gives beginPrice 100 and endPrice 500.
                        val (beginPrice, endPrice) = value[0].id.split("/")
                        map["beginPrice"] = beginPrice
                        map["endPrice"] = endPrice
                    }

                    "time" -> {
                        // "8:00:00/12:00:00" gives beginTime 8:00:00 and endTime 12:00:00.
                        val (beginTime, endTime) = value[0].id.split("/")
                        map["beginTime"] = beginTime
                        map["endTime"] = endTime
                    }

                    else -> {
                        // The keys optionId, serviceType and week become parameter names
                        // unchanged, so selected week items 1 and 3 yield week=1,3.
                        map[key] = value.joinToString(",") {
                            it.id
                        }
                    }
                }
            }
        }

        return map

    }

    /**
     * Switches to another industry and drops every choice. It clears the fields, resets the
     * adapters of the last screen popup and restores the default tab labels, but it does not call
     * the dismiss callback. It must run at least once before the screen tab is tapped, because
     * that tap reads mIndustryId.
     */
    fun refresh(industryId: String, industryName: String) {
        mIndustryId = industryId
        mIndustryName = industryName

        mDistance = null
        mSort = null
        mSortKey = null
        mScreenMap.clear()

        // Clears the selection shown by a screen popup built earlier. The next popup is rebuilt
        // from the now empty mScreenMap in any case.
        for (adapter in mAdapterList) {
            adapter.reset()
        }

        // All three checks are false here, so every tab shows its unselected background.
        binding.tvDistance.isSelected = mDistance != null
        binding.tvSort.isSelected = mSort != null
        binding.tvScreen.isSelected = !mScreenMap.isNullOrEmpty()

        binding.tvDistance.text = "附近"
        binding.tvSort.text = "智能排序"
        binding.tvScreen.text = "筛选"
    }

    /**
     * Gives each tab a state drawable with one shape for the unselected state and a stroked shape
     * for the selected state. doCallback and refresh flip isSelected later.
     */
    override fun initView() {
        super.initView()

        binding.tvDistance.background = buildStateDrawable {

            GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFF9F9F9"))
                corners(4.getPx())
            }.build().bindSelected(false)

            GradientDrawableBuilder().apply {
                color(Color.parseColor("#ffffeff3"))
                stroke(1.getPx(), Color.parseColor("#fffc517e"))
                corners(4.getPx())
            }.build().bindSelected(true)

        }

        // Same pair of shapes as the distance tab.
        binding.tvSort.background = buildStateDrawable {

            GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFF9F9F9"))
                corners((4).getPx())
            }.build().bindSelected(false)

            GradientDrawableBuilder().apply {
                color(Color.parseColor("#ffffeff3"))
                stroke(1.getPx(), Color.parseColor("#fffc517e"))
                corners((4).getPx())
            }.build().bindSelected(true)

        }

        // Same pair of shapes as the other two tabs.
        binding.tvScreen.background = buildStateDrawable {

            GradientDrawableBuilder().apply {
                color(Color.parseColor("#FFF9F9F9"))
                corners((4).getPx())
            }.build().bindSelected(false)

            GradientDrawableBuilder().apply {
                color(Color.parseColor("#ffffeff3"))
                stroke(1.getPx(), Color.parseColor("#fffc517e"))
                corners((4).getPx())
            }.build().bindSelected(true)

        }
    }

    /**
     * Wires the three tab rows to their popups. The distance and sort popups are built fresh on
     * every tap, so their bold and arrow state is recomputed from the current fields each time.
     */
    override fun initEvent() {
        super.initEvent()

        // The lambda's local binding names the popup's views and hides the fragment's binding,
        // which these handlers reach through this.binding.
        binding.llDistance.setOnClickListener { anchor ->

            val binding = PopupServiceSearchDistanceBinding.inflate(layoutInflater)
            val popupWindow = PopupWindow().also {
                it.contentView = binding.root
                it.width = WindowManager.LayoutParams.WRAP_CONTENT
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
                it.isOutsideTouchable = true
                it.isFocusable = true
                it.backgroundDrawable = ColorDrawable()
            }

            // Bolds the entry that matches the current radius. No entry is bold while mDistance is
            // null, even though getResult then sends 50.
            binding.tvDistance0.setBold(mDistance == "5")
            binding.tvDistance10.setBold(mDistance == "10")
            binding.tvDistance20.setBold(mDistance == "20")
            binding.tvDistance50.setBold(mDistance == "50")

            // Picking the current radius again only closes the popup and skips doCallback.
            // Otherwise the radius is stored, the tab takes the entry's text, the popup closes and
            // the callback fires. The other three entries follow the same steps.
            binding.tvDistance0.setOnClickListener {

                if (mDistance == "5") {
                    popupWindow.dismiss()
                    return@setOnClickListener
                }

                // The entry named tvDistance0 sets a radius of "5".
                mDistance = "5"

                this.binding.tvDistance.text = binding.tvDistance0.text

                popupWindow.dismiss()

                doCallback()
            }

            binding.tvDistance10.setOnClickListener {

                if (mDistance == "10") {
                    popupWindow.dismiss()
                    return@setOnClickListener
                }

                mDistance = "10"

                this.binding.tvDistance.text = binding.tvDistance10.text

                popupWindow.dismiss()

                doCallback()
            }

            binding.tvDistance20.setOnClickListener {
                if (mDistance == "20") {
                    popupWindow.dismiss()
                    return@setOnClickListener
                }

                mDistance = "20"

                this.binding.tvDistance.text = binding.tvDistance20.text

                popupWindow.dismiss()

                doCallback()
            }

            binding.tvDistance50.setOnClickListener {
                if (mDistance == "50") {
                    popupWindow.dismiss()
                    return@setOnClickListener
                }

                mDistance = "50"

                this.binding.tvDistance.text = binding.tvDistance50.text

                popupWindow.dismiss()

                doCallback()
            }

            // Shows the popup just below the tapped row.
            popupWindow.showAsDropDown(anchor)
        }

        // Builds the sort popup. Only the active price or time entry gets a direction arrow; the
        // default and hot entries never have one.
        binding.llSort.setOnClickListener { anchor ->

            val binding = PopupServiceSearchSortBinding.inflate(layoutInflater)
            val popupWindow = PopupWindow().also {
                it.contentView = binding.root
                it.width = WindowManager.LayoutParams.WRAP_CONTENT
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
                it.isFocusable = true
                it.isOutsideTouchable = true
                it.backgroundDrawable = ColorDrawable()
            }

            // The default entry is bold only after it was picked explicitly (mSort ""), not in the
            // initial null state.
            binding.tvSortDefault.setBold(mSort == "")
            binding.tvSortPrice.setBold(mSort == "price")
            // DESC or an empty key shows the arrow drawable as it is, and ASC shows it rotated by
            // 180 degrees.
            if (mSort == "price") {
                binding.tvSortPrice.setRightDrawable(
                    if (mSortKey == "DESC" || mSortKey.isNullOrEmpty()) {
                        toBitmapDrawable(R.drawable.base_ic_popup_more)
                    } else {
                        // The ascending arrow is the same resource, decoded and rotated into a new
                        // bitmap and wrapped in a BitmapDrawable.
                        BitmapFactory
                            .decodeResource(resources, R.drawable.base_ic_popup_more)
                            .toRotateBitmap(180f)
                            .let { BitmapDrawable(resources, it) }
                            .apply {
                                setDefaultBounds()
                            }
                    }
                )
            }

            binding.tvSortTime.setBold(mSort == "time")
            // Same arrow rule as the price entry.
            if (mSort == "time") {
                binding.tvSortTime.setRightDrawable(
                    if (mSortKey == "DESC" || mSortKey.isNullOrEmpty()) {
                        toBitmapDrawable(R.drawable.base_ic_popup_more)
                    } else {
                        BitmapFactory
                            .decodeResource(resources, R.drawable.base_ic_popup_more)
                            .toRotateBitmap(180f)
                            .let { BitmapDrawable(resources, it) }
                            .apply {
                                setDefaultBounds()
                            }
                    }
                )
            }

            binding.tvSortHot.setBold(mSort == "hot")

            // Picking the default entry empties the key as well, and picking it again only closes
            // the popup.
            binding.tvSortDefault.setOnClickListener {
                if (mSort == "") {
                    popupWindow.dismiss()
                    return@setOnClickListener
                }

                mSort = ""
                mSortKey = ""

                this.binding.tvSort.text = binding.tvSortDefault.text

                popupWindow.dismiss()

                doCallback()
            }

            // Hot has no direction, so its key is emptied.
            binding.tvSortHot.setOnClickListener {
                if (mSort == "hot") {
                    popupWindow.dismiss()
                    return@setOnClickListener
                }

                mSort = "hot"
                mSortKey = ""

                this.binding.tvSort.text = binding.tvSortHot.text

                popupWindow.dismiss()

                doCallback()
            }

            // Tapping the active price entry is not ignored; it flips the direction. DESC becomes
            // ASC, while ASC or an empty key becomes DESC, and switching in from another sort
            // always starts at DESC. The callback fires in both cases.
            binding.tvSortPrice.setOnClickListener {
                if (mSort == "price") {
                    mSortKey = if (mSortKey == "DESC") {
                        "ASC"
                    } else {
                        "DESC"
                    }
                } else {
                    mSort = "price"
                    mSortKey = "DESC"
                }

                this.binding.tvSort.text = binding.tvSortPrice.text

                popupWindow.dismiss()

                doCallback()
            }

            // Same toggle as price: the first tap gives time with DESC, the second ASC and the
            // third DESC again.
            binding.tvSortTime.setOnClickListener {

                if (mSort == "time") {
                    mSortKey = if (mSortKey == "DESC") {
                        "ASC"
                    } else {
                        "DESC"
                    }
                } else {
                    mSort = "time"
                    mSortKey = "DESC"
                }

                this.binding.tvSort.text = binding.tvSortTime.text

                popupWindow.dismiss()

                doCallback()
            }

            popupWindow.showAsDropDown(anchor)
        }

        // Opens nothing by itself. It emits the industry id into serviceOptions, and collectFlow
        // builds the popup once the options arrive. It reads mIndustryId, so refresh must have run
        // first.
        binding.llScreen.setOnClickListener { anchor ->
            mCreateOrEditServiceViewModel
                .serviceOptions
                .emit(mIndustryId)
        }
    }

    /**
     * Each options result builds a fresh screen popup. The first section comes from the loaded
     * options, and the time, price, service type and week sections are fixed lists. Every item's
     * isSelected is seeded from mScreenMap, so the popup reopens with the last submitted choice
     * and not with changes from a popup closed without submitting.
     */
    override fun collectFlow() {
        super.collectFlow()
        mCreateOrEditServiceViewModel
            .serviceOptions
            .collectResultInLifecycleScope {

                // 缓存 Item
                val cacheOptionItemList = mScreenMap["optionId"]?.map { it.id }
                // Null when the section has no submitted selection, which makes every matching
                // isSelected below false.
                val cacheTimeItemList = mScreenMap["time"]?.map { it.id }
                val cachePriceItemList = mScreenMap["price"]?.map { it.id }
                val cacheProvideTypeItemList = mScreenMap["serviceType"]?.map { it.id }
                val cacheWeekItemList = mScreenMap["week"]?.map { it.id }
                // Logs the cached week ids at error level each time the popup is built.
                Log.e("服务日", cacheWeekItemList.toString())

                // Section ids double as mScreenMap keys, and for options, service type and week
                // also as request parameter names. getResult splits price and time ids into begin
                // and end values, so those item ids must hold two parts joined by "/". Option
                // items take their id and nickname from the loaded entities.
                val list = listOf(
                    Entity(
                        id = "optionId",
                        title = mIndustryName,
                        subTitle = mIndustryName,
                        canSelectedMore = true,
                        list = it.map { optionsEntity ->
                            Entity.Item(
                                id = optionsEntity.id,
                                title = optionsEntity.nickname,
                                isSelected = cacheOptionItemList?.contains(optionsEntity.id) ?: false
                            )
                        }
                    ),
                    Entity(
                        id = "time",
                        title = "时间",
                        subTitle = "时间",
                        canSelectedMore = false,
                        list = listOf(
                            Entity.Item(
                                id = "8:00:00/12:00:00",
                                title = "8点到 12点",
                                isSelected = cacheTimeItemList?.contains("8:00:00/12:00:00") ?: false
                            ),
                            Entity.Item(
                                id = "14:00:00/18:00:00",
                                title = "14点到 18点",
                                isSelected = cacheTimeItemList?.contains("14:00:00/18:00:00")
                                    ?: false
                            ),
                            Entity.Item(
                                id = "8:00:00/18:00:00",
                                title = "8点到 18点",
                                isSelected = cacheTimeItemList?.contains("8:00:00/18:00:00") ?: false
                            ),
                            Entity.Item(
                                id = "00:00:00/23:59:59",
                                title = "全天",
                                isSelected = cacheTimeItemList?.contains("00:00:00/23:59:59")
                                    ?: false
                            )
                        )
                    ),
                    Entity(
                        id = "price",
                        title = "价格",
                        subTitle = "价格",
                        canSelectedMore = false,
                        list = listOf(
                            Entity.Item(
                                id = "0/100",
                                title = "100元以下",
                                isSelected = cachePriceItemList?.contains("0/100") ?: false
                            ),
                            Entity.Item(
                                id = "100/500",
                                title = "100-500",
                                isSelected = cachePriceItemList?.contains("100/500") ?: false
                            ),
                            Entity.Item(
                                id = "500/1000",
                                title = "500-1000",
                                isSelected = cachePriceItemList?.contains("500/1000") ?: false
                            ),
                            Entity.Item(
                                id = "1000/9999",
                                title = "1000+",
                                isSelected = cachePriceItemList?.contains("1000/9999") ?: false
                            )
                        )
                    ),
                    Entity(
                        id = "serviceType",
                        title = "服务选项",
                        subTitle = "服务选项",
                        canSelectedMore = false,
                        list = listOf(
                            Entity.Item(
                                id = "1",
                                title = "上门/到店",
                                isSelected = cacheProvideTypeItemList?.contains("1") ?: false
                            ),
                            Entity.Item(
                                id = "2",
                                title = "上门",
                                isSelected = cacheProvideTypeItemList?.contains("2") ?: false
                            ),
                            Entity.Item(
                                id = "3",
                                title = "到店",
                                isSelected = cacheProvideTypeItemList?.contains("3") ?: false
                            ),
                        )
                    ),
                    Entity(
                        id = "week",
                        title = "服务日",
                        subTitle = "服务日",
                        canSelectedMore = false,
                        list = listOf(
                            Entity.Item(
                                id = "1",
                                title = "周一",
                                isSelected = cacheWeekItemList?.contains("1") ?: false
                            ),
                            Entity.Item(
                                id = "2",
                                title = "周二",
                                isSelected = cacheWeekItemList?.contains("2") ?: false
                            ),
                            Entity.Item(
                                id = "3",
                                title = "周三",
                                isSelected = cacheWeekItemList?.contains("3") ?: false
                            ),
                            Entity.Item(
                                id = "4",
                                title = "周四",
                                isSelected = cacheWeekItemList?.contains("4") ?: false
                            ),
                            Entity.Item(
                                id = "5",
                                title = "周五",
                                isSelected = cacheWeekItemList?.contains("5") ?: false
                            ),
                            Entity.Item(
                                id = "6",
                                title = "周六",
                                isSelected = cacheWeekItemList?.contains("6") ?: false
                            ),
                            Entity.Item(
                                id = "7",
                                title = "周日",
                                isSelected = cacheWeekItemList?.contains("7") ?: false
                            ),
                        )
                    )
                )

                // The popup is created first so the listeners below can dismiss it; its content
                // and size are set just before it is shown.
                PopupWindow().let { popupWindow ->

                    val binding = PopupServiceSearchScreenBinding.inflate(layoutInflater)

                    // Closing with back discards changes made in the popup, and mScreenMap keeps
                    // the last submitted state.
                    binding.imgBack.setOnClickListener {
                        popupWindow.dismiss()
                    }

                    binding.tvReset.background = GradientDrawableBuilder().apply {
                        color(Color.parseColor("#FFF7F8FC"))
                        corners(4.getPx())
                    }.build()

                    // Drops the adapters of any earlier popup before addView registers the new
                    // ones, so reset and submit act only on this popup.
                    mAdapterList.clear()

                    // Reset only clears the selection shown in the adapters. Nothing reaches
                    // mScreenMap or the callback until submit.
                    binding.tvReset.setOnClickListener {
                        for (adapter in mAdapterList) {
                            adapter.reset()
                        }
                    }

                    binding.tvSubmit.background = GradientDrawableBuilder().apply {
                        orientation(GradientDrawable.Orientation.LEFT_RIGHT)
                        color(Color.parseColor("#FFFE89B5"), Color.parseColor("#FFFC517E"))
                        corners(4.getPx())
                    }.build()

                    // Submit rebuilds mScreenMap from scratch and keeps only sections with at
                    // least one selected item. A section emptied in the popup therefore drops its
                    // parameters from getResult.
                    binding.tvSubmit.setOnClickListener {

                        mScreenMap.clear()

                        for (adapter in mAdapterList) {
                            val itemList = adapter
                                .currentList
                                .filter { item -> item.isSelected }

                            if (itemList.isNotEmpty()) {
                                // The key is the section's Entity.id, the same key the cache
                                // lookups at the start of this collector use.
                                mScreenMap[adapter.entity.id] = itemList
                            }
                        }

                        popupWindow.dismiss()

                        // The tab shows the selected label only while some section is chosen, and
                        // the default label otherwise.
                        this.binding.tvScreen.text = if (mScreenMap.isEmpty()) "筛选" else "已选"

                        doCallback()
                    }

                    // The left column lists the section titles only; its adapter gets plain
                    // strings.
                    binding
                        .rvLeft
                        .apply {
                            layoutManager = LinearLayoutManager(context)
                            addOutsideItemDecoration(28.getPx())
                            addInsideItemDecoration(38.getPx())

                            val adapter = LeftAdapter().also {
                                it.submitList(list.map { item -> item.title })
                            }

                            this.adapter = adapter
                        }

                    // Adds a heading and a list for each section into the right column and
                    // registers each adapter in mAdapterList.
                    addView(binding.llRight, list, mAdapterList)

                    // Full-size popup anchored below the screen tab row.
                    popupWindow.also {
                        it.contentView = binding.root
                        it.width = WindowManager.LayoutParams.MATCH_PARENT
                        it.height = WindowManager.LayoutParams.MATCH_PARENT
                        it.isFocusable = true
                        it.isOutsideTouchable = true
                        it.backgroundDrawable = ColorDrawable()
                    }.showAsDropDown(this.binding.llScreen)

                }

            }
    }

    /**
     * For each section, in list order, appends a bold heading with its subTitle and a RecyclerView
     * laid out by FlexboxLayoutManager, so the section's items wrap into rows. Each RightAdapter
     * is added to adapterList before its items are submitted, so adapterList ends up in the same
     * order as list.
     */
    private fun addView(root: LinearLayout, list: List<Entity>, adapterList: MutableList<RightAdapter>) {
        for (item in list) {
            TextView(root.context).apply {
                textSize = 11f
                setTextColor(Color.parseColor("#FF000000"))
                setBold(true)
                text = item.subTitle
                // -2 is WRAP_CONTENT for both width and height.
                layoutParams = LinearLayout.LayoutParams(
                    -2,
                    -2
                ).apply {
                    marginStart = 12.getPx()
                    marginEnd = 4.getPx()
                    topMargin = 12.getPx()
                }
            }.also { textView -> root.addView(textView) }

            RecyclerView(root.context).apply {

                // -1 (MATCH_PARENT) makes the list as wide as the column, and -2 lets its height
                // wrap its rows.
                layoutParams = LinearLayout.LayoutParams(
                    -1,
                    -2
                ).apply {
                    marginStart = 12.getPx()
                    topMargin = 8.getPx()
                }

                layoutManager = FlexboxLayoutManager(context)

                // The whole Entity is passed in, and the submit handler reads its id back through
                // adapter.entity.
                val adapter = RightAdapter(item).apply {
                    adapterList.add(this)
                    submitList(item.list)
                }

                this.adapter = adapter
            }.also { recyclerView -> root.addView(recyclerView) }

        }
    }

    /**
     * One filter section. id is the mScreenMap key, title feeds the left column, subTitle is the
     * heading in the right column and list holds the selectable items.
     */
    data class Entity(
        val id: String,
        val title: String,
        val subTitle: String = "",
        val canSelectedMore: Boolean,
        val list: List<Item>,
    ) {

        /**
         * One selectable value. id is what getResult sends or splits, title is what is shown, and
         * isSelected is the initial state seeded from the last submission.
         */
        data class Item(
            val id: String,
            val title: String,
            val isSelected: Boolean = false
        )

    }

}
