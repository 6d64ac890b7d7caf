/*
 * Stores app setting flags in a private SharedPreferences file and runs the app update check. The
 * three isOpen getters read booleans that default to true when no value is stored. doVersionCheck
 * sends the installed version code through getVersionCheckCall and compares the returned version
 * with it. It then posts an EventVersionCheck on EventBus with the outcome and may show an update
 * dialog. The confirm button of getUpdateDialog passes the APK link to the system DownloadManager
 * and then opens the downloads screen.
 */
package com.pelnevo.modules.setting;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.AppUtil;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.VersionCheckRequestModel;
import com.pelnevo.service.model.VersionCheckResponseModel;
import com.renlelix.base.MApplication;
import com.renlelix.util.MSystemUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 这个地方是app的setting相关的功能
 */

public class MSettingsManager {


    /**
     * Name of the preferences file; the keys that follow are the booleans stored in it.
     */
    public static final String SETTINGS_SHARED_PREFERENCES_NAME = "settings.sp";
    public static final String SETTINGS_SYSTEM_INFO = "system_info";
    public static final String SETTINGS_WUYE_INFO = "wuye_info";
    public static final String SETTINGS_TODO_LIST_REMIND = "todo_list_remind_info";
    /**
     * Created lazily by getSharedPreferences and then shared by every caller.
     */
    private static SharedPreferences sharedPreferences;

    private MSettingsManager() {
    }

    /**
     * Holder class: the JVM initializes it, and so creates the single instance, on the first
     * getInstance call, with no explicit locking.
     */
    private static class SingleTon {
        public static MSettingsManager instance = new MSettingsManager();
    }

    public static MSettingsManager getInstance() {
        return SingleTon.instance;
    }

    /**
     * synchronized so that two threads passing the null check at once do not both open the file;
     * it is opened from the application instance, not from an activity.
     */
    public static synchronized SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = MApplication.getInstance().getSharedPreferences(SETTINGS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public boolean isOpenSystemInfo() {
        // A missing key reads as true, so each setting counts as on until false is stored for it.
        return getSharedPreferences().getBoolean(SETTINGS_SYSTEM_INFO, true);
    }

    public boolean isOpenWuYeInfo() {
        return getSharedPreferences().getBoolean(SETTINGS_WUYE_INFO, true);
    }

    public boolean isOpenTodoListRemindInfo() {
        return getSharedPreferences().getBoolean(SETTINGS_TODO_LIST_REMIND, true);
    }

    /**
     * This form never suppresses the update dialog.
     */
    public static void doVersionCheck(final Activity activity, final MaterialDialog progressDialog) {
        doVersionCheck(activity, progressDialog, false);
    }

    /**
     * Sends the installed version code and picks one of two endpoints with
     * AppUtil.isJiDuoJiaYuan(); the call comes back unsent, so the caller decides how to run it.
     */
    public static Call<VersionCheckResponseModel> getVersionCheckCall() {
        VersionCheckRequestModel requestModel = new VersionCheckRequestModel();
        requestModel.data.version = MSystemUtil.getVersionCode();

        Call<VersionCheckResponseModel> call = null;
        if (AppUtil.isJiDuoJiaYuan()) {
            call = MApiManager.getService().versionCheck(requestModel);
        } else {
            call = MApiManager.getService().versionManagerCheck(requestModel);
        }

        return call;
    }


    /**
     * isDoNotShowDialog suppresses only the update dialog, and the EventBus result is still
     * posted. A null progressDialog also silences the up-to-date toast and the failure toast.
     */
    public static void doVersionCheck(final Activity activity, final MaterialDialog progressDialog, final boolean isDoNotShowDialog) {
        // Runs only when AppUtil.isJiDuoJiaYuan() is true; otherwise nothing is posted or shown.
        if (!AppUtil.isJiDuoJiaYuan()) {
            return;
        }

        // Offline: a toast is shown and no event is posted.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show("网络不能连接");
            return;
        }

        if (progressDialog != null) {
            progressDialog.show();
        }
        getVersionCheckCall().enqueue(new OnRetrofitCallbackListener<VersionCheckResponseModel>(activity) {
            @Override
            public void onSuccess(VersionCheckResponseModel responseModel) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (responseModel != null) {
                    MToastUtil.show(responseModel.message);
                    // Example: with installed version code 12, a server version of 13 posts hasNew
                    // true and, unless suppressed, shows the dialog; a server version of 12 or
                    // lower posts hasNew false.
                    if (responseModel.data.version > MSystemUtil.getVersionCode()) {
                        EventBus.getDefault().post(new EventVersionCheck(true));
                        if (!isDoNotShowDialog) {
                            // Only the value 1 in forceUpdate counts as a forced update.
                            MaterialDialog updateDialog = getUpdateDialog(activity,
                                    responseModel.data.apkName,
                                    responseModel.data.version,
                                    responseModel.data.link,
                                    responseModel.data.forceUpdate == 1);
                            updateDialog.show();
                        }
                    } else if (responseModel.data.version <= MSystemUtil.getVersionCode()) {
                        EventBus.getDefault().post(new EventVersionCheck(false));
                        // The up-to-date toast appears only when a progress dialog was passed; the
                        // log line is written either way.
                        if (progressDialog != null) {
                            MToastUtil.show("您已经是最新版本了");
                        }
                        Log.e("version check", "您已经是最新版本了");
                    }
                } else {
                    EventBus.getDefault().post(new EventVersionCheck(false));
                    if (progressDialog != null) {
                        MToastUtil.show("您已经是最新版本了");
                    }
                    Log.e("version check", "您已经是最新版本了");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // The failure toast is tied to the progress dialog, so a silent check fails
                // without a message but still posts hasNew false.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    MToastUtil.show(error_msg);
                }
                EventBus.getDefault().post(new EventVersionCheck(false));
            }
        });
    }

    /**
     * Builds the two-button dialog listing app name, version and link but does not show it; the
     * caller calls show.
     */
    public static MaterialDialog getUpdateDialog(final Activity activity,
                                                 String apkName,
                                                 int version,
                                                 final String link,
                                                 final boolean forceUpdate) {
        return MDialogUtil.getDialogWithTwoButton(activity,
                "发现新版本!",
                "AppName:" + apkName + "\n" + "Version:" + version + "\n" + "下载地址:" + link,
                "立即更新",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // The download is passed to the system DownloadManager, so it continues
                        // after the dialog closes; the file goes to the app's external downloads
                        // directory, and the notification stays after it completes.
                        DownloadManager downloadManager = (DownloadManager) MApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setVisibleInDownloadsUi(true);
                        // Marks the file as an Android package.
                        request.setMimeType("application/vnd.android.package-archive");
                        request.setDestinationInExternalFilesDir(activity,
                                Environment.DIRECTORY_DOWNLOADS, "吉多家园.apk");
                        request.setTitle("吉多家园");
                        downloadManager.enqueue(request);



                        // After queuing, the system downloads screen opens; FLAG_ACTIVITY_NEW_TASK
                        // is required because the intent is sent from the application context
                        // rather than an activity.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // On API 24 and later the read-URI grant flag is added as well.
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                        PendingIntent pendingIntent = PendingIntent.getActivity(MApplication.getInstance(), 0, intent, 0);
                        // If the PendingIntent was cancelled, only the stack trace is printed; the
                        // download already queued goes on.
                        try {
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }
                },
                "取消",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Posted after each check that gets a reply or fails; hasNew is true only when the server's
     * version is higher than the installed version code.
     */
    public static class EventVersionCheck {
        public boolean hasNew = false;

        public EventVersionCheck(boolean hasNew) {
            this.hasNew = hasNew;
        }
    }


}
