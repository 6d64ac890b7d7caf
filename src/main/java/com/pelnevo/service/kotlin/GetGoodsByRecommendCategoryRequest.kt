/*
 * Extends BaseRequestModel with a RequestData payload that has no default, so it must be supplied.
 */
package com.pelnevo.service.kotlin

import com.pelnevo.service.BaseRequestModel

data class GetGoodsByRecommendCategoryRequest(
    var data: RequestData
) : BaseRequestModel()
