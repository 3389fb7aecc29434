/*
 * Response that adds a single MaxUserMoney value, kept as text, to what BaseResp carries.
 */
package com.belvinia.dinggoubao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.belvinia.base.http.BaseResp;

public class MaxUserMoneyResp extends BaseResp<Object> {
    /**
     * Jackson maps the capitalised JSON key to this field; from the getter alone it would derive
     * the key maxUserMoney.
     */
    @JsonProperty("MaxUserMoney")
    private String MaxUserMoney;

    public String getMaxUserMoney() {
        return MaxUserMoney;
    }

    public void setMaxUserMoney(String MaxUserMoney) {
        this.MaxUserMoney = MaxUserMoney;
    }

    public String toString() {
        return "MaxUserMoneyResp(MaxUserMoney=" + getMaxUserMoney() + ")";
    }
}
