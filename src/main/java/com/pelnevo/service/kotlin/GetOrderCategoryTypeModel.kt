/*
 * Holds one order category entry: a status code and its display name.
 */
package com.pelnevo.service.kotlin

data class GetOrderCategoryTypeModel(
    //分类状态
    var orderStatus: Int? = null,
    //分类状态名称
    var orderStatusName: String? = null
)
