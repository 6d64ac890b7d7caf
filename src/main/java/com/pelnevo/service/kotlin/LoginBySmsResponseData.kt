/*
 * Login result fields; token stays null and isAuth zero unless set.
 */
package com.pelnevo.service.kotlin

data class LoginBySmsResponseData(
        var token: String? = null,
        var isAuth: Int = 0
)
