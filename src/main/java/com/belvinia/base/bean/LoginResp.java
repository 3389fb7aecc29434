/*
 * Models a login response whose status lives in a nested header and whose token lives in a nested
 * access-token object. The BaseResp overrides read success, code and message from the header and
 * return the token string as the data. The nested classes get their accessors from Lombok.
 */
package com.belvinia.base.bean;

import com.belvinia.base.http.BaseResp;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class LoginResp extends BaseResp<String> {
    private Header responseHeader;
    private Token accessToken;
    /**
     * Carried alongside the token but not returned by getData.
     */
    private String groupID;

    /**
     * Requires responseHeader to be set; a null header throws NullPointerException here, as in
     * getCode and getMsg.
     */
    @Override
    public boolean isSuccess() {
        return responseHeader.success;
    }

    @Override
    public String getCode() {
        return responseHeader.code;
    }

    @Override
    public String getMsg() {
        return responseHeader.msg;
    }

    /**
     * The payload is only the token string. productLine, host and the other Token fields are
     * reachable only through getAccessToken, and a null accessToken throws here.
     */
    @Override
    public String getData() {
        return accessToken.tokenValue;
    }

    public void setResponseHeader(Header responseHeader) {
        this.responseHeader = responseHeader;
    }


    public void setAccessToken(Token accessToken) {
        this.accessToken = accessToken;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public Header getResponseHeader() {
        return responseHeader;
    }

    public Token getAccessToken() {
        return accessToken;
    }

    public String getGroupID() {
        return groupID;
    }

    @ToString
    @Getter
    @Setter
    public static class Header {
        private String msg;
        private String code;
        private boolean success;
        private String traceID;
        private String subCode;
        private String subMsg;
    }

    @ToString
    @Getter
    @Setter
    public static class Token {
        private String productLine;
        private String clientIP;
        private String host;
        private String plat;
        private String tokenValue;
    }
}
