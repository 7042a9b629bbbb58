/*
 * Loads, saves and clears search history kept through HawkUtils, selected by a numeric type, and
 * publishes loaded history on searchHistoryLiveData. Type 1 selects event history and type 2
 * selects reward history, the same mapping in all three methods.
 */
package com.telrator.activity.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.SingleLiveData
import com.telrator.utils.HawkUtils

class SearchViewModel : BaseViewModel() {

    val searchHistoryLiveData = SingleLiveData<ArrayList<String>>()

    //获取历史记录
    fun getHistory(type: Int) {
        val list: ArrayList<String>
        when (type) {
            1 -> {
                list = HawkUtils.getEventSearchHistory()
            }
            2 -> {
                list = HawkUtils.getRewardSearchHistory()
            }
            else -> {
                // Any other type still posts an empty list, so observers always receive a value.
                list = ArrayList()
            }
        }
        searchHistoryLiveData.postValue(list)
    }

    //保存历史记录
    fun putHistory(type: Int, string: String) {
        // Types other than 1 or 2 are ignored here and in clearHistory, with no error.
        when (type) {
            1 -> {
                HawkUtils.putEventSearchHistory(string)
            }
            2 -> {
                HawkUtils.putRewardSearchHistory(string)
            }
        }
    }

    //清除全部记录
    fun clearHistory(type: Int) {
        when (type) {
            1 -> {
                HawkUtils.clearEventSearchHistory()
            }
            2 -> {
                HawkUtils.clearRewardSearchHistory()
            }
        }
    }

}
