/*
 * Response envelope read by OnRetrofitCallbackListener; status starts at 2 until a response sets
 * it.
 */
package com.pelnevo.service;

import java.io.Serializable;

public class BaseResponseModel implements Serializable {

    public int version= 1;
    public int category= 1;
    public int platform= 2;
    public int status= 2;
    public String message= "";
    public String token= "";
}
