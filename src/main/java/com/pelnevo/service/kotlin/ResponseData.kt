/*
 * Holds a mutable goods list that starts empty rather than null.
 */
package com.pelnevo.service.kotlin

data class ResponseData(var goodsList: MutableList<GoodModel>  = mutableListOf())
