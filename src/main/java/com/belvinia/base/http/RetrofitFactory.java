/*
 * Builds Retrofit instances that convert JSON with the shared Jackson mapper and return RxJava2
 * types. Their OkHttp clients use three pieces. InfoInterceptor adds trace, app and group headers
 * plus plat and accessToken query parameters. A body-level logger sends each line through
 * logMessage, which masks the token. CacheCookieJar keeps cookies per host and adds an
 * access_token cookie. The one-argument newInstance shares one lazily built client, while the
 * timeout variant builds a new client on each call.
 */
package com.belvinia.base.http;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.util.CountlyUtils;
import com.pelvatix.supplychain.util_android.AppUtils;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_java.JsonUtils;
import com.pelvatix.supplychain.util_java.TraceIDUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitFactory {
    static class ClientFactory {
        private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(ClientFactory::logMessage)
                .setLevel(HttpLoggingInterceptor.Level.BODY);
        private static OkHttpClient client = null;

        public static OkHttpClient getClient() {
            // Built on first use and then reused, so every Retrofit from newInstance(String)
            // shares its connection pool and cookie jar.
            if (client == null) {
                // InfoInterceptor runs before the logger here, so logged requests carry the added
                // headers and the accessToken parameter that logMessage masks.
                client = new OkHttpClient.Builder()
                        .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .cookieJar(new CacheCookieJar())
                        .addInterceptor(new InfoInterceptor())
                        .addInterceptor(loggingInterceptor)
                        .build();
            }
            return client;
        }

        public static OkHttpClient createClient(int timeout) {
            // Each call gets its own empty CacheCookieJar, so cookies saved by this client are not
            // seen by other clients. The logger runs before InfoInterceptor here, so the log shows
            // requests without the added headers and query parameters.
            return new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .cookieJar(new CacheCookieJar())
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new InfoInterceptor())
                    .build();
        }

        /**
         * Example: "GET /a?plat=1&accessToken=abc http/1.1" is logged as "GET
         * /a?plat=1&accessToken=*** http/1.1", because the match stops at the next & or
         * whitespace.
         */
        private static void logMessage(String message) {
            // the access token travels as a query parameter; keep it out of the log
            LogUtils.log("okhttp", message.replaceAll("accessToken=[^&\\s]*", "accessToken=***"));
        }
    }

    private static class InfoInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String traceID = TraceIDUtils.createTraceID();
            // addHeader appends rather than replaces, and groupID is an empty string while getUser
            // returns null.
            Request request = chain.request().newBuilder()
                    .addHeader("traceID", traceID)
                    .addHeader("app_c", "android_yundinghuo")
                    .addHeader("app_v", AppUtils.getVersionName())
                    .addHeader("Content-Type", "application/json; charset=UTF-8")
                    .addHeader("groupID", UserConfig.INSTANCE.getUser() != null ? String.valueOf(UserConfig.INSTANCE.getUser().getGroupId()) : "")
                    .build();

            // The token is read on each request, so a new login applies from the next call; plat
            // and accessToken are appended after any query the service already built.
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("plat", "1")
                    .addQueryParameter("accessToken", UserConfig.INSTANCE.accessToken())
                    .build();
            //增加网络请求统计
            CountlyUtils.recordEvent(url.encodedPath());
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    static class CacheCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> cookiesByHost = new ConcurrentHashMap<>();

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = cookiesByHost.get(url.host());
            if (list == null)
                list = new ArrayList<>();
            else
                // stored lists may be unmodifiable and must not grow with every request
                list = new ArrayList<>(list);
            // The current access token is added on every load, even for hosts that never set
            // cookies.
            list.add(Cookie.parse(url, "access_token=" + UserConfig.INSTANCE.accessToken()));
            // Example: "[access_token=abc; path=/]" is logged as "[access_token=***; path=/]".
            LogUtils.log("okhttp", list.toString().replaceAll("access_token=[^;,\\]]*", "access_token=***"));
            return list;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // A response that sets cookies replaces the host's whole stored list, dropping earlier
            // cookies for that host.
            cookiesByHost.put(url.host(), cookies);
        }
    }

    private static final int DEFAULT_TIMEOUT = 60;

    public static Retrofit newInstance(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create(JsonUtils.getObjectMapper()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(ClientFactory.getClient())
                .build();
    }

    public static Retrofit newInstance(String baseUrl, int timeout) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create(JsonUtils.getObjectMapper()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(ClientFactory.createClient(timeout))
                .build();
    }
}
