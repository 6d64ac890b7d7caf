/*
 * Request for order category types, sent with an empty payload by default.
 */
package com.pelnevo.service.kotlin

import com.pelnevo.service.BaseRequestModel

data class GetOrderCategoryTypeRequest(
    var data: GetOrderCategoryTypeRequestData = GetOrderCategoryTypeRequestData()
) : BaseRequestModel()
