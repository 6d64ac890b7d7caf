/*
 * Recommended-category response that adds a Data payload, which has no default and must be passed
 * in.
 */
package com.pelnevo.service.kotlin

import com.pelnevo.service.BaseResponseModel

data class GetGoodsRecommendCategoryResponse(
        var data: Data
) : BaseResponseModel()
