/*
 * Sets up process-wide services when the app starts: crash reporting, a network-change receiver,
 * the Fresco image pipeline with bounded disk caches, the greenDAO database, and a global handler
 * for calls coming from Flutter screens. Flutter sends the method "callPlatform" with a list whose
 * first element names a command, and the handler answers with platform data, user data or an
 * acknowledgement, or opens native screens for the "open" command. The database helper, master and
 * session are built in onCreate, and each getter rebuilds all three if its own field is still
 * null. The network receiver is registered in onCreate and released in performApplicationExit.
 */
package com.pelnevo.base

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.StrictMode
import android.util.Log

import androidx.multidex.MultiDex

import com.app.AppUtil
import com.codesdancing.flutter.addtoapp.bridge.FlutterAddtoappBridgePlugin
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig
import com.google.gson.Gson
import com.brivavan.CCCommunityMineFragment
import com.brivavan.CCGoodsDetailFragment
import com.brivavan.CCGoodsSearchListFragment
import com.pelnevo.R
import com.pelnevo.common.MCommonShowTextFragment
import com.pelnevo.common.MNetChangReceiver
import com.pelnevo.database.dao.DaoMaster
import com.pelnevo.database.dao.DaoSession
import com.pelnevo.modules.groupbuy.GroupAllCategoryFragment
import com.pelnevo.modules.pay.ShoppingCarPayFragment
import com.pelnevo.modules.registerlogin.MUserManager
import com.pelnevo.service.OnRetrofitCallbackListener
import com.pelnevo.service.model.GetUserInfoResponseModel
import com.renlelix.base.MApplication
import com.renlelix.util.MSystemUtil
import com.renlelix.util.MToastUtil
import com.renlelix.util.httpclient.okhttp.MOkHttp3Client
import com.renlelix.util.manager.MGlobalCacheManager
import com.tencent.bugly.crashreport.CrashReport

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.greenrobot.eventbus.EventBus

class BaseApplication : MApplication() {

    var isInit = false


    companion object {


        @Synchronized
        @JvmStatic
        fun getInstance(): BaseApplication {
            // The `as` cast throws ClassCastException if the shared application instance is not a
            // BaseApplication.
            return MApplication.getInstance() as BaseApplication
        }

        /** 获取 AddtoApp 的策略*/
        fun getFlutterModalDialog():Boolean{
            // The flag is stored as a string, so only the exact value "true" gives true; a missing
            // key falls back to "false".
            return getInstance().getSharedPreferences("flutter.addtoapp.sp", Context.MODE_PRIVATE).getString("flutterModalDialog", "false") == "true"
        }
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // MultiDex must be installed right after the base context is attached, before classes from
        // secondary dex files are loaded.
        MultiDex.install(this)
    }

    private var mNetworkChangedReceiver: MNetChangReceiver? = null
    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= 24) {
            val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            builder.detectFileUriExposure()
        }
        // The Bugly app id comes from manifest meta-data, and the debug flag follows
        // MApplication.isDebugModel().
        CrashReport.initCrashReport(this, MSystemUtil.getAppMetaData("BUGLY_APPID"), MApplication.isDebugModel())

        try {
            // A failed registration is only printed, which leaves the receiver null;
            // performApplicationExit checks for that before unregistering.
            mNetworkChangedReceiver = MNetChangReceiver.register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Fresco downloads through the same OkHttp client as the rest of the app. The main and
        // small-image disk caches each get 70L*1024*1024 = 73,400,320 bytes normally, shrinking to
        // 40 MB on low disk space and 10 MB on very low disk space.
        val imagePipelineConfig = OkHttpImagePipelineConfigFactory
                .newBuilder(this, MOkHttp3Client.getInstance().okHttpClient)
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this).setMaxCacheSize(70L * 1024 * 1024).setMaxCacheSizeOnLowDiskSpace(40L * 1024 * 1024).setMaxCacheSizeOnVeryLowDiskSpace(10L * 1024 * 1024).build())
                .setSmallImageDiskCacheConfig(DiskCacheConfig.newBuilder(this).setMaxCacheSize(70L * 1024 * 1024).setMaxCacheSizeOnLowDiskSpace(40L * 1024 * 1024).setMaxCacheSizeOnVeryLowDiskSpace(10L * 1024 * 1024).build())
                .setProgressiveJpegConfig(SimpleProgressiveJpegConfig())
                .build()
        Fresco.initialize(this, imagePipelineConfig)

        // Builds the database at startup; the lazy getters below only rebuild it if a field is
        // still null.
        initDb()


        FlutterAddtoappBridgePlugin.setOnGlobalMethodCall(this, object : FlutterAddtoappBridgePlugin.OnGlobalMethodCall {
            override fun onCall(activity: Activity?, call: MethodCall, result: MethodChannel.Result) {
                Log.d("onCall", "activity=$activity-${activity?.hashCode()}, method=${call.method}, arguments=${call.arguments}")
                // Only "callPlatform" is handled. If the arguments are not an ArrayList, args and
                // cmd are null and the call falls through to notImplemented.
                if (call.method == "callPlatform") {
                    val args = call.arguments as? ArrayList<*>
                    val cmd = args?.first()
                    if (cmd == "getPlatformVersion") {
                        result.success(Build.VERSION.RELEASE)
                    } else if (cmd == "native/currentCommunityName") {

                        Log.d("onMethodCall", "android start tmpCurrentCommunityName=${MUserManager.getInstance().tmpCurrentCommunityName}")
                        // Replies asynchronously from the callback. On success it sends the name
                        // from the response, or "菜仓默认" when the response, its data or the name is
                        // null. On failure it sends the cached name held by MUserManager, with the
                        // same default. Either way Flutter gets a success reply, never an error.
                        MUserManager.getInstance().requestUserInfo(activity, object : OnRetrofitCallbackListener<GetUserInfoResponseModel>(activity) {

                            override fun onSuccess(responseModel: GetUserInfoResponseModel?) {
                                Log.d("onMethodCall", "android end tmpCurrentCommunityName=${MUserManager.getInstance().tmpCurrentCommunityName}")
                                Log.d("onMethodCall", "android end tmpCurrentCommunityName2=${responseModel?.data?.tmpCurrentCommunityName}")
                                val currentCommunityName = responseModel?.data?.tmpCurrentCommunityName ?: "菜仓默认"
                                result.success(currentCommunityName)
                            }

                            override fun onFailure(status: Int, failureMsg: String?) {
                                Log.d("onMethodCall", "android end tmpCurrentCommunityName=${MUserManager.getInstance().tmpCurrentCommunityName}")
                                result.success(MUserManager.getInstance().tmpCurrentCommunityName ?: "菜仓默认")
                            }

                        })
                    } else if (cmd == "native/requestInfo") {
                        // Sends Flutter a JSON object holding the platform code 2 and the current
                        // login token.
                        val params = hashMapOf("platform" to 2, "token" to MUserManager.getInstance().token)
                        Log.d("BaseApplication", "requestInfo=$params")
                        result.success(Gson().toJson(params))
                    } else if (cmd == "native/flutterErrorReport") {
                        // The second list element should be a map. A missing map, or "exception"
                        // and "stackTrace" entries that are missing or not strings, become empty
                        // strings, so a report is still posted.
                        val params = args?.getOrNull(1) as? HashMap<*, *> ?: HashMap<Any, Any>()
                        val exception = params["exception"] as? String ?: ""
                        val stackTrace = params["stackTrace"] as? String ?: ""
                        Log.d("BaseApplication", "native/flutterErrorReport exception=${params["exception"]}")
                        Log.d("BaseApplication", "native/flutterErrorReport stackTrace=${params["stackTrace"]}")
                        CrashReport.postException(4, "Flutter Exception", exception, stackTrace, null)
                        result.success("0")
                    } else if (cmd == "native/logout") {
                        // "0" is the acknowledgement these commands return to Flutter once the
                        // native action has been started.
                        MUserManager.getInstance().doLogout()
                        result.success("0")
                    } else if (cmd == "open") {
                        // For "open" the second element is itself a list of [route, payload]. A
                        // route that is missing or unknown gets notImplemented.
                        val params = args?.getOrNull(1)
                        val url = params as? ArrayList<*>
                        Log.d("onCall", "open-> url=${url?.getOrNull(0)}, arguments=${url?.getOrNull(1)}}")

                        when (url?.getOrNull(0)) {
                            "toast" -> {
                                // Non-string toast text is shown as an empty string.
                                FlutterAddtoappBridgePlugin.showToast(activity, url.getOrNull(1) as? String ?: "")
                                result.success("0")
                            }
                            "native/usage" -> {
                                // The page number sent to MCommonShowTextFragment depends on the
                                // AppUtil.isJiDuoJiaYuan flag, and the privacy route below uses a
                                // fixed number instead.
                                MCommonShowTextFragment.goTo(activity, if (AppUtil.isJiDuoJiaYuan) 3 else 6)
                                result.success("0")
                            }
                            "native/privacy" -> {
                                MCommonShowTextFragment.goTo(activity, 7)
                                result.success("0")
                            }
                            "native/location" -> {
                                CCCommunityMineFragment.goTo(activity)
                                result.success("0")
                            }
                            "native/message" -> {
                                MToastUtil.show("暂时没有消息")
                                result.success("0")
                            }
                            "native/searchBar" -> {
                                CCGoodsSearchListFragment.goTo(activity)
                                result.success("0")
                            }
                            "native/goodsDetail" -> {
                                // The payload is [goodsId, grouponId], and missing entries default
                                // to 0, so [12] gives goods 12 and groupon 0. An entry that is
                                // present but not an Int, such as a Long or Double, makes the `as
                                // Int` cast throw ClassCastException.
                                val args = (url.getOrNull(1) as? ArrayList<*>) ?: ArrayList<Any>()
                                val goodsId = (args.getOrNull(0) ?: 0) as Int
                                val grouponId = (args.getOrNull(1) ?: 0) as Int
                                if (url.size >= 2) {
                                    Log.d(TAG, "--> 瀑布流 native/goodsDetail origin=${url.getOrNull(1)} type=${url[1]!!.javaClass}")
                                }
                                Log.d(TAG, "--> 瀑布流 native/goodsDetail args=${args}")
                                Log.d(TAG, "--> 瀑布流 native/goodsDetail goodsId=${goodsId}")
                                Log.d(TAG, "--> 瀑布流 native/goodsDetail grouponId=${grouponId}")
                                CCGoodsDetailFragment.goTo(activity, goodsId, grouponId)
                                result.success("0")
                            }
                            "native/addGoodsCar" -> {
                                // The payload is parsed the same way as for native/goodsDetail.
                                val args = (url.getOrNull(1) as? ArrayList<*>) ?: ArrayList<Any>()
                                val goodsId = (args.getOrNull(0) ?: 0) as Int
                                val grouponId = (args.getOrNull(1) ?: 0) as Int
                                if (url.size >= 2) {
                                    Log.d(TAG, "--> 瀑布流 native/addGoodsCar origin=${url.getOrNull(1)} type=${url[1]!!.javaClass}")
                                }

                                Log.d(TAG, "--> 瀑布流 native/addGoodsCar args=${args}")
                                Log.d(TAG, "--> 瀑布流 native/addGoodsCar goodsId=${goodsId}")
                                Log.d(TAG, "--> 瀑布流 native/addGoodsCar grouponId=${grouponId}")
                                // The item is only added while the calling activity is alive.
                                // Flutter is answered "0" straight away either way, without
                                // waiting for the add to finish.
                                if (activity != null && !activity.isFinishing) {
                                    GroupAllCategoryFragment.addGoodsCar(activity, true, goodsId, grouponId, 1, object : MGlobalCacheManager.OnCacheCallBack<String> {
                                        override fun onSuccess(msg: String?) {
                                            // A successful add posts CreateOrderEvent on the
                                            // default EventBus so subscribers can refresh;
                                            // failures are ignored.
                                            EventBus.getDefault().post(ShoppingCarPayFragment.CreateOrderEvent())
                                        }

                                        override fun onFailure(msg: String?) {
                                        }

                                    })
                                }

                                result.success("0")
                            }
                            "native/goToCategory" -> {
                                val args = (url.getOrNull(1) as? ArrayList<*>) ?: ArrayList<Any>()
                                // Only the first payload element is read here, and it is used as
                                // the category id passed to the search list.
                                val goodsId = (args.getOrNull(0) ?: 0) as Int

                                Log.d(TAG, "--> 瀑布流 native/goToCategory id=${goodsId}")
                                CCGoodsSearchListFragment.goTo(activity, goodsId, null, null)

                                result.success("0")
                            }
                            else -> {
                                result.notImplemented()
                            }
                        }
                    } else {
                        result.notImplemented()
                    }
                } else {
                    result.notImplemented()
                }
            }


        })
        // Gets the Flutter engine for the "home" entrypoint once startup is done, after the global
        // handler above has been set.
        FlutterAddtoappBridgePlugin.getEngineWithEntrypoint(this, "home")
    }


    override fun performApplicationExit() {
        // Any exception from unregistering is only printed, so super.performApplicationExit()
        // still runs.
        try {
            if (null != mNetworkChangedReceiver) {

                MNetChangReceiver.unregister(this, mNetworkChangedReceiver!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        super.performApplicationExit()
    }


    private fun initDb() {
        // The database name comes from a string resource. onUpgrade does nothing, so a version
        // bump leaves the existing tables untouched.
        val dbHelper = object : DaoMaster.OpenHelper(this, resources.getString(R.string.dbName), null) {
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                //更新数据库可以在这里
            }
        }
        this.dbHelper = dbHelper
        // Opening the writable database creates the file on first use, and the master and session
        // wrap that connection.
        daoMaster = DaoMaster(dbHelper.writableDatabase)
        // The daoMaster getter returns the field set just above, so initDb is not entered again.
        daoSession = daoMaster!!.newSession()
    }

    /**
     * If this field is null, reading it runs initDb, which rebuilds the helper, master and session
     * together and replaces any that already exist. Because onCreate calls initDb, the fields are
     * normally set already.
     */
    var dbHelper: DaoMaster.OpenHelper? = null
        private set get() {
            if (field == null) {
                initDb()
            }
            return field
        }
    /**
     * Lazily rebuilt like dbHelper; a null field triggers initDb, which replaces all three
     * database objects.
     */
    var daoMaster: DaoMaster? = null
        private set get() {
            if (field == null) {
                initDb()
            }
            return field
        }
    /**
     * Same lazy rule: reading it while null runs initDb, which also builds a new master and
     * helper.
     */
    var daoSession: DaoSession? = null
        private set get() {
            if (field == null) {
                initDb()
            }
            return field
        }


}
