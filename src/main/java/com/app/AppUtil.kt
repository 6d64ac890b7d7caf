/*
 * Decides at runtime which of two app variants is running, using the IS_JI_DUO_JIA_YUAN boolean in
 * the application's manifest meta-data, and opens the matching main activity. isCaiCangApp is just
 * the negation of that flag, and goToMainActivity branches on the same flag.
 */
package com.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import com.brivavan.CCMainActivity
import com.pelnevo.JDMainActivity
import com.renlelix.base.MApplication

object AppUtil {
    /* 是否是采苍项目*/
    @JvmStatic
    val isCaiCangApp: Boolean
        get() {
            return !isJiDuoJiaYuan
        }

    /*是否是几朵家园项目*/
    @JvmStatic
    val isJiDuoJiaYuan: Boolean
        get() {
            // Starts as true, so a failed lookup, such as a null meta-data bundle, counts as
            // isJiDuoJiaYuan. If the bundle exists but lacks the key, getBoolean returns false
            // instead. Nothing is cached, so each read queries PackageManager again.
            var isJidjy = true
            try {
                isJidjy =
                    MApplication.getInstance().packageManager.getApplicationInfo(MApplication.getInstance().packageName, PackageManager.GET_META_DATA).metaData.getBoolean("IS_JI_DUO_JIA_YUAN")
                Log.d("caicang", "IS_JI_DUO_JIA_YUAN(read success): $isJidjy")
            } catch (e: Exception) {
                Log.d("caicang", "IS_JI_DUO_JIA_YUAN(read failure):$isJidjy", e)
            }
            Log.d("caicang", "IS_JI_DUO_JIA_YUAN:$isJidjy")
            return isJidjy
        }

    @JvmStatic
    @JvmOverloads
    fun goToMainActivity(activity: Activity, schemaUri: Uri? = null) {
        if (isJiDuoJiaYuan) {
            val intent = Intent(activity, JDMainActivity::class.java)
            schemaUri?.let {
                intent.data = schemaUri
            }
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, CCMainActivity::class.java)
            schemaUri?.let {
                intent.data = schemaUri
            }
            activity.startActivity(intent)
        }
    }
}
