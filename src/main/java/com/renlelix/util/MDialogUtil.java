/*
 * Builds MaterialDialog prompts and progress dialogs, and plain Dialogs that show a bitmap or
 * resource image. The one- and two-button prompt builders delegate to getDialogWithThreeButton,
 * where null or empty text and null callbacks leave that part of the dialog unset. Here "right"
 * maps to the positive button and "left" to the negative one. The image dialogs close when the
 * image is tapped, when the user touches outside the dialog or when back is pressed, and they size
 * themselves through the window attributes. Dialogs are returned unshown, so the caller must call
 * show().
 */
package com.renlelix.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renlelix.R;

public class MDialogUtil {

    public static MaterialDialog getDialog(MaterialDialog.Builder builder) {
        return builder.build();
    }

    public static MaterialDialog getProgressDialog(Context context, String title, String message) {
        // progress(true, 0) makes an indeterminate spinner, so no progress value needs updating.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .progress(true, 0).build();
    }

    public static MaterialDialog getProgressDialog(Context context) {
        return new MaterialDialog.Builder(context)
                .content("正在通讯,请稍后...")
                .progress(true, 0).build();
    }

    /**
     * 根据参数构建PromptDialog
     */
    public static MaterialDialog getDialogWithOneButton(Context context, String title, String message, String rightText,
                                                        MaterialDialog.SingleButtonCallback rightCallback) {
        // Passing null for the neutral and left arguments leaves only the positive button.
        return getDialogWithThreeButton(context, title, message, rightText, rightCallback, null, null, null, null);

    }


    public static MaterialDialog getDialogWithTwoButton(Context context, String title, String message, String rightText,
                                                        MaterialDialog.SingleButtonCallback rightCallback, String leftText,
                                                        MaterialDialog.SingleButtonCallback leftCallback) {
        return getDialogWithThreeButton(context, title, message, rightText, rightCallback, null, null, leftText, leftCallback);

    }

    /**
     * 20dp in pixels, computed once when the class is initialized; it is used as the padding of
     * the description text.
     */
    public static final int DP_20 = (int) MDisplayUtil.getPxFromDp(20);

    /**
     * 根据参数构建PromptDialog
     */
    public static MaterialDialog getDialogWithThreeButton(Context context, String title, String message, String rightText,
                                                          MaterialDialog.SingleButtonCallback rightCallback, String neutralText, MaterialDialog.SingleButtonCallback neutralCallback,
                                                          String leftText, MaterialDialog.SingleButtonCallback leftCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // Each part is added only when it is present, so an empty title or message hides that area
        // instead of showing a blank one.
        if (!TextUtils.isEmpty(title)) {
            builder = builder.title(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder = builder.content(message);
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder = builder.positiveText(rightText);
        }
        if (rightCallback != null) {
            builder = builder.onPositive(rightCallback);
        }
        if (!TextUtils.isEmpty(neutralText)) {
            builder = builder.neutralText(neutralText);
        }
        if (neutralCallback != null) {
            builder = builder.onNeutral(neutralCallback);
        }
        if (!TextUtils.isEmpty(leftText)) {
            builder = builder.negativeText(leftText);
        }
        if (leftCallback != null) {
            builder = builder.onNegative(leftCallback);
        }
        return builder.build();
    }

    /**
     * 创建一个图片的dialog
     */
    public static Dialog createImageDialog(final Context context, int resourceId, float width, float height) {
        // The dialog is final so that the anonymous click listener can cancel it.
        final Dialog dialog = new Dialog(context, R.style.Default_Theme_Dialog);

        ImageView imageView = new ImageView(context);
        // FIT_CENTER scales the whole image to fit inside the window size while keeping its aspect
        // ratio.
        imageView.setScaleType(ScaleType.FIT_CENTER);
        imageView.setImageResource(resourceId);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(imageView);

        // Width and height are pixel values, and the float-to-int cast truncates them, so 300.7
        // becomes 300.
        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) width;
        p.height = (int) height;

        return dialog;
    }


    /**
     * 创建一个图片的dialog
     */
    public static Dialog createImageDialog(final Context context, Bitmap bitmap, float width, float height) {
        final Dialog dialog = new Dialog(context, R.style.Default_Theme_Dialog);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(imageView);

        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) width;
        p.height = (int) height;

        return dialog;
    }


    /**
     * 创建一个带描述的图片dialog
     */
    public static Dialog createImageDialogWithDescription(final Context context, Bitmap bitmap, String desc, float height) {
        final Dialog dialog = new Dialog(context, R.style.Default_Theme_Dialog);

        LinearLayout rootLayout = new LinearLayout(context);
        // A vertical stack, top to bottom: the image at the given pixel height, a one-line divider
        // whose thickness comes from R.dimen.default_line_height, and the centered description
        // text.
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        rootLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height));

        View dividerView = new View(context);
        dividerView.setBackgroundColor(Color.parseColor("#E2E2E2"));
        rootLayout.addView(dividerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.default_line_height)));

        TextView textView = new TextView(context);
        textView.setText(desc);
        textView.setTextColor(Color.parseColor("#909090"));
        textView.setTextSize(15.0f);
        textView.setGravity(Gravity.CENTER);
        // 20dp of padding on every side keeps the text off the dialog edges.
        textView.setPadding(DP_20, DP_20, DP_20, DP_20);
        rootLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(rootLayout);

        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) height;

        return dialog;
    }
}
