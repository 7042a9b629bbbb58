package com.telrator.community.employee.api

import com.telrator.community.base.entity.PageEntity
import com.telrator.community.base.entity.ResponseEntity
import com.telrator.community.employee.entity.EmployeeEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface EmployeeApi {
    /**
     * 店铺员工列表: current is the page number and pageSize the items per page; the employees of
     * one merchant's shop.
     */
    @GET("list/employee/info")
    suspend fun getEmployeeList(
        @Query("current") current: Int,
        @Query("pageSize") pageSize: Int,
        @Query("merchantId") merchantId: String
    ): ResponseEntity<PageEntity<EmployeeEntity>>
}
