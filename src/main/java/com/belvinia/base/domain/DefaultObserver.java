/*
 * Base RxJava observer that turns every outcome into either onSuccess with a non-null value or
 * onFailure with a UseCaseException. An error that is already a UseCaseException passes through,
 * except for one code, which is replaced by a message asking the user to log in again whose action
 * calls logoff. Any other error is sorted into a numbered code with a message for the user.
 */
package com.belvinia.base.domain;

import android.net.ParseException;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParseException;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.exception.UseCaseException;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_android.NetworkUtils;

import io.reactivex.observers.DisposableObserver;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

public abstract class DefaultObserver<T> extends DisposableObserver<T> {
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(final Throwable e) {
        LogUtils.error(e);
        if (e instanceof UseCaseException) {
            UseCaseException exception = (UseCaseException) e;
            // Only this exact code is replaced; the new exception carries
            // UserConfig.INSTANCE::logoff as its action, so the failure handler can log the user
            // out.
            onFailure(  TextUtils.equals(exception.getCode(),"0011111100000001")?
                               UseCaseException.newBuilder()
                                            .setMsg("当前登录信息失效，请重新登录")
                                            .setAction(UserConfig.INSTANCE::logoff)
                                            .create():exception);
        } else {
            String msg;
            UseCaseException.Builder builder = UseCaseException.newBuilder();
            // Being offline is checked before the exception type, so a timeout while disconnected
            // reports code 999, not 1005.
            if (!NetworkUtils.isConnected()) {
                builder.setCode("999").setMsg("无网络连接，请检查是否连接到网络");
            } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof NotSerializableException || e instanceof ParseException) {
                msg = "解析错误";
                builder.setCode("1001").setMsg(msg);
            } else if (e instanceof ClassCastException) {
                msg = "类型转换错误";
                builder.setCode("1002").setMsg(msg);
            } else if (e instanceof ConnectException) {
                msg = "连接失败";
                builder.setCode("1003").setMsg(msg);
            } else if (e instanceof SSLHandshakeException) {
                msg = "证书验证失败";
                builder.setCode("1004").setMsg(msg);
            } else if (e instanceof SocketTimeoutException) {
                msg = "连接超时";
                builder.setCode("1005").setMsg(msg);
            } else if (e instanceof UnknownHostException) {
                msg = "无法解析该域名";
                builder.setCode("1006").setMsg(msg);
            } else if (e instanceof NullPointerException) {
                msg = "NullPointerException";
                builder.setCode("1007").setMsg(msg);
            } else {
                // The fallback code 1000 adds the exception's own message after a line break.
                msg = "程序异常，请稍后再试" + "\n" + e.getMessage();
                builder.setCode("1000").setMsg(msg);
            }
            onFailure(builder.create());
        }
    }

    protected abstract void onFailure(UseCaseException e);

    @Override
    public void onNext(T t) {
        // A null item is reported as a failure with code "提示" and never reaches onSuccess, so
        // subclasses can assume non-null values.
        if (t != null) {
            onSuccess(t);
        } else {
            onFailure(UseCaseException.newBuilder().setCode("提示").setMsg("服务异常，请稍后重试").create());
        }
    }

    protected abstract void onSuccess(T t);
}
