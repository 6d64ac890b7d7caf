/*
 * Login-by-SMS request; unlike the category request, data has no default and must be supplied.
 */
package com.pelnevo.service.kotlin

import com.pelnevo.service.BaseRequestModel

data class LoginBySmsRequest(

    //登录Request数据类
    var data: LoginBySmsRequestData

): BaseRequestModel() {

}
