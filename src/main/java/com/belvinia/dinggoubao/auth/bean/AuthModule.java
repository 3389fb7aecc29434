package com.belvinia.dinggoubao.auth.bean;

/**
 * 账号被授权的一个应用或模块；appAuthStatus 为 1 表示已授权。
 */
public class AuthModule {
    private String appOrModuleCode;
    private int appAuthStatus;

    public String getAppOrModuleCode() {
        return appOrModuleCode;
    }

    public void setAppOrModuleCode(String appOrModuleCode) {
        this.appOrModuleCode = appOrModuleCode;
    }

    public int getAppAuthStatus() {
        return appAuthStatus;
    }

    public void setAppAuthStatus(int appAuthStatus) {
        this.appAuthStatus = appAuthStatus;
    }

    @Override
    public String toString() {
        return "AuthModule(appOrModuleCode=" + getAppOrModuleCode() + ", appAuthStatus=" + getAppAuthStatus() + ")";
    }
}
