package com.belvinia.dinggoubao.auth.bean;

import java.util.List;

/**
 * 用户权限中的授权模块列表。
 */
public class AuthModuleResp {
    private List<AuthModule> modules;

    public List<AuthModule> getModules() {
        return modules;
    }

    public void setModules(List<AuthModule> modules) {
        this.modules = modules;
    }

    @Override
    public String toString() {
        return "AuthModuleResp(modules=" + getModules() + ")";
    }
}
