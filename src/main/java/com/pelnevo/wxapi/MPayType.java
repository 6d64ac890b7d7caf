/*
 * Three payment kinds; WXPayEntryActivity tags its pay callback events with WeiXin.
 */
package com.pelnevo.wxapi;

public enum MPayType {
    WeiXin, ZhiFuBao, YinLian
}
