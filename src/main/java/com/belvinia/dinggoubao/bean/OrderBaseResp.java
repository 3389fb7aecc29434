/*
 * Generic response that adds a bill ID and bill number to BaseResp while keeping BaseResp's type
 * parameter T open.
 */
package com.belvinia.dinggoubao.bean;

import com.belvinia.base.http.BaseResp;

public class OrderBaseResp<T> extends BaseResp<T> {
    private String billID;
    private String billNo;

    public String getBillID() {
        return this.billID;
    }

    public String getBillNo() {
        return this.billNo;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * Prints only billID and billNo; nothing from BaseResp is included.
     */
    public String toString() {
        return "OrderBaseResp(billID=" + getBillID() + ", billNo=" + getBillNo() + ")";
    }
}
