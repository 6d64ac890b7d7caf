/*
 * Holds the app id shared by SDK registration and the pay callback.
 */
package com.pelnevo.wxapi;

public class WXConstants {
    //微信id
    public static final String APP_ID = "YOUR_WX_APP_ID";
}
