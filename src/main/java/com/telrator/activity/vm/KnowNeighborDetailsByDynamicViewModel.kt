package com.telrator.activity.vm

import com.telrator.base.BaseViewModel

/*
*    邻里活动 --- 动态详情
*
* */
class KnowNeighborDetailsByDynamicViewModel:BaseViewModel() {



}
