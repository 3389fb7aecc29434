/*
 * Mutable request bean that carries the values for a paged query: an allot ID string, bill
 * numbers, a demand ID and type, start and end dates kept as strings, a group ID, a checked flag,
 * and a page number and size. Each field has a plain getter and setter, and toString lists all
 * eleven fields in declaration order. Nothing is validated here, so ranges, formats and
 * consistency between fields are left to whoever fills the bean.
 */
package com.belvinia.dinggoubao.bean.returnboard;

public class ReturnBoardReq {

    private String allotIDs;
    private String billNo;
    /**
     * The primitive fields (demandID, groupID, pageNo, pageSize) default to 0 when unset, so an
     * unset value cannot be told apart from an explicit 0.
     */
    private long demandID;
    private String demandType;
    /**
     * Dates are plain strings, and no format is checked, nor that startDate comes before endDate.
     */
    private String endDate;
    private long groupID;
    private String isChecked;
    private String mainBillNo;
    /**
     * There is no bounds check, so zero or negative page values pass through exactly as set.
     */
    private int pageNo;
    private int pageSize;
    private String startDate;

    public String getAllotIDs() {
        return allotIDs;
    }

    public String getBillNo() {
        return billNo;
    }

    public long getDemandID() {
        return demandID;
    }

    public String getDemandType() {
        return demandType;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public String getMainBillNo() {
        return mainBillNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAllotIDs(String allotIDs) {
        this.allotIDs = allotIDs;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public void setMainBillNo(String mainBillNo) {
        this.mainBillNo = mainBillNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public String toString() {
        // Builds the text through the getters with string concatenation, so any unset string field
        // prints as "null".
        return "ReturnBoardReq(allotIDs=" + this.getAllotIDs() + ", billNo=" + this.getBillNo() + ", demandID=" + this.getDemandID() + ", demandType=" + this.getDemandType() + ", endDate=" + this.getEndDate() + ", groupID=" + this.getGroupID() + ", isChecked=" + this.getIsChecked() + ", mainBillNo=" + this.getMainBillNo() + ", pageNo=" + this.getPageNo() + ", pageSize=" + this.getPageSize() + ", startDate=" + this.getStartDate() + ")";
    }
}
