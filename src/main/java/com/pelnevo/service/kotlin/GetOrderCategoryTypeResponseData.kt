/*
 * Wraps the order category list, which stays null unless it is set.
 */
package com.pelnevo.service.kotlin

data class GetOrderCategoryTypeResponseData(
    var orderCategoryTypeList: MutableList<GetOrderCategoryTypeModel>? = null
)
