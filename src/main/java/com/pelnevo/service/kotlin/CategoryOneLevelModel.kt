/*
 * Describes a top-level category whose categoryModels list nests its CategoryTwoLevelModel
 * entries, starting empty when none are given.
 */
package com.pelnevo.service.kotlin

data class CategoryOneLevelModel (
   var id: Int = 0,
   var categoryName: String = "",
   var categoryPic: String = "",
   var goodsPrice: Double = 0.0,
   var categoryModels: MutableList<CategoryTwoLevelModel> = mutableListOf()
)
