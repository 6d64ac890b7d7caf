/*
 * Search response that adds one page of matching goods to BaseResponseModel.
 */
package com.pelnevo.service.kotlin

import com.pelnevo.service.BaseResponseModel

data class GetGoodsBySearchNameResponse(
        var data: GetGoodsBySearchNameResponseData
) : BaseResponseModel()
