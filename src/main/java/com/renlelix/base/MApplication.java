/*
 * Keeps a static reference to the running Application, set in onCreate, so static code such as the
 * MCommonActivity launchers can reach a Context; it also reads a DEBUG_MODEL manifest flag and can
 * end the process.
 */
package com.renlelix.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.renlelix.util.MLogUtil;

/**
 * Application 基类: 主要保存一些全局性的信息
 */
public class MApplication extends Application {

    protected String TAG = this.getClass().getName();
    private static MApplication mApplication;

    /**
     * 生命周期
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance is non-null from here on; before onCreate it returns null.
        mApplication = this;
        registerActivityLifecycleCallbacks(new MActivityLifecycleCallbacks());
    }

    /**
     * 单例模式实例
     */
    public static synchronized MApplication getInstance() {
        return mApplication;
    }

    /**
     * 清单文件中获取的debugModel
     */
    public static synchronized boolean isDebugModel() {
        try {
            ApplicationInfo ai = mApplication.getPackageManager().getApplicationInfo(mApplication.getPackageName(), PackageManager.GET_META_DATA);
            // False when the meta-data or the key is absent; any exception, such as a null
            // mApplication, also ends at false.
            return ai.metaData != null && ai.metaData.getBoolean("DEBUG_MODEL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 退出应用程序进程
     */
    public void performApplicationExit() {
        MLogUtil.i(TAG, "----------------------------\n完美的应用程序退出解决方案\n----------------------------");
        MLogUtil.i(TAG, "退出所有线程");
        MLogUtil.i(TAG, "退出所有广播");
        MLogUtil.i(TAG, "退出所有服务");
        MLogUtil.i(TAG, "退出所有活动");
        MLogUtil.i(TAG, "正在退出...");
        System.exit(0);
        MLogUtil.e(TAG, "如此句显示，则进程没有退出");
    }


}
