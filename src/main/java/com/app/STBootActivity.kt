/*
 * Receives deep-link intents and either opens the goods detail screen directly or hands the link
 * to AppLaunchActivity when the app is not ready yet. goToBootActivity packs the URI into an
 * intent for this activity. onCreate splits the link into a module name and query values, then
 * always finishes itself, so this activity never stays on screen.
 */
package com.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.brivavan.CCGoodsDetailFragment
import com.pelnevo.base.BaseApplication

class STBootActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var isHomeCreated: Boolean = false

        /**
         * smart://caicang/goodsdetail?goodsId=11&grouponId=1
         */
        @JvmStatic
        fun goToBootActivity(context: Context, schemaUri: Uri?) {
            Log.d("goToBootActivity", "schemaUri=$schemaUri")
            val intent = Intent(context, STBootActivity::class.java)
            if (schemaUri != null) {
                intent.data = schemaUri
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val uri: Uri? = intent.data
        val schemaUrl: String? = uri?.toString()
        val schemaUri: Uri? = if (TextUtils.isEmpty(schemaUrl)) null else Uri.parse(schemaUrl)
        val truePath: String? = schemaUrl?.substringBefore("?")
        val moduleName: String? = truePath?.substringAfterLast("/")
        val isInit: Boolean = BaseApplication.getInstance().isInit
        Log.w("[boot]", "isHomeCreated=$isHomeCreated, isAppInit=$isInit, schemaUrl=$schemaUrl, moduleName=$moduleName")
        if (schemaUrl?.startsWith("smart://caicang") == true) {
            if (isInit && isHomeCreated) {
                when (moduleName) {
                    "goodsdetail" -> {
                        val goodsId: String? = schemaUri?.getQueryParameter("goodsId")
                        val grouponId: String? = schemaUri?.getQueryParameter("grouponId")
                        // A missing or non-numeric goodsId becomes -1 instead of failing, so
                        // goToNewTask always receives Ints.
                        val goodsIdI: Int = goodsId?.toIntOrNull() ?: -1
                        val grouponIdI: Int = grouponId?.toIntOrNull() ?: -1
                        CCGoodsDetailFragment.goToNewTask(goodsIdI, grouponIdI)
                    }
                    else -> {

                    }
                }
            } else {
                AppLaunchActivity.goToLaunchActivity(this@STBootActivity, schemaUri)
            }
        }
        finish()
    }

}
