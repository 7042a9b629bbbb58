/*
 * Shows one of four panels of a partner application screen, chosen by the "type" extra: the
 * application form, pending, approved or rejected. In the form, the identity radio group decides
 * whether a region is needed; picking one in the three-level picker clears the current price and
 * asks the view model for a new one, and priceLiveData stores it in mAgentEntity. Submitting
 * checks the fields, builds a parameter map and calls mViewModel.apply. On success, applyLiveData
 * switches the screen to the pending panel and sets an OK result. Each request first calls
 * showLoad, and every one of the three observers calls dismissLoad.
 */
package com.telrator.mine.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.base.BaseWebView
import com.telrator.mine.R
import com.telrator.mine.vm.PartnerVIewModel
import com.telrator.retrofit.entity.AgentPriceEntity
import com.telrator.retrofit.entity.CityEntity
import com.telrator.utils.ProvinceUtils
import kotlinx.android.synthetic.main.activity_partner.*

class PartnerActivity : BaseActivity<PartnerVIewModel>() {

    // Launch mode read from the extra in init. It stays -1 only until then.
    private var mType = -1
    // Either 1 or 2, matching the checked radio button. It decides which fields show and whether a
    // region and price are required, and it is sent back to the caller as "type" in the result.
    var mIdentity = 1
    // Set to true by the applyLiveData observer once the application is accepted.
    private var isSuccessful = false

    companion object {
        private const val AUDIT = 0
        private const val AUDIT_ING = 1
        private const val AUDIT_ERROR = 2
        private const val AUDIT_SUCCESS = 3

        /**
         * Only this launcher uses startActivityForResult, so only the form mode returns a result.
         * The photo argument is stored under "mobileNo" and shown in tv_photo.
         */
        fun startAudit(context: Activity, name: String, photo: String, code: Int) {
            val intent = Intent(context, PartnerActivity::class.java)
                .apply {
                    putExtra("type", AUDIT)
                    putExtra("name", name)
                    putExtra("mobileNo", photo)
                }
            context.startActivityForResult(intent, code)
        }

        fun startAuditIng(context: Context) {
            val intent = Intent(context, PartnerActivity::class.java)
                .apply {
                    putExtra("type", AUDIT_ING)
                }
            context.startActivity(intent)
        }

        fun startAuditSuccess(context: Context) {
            val intent = Intent(context, PartnerActivity::class.java)
                .apply {
                    putExtra("type", AUDIT_SUCCESS)
                }
            context.startActivity(intent)
        }

        /**
         * The message is shown in tv_error_msg. The rejected panel can reopen the form through
         * tv_reset_submit.
         */
        fun startAuditError(context: Context, errorMsg: String) {
            val intent = Intent(context, PartnerActivity::class.java)
                .apply {
                    putExtra("type", AUDIT_ERROR)
                    putExtra("msg", errorMsg)
                }
            context.startActivity(intent)
        }
    }

    // Parallel lists: mCityPickData[i] holds the cities of province i, and mAreaPickData[i][j]
    // holds the areas of city j in province i. The picker's selected indexes address these lists
    // directly.
    var mProvincePickData: List<CityEntity>? = null
    var mCityPickData: List<List<CityEntity>>? = null
    var mAreaPickData: List<List<List<CityEntity>>>? = null
    // The price record for the currently selected region. It is cleared on every new pick and set
    // by priceLiveData. A submission with identity 2 is refused while it is null.
    var mAgentEntity: AgentPriceEntity? = null

    override fun getLayoutId() = R.layout.activity_partner

    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(toolbar)
            .keyboardEnable(true)
            .statusBarDarkFont(true, 0.3f)
            .init()
        // A missing extra falls back to the form. Any value outside the four constants leaves
        // every panel in its layout-defined state.
        mType = intent.getIntExtra("type", AUDIT)
        when (mType) {
            AUDIT -> {
                ll_auto.visibility = View.VISIBLE
            }
            AUDIT_ING -> {
                ll_auto_ing.visibility = View.VISIBLE
            }
            AUDIT_SUCCESS -> {
                ll_auto_success.visibility = View.VISIBLE
            }
            AUDIT_ERROR -> {
                ll_auto_error.visibility = View.VISIBLE
            }
        }
        // Region data is loaded only for the form and the rejected mode, which can reopen the form;
        // these are the modes that use the picker. This first access also builds the lazy picker.
        if (mType == AUDIT || mType == AUDIT_ERROR) {
            // The picker has no options to show until this callback passes the three lists to
            // setPicker.
            ProvinceUtils.getCityEntity(mActivity) { province, city, area ->
                mProvincePickData = province
                mCityPickData = city
                mAreaPickData = area
                mAddressPickView.setPicker(
                    mProvincePickData,
                    mCityPickData,
                    mAreaPickData
                )
            }
        }
        // Absent extras become empty text. Only startAudit supplies a name and mobile number.
        tv_error_msg.text = intent.getStringExtra("msg") ?: ""
        val name = intent.getStringExtra("name") ?: ""
        val photo = intent.getStringExtra("mobileNo") ?: ""
        tv_name.text = name
        tv_photo.text = photo
        // Starts on identity 1, so no region is needed by default.
        rb_identity_1.isChecked = true
    }

    override fun initEvent() {
        // Keep the scrolling parent from stealing touches so the content box can scroll
        et_content.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        // Identity 1 hides the region selector and the price row (ll_push) and shows ll_pull.
        // Identity 2 does the reverse.
        rg_identity.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_identity_1) {
                mIdentity = 1
                ll_push.visibility = View.GONE
                tv_address.visibility = View.GONE
                ll_pull.visibility = View.VISIBLE
            } else if (checkedId == R.id.rb_identity_2) {
                mIdentity = 2
                ll_push.visibility = View.VISIBLE
                tv_address.visibility = View.VISIBLE
                ll_pull.visibility = View.GONE
            }
        }
        tv_apply_rules.setOnClickListener {
            BaseWebView.startRecruitmentRules(this)
        }
        // Reopens the form from the rejected panel. Region data was also loaded for this mode, so
        // the picker still works here.
        tv_reset_submit.setOnClickListener {
            ll_auto.visibility = View.VISIBLE
            ll_auto_error.visibility = View.GONE
        }
        iv_back.setOnClickListener {
            onBackPressed()
        }
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Input over 200 characters is cut to 200. The setText call fires this watcher
                // again, and that second pass updates the counter. For example, pasting text up to
                // 230 characters leaves 200 characters and shows "200/200".
                val num = et_content.text.length
                if (num > 200) {
                    et_content.setText(et_content.text.toString().subSequence(0, 200))
                } else {
                    tv_num.text = "$num/200"
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        tv_address.setOnClickListener {
            mAddressPickView.show()
        }
        // The checks run in order: region chosen, price loaded, reason filled. The first one that
        // fails shows a toast and returns without sending a request.
        tv_confirm.setOnClickListener {
            if (mIdentity == 2 && tv_address.text.isNullOrEmpty()) {
                showToast {
                    setText("请选择区域")
                }
                return@setOnClickListener
            }
            if (mIdentity == 2 && mAgentEntity == null) {
                showToast {
                    setText("该城市无法申请")
                }
                return@setOnClickListener
            }
            if (et_content.text.isNullOrEmpty()) {
                showToast {
                    setText("请填写申请理由")
                }
                return@setOnClickListener
            }
            val params = HashMap<String, String>()
            // Only identity 2 sends agentPriceId. Identity 1 sends just the reason and the
            // identity.
            if (mIdentity == 2) {
                params["agentPriceId"] = mAgentEntity?.id ?: ""
            }
            params["reason"] = et_content.text.toString()
            params["identity"] = mIdentity.toString()
            showLoad()
            mViewModel.apply(
                params
            )
        }
    }

    override fun initObservable() {
        // Errors from either request end up here, so the loader is dismissed whether the price
        // lookup or the submission failed.
        mViewModel.errorLiveData.observe(this, Observer {
            dismissLoad()
            it?.let {
                showToast {
                    setText(it)
                }
            }
        })

        mViewModel.priceLiveData.observe(this, Observer {
            dismissLoad()
            it?.let {
                mAgentEntity = it
                // The level and price are shown here. Storing the entity is what allows an
                // identity-2 submission to pass its checks.
                tv_level.text = "等级 ${it.level}"
                tv_price.text = "${it.price}万元"
            }
        })

        mViewModel.applyLiveData.observe(this, Observer {
            dismissLoad()
            it?.let {
                showToast {
                    setText("申请成功")
                }
                // The result reuses the launching intent, and "type" is overwritten from the mode
                // constant to the identity (1 or 2). That is the value the startAudit caller reads
                // back.
                intent.apply {
                    putExtra("type", mIdentity)
                    setResult(Activity.RESULT_OK, this)
                }
                ll_auto.visibility = View.GONE
                ll_auto_ing.visibility = View.VISIBLE
                isSuccessful = true
            }
        })
    }

    // Returns null for a null or empty list. For a non-empty list, an index out of range throws.
    private fun <T> getResult(list: List<T>?, i: Int): T? {
        return if (list.isNullOrEmpty()) null else list[i]
    }

    // Built lazily on first access, which normally happens in the region-data callback in init.
    private val mAddressPickView: OptionsPickerView<Any> by lazy {
        OptionsPickerBuilder(
            mActivity,
            OnOptionsSelectListener { options1, option2, options3, v ->
                val province = getResult(mProvincePickData, options1)
                val city = getResult(getResult(mCityPickData, options1), option2)
                val area = getResult(getResult(getResult(mAreaPickData, options1), option2), options3)
                // The id comes from the deepest level that resolved. For example, if the chosen
                // province's city list is empty, city and area are null and the province id is
                // used. If nothing resolves, an empty id is sent.
                val id = when {
                    area != null -> area.id
                    city != null -> city.id
                    province != null -> province.id
                    else -> ""
                }
                showLoad()
                // Clears the previous region's price before the new lookup, so a stale entity
                // cannot be submitted while the request is in flight.
                mAgentEntity = null
                tv_level.text = "等级"
                tv_price.text = "万元"
                mViewModel.getPriceByCity(id)
                // Levels that did not resolve become empty segments, for example "Province//".
                tv_address.text =
                    "${province?.name ?: ""}/${city?.name ?: ""}/${area?.name ?: ""}"
            }).build()
    }
}
