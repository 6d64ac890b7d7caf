/*
 * Wraps a mutable list of CategoryModel entries, which starts empty by default.
 */
package com.pelnevo.service.kotlin

data class Data (
    var recommendCategoryList: MutableList<CategoryModel> = mutableListOf()
)
