/*
 * Extends BaseResponseModel with a required data field holding the two-level category lists.
 */
package com.pelnevo.service.kotlin

import com.pelnevo.service.BaseResponseModel

data class GetAllGoodsCategoryResponse (
    var data: GetAllGoodsCategoryResponseData
) : BaseResponseModel()
