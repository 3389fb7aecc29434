/*
 * Models an order promotion: its raw rule text and parsed condition rules, time window, status,
 * creator and the shops it applies to. It is Parcelable. setConditionsRule is the one setter with
 * logic: it stores the rule text and rebuilds conditRules from it, parsed and sorted by sourceNum.
 * setConditRules replaces only the list. Parceling writes 21 strings and then two typed lists. The
 * Parcel constructor reads them back in that order and assigns the list directly, so the list
 * returns exactly as written and is not parsed or sorted again. ShopListBean is the item type of
 * shopList.
 */
package com.belvinia.dinggoubao.bean.promo;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvinia.base.bean.goods.ConditionRule;
import com.pelvatix.supplychain.util_java.JsonUtils;

import java.util.Collections;
import java.util.List;

public class OrderPromoBean implements Parcelable {

    /**
     * The overriding methods delegate to fromParcel and arrayOf, which call the Parcel constructor
     * and allocate arrays.
     */
    public static final Creator<OrderPromoBean> CREATOR = new Creator<OrderPromoBean>() {
        public OrderPromoBean fromParcel(Parcel parcel) {
            return new OrderPromoBean(parcel);
        }

        public OrderPromoBean[] arrayOf(int i) {
            return new OrderPromoBean[i];
        }

        @Override
        public OrderPromoBean createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public OrderPromoBean[] newArray(int i) {
            return arrayOf(i);
        }
    };

    /**
     * Every scalar field, including amounts, counts and times, is a String. Callers parse them,
     * and each is parceled with writeString/readString.
     */
    private String minAmount;
    private String actionTime;
    private String actionBy;
    private String subject;
    private String groupID;
    private String minNum;
    private String distributionID;
    private String shopNames;
    private String createby;
    private String actionStaus;
    /**
     * Raw rule text. conditRules is derived from it only when set through setConditionsRule, not
     * when the list is set directly or read from a parcel.
     */
    private String conditionsRule;
    private String createTime;
    private String distributionName;
    private String ruleType;
    private String ruleDesc;
    private String ruleName;
    private String action;
    private String startTime;
    private String id;
    private String endTime;
    private String status;

    private List<ShopListBean> shopList;
    /**
     * Parsed form of conditionsRule, in ascending sourceNum order when built by setConditionsRule.
     */
    private List<ConditionRule> conditRules;

    public OrderPromoBean() {
    }

    /**
     * Reads the 21 strings in the exact order writeToParcel writes them. The two lists come last
     * and are rebuilt with ShopListBean.CREATOR and ConditionRule.CREATOR.
     */
    protected OrderPromoBean(Parcel parcel) {
        minAmount = parcel.readString();
        actionTime = parcel.readString();
        actionBy = parcel.readString();
        subject = parcel.readString();
        groupID = parcel.readString();
        minNum = parcel.readString();
        distributionID = parcel.readString();
        shopNames = parcel.readString();
        createby = parcel.readString();
        actionStaus = parcel.readString();
        conditionsRule = parcel.readString();
        createTime = parcel.readString();
        distributionName = parcel.readString();
        ruleType = parcel.readString();
        ruleDesc = parcel.readString();
        ruleName = parcel.readString();
        action = parcel.readString();
        startTime = parcel.readString();
        id = parcel.readString();
        endTime = parcel.readString();
        status = parcel.readString();
        // Null if shopList was null when written, because createTypedArrayList maps the null
        // marker back to null.
        shopList = parcel.createTypedArrayList(ShopListBean.CREATOR);
        // Assigned directly rather than through setConditionsRule, so unparceling does no JSON
        // parsing and keeps the order the list had when written.
        conditRules = parcel.createTypedArrayList(ConditionRule.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAction() {
        return action;
    }

    public String getActionBy() {
        return actionBy;
    }

    public String getActionStaus() {
        return actionStaus;
    }

    public String getActionTime() {
        return actionTime;
    }

    /**
     * Returns the stored list itself, so sorting or editing it changes this bean's state.
     */
    public List<ConditionRule> getConditRules() {
        return conditRules;
    }

    public String getConditionsRule() {
        return conditionsRule;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateby() {
        return createby;
    }

    public String getDistributionID() {
        return distributionID;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getId() {
        return id;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMinNum() {
        return minNum;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getRuleType() {
        return ruleType;
    }

    public List<ShopListBean> getShopList() {
        return shopList;
    }

    public String getShopNames() {
        return shopNames;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionBy(String actionBy) {
        this.actionBy = actionBy;
    }

    public void setActionStaus(String actionStaus) {
        this.actionStaus = actionStaus;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    /**
     * Replaces the list as given, unsorted, and leaves conditionsRule untouched.
     */
    public void setConditRules(List<ConditionRule> conditRules) {
        this.conditRules = conditRules;
    }

    public void setConditionsRule(String conditionsRule) {
        this.conditionsRule = conditionsRule;
        // parseList turns the JSON text into ConditionRule objects, and the result replaces any
        // earlier list, including one set through setConditRules.
        conditRules = JsonUtils.parseList(conditionsRule, ConditionRule.class);
        // Sorts in place, ascending by sourceNum: sources 10, 2 and 5 become 2, 5, 10. The list
        // from JsonUtils.parseList must be non-null and modifiable, or this line throws. Collections.sort
        // is stable, so equal sourceNum values keep their earlier order.
        Collections.sort(conditRules, (o1, o2) -> Double.compare(o1.getSourceNum(), o2.getSourceNum()));
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public void setDistributionID(String distributionID) {
        this.distributionID = distributionID;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setMinNum(String minNum) {
        this.minNum = minNum;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public void setShopList(List<ShopListBean> shopList) {
        this.shopList = shopList;
    }

    public void setShopNames(String shopNames) {
        this.shopNames = shopNames;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(minAmount);
        parcel.writeString(actionTime);
        parcel.writeString(actionBy);
        parcel.writeString(subject);
        parcel.writeString(groupID);
        parcel.writeString(minNum);
        parcel.writeString(distributionID);
        parcel.writeString(shopNames);
        parcel.writeString(createby);
        parcel.writeString(actionStaus);
        // conditionsRule is written as plain text next to the parsed list, so both survive the
        // parcel independently.
        parcel.writeString(conditionsRule);
        parcel.writeString(createTime);
        parcel.writeString(distributionName);
        parcel.writeString(ruleType);
        parcel.writeString(ruleDesc);
        parcel.writeString(ruleName);
        parcel.writeString(action);
        parcel.writeString(startTime);
        parcel.writeString(id);
        parcel.writeString(endTime);
        parcel.writeString(status);
        // The lists go last, matching the constructor. A null list is written as a marker that
        // createTypedArrayList turns back into null.
        parcel.writeTypedList(shopList);
        parcel.writeTypedList(conditRules);
    }

    /**
     * One entry of shopList, made of demand name, demand ID and group ID, all strings and parceled
     * in that order.
     */
    public static class ShopListBean implements Parcelable {

        /**
         * Used by the outer class's Parcel constructor to rebuild shopList; the overrides delegate
         * to fromParcel and arrayOf.
         */
        public static final Creator<ShopListBean> CREATOR = new Creator<ShopListBean>() {
            public ShopListBean fromParcel(Parcel parcel) {
                return new ShopListBean(parcel);
            }

            public ShopListBean[] arrayOf(int i) {
                return new ShopListBean[i];
            }

            @Override
            public ShopListBean createFromParcel(Parcel parcel) {
                return fromParcel(parcel);
            }

            @Override
            public ShopListBean[] newArray(int i) {
                return arrayOf(i);
            }
        };
        private String demandName;
        private String demandID;
        private String groupID;

        public ShopListBean() {
        }

        /**
         * Same three-string order as writeToParcel below; reordering either side swaps the values.
         */
        protected ShopListBean(Parcel parcel) {
            demandName = parcel.readString();
            demandID = parcel.readString();
            groupID = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getDemandID() {
            return demandID;
        }

        public String getDemandName() {
            return demandName;
        }

        public String getGroupID() {
            return groupID;
        }

        public void setDemandID(String demandID) {
            this.demandID = demandID;
        }

        public void setDemandName(String demandName) {
            this.demandName = demandName;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Order fixed to match the Parcel constructor above.
            parcel.writeString(demandName);
            parcel.writeString(demandID);
            parcel.writeString(groupID);
        }
    }
}
