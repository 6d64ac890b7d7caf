package com.pelnevo.service.kotlin

/**
 * 验证码登录
 */
data class LoginBySmsRequestData(
        var phone: String? = null,
        var validateCode: String? = null,
        var isAgreement: Int = 0
)
