/*
 * Retrofit interface for the login, user-rights, password and push-device endpoints. Each method
 * returns an RxJava Observable of the parsed response. The two static factories build it through
 * RetrofitFactory, either for HttpConfig.BASE_URL or for a caller-given URL.
 */
package com.belvinia.dinggoubao.auth.api;

import android.support.annotation.NonNull;

import com.belvinia.base.bean.LoginResp;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.http.RetrofitFactory;
import com.belvinia.dinggoubao.auth.bean.CheckRes;
import com.belvinia.dinggoubao.auth.bean.UserRightResp;
import com.pelvatix.supplychain.base.config.HttpConfig;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthAPIService {

    static AuthAPIService createDefault() {
        return RetrofitFactory.newInstance(HttpConfig.BASE_URL).create(AuthAPIService.class);
    }

    static AuthAPIService createWithUrl(String url) {
        return RetrofitFactory.newInstance(url).create(AuthAPIService.class);
    }


    /**
     * Each path starts with "/", which Retrofit resolves against the host root, so any path
     * segment in the base URL is dropped.
     */
    @POST("/websell/logOnForOrder")
    Observable<LoginResp> logOn(@Body @NonNull BaseReq baseReq);

    @POST("/user/ydh/userRight")
    Observable<BaseResp<UserRightResp>> getUserRight(@Body @NonNull BaseReq baseReq);

    /**
     * Form-encoded: the password goes as a single form field, not inside a BaseReq body.
     */
    @FormUrlEncoded
    @POST("/changePassword")
    Observable<BaseResp<Object>> changePassword(@Field("newPassword") @NonNull String newPassword);

    @POST("/shopcenter/insertDeviceUser")
    Observable<BaseResp<Object>> insertDeviceUser(@Body BaseReq baseReq);

    @FormUrlEncoded
    @POST("/checkPassword")
    Observable<BaseResp<CheckRes>> checkPassword(@Field("password") @NonNull String password);

    @POST("/shopcenter/deleteDeviceUser")
    Observable<BaseResp<Object>> deleteDeviceUser(@Body BaseReq baseReq);
}
