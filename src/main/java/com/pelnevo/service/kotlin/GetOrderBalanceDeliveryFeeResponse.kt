/*
 * Delivery-fee response whose data defaults to a new payload of zeros and an empty address.
 */
package com.pelnevo.service.kotlin

import com.pelnevo.service.BaseResponseModel

data class GetOrderBalanceDeliveryFeeResponse(
        var data: GetOrderBalanceDeliveryFeeResponseData = GetOrderBalanceDeliveryFeeResponseData()
) : BaseResponseModel()
