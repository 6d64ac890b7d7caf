/*
 * Describes one good offered in a group buy, with its price, purchase limits and new-user sale
 * settings.
 */
package com.pelnevo.service.kotlin

/**
 * Every field has a default, so a good can be built empty; goodsNewUserRestrictionsNumber starts
 * at -1, which its comment says means no limit.
 */
data class GoodModel(
    var id: Int = 0,
    var grouponId: Int = 0,
    var goodsName: String = "",
    var goodsSubName: String = "",
    var goodsPicture: String = "",
    var goodsPrice: Double = 0.0,
    //单位 /斤
    var goodsUnits: String = "",
    var currentGrouponRestrictions: Int = 0,
    var currentRestrictionsNumber: Int = 0,
    var goodsSellOut: Int = 0,

    //是否新人专享
    var isNewUserSale: Int = 0,
    var goodsNewUserPrice: Double = 0.0,
    var deliveryDate: Long = 0L,//配送时间

    //新人专区限购数量 -1不限制
    var goodsNewUserRestrictionsNumber: Int = -1,

    var isCommunitySale: Int = 0

)
