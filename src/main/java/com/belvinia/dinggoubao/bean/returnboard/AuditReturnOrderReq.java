/*
 * Mutable request bean that holds a group ID, a checked flag kept as a string and a single string
 * of bill IDs. It has plain getters and setters, and its toString prints all three fields.
 */
package com.belvinia.dinggoubao.bean.returnboard;

public class AuditReturnOrderReq {

    /**
     * This is a primitive long, so a group ID that was never set reads as 0 rather than null.
     */
    private long groupID;
    private String isChecked;
    private String billIDs;

    public String getBillIDs() {
        return billIDs;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setBillIDs(String billIDs) {
        this.billIDs = billIDs;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public String toString() {
        return "AuditReturnOrderReq(groupID=" + this.getGroupID() + ", isChecked=" + this.getIsChecked() + ", billIDs=" + this.getBillIDs() + ")";
    }
}
