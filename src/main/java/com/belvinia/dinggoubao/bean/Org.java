/*
 * Plain bean describing one organisation and its parent, with identifiers as boxed Longs and
 * names, codes and type IDs as Strings. Nothing links an Org to a parent Org object. The parent is
 * only described by parentID, parentOrgID, parentOrgName and parentOrgTypeID, so walking a
 * hierarchy means looking parents up by those values.
 */
package com.belvinia.dinggoubao.bean;

public class Org {

    /**
     * The ID fields are Long, not long, so each is null until set. Comparing two of them with ==
     * checks object identity, which matches values only inside the small range Long caches (-128
     * to 127).
     */
    private Long groupID;
    private String orgCode;
    private String orgDuty;
    private Long orgID;
    private String orgMnemonicCode;
    private String orgName;
    private String orgTypeID;
    /**
     * parentID and parentOrgID are separate fields; nothing here keeps them equal or says which
     * one a caller should use.
     */
    private Long parentID;
    private Long parentOrgID;
    private String parentOrgName;
    private String parentOrgTypeID;

    public Long getGroupID() {
        return groupID;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgDuty() {
        return orgDuty;
    }

    public Long getOrgID() {
        return orgID;
    }

    public String getOrgMnemonicCode() {
        return orgMnemonicCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgTypeID() {
        return orgTypeID;
    }

    public Long getParentID() {
        return parentID;
    }

    public Long getParentOrgID() {
        return parentOrgID;
    }

    public String getParentOrgName() {
        return parentOrgName;
    }

    public String getParentOrgTypeID() {
        return parentOrgTypeID;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgDuty(String orgDuty) {
        this.orgDuty = orgDuty;
    }

    public void setOrgID(Long orgID) {
        this.orgID = orgID;
    }

    public void setOrgMnemonicCode(String orgMnemonicCode) {
        this.orgMnemonicCode = orgMnemonicCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgTypeID(String orgTypeID) {
        this.orgTypeID = orgTypeID;
    }

    public void setParentID(Long parentID) {
        this.parentID = parentID;
    }

    public void setParentOrgID(Long parentOrgID) {
        this.parentOrgID = parentOrgID;
    }

    public void setParentOrgName(String parentOrgName) {
        this.parentOrgName = parentOrgName;
    }

    public void setParentOrgTypeID(String parentOrgTypeID) {
        this.parentOrgTypeID = parentOrgTypeID;
    }

    /**
     * Prints fields through their getters in an order that differs from declaration: orgID and
     * orgName come before orgCode, and orgMnemonicCode comes last.
     */
    public String toString() {
        return "Org(groupID=" + getGroupID() + ", orgID=" + getOrgID() + ", orgName=" + getOrgName() + ", orgDuty=" + getOrgDuty() + ", orgCode=" + getOrgCode() + ", orgTypeID=" + getOrgTypeID() + ", parentID=" + getParentID() + ", parentOrgID=" + getParentOrgID() + ", parentOrgName=" + getParentOrgName() + ", parentOrgTypeID=" + getParentOrgTypeID() + ", orgMnemonicCode=" + getOrgMnemonicCode() + ")";
    }
}
