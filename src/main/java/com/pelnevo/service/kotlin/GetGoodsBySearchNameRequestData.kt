/*
 * Goods search filters and paging; the filters may be null, paging fields default to zero.
 */
package com.pelnevo.service.kotlin

data class GetGoodsBySearchNameRequestData(
        var parentCategoryId: Int? = null,
        var categoryId: Int? = null,
        var searchName: String? = null,
        var currentPage: Int = 0,
        var pageSize: Int = 0
)
