/*
 * Side filter panel that lets the user pick an organizer identity, a distance, a date range and an
 * activity type, then passes the chosen values to a callback as string parameters. The three fixed
 * option lists go straight into flexbox adapters in init. Activity types come from the view model:
 * each first-level type becomes a button in rg_type, and tapping one loads its children into the
 * type list. Confirm reads the first selected item of each adapter plus mCurrentType, builds the
 * map, invokes onCommitListener and dismisses. Reset clears every selection.
 */
package com.telrator.activity.dialog

import android.util.TypedValue
import android.view.Gravity
import android.view.WindowManager
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.FlexboxLayoutManager
import com.telrator.activity.R
import com.telrator.activity.adapter.FlexAdapter
import com.telrator.activity.vm.ActivityTypeViewModel
import com.telrator.base.QuickDialog
import com.telrator.retrofit.entity.ActivityTypeEntity
import com.telrator.retrofit.entity.FlexEntity
import com.telrator.utils.DpUtils
import kotlinx.android.synthetic.main.dialog_near_activity_screen.*
import java.text.SimpleDateFormat

class EventScreenDialog(fragmentManager: FragmentManager) : QuickDialog(fragmentManager) {

    /**
     * Receives the filter map on confirm; a key is present only for groups the user chose, so an
     * empty map means no filter.
     */
    var onCommitListener: ((HashMap<String, String>) -> Unit)? = null
    /**
     * First-level type whose button is currently selected; null when none is selected, and then no
     * subjectId is sent.
     */
    internal var mCurrentType: FlexEntity? = null
    private val mViewModel: ActivityTypeViewModel by lazy {
        ViewModelProvider(this).get(ActivityTypeViewModel::class.java)
    }

    private val mOrganizationAdapter: FlexAdapter by lazy {
        FlexAdapter(true)
    }
    private val mLocationAdapter: FlexAdapter by lazy {
        FlexAdapter(true)
    }
    private val mDateAdapter: FlexAdapter by lazy {
        FlexAdapter(true)
    }
    internal val mTypeAdapter: FlexAdapter by lazy {
        FlexAdapter(true)
    }

    /**
     * The third field of each entry is the value sent as ownerIdentitys.
     */
    private val mOrganizationData = arrayListOf(
            FlexEntity(false, "只看个人", "0"),
            FlexEntity(false, "只看商家", "1"),
            FlexEntity(false, "只看团体", "2")
    )

    /**
     * Values are kilometre counts, sent unchanged as activityDistance.
     */
    private val mLocationData = arrayListOf(
            FlexEntity(false, "3KM内", "3"),
            FlexEntity(false, "5KM内", "5"),
            FlexEntity(false, "10KM内", "10")
    )
    /**
     * Values are day counts passed to getTime, so 0 covers only today.
     */
    private val mDateData = arrayListOf(
            FlexEntity(false, "当天", "0"),
            FlexEntity(false, "3天内", "3"),
            FlexEntity(false, "7天内", "7")
    )

    /**
     * Maps each first-level type to its children; because this is a HashMap, its iteration order,
     * and so the button order, need not follow the server list.
     */
    private var mTypeData: HashMap<FlexEntity, ArrayList<FlexEntity>> = hashMapOf()


    /**
     * The panel takes 80% of the screen width, for example 864 px on a 1080 px screen, and with
     * END gravity and full height it sits against the right edge.
     */
    override fun getWidth(): Int? {
        return (resources.displayMetrics.widthPixels * 0.8).toInt()
    }

    override fun getHeight(): Int? {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getGravity(): Int? {
        return Gravity.END
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_near_activity_screen
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Appends one TextView per first-level type to rg_type; selection is shown through the
     * isSelected state, which drives the selector background and text colour.
     */
    private fun initFirstType() {
        mTypeData.forEach { (t, list) ->
            val tvFirstType = TextView(context)
            tvFirstType.setBackgroundResource(R.drawable.selector_text_bg)
            tvFirstType.setTextColor(resources.getColorStateList(R.color.selector_text_color))
            tvFirstType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            tvFirstType.setPadding(DpUtils.dip2px(context, 15F),
                    DpUtils.dip2px(context, 8F),
                    DpUtils.dip2px(context, 15F),
                    DpUtils.dip2px(context, 8F))
            val params = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            params.marginStart = DpUtils.dip2px(context, 5F)
            params.marginEnd = DpUtils.dip2px(context, 5F)
            params.topMargin = DpUtils.dip2px(context, 10F)
            tvFirstType.layoutParams = params
            tvFirstType.text = t.text
            rg_type.addView(tvFirstType)
            // Tapping toggles the type: selecting it loads its children into mTypeAdapter, and
            // deselecting it empties that list.
            tvFirstType.setOnClickListener {
                //切换第一列
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    mCurrentType = t
                    mTypeAdapter.setNewInstance(list)
                } else {
                    mCurrentType = null
                    mTypeAdapter.setNewInstance(arrayListOf())
                }
                //不能多选
                for (index in 0 until rg_type.childCount) {
                    // RadioGroup enforces a single choice only for RadioButtons, so the other
                    // plain TextViews are deselected by hand here.
                    val view = rg_type.getChildAt(index)
                    if (view != it) {
                        view.isSelected = false
                    }
                }
            }
        }
    }

    /**
     * Turns the two-level type list into first-level entries mapped to their child entries, using
     * subject as the label and id as the sent value; every entry starts unselected.
     */
    private fun generateTypeData(types: List<ActivityTypeEntity>): HashMap<FlexEntity, ArrayList<FlexEntity>> {
        val dataSource = HashMap<FlexEntity, ArrayList<FlexEntity>>()
        types.forEach {
            val firstType = FlexEntity(false, it.subject, it.id)
            val list = arrayListOf<FlexEntity>()
            it.children.forEach { children ->
                list.add(FlexEntity(false, children.subject, children.id))
            }
            dataSource[firstType] = list
        }
        return dataSource
    }

    override fun init() {

        mViewModel.getAllActivityType()
        // Errors are observed but ignored, so a failed load leaves the type row empty.
        mViewModel.errorLiveData.observe(this) {

        }
        // Null results are skipped; each non-null emission rebuilds mTypeData and adds buttons.
        mViewModel.typeLiveData.observe(this) {
            if (null != it) {
                mTypeData = generateTypeData(it)
                initFirstType()
            }
        }

        //发起者身份
        rv_organization.layoutManager = FlexboxLayoutManager(context)
        rv_organization.adapter = mOrganizationAdapter
        mOrganizationAdapter.setNewInstance(mOrganizationData)
        //附近距离状态
        rv_location.layoutManager = FlexboxLayoutManager(context)
        rv_location.adapter = mLocationAdapter
        mLocationAdapter.setNewInstance(mLocationData)
        //时间范围状态
        rl_date.layoutManager = FlexboxLayoutManager(context)
        rl_date.adapter = mDateAdapter
        mDateAdapter.setNewInstance(mDateData)
        //活动类型
        rl_type.layoutManager = FlexboxLayoutManager(context)
        rl_type.adapter = mTypeAdapter
        // Reset clears the adapter selections and the first-level buttons, and empties the child
        // list because no type is chosen anymore.
        tv_reset.setOnClickListener {
            mOrganizationAdapter.reset()
            mLocationAdapter.reset()
            mDateAdapter.reset()
            mTypeAdapter.reset()
            for (index in 0 until rg_type.childCount) {
                rg_type.getChildAt(index).isSelected = false
            }
            mCurrentType = null
            mTypeAdapter.setNewInstance(arrayListOf())
        }
        tv_sure.setOnClickListener {
            val params = hashMapOf<String, String>()
            // Only the first selected item of each group is used; a group with no selection adds
            // no key.
            mOrganizationAdapter.data.find { up -> up.isSelected }?.run {
                params["ownerIdentitys"] = index
            }
            mLocationAdapter.data.find { up -> up.isSelected }?.run {
                params["activityDistance"] = index
            }
            mDateAdapter.data.find { up -> up.isSelected }?.run {
                // The two-element list destructures into begin and end; for example "3" gives a
                // begin of three days ago at 00:00:00 and an end of today at 23:59:59.
                getTime(index.toInt()).let { (begin, end) ->
                    params["activityBeginTime"] = begin
                    params["activityEndTime"] = end
                }
            }
            // A selected child type takes priority; if no child is selected, the chosen
            // first-level type's id is sent instead.
            mCurrentType?.let { currentType ->
                mTypeAdapter.data.find { up -> up.isSelected }?.run {
                    params["subjectId"] = index
                } ?: params.run {
                    params["subjectId"] = currentType.index
                }
            }

            onCommitListener?.invoke(params)
            dismiss()
        }
    }

    /**
     * Subtracts the given number of whole days, in milliseconds, from now and formats both ends as
     * dates, widened to full-day bounds; day 7 subtracts 604,800,000 ms.
     */
    private fun getTime(day: Int): ArrayList<String> {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val current = System.currentTimeMillis()
        val after = current - day * 24 * 60 * 60 * 1000
        return arrayListOf("${simpleDateFormat.format(after)} 00:00:00", "${simpleDateFormat.format(current)} 23:59:59")
    }

    /** Function form of [onCommitListener]; its JVM name differs so both can stand. */
    @JvmName("onCommitListenerOf")
    fun setOnCommitListener(l: (HashMap<String, String>) -> Unit) {
        onCommitListener = l
    }
}
