/*
 * Holds one lazily built OkHttpClient with a 15 s connect timeout and 20 s read and write
 * timeouts, handed out through getInstance.
 */
package com.renlelix.util.httpclient.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 全局唯一的OkHttpClient, 网络请求和图片加载共用
 */
public class MOkHttp3Client {

    private static volatile MOkHttp3Client mInstance;

    private final OkHttpClient mOkHttpClient;

    private MOkHttp3Client() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static MOkHttp3Client getInstance() {
        // Double-checked locking: volatile makes the finished instance visible to other threads,
        // and the second check stops two threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (MOkHttp3Client.class) {
                if (mInstance == null) {
                    mInstance = new MOkHttp3Client();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
