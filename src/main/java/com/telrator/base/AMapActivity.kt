/*
 * Lets the user pick a place on a 2D map, starting from a location the caller passes in. It marks
 * that spot and lists nearby points of interest within 500 metres, and the user can switch to a
 * keyword search instead. Both searches fill the same paged list and share pageNo, and hasSearch
 * decides which search load-more repeats. Tapping a row moves the marker there and selects it.
 * Submitting uploads the selected point through the view model, and when the returned id arrives
 * the activity finishes with both ids and the place name as its result.
 */
package com.telrator.base

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_map.*

/**
description: 选择地点
 */
class AMapActivity : BaseActivity<AMapViewModel>() {
    private lateinit var mMap: AMap
    // Filled from the "map" extra in initData and read by init and both searches as the marker
    // position and search centre.
    private lateinit var mLocation: AMapLocation
    // Zero-based page the next search asks for: page 0 replaces the list, and higher pages are
    // appended to it.
    private var pageNo = 0
    private var mActivityLocationId: String? = null // 用户位置id
    private var mActivityPushLocationId: String? = null // 活动位置id
    // Set by the first keyword search and never cleared, so later load-more requests repeat the
    // keyword search rather than the nearby one.
    private var hasSearch = false
    private val mTipAdapter by lazy { AMapTipAdapter() }
    override fun actionAfterSetContentView(savedInstanceState: Bundle?) {
        // The map view gets onCreate with the saved state before its map is read; onResume,
        // onPause and onDestroy forward the other lifecycle calls.
        mapView.onCreate(savedInstanceState)
        mMap = mapView.map
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_map
    }

    override fun initData(intent: Intent) {
        intent.getParcelableExtra<AMapLocation>("map")?.let { mLocation = it }
    }

    override fun initView() {
        recyclerview.layoutManager = LinearLayoutManager(getMActivity())
        recyclerview.adapter = mTipAdapter
        mTipAdapter.setEmptyView(R.layout.layout_empty)
    }

    override fun initEvent() {
        // Moves the marker to the tapped point and toggles that row, and selector keeps at most
        // one row selected.
        mTipAdapter.setOnItemClickListener { _, _, i ->
            mTipAdapter.data[i].poiItem.apply {
                drawMark(latLonPoint.latitude, latLonPoint.longitude)
            }
            mTipAdapter.selector(i)
        }
        mTipAdapter.loadMoreModule.setOnLoadMoreListener {
            pageNo += 1
            if (hasSearch) {
                searchByKey()
            } else {
                searchByBound()
            }
        }
        tv_submit.setOnClickListener {
            // Only a selected row can be submitted; the reply comes back through
            // publishLocationLiveData, which closes the activity.
            mTipAdapter.data.firstOrNull { it.isSelector }?.let { myPoiItem ->
                showLoad()
                mViewModel.uploadPublishLocation(myPoiItem.poiItem)
            } ?: run {
                showToast {
                    setText("请选择活动发起位置")
                }
            }
        }
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_SEND) {
                // Searches only on key-up, or when there is no key event, so one Enter press
                // searches once; true consumes both the down and the up event.
                if (event == null || event.action == KeyEvent.ACTION_UP) {
                    if (et_search.text == null || et_search.text.isEmpty()) {
                        return@setOnEditorActionListener true
                    }
                    // A new keyword starts again at page 0 so its results replace the list.
                    pageNo = 0
                    searchByKey()
                }
                true
            } else false
        }
    }

    override fun initObservable() {
        mViewModel.publishLocationLiveData.observe(this, {
            dismissLoad()
            if (it != null) {
                mActivityPushLocationId = it
                // Looks up the selected row again to take its title for the result.
                val item = mTipAdapter.data.firstOrNull { item ->
                    item.isSelector
                }
                // Puts the ids on the intent that started this activity and returns it;
                // mActivityLocationId stays null if the start-up upload has not answered yet.
                intent.putExtra("mActivityPushLocationId", mActivityPushLocationId)
                intent.putExtra("mActivityLocationId", mActivityLocationId)
                intent.putExtra("name", item?.poiItem?.title ?: "")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        mViewModel.locationLiveData.observe(this, {
            dismissLoad()
            if (it != null) {
                mActivityLocationId = it
            }
        })
        mViewModel.errorLiveData.observe(this, {
            dismissLoad()
            if (it != null) {
                showToast {
                    setText(it)
                }
            }
        })
    }

    override fun init() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.3f)
                .keyboardEnable(true)
                .init()
        // Centres on the passed-in location, loads page 0 of nearby places and uploads that
        // location; its id arrives through locationLiveData.
        drawMark(mLocation.latitude, mLocation.longitude)
        searchByBound()
        showLoad()
        mViewModel.uploadLocation(mLocation)
    }

    private fun drawMark(latitude: Double, longitude: Double) {
        // Removes all existing markers first, so only the newest point is marked.
        mMap.mapScreenMarkers.forEach {
            it.remove()
        }
        mMap.invalidate()
        val latLn = LatLng(latitude, longitude)
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLn, 16f))
        val options = MarkerOptions()
        options.position(latLn)
                .title("")
                .snippet("")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_marke)))
        mMap.addMarker(options)
    }

    private fun searchByBound() {
        // Gives no keyword, type or city; only the 500-metre circle set below limits the results.
        val query = PoiSearch.Query("", "", "")
        query.pageSize = 10
        query.pageNum = pageNo
        val poiSearch = PoiSearch(this, query)
        // The circle is always centred on the passed-in location, not on the last tapped point.
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(mLocation.latitude, mLocation.longitude), 500)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(p0: PoiResult?, rCode: Int) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (p0 != null) {
                        // Page 0 replaces the list. Later pages are appended and the load-more
                        // spinner is released, while a failed result code leaves the list as it
                        // was.
                        if (pageNo == 0) {
                            mTipAdapter.setNewInstance(MyPoiItem.create(p0.pois))
                        } else {
                            mTipAdapter.addData(MyPoiItem.create(p0.pois))
                            mTipAdapter.loadMoreModule.loadMoreComplete()
                        }
                        // An empty page ends paging; with true, the adapter hides its end-of-list
                        // footer.
                        if (p0.pois.isNullOrEmpty()) {
                            mTipAdapter.loadMoreModule.loadMoreEnd(true)
                        }
                    }
                }
            }

            override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {

            }
        })
        poiSearch.searchPOIAsyn()
    }

    private fun searchByKey() {
        hasSearch = true
        val q = et_search.text.toString()
        val query = PoiSearch.Query(q, "", "")
        query.pageSize = 10
        query.pageNum = pageNo
        val poiSearch = PoiSearch(this, query)
        // Sets the start point as the query's location, but unlike searchByBound no search bound
        // is set.
        query.location = LatLonPoint(mLocation.latitude, mLocation.longitude)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(p0: PoiResult?, rCode: Int) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (p0 != null) {
                        if (pageNo == 0) {
                            mTipAdapter.setNewInstance(MyPoiItem.create(p0.pois))
                        } else {
                            mTipAdapter.addData(MyPoiItem.create(p0.pois))
                            mTipAdapter.loadMoreModule.loadMoreComplete()
                        }
                        if (p0.pois.isNullOrEmpty()) {
                            mTipAdapter.loadMoreModule.loadMoreEnd(true)
                        }
                    }
                }
            }

            override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {

            }
        })
        poiSearch.searchPOIAsyn()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    companion object {
        /**
         * The result comes back to onActivityResult under code, carrying mActivityPushLocationId,
         * mActivityLocationId and name as extras.
         */
        fun start(context: Activity, map: AMapLocation, code: Int) {
            val it = Intent(context, AMapActivity::class.java)
            it.putExtra("map", map)
            context.startActivityForResult(it, code)
        }
    }
}
