package com.belvinia.base.http;

/**
 * Envelope of every server answer: {"code":..,"msg":..,"success":..,"data":..}. A response counts
 * as successful when code is "000" or success is true (see Precondition.checkSuccess); data is
 * read on failures too, as the error's tag.
 */
public class BaseResp<T> {
    private String code;
    private String msg;
    private boolean success;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
