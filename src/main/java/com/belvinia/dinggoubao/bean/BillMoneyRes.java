/*
 * Carries a bill detail's tax amount and rule code, with plain getters and setters and a Lombok
 * toString.
 */
package com.belvinia.dinggoubao.bean;

import lombok.ToString;

@ToString
public class BillMoneyRes {
    /**
     * These fields have package access, so classes in this package can read or write them without
     * the accessors.
     */
    int agentRules;
    long billDetailID;
    double taxAmount;

    public int getAgentRules() {
        return agentRules;
    }

    public long getBillDetailID() {
        return billDetailID;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setAgentRules(int agentRules) {
        this.agentRules = agentRules;
    }

    public void setBillDetailID(long billDetailID) {
        this.billDetailID = billDetailID;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }
}
