package com.pelnevo.base;

/**
 * 通用常量
 *
 */
public class BaseConstants {
  /**
   * 微信key
   */
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
