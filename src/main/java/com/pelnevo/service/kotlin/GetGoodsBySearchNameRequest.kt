/*
 * Request body pairing BaseRequestModel with the goods search parameters held in data.
 */
package com.pelnevo.service.kotlin

import com.pelnevo.service.BaseRequestModel

data class GetGoodsBySearchNameRequest(
        var data: GetGoodsBySearchNameRequestData
) : BaseRequestModel()
