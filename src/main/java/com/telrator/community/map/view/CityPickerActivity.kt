/*
 * Shows a searchable list of cities read from a bundled JSON asset and returns the chosen one to
 * the caller. initView attaches the adapter to the RecyclerView, and init fills it with every
 * city. Pressing Enter in the input replaces the list with the cities whose name contains the
 * typed text. Tapping a row ends the screen with RESULT_OK.
 */
package com.telrator.community.map.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.map.adapter.CityPickAdapter
import com.telrator.community.map.databinding.ActivityCityPickBinding
import com.telrator.community.map.entity.CityPickEntity
import io.bridge.GradientDrawableBuilder
import io.bridge.addInsideItemDecoration
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.getPx
import io.bridge.hideSoftInput
import io.bridge.immersionSystemBars
import io.bridge.registerOnSystemUiChangeCallback
import java.io.InputStreamReader
import kotlin.io.readText

class CityPickerActivity : BaseActivity<ActivityCityPickBinding>() {

    /**
     * Loaded once on first use and then kept, so each search filters this same full list rather
     * than the list currently shown.
     */
    private val mAllData: List<CityPickEntity> by lazy {
        val data = InputStreamReader(assets.open("city.json")).use { it.readText() }
        Gson().fromJson(data, object : TypeToken<List<CityPickEntity>>() {}.type)
    }

    override fun initView() {
        super.initView()

        immersionSystemBars()

        binding.apply {
            registerOnSystemUiChangeCallback {
                appendSystemUiTopPadding(toolbar)
                appendSystemUiBottomPadding(root)
            }
            etInput.background = GradientDrawableBuilder().apply {
                color(Color.parseColor("#F5F5F5"))
                corners(17.getPx())
            }.build()
            rvCity.layoutManager = LinearLayoutManager(context)
            rvCity.adapter = mCityPickAdapter
            rvCity.addInsideItemDecoration(1.getPx())
        }
    }

    override fun initEvent() {
        super.initEvent()

        binding.etInput.setOnKeyListener { v, keyCode, event ->
            if (KeyEvent.KEYCODE_ENTER == keyCode) {
                // One Enter press sends a down event and an up event; acting only on ACTION_UP
                // runs the search once per press, and the down event falls through to return
                // false.
                if (event?.action == KeyEvent.ACTION_UP) {
                    binding.etInput.hideSoftInput()
                    val input = binding.etInput.text.toString()
                    // Case-sensitive substring match on the name only, so text that matches only
                    // id, center or cityCode finds nothing.
                    val list = mAllData.filter { it.name.contains(input) }.toMutableList()
                    mCityPickAdapter.setList(list)
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
    }

    override fun init() {
        mCityPickAdapter.setList(mAllData)
    }

    /**
     * A tap puts the city name under the extras key city and its cityCode under cityCode before
     * finishing, so the caller reads both from the result Intent.
     */
    private val mCityPickAdapter = CityPickAdapter {
        setResult(
            Activity.RESULT_OK, Intent()
                .putExtra("city", it.name)
                .putExtra("cityCode", it.cityCode)
        )
        finish()
    }
}
