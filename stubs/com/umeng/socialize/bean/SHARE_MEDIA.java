// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA (Umeng is not served by any registry
// here): only the platform this app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
