/*
 * Holds the list of CategoryOneLevelModel entries, which stays empty when none is given.
 */
package com.pelnevo.service.kotlin

data class GetAllGoodsCategoryResponseData (
    var categoryList  : MutableList<CategoryOneLevelModel> = mutableListOf()
)
