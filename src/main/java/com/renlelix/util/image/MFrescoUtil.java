/*
 * Loads an image into a SimpleDraweeView through Fresco with progressive rendering on, so a
 * progressive JPEG is drawn in passes as it downloads. The String overload turns null or empty
 * text into a null Uri, which clears the view.
 */
package com.renlelix.util.image;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class MFrescoUtil {

    /**
     * 渐进式加载网络图片; 空地址清空图片
     */
    public static void showProgressiveImage(String url, SimpleDraweeView simpleDraweeView) {
        showProgressiveImage(TextUtils.isEmpty(url) ? null : Uri.parse(url), simpleDraweeView);
    }

    public static void showProgressiveImage(Uri uri, SimpleDraweeView simpleDraweeView) {
        // A null view is ignored, so callers can pass a view that has not been found.
        if (simpleDraweeView == null) {
            return;
        }
        if (uri == null) {
            simpleDraweeView.setController(null);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(controller);
    }
}
