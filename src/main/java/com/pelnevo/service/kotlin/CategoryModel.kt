/*
 * Holds one recommended category's id, name and picture, each defaulting when absent.
 */
package com.pelnevo.service.kotlin

data class CategoryModel (
    var id : Int = 0,
    var recommendCategoryName : String = "",
    var recommendCategoryPic : String = ""
)
