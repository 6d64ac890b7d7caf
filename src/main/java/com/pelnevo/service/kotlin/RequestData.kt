/*
 * Carries one recommend category id, which is zero when not given.
 */
package com.pelnevo.service.kotlin

data class RequestData(var recommendCategoryId: Int = 0)
