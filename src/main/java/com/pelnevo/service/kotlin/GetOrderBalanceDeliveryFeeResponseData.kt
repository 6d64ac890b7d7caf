/*
 * Delivery-fee terms for one community; every field defaults to zero or an empty string.
 */
package com.pelnevo.service.kotlin

data class GetOrderBalanceDeliveryFeeResponseData(
    var communityId: Int = 0,//小区ID
    var lowLimitMoney: Double = 0.0,//起送费
    var benefitMoney: Double = 0.0,//满减多少钱
    var doorBusterAddress: String = "",
)
