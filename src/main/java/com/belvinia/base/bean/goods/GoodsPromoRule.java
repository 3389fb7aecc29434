/*
 * Holds a promotion rule for a goods item and passes it between Android components as a
 * Parcelable, on top of the fields it inherits from Goods. The rule conditions arrive as a JSON
 * string in conditionsRule. setConditionsRule parses that string into the conditRules list, keeps
 * the list sorted by source number, and keeps it out of JSON along with conditRule. Parceling
 * writes the Goods fields first and then this class's fields, and the Parcel constructor reads
 * them back in that same order. copyByGoods fills the inherited goods fields from another Goods
 * instance and leaves the rule fields alone.
 */
package com.belvinia.base.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelvatix.supplychain.util_java.JsonUtils;

import java.util.Collections;
import java.util.List;

public class GoodsPromoRule extends Goods {
    /**
     * Rebuilds instances through the Parcel constructor, so every value writeToParcel writes must
     * be read there in the same order.
     */
    public static final Parcelable.Creator<GoodsPromoRule> CREATOR = new Parcelable.Creator<GoodsPromoRule>() {
        @Override
        public GoodsPromoRule createFromParcel(Parcel parcel) {
            return new GoodsPromoRule(parcel);
        }

        @Override
        public GoodsPromoRule[] newArray(int size) {
            return new GoodsPromoRule[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    private long id;
    private double minNum;
    private String ruleDesc;
    private String ruleName;
    private int ruleType;
    private String status;
    private String subject;
    private String conditionsRule;
    /**
     * Kept out of JSON because setConditionsRule derives it from conditionsRule; setConditRules
     * replaces it without updating that string, so the two can differ.
     */
    @JsonIgnore
    private List<ConditionRule> conditRules;
    /**
     * Also kept out of JSON, so it only reaches other components through setConditRule or the
     * Parcel.
     */
    @JsonIgnore
    private ConditionRule conditRule;
    private String endTime;
    private String startTime;

    public GoodsPromoRule() {
    }

    protected GoodsPromoRule(Parcel in) {
        // The Goods part must be read first, because writeToParcel calls super.writeToParcel
        // first; changing the order on either side shifts every later read.
        super(in);
        this.id = in.readLong();
        this.minNum = in.readDouble();
        this.ruleDesc = in.readString();
        this.ruleName = in.readString();
        this.ruleType = in.readInt();
        this.status = in.readString();
        this.subject = in.readString();
        this.conditionsRule = in.readString();
        // Reads the list in the format that writeTypedList produces, using ConditionRule.CREATOR
        // to build each element.
        this.conditRules = in.createTypedArrayList(ConditionRule.CREATOR);
        this.conditRule = in.readParcelable(ConditionRule.class.getClassLoader());
        this.endTime = in.readString();
        this.startTime = in.readString();
    }

    /**
     * Copies only the Goods fields named below from dbGoods; any inherited field not listed, and
     * every promotion field, keeps its current value.
     */
    public void copyByGoods(Goods dbGoods) {
        assistBarcode = dbGoods.assistBarcode;
        assistUnit = dbGoods.assistUnit;
        assistUnitper = dbGoods.assistUnitper;
        barcode = dbGoods.barcode;
        canAdd = dbGoods.canAdd;
        categoryCode = dbGoods.categoryCode;
        categoryID = dbGoods.categoryID;
        categoryName = dbGoods.categoryName;
        checkedWay = dbGoods.checkedWay;
        collect = dbGoods.collect;
        costBarcode = dbGoods.costBarcode;
        costUnit = dbGoods.costUnit;
        costUnitper = dbGoods.costUnitper;
        goodsCode = dbGoods.goodsCode;
        goodsDesc = dbGoods.goodsDesc;
        goodsImgPath = dbGoods.goodsImgPath;
        isActive = dbGoods.isActive;
        isAllowReturned = dbGoods.isAllowReturned;
        isBatch = dbGoods.isBatch;
        isCombination = dbGoods.isCombination;
        isCosted = dbGoods.isCosted;
        isNeedPay = dbGoods.isNeedPay;
        isOrdered = dbGoods.isOrdered;
        isProcesed = dbGoods.isProcesed;
        isShelfLife = dbGoods.isShelfLife;
        isValidChecked = dbGoods.isValidChecked;
        materialCode = dbGoods.materialCode;
        materialID = dbGoods.materialID;
        orderBarcode = dbGoods.orderBarcode;
        orderUnit = dbGoods.orderUnit;
        orderUnitper = dbGoods.orderUnitper;
        purchaseBarcode = dbGoods.purchaseBarcode;
        purchaseUnit = dbGoods.purchaseUnit;
        purchaseUnitper = dbGoods.purchaseUnitper;
        unitper = dbGoods.unitper;
        warnDays = dbGoods.warnDays;
        shelfDays = dbGoods.shelfDays;
        sortIndex = dbGoods.sortIndex;
        standardBarcode = dbGoods.standardBarcode;
        standardUnit = dbGoods.standardUnit;
        subjectCode = dbGoods.subjectCode;
        subjectName = dbGoods.subjectName;
    }

    public List<ConditionRule> getConditRules() {
        return conditRules;
    }

    public void setConditRules(List<ConditionRule> conditRules) {
        this.conditRules = conditRules;
    }

    public ConditionRule getConditRule() {
        return conditRule;
    }

    public void setConditRule(ConditionRule conditRule) {
        this.conditRule = conditRule;
    }

    public String getConditionsRule() {
        return conditionsRule;
    }

    public void setConditionsRule(String conditionsRule) {
        this.conditionsRule = conditionsRule;
        // Parses the JSON array into ConditionRule objects while also keeping the raw string, so
        // the string can still be written to JSON and to the Parcel.
        conditRules = JsonUtils.parseList(conditionsRule, ConditionRule.class);
        // Sorts ascending by sourceNum, so thresholds 5, 1, 3 become 1, 3, 5; Collections.sort is
        // stable, so rules with equal sourceNum keep their JSON order.
        Collections.sort(conditRules, (ConditionRule b1, ConditionRule b2) -> Double.compare(b1.getSourceNum(), b2.getSourceNum()));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getMinNum() {
        return minNum;
    }

    public void setMinNum(double minNum) {
        this.minNum = minNum;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "GoodsPromoRule(id=" + this.getId() + ", minNum=" + this.getMinNum() + ", ruleDesc=" + this.getRuleDesc() + ", ruleName=" + this.getRuleName() + ", ruleType=" + this.getRuleType() + ", status=" + this.getStatus() + ", subject=" + this.getSubject() + ", conditionsRule=" + this.getConditionsRule() + ", conditRules=" + this.getConditRules() + ", conditRule=" + this.getConditRule() + ", endTime=" + this.getEndTime() + ", startTime=" + this.getStartTime() + ")";
    }

    /**
     * Kept out of JSON because it is computed from ruleType: types 0 to 3 map to fixed display
     * labels, and any other value, such as 4 or a negative number, gives an empty string.
     */
    @JsonIgnore
    public String getRuleTypeName() {
        String result = "";
        switch (ruleType) {
            case 0:
                result = "品项满赠";
                break;
            case 1:
                result = "品项特价";
                break;
            case 2:
                result = "品项打折";
                break;
            case 3:
                result = "品项满减";
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Goods fields go first; the Parcel constructor depends on this order.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeDouble(this.minNum);
        dest.writeString(this.ruleDesc);
        dest.writeString(this.ruleName);
        dest.writeInt(this.ruleType);
        dest.writeString(this.status);
        dest.writeString(this.subject);
        dest.writeString(this.conditionsRule);
        dest.writeTypedList(this.conditRules);
        dest.writeParcelable(this.conditRule, flags);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
    }
}
