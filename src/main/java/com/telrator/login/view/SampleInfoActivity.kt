/*
 * Collects the user's nickname, birthday, sex and home region and submits them through the view
 * model. init fills the pickers: region lists come through a ProvinceUtils callback, the two sex
 * options are built in place, and any stored user info pre-fills the fields and mAge, mSex and
 * mAddress. Picker callbacks write each choice into those fields and their labels. tv_next checks
 * the fields and sends them as a map to updateUserDetailsInfo. When updateLiveData emits a
 * non-null value, the same values are saved to LoginManager, the main screen opens and this
 * activity finishes; errorLiveData shows its message as a toast.
 */
package com.telrator.login.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.gyf.immersionbar.ImmersionBar
import com.telrator.base.BaseActivity
import com.telrator.login.R
import com.telrator.login.vm.SampleInfoViewModel
import com.telrator.manager.LoginManager
import com.telrator.manager.getUserInfo
import com.telrator.retrofit.entity.CityEntity
import com.telrator.retrofit.entity.ReleasePickEntity
import com.telrator.router.RouterUtils
import com.telrator.utils.DataUtils
import com.telrator.utils.ProvinceUtils
import kotlinx.android.synthetic.main.activity_sample_info.*

class SampleInfoActivity : BaseActivity<SampleInfoViewModel>() {

    // Region picker that stores the id of the deepest level that resolves. For example, if the
    // area list at the chosen province and city is empty, getResult gives null, so the city's id
    // becomes mAddress. The label always joins three names with "/", so a missing level leaves a
    // blank, as in "Province/City/".
    private val mAddressPickView: OptionsPickerView<Any> by lazy {
        OptionsPickerBuilder(mActivity, OnOptionsSelectListener { option1, option2, option3, v ->
            val province = mProvincePickData?.getResult(option1)
            // Each safe call returns null if the data lists are not loaded yet, so a pick made
            // before the ProvinceUtils callback sets mAddress to null.
            val city = mCityPickData?.getResult(option1)?.getResult(option2)
            val area = mAreaPickData?.getResult(option1)?.getResult(option2)?.getResult(option3)
            mAddress = when {
                area != null -> {
                    area.id
                }
                city != null -> {
                    city.id
                }
                province != null -> {
                    province.id
                }
                else -> {
                    null
                }
            }
            tv_address.text = "${province?.name ?: ""}/${city?.name ?: ""}/${area?.name ?: ""}"
        }).build()
    }

    // Keeps the whole chosen entity, so submission can read its id and the label can show its
    // subject.
    private val mSexPickView: OptionsPickerView<Any> by lazy {
        OptionsPickerBuilder(mActivity, OnOptionsSelectListener { option1, option2, option3, v ->
            mSex = mSexPickData?.get(option1)
            mSex?.apply {
                tv_sex.text = subject ?: ""
            }
        }).build()
    }

    // Sets mAge even when DataUtils.format returns null. The label is updated only for a non-null
    // result, so it can keep showing an older date.
    private val mAgePickView: TimePickerView by lazy {
        TimePickerBuilder(mActivity, OnTimeSelectListener { date, v ->
            val time = DataUtils.format(date)
            mAge = time
            time?.apply {
                tv_age.text = time
            }
        }).build()
    }

    // The three region lists are indexed as [province], [province][city] and
    // [province][city][area], matching the picker's option1, option2 and option3.
    var mProvincePickData: List<CityEntity>? = null

    var mCityPickData: List<List<CityEntity>>? = null

    var mAreaPickData: List<List<List<CityEntity>>>? = null

    var mSexPickData: List<ReleasePickEntity.PickEntity>? = null

    // Holds the selected region id, which is sent as permanentResidenceId.
    var mAddress: String? = null

    var mAge: String? = null

    // Stays null until the user picks a sex or init matches the stored sex id.
    var mSex: ReleasePickEntity.PickEntity? = null

    /**
     * 完善信息
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_sample_info
    }

    override fun initObservable() {
        mViewModel.updateLiveData.observe(this) {
            dismissLoad()
            it?.let {
                // Saves the values held in the fields when the response arrives, not values taken
                // from the response.
                LoginManager.getInstance().updateUserInfo(et_nickname.text.toString(), mSex?.id
                    ?: "", mAddress, mAge)
                RouterUtils.startMainActivity()
                finish()
            }
        }
        mViewModel.errorLiveData.observe(this) {
            dismissLoad()
            it?.apply {
                showToast {
                    text = it
                }
            }
        }
    }

    // Returns null only for an empty list; any other list is indexed directly with the given
    // index.
    fun <T> List<T>.getResult(index: Int): T? {
        return if (this.isEmpty()) {
            null
        } else {
            this[index]
        }
    }

    // Every picker click calls this first, so the soft keyboard is hidden before the picker opens.
    fun closeImm() {
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mActivity.window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun initEvent() {

        tv_back.setOnClickListener { onBackPressed() }

        iv_delete.setOnClickListener { et_nickname.setText("") }

        et_nickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the clear icon only while the nickname has text.
                iv_delete.visibility = if (et_nickname.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        iv_show_age_pick.setOnClickListener {
            closeImm()
            mAgePickView.show()
        }

        iv_show_address_pick.setOnClickListener {
            closeImm()
            mAddressPickView.show()
        }

        iv_show_sex_pick.setOnClickListener {
            closeImm()
            mSexPickView.show()
        }

        tv_next.setOnClickListener {
            // Checks run in a fixed order: nickname, birthday, sex, residence. The first empty
            // field shows its toast and stops the submit, so only one message appears.
            when {
                et_nickname.text.isNullOrEmpty() -> {
                    showToast {
                        text = "昵称不可为空"
                    }
                }
                mAge.isNullOrEmpty() -> {
                    showToast {
                        text = "生日不可为空"
                    }
                }
                mSex == null -> {
                    showToast {
                        text = "性别不可为空"
                    }
                }
                mAddress.isNullOrEmpty() -> {
                    showToast {
                        text = "常住地不可为空"
                    }
                }
                else -> {
                    // The loading indicator started here is dismissed by whichever observer,
                    // success or error, fires next.
                    showLoad()
                    mViewModel.updateUserDetailsInfo(hashMapOf<String, String>().apply {
                        this["nickname"] = et_nickname.text.toString()
                        this["birthday"] = mAge ?: ""
                        this["sex"] = mSex?.id ?: ""
                        this["permanentResidenceId"] = mAddress ?: ""
                    })
                }
            }
        }
    }

    override fun init() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(toolbar) //解决状态栏和布局重叠问题
            .statusBarDarkFont(true, 0.3f)
            .init()
        // The address picker gets its data only when this callback runs; the same lists are kept
        // for lookups in the selection callback.
        ProvinceUtils.getCityEntity(mActivity) { provinceList, cityList, areaList ->
            mProvincePickData = provinceList
            mCityPickData = cityList
            mAreaPickData = areaList
            mAddressPickView.setPicker(mProvincePickData, mCityPickData, mAreaPickData)
        }

        val userInfo = getUserInfo()

        // The two options have ids "0" and "1". These are compared with the stored userInfo.sex
        // and sent as the "sex" value.
        mSexPickData = arrayListOf<ReleasePickEntity.PickEntity>().apply {
            val allNumEntity = ReleasePickEntity.PickEntity()
            allNumEntity.id = "0"
            allNumEntity.subject = "男"
            add(allNumEntity)
            val oneNumEntity = ReleasePickEntity.PickEntity()
            oneNumEntity.id = "1"
            oneNumEntity.subject = "女"
            add(oneNumEntity)
        }

        mSexPickView.setPicker(mSexPickData as List<Any>)

        // Preselects the stored sex so the user need not pick it again. If no id matches, mSex
        // stays null and the sex check blocks submission.
        mSexPickData?.withIndex()?.forEach {
            if (userInfo != null && it.value.id == userInfo.sex) {
                mSex = it.value
            }
        }
        userInfo?.apply {
            et_nickname.setText(nickname ?: "")
            tv_age.text = birthday ?: ""
            mAge = birthday
            // Restores the saved region from cityId. mAddress takes the id of the entity that
            // getCityEntityById returns.
            cityId?.apply {
                val city = ProvinceUtils.getCityEntityById(mActivity, this)
                mAddress = city.id
                tv_address.text = city.name ?: ""
            }
            // Sets the label straight from the code "0" or "1"; any other value leaves the label
            // unchanged.
            sex?.apply {
                if (this == "0") {
                    tv_sex.text = "男"
                } else if (this == "1") {
                    tv_sex.text = "女"
                }
            }
        }
    }
}
