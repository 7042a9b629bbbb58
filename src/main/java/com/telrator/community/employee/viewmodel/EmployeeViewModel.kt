package com.telrator.community.employee.viewmodel

import androidx.paging.PagingData
import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.employee.entity.EmployeeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class EmployeeViewModel : BaseViewModel() {

    /**
     * A shop's employees. The code names no endpoint for this list (no Api method, no request
     * parameters), so nothing is loaded: the flow ends without a page.
     */
    val simpleEmployeeList: Flow<PagingData<EmployeeEntity>> = emptyFlow()
}
