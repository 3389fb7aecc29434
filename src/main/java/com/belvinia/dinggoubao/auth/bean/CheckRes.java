package com.belvinia.dinggoubao.auth.bean;

/**
 * 校验结果，如旧密码是否正确。
 */
public class CheckRes {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
