/*
 * OkHttp interceptor that records each request's encoded URL path as a Countly event, then passes
 * the request on unchanged.
 */
package com.belvinia.base.http;

import com.belvinia.base.util.CountlyUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class EventInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        //增加网络请求统计
        CountlyUtils.recordEvent(chain.request().url().encodedPath());
        return chain.proceed(chain.request());
    }
}
