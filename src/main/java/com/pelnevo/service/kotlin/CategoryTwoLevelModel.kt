/*
 * Holds a second-level category's id, name, picture, goodsPrice and parentId, each defaulting to
 * zero or empty.
 */
package com.pelnevo.service.kotlin

data class CategoryTwoLevelModel(
    var id: Int = 0,
    var categoryName: String = "",
    var categoryPic: String = "",
    var goodsPrice: Double = 0.0,
    var parentId: Int = 0
)
