/*
 * Carries one pick-and-crop flow across two activity results. The static launcher stores the
 * callback and puts crop size and free-style flag in the fragment's arguments; onCreate opens the
 * chooser under REQUEST_PICK; onActivityResult sends a picked image to UCrop, whose result returns
 * under UCrop.REQUEST_CROP. Each ending branch goes through finishWithSuccess or
 * finishWithFailure, which take the callback out of the cache, call it if present and finish the
 * host activity.
 */
package com.renlelix.util.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renlelix.base.MCommonTransparentActivity;
import com.renlelix.base.MFragment;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选图片并裁剪: 在透明页面中让用户从相册选图或拍照, 用UCrop裁剪到要求的大小, 把裁剪后的本地文件路径交给回调.
 * The callback waits in MGlobalCacheManager while the picker and crop screens are open.
 */
public class MPictureFragment extends MFragment {

    /**
     * takeCallBack clears this whole group, not only the callback key.
     */
    private static final String CACHE_GROUP = "MPictureFragment";
    private static final String KEY_CALLBACK = "KEY_CALLBACK";
    private static final String KEY_CROP_WIDTH = "KEY_CROP_WIDTH";
    private static final String KEY_CROP_HEIGHT = "KEY_CROP_HEIGHT";
    private static final String KEY_FREE_STYLE_CROP = "KEY_FREE_STYLE_CROP";
    /**
     * Request code of the chooser; the crop stage returns with UCrop.REQUEST_CROP, and
     * onActivityResult tells the two stages apart by these codes.
     */
    private static final int REQUEST_PICK = 1001;

    public enum Mode {
        /**
         * 相册或拍照, 然后裁剪
         */
        ALL_CROP
    }

    /**
     * Static, so one setOptions call applies to every later crop in the process; startCrop copies
     * its bundle rather than changing it.
     */
    private static UCrop.Options mOptions;

    /**
     * 全局的裁剪界面设置
     */
    public static void setOptions(UCrop.Options options) {
        mOptions = options;
    }

    /**
     * @param mode            ALL_CROP, the only mode: gallery or camera, then crop
     * @param isFreeStyleCrop true lets the user change the crop frame's proportions
     * @param callBack        onSuccess gets the cropped file's path, onFailure a message
     */
    public static void goToMPictureFragment(Activity activity, Mode mode, int cropWidth, int cropHeight,
                                            boolean isFreeStyleCrop, MGlobalCacheManager.OnCacheCallBack<String> callBack) {
        // A callback cannot travel in a Bundle, so it is cached; calling this again before a flow
        // ends replaces the earlier callback.
        MGlobalCacheManager.getInstance().put(CACHE_GROUP, KEY_CALLBACK, callBack);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CROP_WIDTH, cropWidth);
        bundle.putInt(KEY_CROP_HEIGHT, cropHeight);
        bundle.putBoolean(KEY_FREE_STYLE_CROP, isFreeStyleCrop);
        MCommonTransparentActivity.start(activity, MPictureFragment.class, bundle);
    }

    /**
     * @return null when the file cannot be decoded
     */
    public static Drawable getDrawableByFilePath(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after a configuration change, the picker is already open.
        if (savedInstanceState == null) {
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");
            Intent chooser = Intent.createChooser(pickIntent, "选择图片");
            // EXTRA_INITIAL_INTENTS adds the camera as a choice beside the apps that answer
            // GET_CONTENT for images.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            startActivityForResult(chooser, REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            // Backing out of the chooser ends the flow through onFailure instead of leaving the
            // transparent activity open.
            if (resultCode != Activity.RESULT_OK || data == null) {
                finishWithFailure("取消选择图片");
                return;
            }
            Uri source = getPickedUri(data);
            if (source == null) {
                finishWithFailure("获取图片失败");
                return;
            }
            startCrop(source);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // The output Uri is the file Uri built in startCrop, so getPath yields a local file
            // path.
            if (resultCode == Activity.RESULT_OK && data != null && UCrop.getOutput(data) != null) {
                finishWithSuccess(UCrop.getOutput(data).getPath());
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // Reached on UCrop's own RESULT_ERROR code; any other code, such as leaving the
                // crop screen, takes the cancel branch below.
                finishWithFailure("裁剪图片失败");
            } else {
                finishWithFailure("取消裁剪图片");
            }
        }
    }

    /**
     * The gallery hands back a Uri; the camera, asked for no output file, a small Bitmap that is
     * saved to the cache first.
     */
    private Uri getPickedUri(Intent data) {
        if (data.getData() != null) {
            return data.getData();
        }
        // Without EXTRA_OUTPUT the camera returns a thumbnail in the "data" extra; anything else
        // there means no usable image.
        Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(bitmap instanceof Bitmap)) {
            return null;
        }
        // The timestamp keeps captures from overwriting each other in the cache directory.
        File file = new File(requireActivity().getCacheDir(), "mpicture_camera_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) bitmap).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // onActivityResult reports a failed write as a failure to get the picture.
            return null;
        }
        return Uri.fromFile(file);
    }

    private void startCrop(Uri source) {
        Bundle args = getArguments();
        int cropWidth = args.getInt(KEY_CROP_WIDTH);
        int cropHeight = args.getInt(KEY_CROP_HEIGHT);

        UCrop.Options options = new UCrop.Options();
        if (mOptions != null) {
            // Copying the shared bundle into a new Options keeps the per-call free-style flag out
            // of the global settings.
            options.getOptionBundle().putAll(mOptions.getOptionBundle());
        }
        options.setFreeStyleCropEnabled(args.getBoolean(KEY_FREE_STYLE_CROP));
        // The file's extension follows the compression format of the options.
        boolean isPng = Bitmap.CompressFormat.PNG.name().equals(
                options.getOptionBundle().getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME));
        // Any format other than PNG, including none set, gets the .jpg name.
        File destination = new File(requireActivity().getCacheDir(),
                "mpicture_crop_" + System.currentTimeMillis() + (isPng ? ".png" : ".jpg"));

        // Width and height serve as both aspect ratio and largest output, so 400 and 300 give a
        // 4:3 frame and a result no bigger than 400 by 300 pixels; start with this fragment routes
        // the result to onActivityResult.
        UCrop.of(source, Uri.fromFile(destination))
                .withAspectRatio(cropWidth, cropHeight)
                .withMaxResultSize(cropWidth, cropHeight)
                .withOptions(options)
                .start(requireActivity(), this);
    }

    /**
     * Reads the callback and clears its group in one step, so a later result in the same flow
     * finds null and calls nothing.
     */
    private MGlobalCacheManager.OnCacheCallBack<String> takeCallBack() {
        MGlobalCacheManager.OnCacheCallBack<String> callBack = MGlobalCacheManager.getInstance().get(CACHE_GROUP, KEY_CALLBACK);
        MGlobalCacheManager.getInstance().clean(CACHE_GROUP);
        return callBack;
    }

    private void finishWithSuccess(String filePath) {
        MGlobalCacheManager.OnCacheCallBack<String> callBack = takeCallBack();
        if (callBack != null) {
            callBack.onSuccess(filePath);
        }
        requireActivity().finish();
    }

    private void finishWithFailure(String message) {
        MGlobalCacheManager.OnCacheCallBack<String> callBack = takeCallBack();
        if (callBack != null) {
            callBack.onFailure(message);
        }
        requireActivity().finish();
    }
}
