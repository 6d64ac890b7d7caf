/*
 * Bundles a URL string (aliPayUrl) and an Open SDK PayReq (wxPayReq) in one mutable holder; the
 * constructor and setters store values as given, null included, with no checks.
 */
package com.pelnevo.wxapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class MPayRequestEntity {
    protected String aliPayUrl;
    protected PayReq wxPayReq;

    public MPayRequestEntity(String aliPayUrl, PayReq wxPayReq) {
        this.aliPayUrl = aliPayUrl;
        this.wxPayReq = wxPayReq;
    }


    public String getAliPayUrl() {
        return aliPayUrl;
    }

    public void setAliPayUrl(String aliPayUrl) {
        this.aliPayUrl = aliPayUrl;
    }

    public PayReq getWxPayReq() {
        return wxPayReq;
    }

    public void setWxPayReq(PayReq wxPayReq) {
        this.wxPayReq = wxPayReq;
    }
}
