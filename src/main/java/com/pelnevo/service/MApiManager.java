package com.pelnevo.service;

import android.os.Handler;
import android.os.Looper;

import com.renlelix.util.MMetaDataUtil;
import com.renlelix.util.httpclient.okhttp.MOkHttp3Client;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Discription 服务器接口入口: Retrofit + Gson, 共用MOkHttp3Client的OkHttpClient, 回调在主线程
 * <p>
 * 服务器地址(以"/"结尾): 系统属性 api.base.url, 否则 manifest meta-data API_BASE_URL
 */
public class MApiManager {

    private static final String KEY_API_BASE_URL = "API_BASE_URL";
    private static final String PROPERTY_API_BASE_URL = "api.base.url";

    /**
     * The service, built once when the class is first used, for the base URL set then.
     */
    public static final MApiService service = new Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .client(MOkHttp3Client.getInstance().getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            // Retrofit only picks the main thread by itself on a Dalvik VM; callbacks touch views.
            .callbackExecutor(new MainThreadExecutor())
            .build()
            .create(MApiService.class);

    public static MApiService getService() {
        return service;
    }

    private static String getBaseUrl() {
        String baseUrl = System.getProperty(PROPERTY_API_BASE_URL);
        if (baseUrl == null || baseUrl.length() == 0) {
            baseUrl = MMetaDataUtil.getAppMetaData(KEY_API_BASE_URL);
        }
        return baseUrl;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            mHandler.post(r);
        }
    }
}
