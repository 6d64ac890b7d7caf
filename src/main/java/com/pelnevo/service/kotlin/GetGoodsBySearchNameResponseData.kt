/*
 * One page of search results with its paging counters; all default to zero or an empty list.
 */
package com.pelnevo.service.kotlin

data class GetGoodsBySearchNameResponseData(
        var currentPage: Int = 0,
        var totalPage: Int = 0,
        var totalItems: Int = 0,
        var pageSize: Int = 0,
        var goodsList: List<GoodModel> = ArrayList()
)
