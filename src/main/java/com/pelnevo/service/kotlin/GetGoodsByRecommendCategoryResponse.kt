/*
 * Extends BaseResponseModel with a ResponseData payload that has no default, so it must be
 * supplied.
 */
package com.pelnevo.service.kotlin

import com.pelnevo.service.BaseResponseModel

data class GetGoodsByRecommendCategoryResponse (
    var data : ResponseData
) : BaseResponseModel()
