// Stand-in for the share service com.smart.share.STShareManager (not served by any registry here): only the
// member this app calls. There is no WeChat here, so nothing is shared: the listener hears the start and
// then an error.
package com.smart.share;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class STShareManager {

    /** Would share the goods as a WeChat mini program card (title, description, picture, goods and groupon ids). */
    public static void shareToMiniProgram(Activity activity, String title, String description, String imageUrl,
                                          int goodsId, int grouponId, UMShareListener listener) {
        listener.onStart(SHARE_MEDIA.WEIXIN);
        listener.onError(SHARE_MEDIA.WEIXIN, new IllegalStateException("没有安装微信，无法分享"));
    }
}
