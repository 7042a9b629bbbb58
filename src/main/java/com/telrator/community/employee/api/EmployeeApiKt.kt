/*
 * Creates the EmployeeApi Retrofit service lazily, on first access, through getRetrofit.
 */
package com.telrator.community.employee.api

import com.telrator.community.base.http.getRetrofit

/**
 * 员工数据管理 Api，懒加载
 */
val employeeApi by lazy {
    getRetrofit().create(EmployeeApi::class.java)
}
