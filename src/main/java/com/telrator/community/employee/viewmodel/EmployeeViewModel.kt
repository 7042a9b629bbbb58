package com.telrator.community.employee.viewmodel

import com.telrator.community.base.viewmodel.BaseViewModel
import com.telrator.community.employee.api.employeeApi
import com.telrator.community.employee.entity.EmployeeEntity
import io.bridge.paging.PagingFlowCollector

class EmployeeViewModel : BaseViewModel() {

    /**
     * A shop's employees, 10 a page; the emitted String is the shop's merchant id.
     */
    val simpleEmployeeList: PagingFlowCollector<String, EmployeeEntity> = buildIntPagingCollector { page, merchantId ->
        toResultOrThrow(employeeApi.getEmployeeList(page, 10, merchantId))
    }
}
