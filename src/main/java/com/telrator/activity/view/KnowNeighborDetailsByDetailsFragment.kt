/*
 * Shows a neighbour's profile fields in a static layout; nothing here loads or observes data, so
 * the text only changes when a caller pushes values through refreshUI.
 */
package com.telrator.activity.view

import android.widget.TextView

import com.telrator.activity.R
import com.telrator.activity.vm.KnowNeighborDetailsByDetailsViewModel
import com.telrator.base.BaseFragment

class KnowNeighborDetailsByDetailsFragment : BaseFragment<KnowNeighborDetailsByDetailsViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_know_neighbor_details_by_details
    }

    override fun init() {
    }

    override fun initImmersionBar() {
    }

    override fun initEvent() {
    }

    override fun initObservable() {
    }

    //刷新UI
    fun refreshUI(age: String?, height: String?, weight: String?, hobby: String?, home: String?) {
        // A null argument leaves that field's current text unchanged, and requireView throws if
        // this is called while the fragment has no view.
        age?.let { requireView().findViewById<TextView>(R.id.tv_age).text = it }
        // Height and weight get units appended, so "170" is shown as "170cm" and "60" as "60kg".
        height?.let { requireView().findViewById<TextView>(R.id.tv_height).text = "${it}cm" }
        weight?.let { requireView().findViewById<TextView>(R.id.tv_weight).text = "${it}kg" }
        hobby?.let { requireView().findViewById<TextView>(R.id.tv_hobby).text = it }
        home?.let { requireView().findViewById<TextView>(R.id.tv_home).text = it }
    }

}
