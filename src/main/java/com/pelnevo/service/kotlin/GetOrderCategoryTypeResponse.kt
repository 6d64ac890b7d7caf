/*
 * Response for order category types; data has no default and may be null, so callers must check
 * it.
 */
package com.pelnevo.service.kotlin

import com.pelnevo.service.BaseResponseModel

data class GetOrderCategoryTypeResponse(
    var data: GetOrderCategoryTypeResponseData?,
) : BaseResponseModel()
