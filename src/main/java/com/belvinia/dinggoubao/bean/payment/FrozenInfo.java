/*
 * Holds one amount tied to a bill: the amount, bill number and ID, plus the bill date and creation
 * time kept as text. It offers get/set access and a hand-written toString.
 */
package com.belvinia.dinggoubao.bean.payment;

public class FrozenInfo {
    private double amount;
    private String billDate;
    private String billNo;
    private String createTime;
    /**
     * Boxed, so it stays null until set, while amount starts at 0.0.
     */
    private Long billID;

    public double getAmount() {
        return amount;
    }

    public String getBillDate() {
        return billDate;
    }

    public Long getBillID() {
        return billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillID(Long billID) {
        this.billID = billID;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "FrozenInfo(amount=" + getAmount() + ", billDate=" + getBillDate() + ", billNo=" + getBillNo() +
                ", createTime=" + getCreateTime() + ", billID=" + getBillID() + ")";
    }
}
