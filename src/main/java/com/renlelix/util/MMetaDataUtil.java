/*
 * Reads the manifest meta-data entries of the running application through PackageManager, using
 * the MApplication instance. Any failure, including a missing meta-data bundle, is caught and
 * printed, and the method returns null for strings or 0 for ints.
 */
package com.renlelix.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.renlelix.base.MApplication;

public class MMetaDataUtil {
    /**
     * 从META-DATA中读取配置参数
     */
    public static String getAppMetaData(String key) {
        try {
            ApplicationInfo appInfo = MApplication.getInstance().getPackageManager()
                    .getApplicationInfo(MApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the key is missing or when the stored value is
            // not a String, such as a numeric value.
            return appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从META-DATA中读取配置参数
     */
    public static int getAppMetaDataForInt(String key) {
        try {
            ApplicationInfo appInfo = MApplication.getInstance().getPackageManager()
                    .getApplicationInfo(MApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key also gives 0, so a stored 0 cannot be told apart from an absent entry.
            return appInfo.metaData.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
