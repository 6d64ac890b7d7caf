/*
 * Reads app-level settings: manifest meta-data through MMetaDataUtil, and the installed
 * versionCode from the package manager.
 */
package com.renlelix.util;

import com.renlelix.base.MApplication;

public class MSystemUtil {

    /**
     * 从META-DATA中读取配置参数
     */
    public static String getAppMetaData(String key) {
        return MMetaDataUtil.getAppMetaData(key);
    }

    /**
     * 当前应用的versionCode, 读取失败时为0
     */
    public static int getVersionCode() {
        // If the lookup throws anything, the exception is printed and the method returns 0.
        try {
            MApplication application = MApplication.getInstance();
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
