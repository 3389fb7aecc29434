/*
 * Holds one purchase line for an item: the goods identity, units and conversion factors,
 * quantities and prices, plus bill, supplier, allocation, promotion and adjustment data. It
 * extends Goods but keeps its own copies of many goods attributes, and its @Override accessors
 * read and write those copies rather than inherited state. createByGoods builds a fresh line from
 * a Goods by copying its identity, unit, category, flag and price values. Instances travel between
 * Android components as a Parcelable, where writeToParcel and the Parcel constructor must handle
 * the same fields in the same order after the superclass part. Equality and hashing depend only on
 * goods code, goods name and goods ID.
 */
package com.belvinia.dinggoubao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belvinia.base.bean.goods.Goods;
import com.pelvatix.supplychain.util_java.Objects;

/**
 * Subclass of Goods whose overridden getters and setters for code, name, ID, units, flags, subject
 * name, tax price and image path use the fields declared here, so Goods code that calls those
 * methods on a PurchaseDetail sees this class's values.
 */
public class PurchaseDetail extends Goods {
    private String isGift;                  // 是否赠品
    /**
     * Starts as "0" for lines made with the no-arg constructor or createByGoods; the Parcel
     * constructor replaces it with whatever string was written, which may be null.
     */
    private String auditLevel ="0";             // 审核等级
    /**
     * Flag kept as a String, copied from Goods in createByGoods and returned by the overriding
     * getIsCombination.
     */
    private String isCombination;
    /**
     * Together with goodsName and goodsID, this forms the whole key used by equals and hashCode.
     */
    private String goodsCode;
    private String goodsName;
    private String goodsDesc;
    /**
     * Boxed so it can be null; it is parceled with writeValue and readValue so that null survives
     * the round trip.
     */
    private Long goodsID;
    private String standardUnit;             // 标准单位
    private String orderUnit;                // 订货单位
    private String purchaseUnit;             // 采购单位
    /**
     * Filled in createByGoods from the goods' purchase unit factor, not from its getUnitper, and
     * stored as a String rather than a number.
     */
    private String unitper;                   // 单位转换系数
    /**
     * Copied from the goods' category ID in createByGoods; the category code and name below are
     * copied the same way.
     */
    private Long goodsCategoryID;
    private String goodsCategoryCode;
    private String goodsCategoryName;
    private Long houseID;
    private String houseName;
    /**
     * Pins the JSON key to "isBatch" for this field, whatever name the getIsBatch accessor would
     * otherwise give it.
     */
    @JsonProperty("isBatch")
    private String isBatch;
    /**
     * Pins the JSON key to "isShelfLife" in the same way as isBatch.
     */
    @JsonProperty("isShelfLife")
    private String isShelfLife;
    private String subjectName;
    /**
     * Primitive double, so it reads 0.0 until set; createByGoods does not fill it, and neither
     * does it fill the other quantities.
     */
    private double goodsNum;
    private double transNum;
    private double taxPrice;
    private double referPremiumPrice;
    private String detailRemark;
    private String orderUnitper;
    private String goodsImgPath;
    private double inspectionAmount;
    private String billStatus;
    private double deliveryNum;
    private double inspectionNum;
    private String billCreateTime;
    private String billDetailID;
    /**
     * Kept as a String even though it names a price total; the same holds for deliveryAmount,
     * stockNum and referPrice, which are parceled with writeString.
     */
    private String totalPrice;
    private String deliveryAmount;
    private double inspectionPrice;
    /**
     * Primitive long, unlike the boxed bill, house and supplier IDs, so it cannot be null and is
     * parceled with writeLong; an unset value reads as 0.
     */
    private long allotID;
    private String allotName;
    private String extfield;
    private String inspectionOrderNum;
    private String linkPhone;
    private String picUrl;
    private String salesManName;
    private String sendRateValue;
    private String shopMallShipperID;
    private String stockNum;
    private String allotType;
    /**
     * Boxed and nullable; parceled with writeValue like the other Long IDs.
     */
    private Long billID;
    private double adjustmentNum;
    private double adjustmentPrice;
    private double adjustmentPurchaseNum;
    private double assistNum;
    private String referPrice;
    private Long supplierID;
    private String supplierName;
    private String forceChange;
    private double adjustmentAmount;
    private String giftType;
    private String relatedGoodsID;
    private String relatedGoodsName;
    private String relatedBillDetailID;
    private String ruleCategory;
    private String agentRules;
    private String billCreateBy;
    private double diffNum;
    private String relatedVoucherDetailIDs;
    private String diffChk;
    private String billNo;
    private String relatedVoucherNo;
    private String promotionID;
    private String conditionsRuleHit;
    private String ruleType;
    private String ruleName;
    private String subject;
    private String status;
    private double discountAmount;
    /**
     * Protected, unlike the other fields, so subclasses can reach it directly; the overriding
     * assist-unit accessors below read and write this field.
     */
    protected String assistUnit;          // 辅助单位
    protected double assistUnitper;
    /**
     * Not set by createByGoods, so it stays 0.0 until setAuxiliaryNum is called.
     */
    private double auxiliaryNum;
    /**
     * createByGoods fills it with the goods' assist unit, so a new line starts with the same value
     * here as in assistUnit.
     */
    private String auxiliaryUnit;


    /**
     * Excluded from JSON by the annotation here and on the getter, but still written to and read
     * from the Parcel as a byte.
     */
    @JsonIgnore
    private boolean isError = false;
    // canAdd: 是否可以将该物资加入采购单
    private boolean canAdd = false;


    /**
     * The no-arg constructor leaves every field at its default apart from auditLevel ("0") and the
     * two booleans (false); createByGoods starts from it.
     */
    public PurchaseDetail() {
    }

    /**
     * Copies the goods' identity, image path, assist unit and factor, source template, units,
     * purchase unit factor, category, flags, subject name, tax price and original price into a new
     * line. Everything else keeps its default: quantities 0.0, IDs such as house, bill and
     * supplier null, canAdd false. A null goods throws NullPointerException on the first getter
     * call.
     */
    public static PurchaseDetail createByGoods(Goods goods) {
        PurchaseDetail detail = new PurchaseDetail();
        detail.goodsID = goods.getGoodsID();
        detail.goodsCode = goods.getGoodsCode();
        detail.goodsDesc = goods.getGoodsDesc();
        detail.goodsName = goods.getGoodsName();
        detail.goodsImgPath = goods.getGoodsImgPath();

        // Example: goods with assist unit "box" and factor 12 gives assistUnit "box",
        // assistUnitper 12.0, auxiliaryUnit "box" and auxiliaryNum 0.0.
        detail.assistUnit = goods.getAssistUnit();
        detail.assistUnitper = goods.getAssistUnitper();
        detail.auxiliaryUnit = goods.getAssistUnit();

        // sourceTemplate and originalPrice are inherited fields written directly on the new
        // object, not fields declared in this class.
        detail.sourceTemplate = goods.getSourceTemplate();
        detail.standardUnit = goods.getStandardUnit();
        detail.orderUnit = goods.getOrderUnit();
        detail.purchaseUnit = goods.getPurchaseUnit();
        // The source is the goods' purchase unit factor, so getUnitper on the result returns that
        // value, not the goods' own getUnitper.
        detail.unitper = goods.getPurchaseUnitper();

        // Goods exposes the category through getCategoryID, getCategoryCode and getCategoryName;
        // here they land in the goodsCategory fields, which have their own accessors.
        detail.goodsCategoryID = goods.getCategoryID();
        detail.goodsCategoryCode = goods.getCategoryCode();
        detail.goodsCategoryName = goods.getCategoryName();

        detail.isCombination = goods.getIsCombination();
        detail.isBatch = goods.getIsBatch();
        detail.isShelfLife = goods.getIsShelfLife();

        detail.subjectName = goods.getSubjectName();
        detail.taxPrice = goods.getTaxPrice();
        // Assigned to the inherited field, so getOriginalPrice on the result comes from Goods
        // unchanged.
        detail.originalPrice = goods.getOriginalPrice();

        return detail;
    }



    public String getReferPrice() {
        return referPrice;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getForceChange() {
        return forceChange;
    }

    public double getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public String getGiftType() {
        return giftType;
    }

    public String getRelatedGoodsID() {
        return relatedGoodsID;
    }

    public String getRelatedGoodsName() {
        return relatedGoodsName;
    }

    public String getRelatedBillDetailID() {
        return relatedBillDetailID;
    }

    public String getRuleCategory() {
        return ruleCategory;
    }

    public String getAgentRules() {
        return agentRules;
    }

    @JsonIgnore
    public boolean isError() {
        return isError;
    }

    /**
     * Overrides the Goods accessor so that any Goods code that checks whether the item can be
     * added reads this object's canAdd field.
     */
    @Override
    public boolean isCanAdd() {
        return canAdd;
    }

    /**
     * Overrides the Goods setter, so calls made through a Goods reference update the field
     * declared here.
     */
    @Override
    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public String getBillCreateBy() {
        return billCreateBy;
    }

    public double getDiffNum() {
        return diffNum;
    }

    public String getRelatedVoucherDetailIDs() {
        return relatedVoucherDetailIDs;
    }

    public String getDiffChk() {
        return diffChk;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getRelatedVoucherNo() {
        return relatedVoucherNo;
    }

    public String getPromotionID() {
        return promotionID;
    }

    public String getConditionsRuleHit() {
        return conditionsRuleHit;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getSubject() {
        return subject;
    }

    public String getStatus() {
        return status;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Overrides Goods so the assist unit lives in this class's protected field; auxiliaryUnit is
     * separate and does not change when this setter runs.
     */
    @Override
    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    /**
     * Writes this class's assistUnitper, which createByGoods sets from the goods.
     */
    @Override
    public void setAssistUnitper(double assistUnitper) {
        this.assistUnitper = assistUnitper;
    }

    @Override
    public String getAssistUnit() {
        return assistUnit;
    }

    @Override
    public double getAssistUnitper() {
        return assistUnitper;
    }

    public double getAuxiliaryNum() {
        return auxiliaryNum;
    }

    public String getAuxiliaryUnit() {
        return auxiliaryUnit;
    }

    /**
     * Sets the quantity only; nothing here works it out from assistNum or assistUnitper.
     */
    public void setAuxiliaryNum(double auxiliaryNum) {
        this.auxiliaryNum = auxiliaryNum;
    }

    public void setAuxiliaryUnit(String auxiliaryUnit) {
        this.auxiliaryUnit = auxiliaryUnit;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setRelatedVoucherNo(String relatedVoucherNo) {
        this.relatedVoucherNo = relatedVoucherNo;
    }


    public void setRelatedVoucherDetailIDs(String relatedVoucherDetailIDs) {
        this.relatedVoucherDetailIDs = relatedVoucherDetailIDs;
    }

    public void setDiffChk(String diffChk) {
        this.diffChk = diffChk;
    }

    public void setDiffNum(double diffNum) {
        this.diffNum = diffNum;
    }

    public void setBillCreateBy(String billCreateBy) {
        this.billCreateBy = billCreateBy;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }

    public void setAdjustmentAmount(double adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }

    public void setRelatedGoodsID(String relatedGoodsID) {
        this.relatedGoodsID = relatedGoodsID;
    }

    public void setRelatedGoodsName(String relatedGoodsName) {
        this.relatedGoodsName = relatedGoodsName;
    }

    public void setAgentRules(String agentRules) {
        this.agentRules = agentRules;
    }

    public void setRuleCategory(String ruleCategory) {
        this.ruleCategory = ruleCategory;
    }

    public void setRelatedBillDetailID(String relatedBillDetailID) {
        this.relatedBillDetailID = relatedBillDetailID;
    }

    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }

    public void setConditionsRuleHit(String conditionsRuleHit) {
        this.conditionsRuleHit = conditionsRuleHit;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setReferPrice(String referPrice) {
        this.referPrice = referPrice;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setForceChange(String forceChange) {
        this.forceChange = forceChange;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public Long getHouseID() {
        return houseID;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getAllotType() {
        return allotType;
    }

    public double getInspectionAmount() {
        return inspectionAmount;
    }

    public double getInspectionNum() {
        return inspectionNum;
    }

    public String getBillCreateTime() {
        return billCreateTime;
    }

    public String getBillDetailID() {
        return billDetailID;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public double getInspectionPrice() {
        return inspectionPrice;
    }

    public void setHouseID(Long houseID) {
        this.houseID = houseID;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setAllotType(String allotType) {
        this.allotType = allotType;
    }

    public void setInspectionAmount(double inspectionAmount) {
        this.inspectionAmount = inspectionAmount;
    }

    public void setInspectionNum(double inspectionNum) {
        this.inspectionNum = inspectionNum;
    }

    public void setBillCreateTime(String billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public void setBillDetailID(String billDetailID) {
        this.billDetailID = billDetailID;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setInspectionPrice(double inspectionPrice) {
        this.inspectionPrice = inspectionPrice;
    }

    public String getIsGift() {
        return isGift;
    }

    /**
     * Returns "0" unless a setter, JSON or the Parcel constructor has replaced the default.
     */
    public String getAuditLevel() {
        return auditLevel;
    }

    public void setAuditLevel(String auditLevel) {
        this.auditLevel = auditLevel;
    }

    /**
     * The overriding getters from here through getGoodsImgPath return this class's fields, so
     * values held by the Goods superclass are not consulted.
     */
    @Override
    public String getIsCombination() {
        return isCombination;
    }

    @Override
    public String getGoodsCode() {
        return goodsCode;
    }

    @Override
    public String getGoodsName() {
        return goodsName;
    }

    @Override
    public String getGoodsDesc() {
        return goodsDesc;
    }

    /**
     * Part of the equality key; may return null for a line that was never given an ID.
     */
    @Override
    public Long getGoodsID() {
        return goodsID;
    }

    @Override
    public String getStandardUnit() {
        return standardUnit;
    }

    @Override
    public String getOrderUnit() {
        return orderUnit;
    }

    @Override
    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    /**
     * Returns the String factor; a caller that needs a number has to parse it.
     */
    @Override
    public String getUnitper() {
        return unitper;
    }

    public Long getGoodsCategoryID() {
        return goodsCategoryID;
    }

    public String getGoodsCategoryCode() {
        return goodsCategoryCode;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    @Override
    public String getIsBatch() {
        return isBatch;
    }

    @Override
    public String getIsShelfLife() {
        return isShelfLife;
    }

    @Override
    public String getSubjectName() {
        return subjectName;
    }

    public double getGoodsNum() {
        return goodsNum;
    }

    @Override
    public double getTaxPrice() {
        return taxPrice;
    }

    public double getReferPremiumPrice() {
        return referPremiumPrice;
    }

    public double getTransNum() {
        return transNum;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    @Override
    public String getOrderUnitper() {
        return orderUnitper;
    }

    @Override
    public String getGoodsImgPath() {
        return goodsImgPath;
    }


    /**
     * The overriding setters from here down store into this class's fields only, so the matching
     * Goods state is left untouched.
     */
    @Override
    public void setIsCombination(String isCombination) {
        this.isCombination = isCombination;
    }

    /**
     * Changes part of the equality key; a line already stored in a hash-based collection will no
     * longer be found under its old hash after this call.
     */
    @Override
    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    @Override
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    @Override
    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    /**
     * Like setGoodsCode and setGoodsName, this changes the hash, so update the ID before putting
     * the line into a HashSet or HashMap, not after.
     */
    @Override
    public void setGoodsID(Long goodsID) {
        this.goodsID = goodsID;
    }

    /**
     * Stores the standard unit in this class's field; createByGoods sets it from the goods'
     * standard unit.
     */
    @Override
    public void setStandardUnit(String standandUnit) {
        this.standardUnit = standandUnit;
    }

    @Override
    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    @Override
    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    /**
     * Accepts the factor as a String with no parsing or checking.
     */
    @Override
    public void setUnitper(String unitper) {
        this.unitper = unitper;
    }

    public void setGoodsCategoryID(Long goodsCategoryID) {
        this.goodsCategoryID = goodsCategoryID;
    }

    public void setGoodsCategoryCode(String goodsCategoryCode) {
        this.goodsCategoryCode = goodsCategoryCode;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    @Override
    public void setIsBatch(String isBatch) {
        this.isBatch = isBatch;
    }

    @Override
    public void setIsShelfLife(String isShelfLife) {
        this.isShelfLife = isShelfLife;
    }

    @Override
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setGoodsNum(double goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * Overrides Goods; createByGoods seeds this value from the goods' tax price.
     */
    @Override
    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public void setReferPremiumPrice(double referPremiumPrice) {
        this.referPremiumPrice = referPremiumPrice;
    }

    public void setTransNum(double transNum) {
        this.transNum = transNum;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    @Override
    public void setOrderUnitper(String orderUnitper) {
        this.orderUnitper = orderUnitper;
    }

    @Override
    public void setGoodsImgPath(String goodsImgPath) {
        this.goodsImgPath = goodsImgPath;
    }


    public double getDeliveryNum() {
        return deliveryNum;
    }

    public void setDeliveryNum(double deliveryNum) {
        this.deliveryNum = deliveryNum;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getShopMallShipperID() {
        return shopMallShipperID;
    }

    public void setShopMallShipperID(String shopMallShipperID) {
        this.shopMallShipperID = shopMallShipperID;
    }

    public String getSendRateValue() {
        return sendRateValue;
    }

    public void setSendRateValue(String sendRateValue) {
        this.sendRateValue = sendRateValue;
    }

    public String getSalesManName() {
        return salesManName;
    }

    public void setSalesManName(String salesManName) {
        this.salesManName = salesManName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getInspectionOrderNum() {
        return inspectionOrderNum;
    }

    public void setInspectionOrderNum(String inspectionOrderNum) {
        this.inspectionOrderNum = inspectionOrderNum;
    }

    public String getExtfield() {
        return extfield;
    }

    public void setExtfield(String extfield) {
        this.extfield = extfield;
    }

    public String getAllotName() {
        return allotName;
    }

    /**
     * Returns the primitive, so an ID never set comes back as 0 rather than null.
     */
    public long getAllotID() {
        return allotID;
    }

    public void setAllotID(long allotID) {
        this.allotID = allotID;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public Long getBillID() {
        return billID;
    }

    public void setBillID(Long billID) {
        this.billID = billID;
    }

    public double getAdjustmentNum() {
        return adjustmentNum;
    }

    public void setAdjustmentNum(double adjustmentNum) {
        this.adjustmentNum = adjustmentNum;
    }

    public double getAdjustmentPrice() {
        return adjustmentPrice;
    }

    public void setAdjustmentPrice(double adjustmentPrice) {
        this.adjustmentPrice = adjustmentPrice;
    }

    public double getAdjustmentPurchaseNum() {
        return adjustmentPurchaseNum;
    }

    public void setAdjustmentPurchaseNum(double adjustmentPurchaseNum) {
        this.adjustmentPurchaseNum = adjustmentPurchaseNum;
    }

    public double getAssistNum() {
        return assistNum;
    }

    public void setAssistNum(double assistNum) {
        this.assistNum = assistNum;
    }

    public Long getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(Long supplierID) {
        this.supplierID = supplierID;
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The Goods part goes first, then this class's fields in a fixed order that the Parcel
     * constructor repeats exactly. Adding, removing or reordering a write here without the same
     * change there shifts every later read onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first, because the Parcel constructor calls super(in) before it reads any
        // field of this class.
        super.writeToParcel(dest, flags);
        dest.writeString(this.isGift);
        dest.writeString(this.auditLevel);
        dest.writeString(this.isCombination);
        dest.writeString(this.goodsCode);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsDesc);
        // writeValue tags the value, null included, so the matching readValue can give back either
        // null or a Long.
        dest.writeValue(this.goodsID);
        dest.writeString(this.standardUnit);
        dest.writeString(this.orderUnit);
        dest.writeString(this.purchaseUnit);
        dest.writeString(this.unitper);
        dest.writeValue(this.goodsCategoryID);
        dest.writeString(this.goodsCategoryCode);
        dest.writeString(this.goodsCategoryName);
        dest.writeValue(this.houseID);
        dest.writeString(this.houseName);
        dest.writeString(this.isBatch);
        dest.writeString(this.isShelfLife);
        dest.writeString(this.subjectName);
        dest.writeDouble(this.goodsNum);
        dest.writeDouble(this.transNum);
        dest.writeDouble(this.taxPrice);
        dest.writeDouble(this.referPremiumPrice);
        dest.writeString(this.detailRemark);
        dest.writeString(this.orderUnitper);
        dest.writeString(this.goodsImgPath);
        dest.writeDouble(this.inspectionAmount);
        dest.writeString(this.billStatus);
        dest.writeDouble(this.deliveryNum);
        dest.writeDouble(this.inspectionNum);
        dest.writeString(this.billCreateTime);
        dest.writeString(this.billDetailID);
        dest.writeString(this.totalPrice);
        dest.writeString(this.deliveryAmount);
        dest.writeDouble(this.inspectionPrice);
        // A primitive write, matched by readLong; writeValue is not needed because allotID cannot
        // be null.
        dest.writeLong(this.allotID);
        dest.writeString(this.allotName);
        dest.writeString(this.extfield);
        dest.writeString(this.inspectionOrderNum);
        dest.writeString(this.linkPhone);
        dest.writeString(this.picUrl);
        dest.writeString(this.salesManName);
        dest.writeString(this.sendRateValue);
        dest.writeString(this.shopMallShipperID);
        dest.writeString(this.stockNum);
        dest.writeString(this.allotType);
        dest.writeValue(this.billID);
        dest.writeDouble(this.adjustmentNum);
        dest.writeDouble(this.adjustmentPrice);
        dest.writeDouble(this.adjustmentPurchaseNum);
        dest.writeDouble(this.assistNum);
        dest.writeString(this.referPrice);
        dest.writeValue(this.supplierID);
        dest.writeString(this.supplierName);
        dest.writeString(this.forceChange);
        dest.writeDouble(this.adjustmentAmount);
        dest.writeString(this.giftType);
        dest.writeString(this.relatedGoodsID);
        dest.writeString(this.relatedGoodsName);
        dest.writeString(this.relatedBillDetailID);
        dest.writeString(this.ruleCategory);
        dest.writeString(this.agentRules);
        // Booleans are written as one byte each, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isError ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canAdd ? (byte) 1 : (byte) 0);
        dest.writeString(this.billCreateBy);
        dest.writeDouble(this.diffNum);
        dest.writeString(this.relatedVoucherDetailIDs);
        dest.writeString(this.diffChk);
        dest.writeString(this.billNo);
        dest.writeString(this.relatedVoucherNo);
        dest.writeString(this.promotionID);
        dest.writeString(this.conditionsRuleHit);
        dest.writeString(this.ruleType);
        dest.writeString(this.ruleName);
        dest.writeString(this.subject);
        dest.writeString(this.status);
        dest.writeDouble(this.discountAmount);
        // The assist unit and auxiliary fields come last; new fields should be added at the end of
        // both methods in the same order.
        dest.writeString(this.assistUnit);
        dest.writeDouble(this.assistUnitper);
        dest.writeDouble(this.auxiliaryNum);
        dest.writeString(this.auxiliaryUnit);
    }


    /**
     * Lets Android rebuild PurchaseDetail objects and arrays from a Parcel; createFromParcel hands
     * the work to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PurchaseDetail> CREATOR = new Parcelable.Creator<PurchaseDetail>() {
        @Override
        public PurchaseDetail createFromParcel(Parcel source) {
            return new PurchaseDetail(source);
        }

        @Override
        public PurchaseDetail[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new PurchaseDetail[size];
        }
    };

    /**
     * Reads back exactly what writeToParcel wrote, in the same order, starting with the Goods
     * part; a read of the wrong type or in the wrong place throws or silently misassigns values.
     */
    protected PurchaseDetail(Parcel in) {
        // Consumes the superclass's share of the Parcel so that the next read lines up with
        // isGift.
        super(in);
        this.isGift = in.readString();
        this.auditLevel = in.readString();
        this.isCombination = in.readString();
        this.goodsCode = in.readString();
        this.goodsName = in.readString();
        this.goodsDesc = in.readString();
        // readValue returns an Object, so the cast restores the Long; a null written by writeValue
        // comes back as null and the cast lets it through.
        this.goodsID = (Long) in.readValue(Long.class.getClassLoader());
        this.standardUnit = in.readString();
        this.orderUnit = in.readString();
        this.purchaseUnit = in.readString();
        this.unitper = in.readString();
        this.goodsCategoryID = (Long) in.readValue(Long.class.getClassLoader());
        this.goodsCategoryCode = in.readString();
        this.goodsCategoryName = in.readString();
        this.houseID = (Long) in.readValue(Long.class.getClassLoader());
        this.houseName = in.readString();
        this.isBatch = in.readString();
        this.isShelfLife = in.readString();
        this.subjectName = in.readString();
        this.goodsNum = in.readDouble();
        this.transNum = in.readDouble();
        this.taxPrice = in.readDouble();
        this.referPremiumPrice = in.readDouble();
        this.detailRemark = in.readString();
        this.orderUnitper = in.readString();
        this.goodsImgPath = in.readString();
        this.inspectionAmount = in.readDouble();
        this.billStatus = in.readString();
        this.deliveryNum = in.readDouble();
        this.inspectionNum = in.readDouble();
        this.billCreateTime = in.readString();
        this.billDetailID = in.readString();
        this.totalPrice = in.readString();
        this.deliveryAmount = in.readString();
        this.inspectionPrice = in.readDouble();
        this.allotID = in.readLong();
        this.allotName = in.readString();
        this.extfield = in.readString();
        this.inspectionOrderNum = in.readString();
        this.linkPhone = in.readString();
        this.picUrl = in.readString();
        this.salesManName = in.readString();
        this.sendRateValue = in.readString();
        this.shopMallShipperID = in.readString();
        this.stockNum = in.readString();
        this.allotType = in.readString();
        this.billID = (Long) in.readValue(Long.class.getClassLoader());
        this.adjustmentNum = in.readDouble();
        this.adjustmentPrice = in.readDouble();
        this.adjustmentPurchaseNum = in.readDouble();
        this.assistNum = in.readDouble();
        this.referPrice = in.readString();
        this.supplierID = (Long) in.readValue(Long.class.getClassLoader());
        this.supplierName = in.readString();
        this.forceChange = in.readString();
        this.adjustmentAmount = in.readDouble();
        this.giftType = in.readString();
        this.relatedGoodsID = in.readString();
        this.relatedGoodsName = in.readString();
        this.relatedBillDetailID = in.readString();
        this.ruleCategory = in.readString();
        this.agentRules = in.readString();
        // Turns each flag byte back into a boolean: 0 gives false, anything else gives true.
        this.isError = in.readByte() != 0;
        this.canAdd = in.readByte() != 0;
        this.billCreateBy = in.readString();
        this.diffNum = in.readDouble();
        this.relatedVoucherDetailIDs = in.readString();
        this.diffChk = in.readString();
        this.billNo = in.readString();
        this.relatedVoucherNo = in.readString();
        this.promotionID = in.readString();
        this.conditionsRuleHit = in.readString();
        this.ruleType = in.readString();
        this.ruleName = in.readString();
        this.subject = in.readString();
        this.status = in.readString();
        this.discountAmount = in.readDouble();
        // Last four reads, matching the tail of writeToParcel.
        this.assistUnit = in.readString();
        this.assistUnitper = in.readDouble();
        this.auxiliaryNum = in.readDouble();
        this.auxiliaryUnit = in.readString();
    }


    /**
     * Hashes only goodsCode, goodsName and goodsID through the imported Objects helper, matching
     * the fields equals compares, so equal lines hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(goodsCode, goodsName, goodsID);
    }


    /**
     * Two lines are equal when they are the same class and their goods code, name and ID match;
     * quantities, prices, house, bill and the rest are ignored. Example: lines with code "G1",
     * name "Rice", ID 7 and house IDs 1 and 2 are equal, so a Set keeps only one of them.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Because it uses getClass, a plain Goods, or any subclass of PurchaseDetail, never equals
        // a PurchaseDetail even when the three key fields match.
        if (obj == null || getClass() != obj.getClass()) return false;
        PurchaseDetail detail = (PurchaseDetail) obj;
        return Objects.equals(goodsCode, detail.goodsCode)
                && Objects.equals(goodsName, detail.goodsName)
                && Objects.equals(goodsID, detail.goodsID);
    }


    /**
     * Builds the text through the getters rather than the fields, so overridden getters in a
     * subclass change what is printed.
     */
    @Override
    public String toString() {
        // Prints the error and canAdd flags as well, so the text holds more fields than the JSON
        // form, which leaves isError out.
        return "PurchaseDetail(" +
                "isGift=" + getIsGift() +
                ", auditLevel=" + getAuditLevel() +
                ", isCombination=" + getIsCombination() +
                ", goodsCode=" + getGoodsCode() +
                ", goodsName=" + getGoodsName() +
                ", goodsDesc=" + getGoodsDesc() +
                ", goodsID=" + getGoodsID() +
                ", standardUnit=" + getStandardUnit() +
                ", orderUnit=" + getOrderUnit() +
                ", purchaseUnit=" + getPurchaseUnit() +
                ", unitper=" + getUnitper() +
                ", goodsCategoryID=" + getGoodsCategoryID() +
                ", goodsCategoryCode=" + getGoodsCategoryCode() +
                ", goodsCategoryName=" + getGoodsCategoryName() +
                ", houseID=" + getHouseID() +
                ", houseName=" + getHouseName() +
                ", isBatch=" + getIsBatch() +
                ", isShelfLife=" + getIsShelfLife() +
                ", subjectName=" + getSubjectName() +
                ", goodsNum=" + getGoodsNum() +
                ", transNum=" + getTransNum() +
                ", taxPrice=" + getTaxPrice() +
                ", referPremiumPrice=" + getReferPremiumPrice() +
                ", detailRemark=" + getDetailRemark() +
                ", orderUnitper=" + getOrderUnitper() +
                ", goodsImgPath=" + getGoodsImgPath() +
                ", inspectionAmount=" + getInspectionAmount() +
                ", billStatus=" + getBillStatus() +
                ", deliveryNum=" + getDeliveryNum() +
                ", inspectionNum=" + getInspectionNum() +
                ", billCreateTime=" + getBillCreateTime() +
                ", billDetailID=" + getBillDetailID() +
                ", totalPrice=" + getTotalPrice() +
                ", deliveryAmount=" + getDeliveryAmount() +
                ", inspectionPrice=" + getInspectionPrice() +
                ", allotID=" + getAllotID() +
                ", allotName=" + getAllotName() +
                ", extfield=" + getExtfield() +
                ", inspectionOrderNum=" + getInspectionOrderNum() +
                ", linkPhone=" + getLinkPhone() +
                ", picUrl=" + getPicUrl() +
                ", salesManName=" + getSalesManName() +
                ", sendRateValue=" + getSendRateValue() +
                ", shopMallShipperID=" + getShopMallShipperID() +
                ", stockNum=" + getStockNum() +
                ", allotType=" + getAllotType() +
                ", billID=" + getBillID() +
                ", adjustmentNum=" + getAdjustmentNum() +
                ", adjustmentPrice=" + getAdjustmentPrice() +
                ", adjustmentPurchaseNum=" + getAdjustmentPurchaseNum() +
                ", assistNum=" + getAssistNum() +
                ", referPrice=" + getReferPrice() +
                ", supplierID=" + getSupplierID() +
                ", supplierName=" + getSupplierName() +
                ", forceChange=" + getForceChange() +
                ", adjustmentAmount=" + getAdjustmentAmount() +
                ", giftType=" + getGiftType() +
                ", relatedGoodsID=" + getRelatedGoodsID() +
                ", relatedGoodsName=" + getRelatedGoodsName() +
                ", relatedBillDetailID=" + getRelatedBillDetailID() +
                ", ruleCategory=" + getRuleCategory() +
                ", agentRules=" + getAgentRules() +
                ", isError=" + isError() +
                ", canAdd=" + isCanAdd() +
                ", billCreateBy=" + getBillCreateBy() +
                ", diffNum=" + getDiffNum() +
                ", relatedVoucherDetailIDs=" + getRelatedVoucherDetailIDs() +
                ", diffChk=" + getDiffChk() +
                ", billNo=" + getBillNo() +
                ", relatedVoucherNo=" + getRelatedVoucherNo() +
                ", promotionID=" + getPromotionID() +
                ", conditionsRuleHit=" + getConditionsRuleHit() +
                ", ruleType=" + getRuleType() +
                ", ruleName=" + getRuleName() +
                ", subject=" + getSubject() +
                ", status=" + getStatus() +
                ", discountAmount=" + getDiscountAmount() +
                ", assistUnit=" + getAssistUnit() +
                ", assistUnitper=" + getAssistUnitper() +
                ", auxiliaryUnit=" + getAuxiliaryUnit() +
                ", auxiliaryNum=" + getAuxiliaryNum() +
                ")";
    }
}
