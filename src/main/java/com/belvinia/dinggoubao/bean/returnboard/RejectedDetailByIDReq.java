/*
 * Mutable request bean that pairs one bill ID string with a group ID, exposed through getters and
 * setters and printed by toString.
 */
package com.belvinia.dinggoubao.bean.returnboard;

public class RejectedDetailByIDReq {

    private String billID;
    /**
     * Defaults to 0 when it is never set.
     */
    private long groupID;

    public String getBillID() {
        return billID;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    @Override
    public String toString() {
        return "RejectedDetailByIDReq(billID=" + this.getBillID() + ", groupID=" + this.getGroupID() + ")";
    }
}
