/*
 * Holds a promotion summary: rule name and type, status, subject, the matched-rule text, a
 * promotion ID and several prices, all as strings. It is not Parcelable and has no logic beyond
 * get/set access, so any arithmetic on the prices happens in callers that parse these strings.
 */
package com.belvinia.dinggoubao.bean.promo;

public class SumInfoBean {
    /**
     * The four price fields and promotionID start as "0", so a summary that was never filled still
     * reads as zero without a null check. ruleName, ruleType, conditionsRuleHit, status and
     * subject start as null.
     */
    private String discountPrice = "0";
    private String orderDiscountPrice = "0";
    private String promotionID = "0";
    private String promotionPrice = "0";
    private String ruleName;
    private String ruleType;
    private String totalPrice = "0";
    /**
     * No default, unlike the price fields, so callers must handle null when no rule text was set.
     */
    private String conditionsRuleHit;
    private String status;
    private String subject;

    public String getConditionsRuleHit() {
        return conditionsRuleHit;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getOrderDiscountPrice() {
        return orderDiscountPrice;
    }

    public String getPromotionID() {
        return promotionID;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setConditionsRuleHit(String conditionsRuleHit) {
        this.conditionsRuleHit = conditionsRuleHit;
    }

    /**
     * Stores any value, including null, which replaces the "0" default; the same holds for the
     * other price setters.
     */
    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setOrderDiscountPrice(String orderDiscountPrice) {
        this.orderDiscountPrice = orderDiscountPrice;
    }

    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
