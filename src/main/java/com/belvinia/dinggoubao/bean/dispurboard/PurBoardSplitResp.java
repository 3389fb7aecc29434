package com.belvinia.dinggoubao.bean.dispurboard;

/**
 * 拆单结果：拆出的新订单号。
 */
public class PurBoardSplitResp {
    private String billNo;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }
}
