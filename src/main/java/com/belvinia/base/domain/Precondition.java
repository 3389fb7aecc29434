/*
 * Static helpers that check and unwrap BaseResp responses before callers read their data.
 */
package com.belvinia.base.domain;

import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseResp;

public class Precondition {

    public static <T, E extends BaseResp<T>> E checkSuccess(E t) {
        // A null response becomes an ERROR-level exception with code 001.
        if (t == null) {
            throw UseCaseException.newBuilder()
                                  .setLevel(UseCaseException.Level.ERROR)
                                  .setCode("001")
                                  .setMsg("没有返回任何数据")
                                  .create();
        }
        // A response passes if its code is "000" or isSuccess() is true; otherwise the server's
        // code and message are thrown at FAIL level, with the data as the tag.
        if (!"000".equals(t.getCode()) && !t.isSuccess()) {
            //抛出异常
            throw UseCaseException.newBuilder()
                                  .setLevel(UseCaseException.Level.FAIL)
                                  .setCode(t.getCode())
                                  .setMsg(t.getMsg())
                                  .setTag(t.getData())
                                  .create();
        }
        return t;
    }

    public static <T> T getData(BaseResp<T> resp) {
        return resp.getData();
    }

    public static <T> BaseData<T> getRecords(BaseResp<BaseData<T>> resp) {
        // Returns an empty BaseData when the data is null, so callers can read records without a
        // null check.
        return resp.getData() == null ? new BaseData<>() : resp.getData();
    }
}
