/*
 * Wraps the SMS login payload in a BaseResponseModel subclass, so it carries the base response's
 * fields too.
 */
package com.pelnevo.service.kotlin

import com.pelnevo.service.BaseResponseModel

data class LoginBySmsResponse(var data: LoginBySmsResponseData): BaseResponseModel()
