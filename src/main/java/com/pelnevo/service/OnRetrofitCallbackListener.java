/*
 * Turns Retrofit's callbacks into the app's onSuccess/onFailure pair, so subclasses implement only
 * those two. A successful HTTP reply is read as a BaseResponseModel. Status 0 goes to onSuccess,
 * and any other status goes to onFailure with the server message. HTTP errors pass the HTTP code,
 * and transport failures pass -200.
 */
package com.pelnevo.service;

import android.content.Context;

import com.pelnevo.common.OnRequestCallbackListener;
import com.renlelix.util.MCheckerUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class OnRetrofitCallbackListener<T> implements Callback<T>, OnRequestCallbackListener<T> {

    //服务器返回处理结果状态
    public static final int SERVER_RESPONSE_STATUS_SUCCESS = 0;//成功
    public static final int SERVER_RESPONSE_STATUS_FAILURE = 1;//失败
    public static final int SERVER_RESPONSE_STATUS_UN_LOGIN = 2;//未登录
    //代码逻辑中得网络异常
    public static final int SERVER_RESPONSE_STATUS_ERROR = -200;

    protected Context mContext;

    public OnRetrofitCallbackListener() {

    }

    public OnRetrofitCallbackListener(Context context) {
        mContext= context;
    }

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        if (response != null){
            if (response.isSuccessful()){
                // The body is cast to BaseResponseModel, so T must extend it or the cast throws.
                BaseResponseModel baseModel = (BaseResponseModel) response.body();
                if(baseModel.status == SERVER_RESPONSE_STATUS_SUCCESS) {
                    //成功
                    onSuccess(response.body());
                }else if(baseModel.status == SERVER_RESPONSE_STATUS_UN_LOGIN) {
                    // Status 2 adds a line to the server message asking the user to log in again.
                    onFailure(baseModel.status, baseModel.message + "\n" + "请重新登录");
                    //成功也只是服务器返回处理结果的成功 如果是未登录需要重新登录
                }else {
                    //失败
                    onFailure(baseModel.status, baseModel.message);
                }
            }else {
                // Non-2xx replies pass the HTTP code, e.g. 404, and the reason phrase.
                onFailure(response.code(), response.message());
            }
        }else {
            onFailure(SERVER_RESPONSE_STATUS_ERROR, "****** response==null！！！******");
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Transport failures are forwarded only when MCheckerUtil accepts mContext; otherwise no
        // callback is made.
        if (MCheckerUtil.isContextValid(mContext)){
            int responseCode = SERVER_RESPONSE_STATUS_ERROR;
            String responseMsg = t == null ? "网络异常" : t.getLocalizedMessage();
            onFailure(responseCode, responseMsg);
        }
    }

    /**
     * 请求错误回调
     */
    @Override
    public abstract void onFailure(int code, String message);

    /**
     * 请求成功回调
     */
    @Override
    public abstract void onSuccess(T modelClass);
}
