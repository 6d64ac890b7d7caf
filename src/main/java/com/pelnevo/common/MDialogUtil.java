/*
 * Builds ready-made dialogs without showing them: MaterialDialog variants with optional title,
 * content and up to three buttons, and plain Dialogs that display an image, with or without a
 * caption. The one- and two-button methods pass nulls into the three-button method, which adds
 * only the parts that were given and then builds through getDialog. The image dialogs cancel when
 * the image is tapped, when the user touches outside the dialog, or when back is pressed, and they
 * size themselves by writing into the window's layout attributes.
 */
package com.pelnevo.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.R;
import com.renlelix.util.MDisplayUtil;

/**
 * 常用的对话框
 *
 */
public class MDialogUtil {

    /**
     * Computed once when the class loads, from the display metrics at that time.
     */
    public static final int DP_20 = (int) MDisplayUtil.getPxFromDp(20);

    /**
     * 构建对话框
     *
     * @param dialogBuilder {@link MaterialDialog.Builder}
     */
    public static MaterialDialog getDialog(MaterialDialog.Builder dialogBuilder) {
        // Only builds; none of these methods shows the dialog, so the caller must call show().
        return dialogBuilder.build();
    }

    /**
     * 问答式
     *
     * @param context
     * @param title
     * @param content
     */
    public static MaterialDialog getProgressDialog(Context context, String title, String content) {
        // Despite the overload, this builds a plain title-and-content dialog with no progress
        // indicator and no buttons.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .build();
    }

    /**
     * 进度式
     *
     * @param context
     */
    public static MaterialDialog getProgressDialog(Context context) {
        // progress(true, 0) gives an indeterminate spinner under a fixed message and no title.
        return new MaterialDialog.Builder(context)
                .content("正在通讯,请稍后...")
                .progress(true, 0)
                .build();
    }

    /**
     * 显示一个按钮的对话框
     *
     * @param context
     * @param title
     * @param content
     * @param btnPosText
     * @param onCallback
     */
    public static MaterialDialog getDialogWithOneButton(Context context, String title,
                                                        String content,
                                                        String btnPosText,
                                                        MaterialDialog.SingleButtonCallback onCallback) {
        // The null neutral and negative texts and callbacks are skipped by the checks in
        // getDialogWithThreeButton, which leaves only the positive button.
        return getDialogWithThreeButton(context, title, content,
                btnPosText, onCallback,
                null, null,
                null, null);
    }

    /**
     * 显示两个按钮的对话框
     *
     * @param context
     * @param title
     * @param content
     * @param btnPosText
     * @param onCallback
     * @param btnNegText
     * @param onNegCallback
     */
    public static MaterialDialog getDialogWithTwoButton(Context context, String title,
                                                        String content,
                                                        String btnPosText,
                                                        MaterialDialog.SingleButtonCallback onCallback,
                                                        String btnNegText,
                                                        MaterialDialog.SingleButtonCallback onNegCallback) {
        // Only the neutral slot is null, leaving the positive and negative buttons.
        return getDialogWithThreeButton(context, title, content,
                btnPosText, onCallback,
                null, null,
                btnNegText, onNegCallback);
    }

    /**
     * 显示三个按钮的对话框
     *
     * @param context
     * @param title
     * @param message
     * @param btnPosText
     * @param onPosCallback
     * @param btnNeuText
     * @param onNeuCallback
     * @param btnNegText
     * @param onNegCallback
     */
    public static MaterialDialog getDialogWithThreeButton(Context context, String title,
                                                          String message,
                                                          String btnPosText,
                                                          MaterialDialog.SingleButtonCallback onPosCallback,
                                                          String btnNeuText,
                                                          MaterialDialog.SingleButtonCallback onNeuCallback,
                                                          String btnNegText,
                                                          MaterialDialog.SingleButtonCallback onNegCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // Each text is added only when non-empty and each callback only when non-null, so a
        // callback can be registered even when its button text was left out.
        if (!TextUtils.isEmpty(title)) {
            builder = builder.title(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder = builder.content(message);
        }
        if (!TextUtils.isEmpty(btnPosText)) {
            builder = builder.positiveText(btnPosText);
        }
        if (onPosCallback != null) {
            builder = builder.onPositive(onPosCallback);
        }
        if (!TextUtils.isEmpty(btnNeuText)) {
            builder = builder.neutralText(btnNeuText);
        }
        if (onNeuCallback != null) {
            builder = builder.onNeutral(onNeuCallback);
        }
        if (!TextUtils.isEmpty(btnNegText)) {
            builder = builder.negativeText(btnNegText);
        }
        if (onNegCallback != null) {
            builder = builder.onNegative(onNegCallback);
        }
        return getDialog(builder);
    }

    /**
     * 显示图片Dialog
     *
     * @param context
     * @param bmp
     * @param width
     * @param height
     */
    public static Dialog createImageDialog(Context context, Bitmap bmp, float width, float height) {
        // Built with the app's dialog style; tapping the image cancels, just as touching outside
        // or pressing back does.
        final Dialog dialog = new Dialog(context, R.style.Default_Theme_Dialog);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bmp);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(imageView);
        // The size is written into the window's attribute object after the content is set; the
        // float is cut to an int, so 300.7f becomes 300 px.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) width;
        lp.height = (int) height;
        return dialog;
    }

    /**
     * 显示图片Dialog
     *
     * @param context
     * @param bmp
     * @param description
     * @param width
     */
    public static Dialog createImageDialogWithDescription(Context context, Bitmap bmp, String description, float width) {
        // Builds a vertical white panel that holds the image, then a divider line, then the
        // caption.
        final Dialog dialog = new Dialog(context, R.style.Default_Theme_Dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bmp);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // The image area is width pixels high as well as the full row wide, so it is square when
        // the dialog is width wide; FIT_CENTER scales the bitmap to fit inside it.
        layout.addView(imageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) width));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E2E2E2"));
        // The divider's thickness comes from the mlibrary_line_width dimension.
        layout.addView(
                line,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelOffset(
                                R.dimen.mlibrary_line_width)));

        TextView textView = new TextView(context);
        textView.setText(description);
        textView.setTextColor(Color.parseColor("#909090"));
        // TextView.setTextSize with one argument uses sp, so this is 15sp, and the caption has
        // DP_20 padding on every side.
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DP_20, DP_20, DP_20, DP_20);
        layout.addView(textView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Only the width is set; the height is left as the window's default.
        lp.width = (int) width;
        return dialog;
    }

    /**
     * 显示图片Dialog
     *
     * @param context
     * @param drawableId
     * @param width
     * @param height
     */
    public static Dialog createImageDialog(Context context, int drawableId, float width, float height) {
        // Same as the bitmap version, but the image comes from a drawable resource.
        final Dialog dialog = new Dialog(context, R.style.Default_Theme_Dialog);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(drawableId);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(imageView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) width;
        lp.height = (int) height;
        return dialog;
    }
}
