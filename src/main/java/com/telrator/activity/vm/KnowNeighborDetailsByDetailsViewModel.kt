package com.telrator.activity.vm

import com.telrator.base.BaseViewModel

/**
 *   邻里活动 ---- 内容详情
 * */
class KnowNeighborDetailsByDetailsViewModel :BaseViewModel() {

}
