/*
 * Holds one goods line of an inventory record as a mutable bean: goods identity, category and unit
 * fields, counts and amounts, and house, demand and inventory identifiers. createByGoods seeds a
 * new instance from a Goods by copying identity, category, sort and unit values, and leaves every
 * count and amount at 0.0 for later setters to fill. Equality and hashing read only the three
 * goods identity fields, so in sets and maps there is one entry per goods, whatever the counts
 * are. It extends BaseResp<Object>, so it also carries whatever that base class holds. toString
 * prints every field declared here through its getter.
 */
package com.belvinia.dinggoubao.bean;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.http.BaseResp;
import com.pelvatix.supplychain.util_java.Objects;

/**
 * Instances come either from createByGoods or from the default constructor followed by setters. No
 * field is final, and nothing is validated when it is set.
 */
public class InventoryGoods extends BaseResp<Object> {

    /**
     * Fields declared as double start at 0.0 when never set, so an unset amount or count cannot be
     * told apart from a real zero.
     */
    private double accountAmount;
    /**
     * accountAuxiliaryNum and inventoryAuxiliaryNum are Strings while winLostAuxiliaryNum is a
     * double, so comparing or subtracting the auxiliary figures means parsing the text first.
     */
    private String accountAuxiliaryNum;
    private double accountNum;
    private String actionBy;
    private String assistUnit;
    private String categoryCode;
    /**
     * categoryID and goodsID are boxed Long, so unlike the double fields they stay null until set.
     */
    private Long categoryID;
    private String categoryName;
    private double costNum;
    private String costUnit;
    private String costUnitper;
    private String createTime;
    private String createby;
    private String demandID;
    private String demandName;
    private String demandType;
    private String goodsCode;
    private Long goodsID;
    private String goodsName;
    private String groupID;
    private String houseID;
    private String houseName;
    private String inventoryAuxiliaryNum;
    /**
     * inventoryDate and createTime are plain Strings; no date format is enforced or parsed here.
     */
    private String inventoryDate;
    private String inventoryID;
    private String inventoryNo;
    private String inventoryNorm;
    /**
     * inventoryNum and showInventoryNum are separate doubles, each with its own unit field
     * (inventoryUnit, showInventoryUnit). Nothing here converts between them, so each must be set
     * on its own.
     */
    private double inventoryNum;

    private String inventoryStatus;
    private String inventoryType;
    private String inventoryUnit;
    private String isValidChecked;
    /**
     * orderNum, purchaseNum, costNum and standardNum each pair with their own unit field. The
     * class performs no conversion between these units, and each count is stored exactly as given.
     */
    private double orderNum;
    private String orderUnit;
    private String orderUnitper;
    private String orgCode;
    private double purchaseNum;
    private String purchaseUnit;
    private String purchaseUnitper;
    private double showInventoryNum;
    private String showInventoryUnit;
    /**
     * Held as text, so if lines are ordered by comparing these Strings, "10" sorts before "9".
     */
    private String sortIndex;
    private double standardNum;
    private String standardUnit;
    private String standardUnitper;
    /**
     * Totals are stored on each instance rather than computed from a list, so each line carries
     * whatever total it was given; nothing here sums them.
     */
    private double totalAccountAmount;
    private double totalWinLostAmount;
    private String unitType;
    private String unitper;
    /**
     * winLostAmount, winLostNum and winLostAuxiliaryNum are set independently; nothing here
     * derives them from inventoryNum or accountNum.
     */
    private double winLostAmount;
    private double winLostAuxiliaryNum;
    private double winLostNum;

    /**
     * Makes 18 setter calls that read 17 Goods getters, because getStandardUnit is read twice.
     * Counts, amounts, dates and the house, demand and inventory identifiers are not touched, so
     * they keep their defaults of 0.0 or null. A null goods throws NullPointerException at the
     * first getter call, so no instance is returned.
     */
    public static InventoryGoods createByGoods(Goods goods) {
        InventoryGoods goods1 = new InventoryGoods();
        // All three identity fields are copied. Two instances made from the same Goods therefore
        // compare equal and share a hash code, while instances from goods that differ in any of
        // the three are unequal.
        goods1.setGoodsName(goods.getGoodsName());
        // The inventory unit is taken from the goods' standard unit, the same value that is later
        // put in standardUnit. Both start equal until a setter changes one of them.
        goods1.setInventoryUnit(goods.getStandardUnit());
        goods1.setGoodsCode(goods.getGoodsCode());
        goods1.setGoodsID(goods.getGoodsID());
        goods1.setCategoryID(goods.getCategoryID());
        goods1.setCategoryCode(goods.getCategoryCode());
        goods1.setCategoryName(goods.getCategoryName());
        goods1.setSortIndex(goods.getSortIndex());
        goods1.setStandardUnit(goods.getStandardUnit());
        // isValidChecked is copied as a String, not a boolean, so its value passes through
        // unchanged.
        goods1.setIsValidChecked(goods.getIsValidChecked());
        goods1.setUnitper(goods.getUnitper());
        goods1.setOrderUnit(goods.getOrderUnit());
        goods1.setOrderUnitper(goods.getOrderUnitper());
        goods1.setCostUnit(goods.getCostUnit());
        goods1.setCostUnitper(goods.getCostUnitper());
        goods1.setPurchaseUnit(goods.getPurchaseUnit());
        goods1.setPurchaseUnitper(goods.getPurchaseUnitper());
        goods1.setAssistUnit(goods.getAssistUnit());
        // Each call builds a new object with nothing cached, so two calls for one Goods give
        // distinct objects that are still equal.
        return goods1;
    }

    /**
     * Equality reads only goodsCode, goodsID and goodsName, each passed to Objects.equals. Counts,
     * amounts, house and inventory identifiers play no part. Two lines for the same goods in
     * different counts therefore compare by those three fields alone.
     */
    @Override
    public boolean equals(Object o) {
        // An object always equals itself here, even when its identity fields are null.
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain InventoryGoods, even with the same three identity fields. This keeps equals
        // symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InventoryGoods goods = (InventoryGoods) o;
        // Fields are read directly rather than through getters, so overriding a getter in a
        // subclass does not change equality.
        return Objects.equals(goodsCode, goods.goodsCode)
                && Objects.equals(goodsID, goods.goodsID)
                && Objects.equals(goodsName, goods.goodsName);
    }

    /**
     * The getters and setters below are plain field accessors with no validation, copying or
     * conversion. The double getters return 0.0 for fields never set.
     */
    public double getAccountAmount() {
        return this.accountAmount;
    }

    public String getAccountAuxiliaryNum() {
        return this.accountAuxiliaryNum;
    }

    public double getAccountNum() {
        return this.accountNum;
    }

    public String getActionBy() {
        return this.actionBy;
    }

    public String getAssistUnit() {
        return this.assistUnit;
    }

    public String getCategoryCode() {
        return this.categoryCode;
    }

    public Long getCategoryID() {
        return this.categoryID;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public double getCostNum() {
        return this.costNum;
    }

    public String getCostUnit() {
        return this.costUnit;
    }

    public String getCostUnitper() {
        return this.costUnitper;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getCreateby() {
        return this.createby;
    }

    public String getDemandID() {
        return this.demandID;
    }

    public String getDemandName() {
        return this.demandName;
    }

    public String getDemandType() {
        return this.demandType;
    }

    public String getGoodsCode() {
        return this.goodsCode;
    }

    /**
     * May return null, because goodsID is a Long with no default and createByGoods copies whatever
     * the Goods returns.
     */
    public Long getGoodsID() {
        return this.goodsID;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public String getGroupID() {
        return this.groupID;
    }

    public String getHouseID() {
        return this.houseID;
    }

    public String getHouseName() {
        return this.houseName;
    }

    public String getInventoryAuxiliaryNum() {
        return this.inventoryAuxiliaryNum;
    }

    public String getInventoryDate() {
        return this.inventoryDate;
    }

    public String getInventoryID() {
        return this.inventoryID;
    }

    public String getInventoryNo() {
        return this.inventoryNo;
    }

    public String getInventoryNorm() {
        return this.inventoryNorm;
    }

    public double getInventoryNum() {
        return this.inventoryNum;
    }

    public String getInventoryStatus() {
        return this.inventoryStatus;
    }

    public String getInventoryType() {
        return this.inventoryType;
    }

    public String getInventoryUnit() {
        return this.inventoryUnit;
    }

    public String getIsValidChecked() {
        return this.isValidChecked;
    }

    public double getOrderNum() {
        return this.orderNum;
    }

    public String getOrderUnit() {
        return this.orderUnit;
    }

    public String getOrderUnitper() {
        return this.orderUnitper;
    }

    public String getOrgCode() {
        return this.orgCode;
    }

    public double getPurchaseNum() {
        return this.purchaseNum;
    }

    public String getPurchaseUnit() {
        return this.purchaseUnit;
    }

    public String getPurchaseUnitper() {
        return this.purchaseUnitper;
    }

    public double getShowInventoryNum() {
        return this.showInventoryNum;
    }

    public String getShowInventoryUnit() {
        return this.showInventoryUnit;
    }

    public String getSortIndex() {
        return this.sortIndex;
    }

    public double getStandardNum() {
        return this.standardNum;
    }

    public String getStandardUnit() {
        return this.standardUnit;
    }

    public String getStandardUnitper() {
        return this.standardUnitper;
    }

    public double getTotalAccountAmount() {
        return this.totalAccountAmount;
    }

    public double getTotalWinLostAmount() {
        return this.totalWinLostAmount;
    }

    public String getUnitType() {
        return this.unitType;
    }

    public String getUnitper() {
        return this.unitper;
    }

    public double getWinLostAmount() {
        return this.winLostAmount;
    }

    public double getWinLostAuxiliaryNum() {
        return this.winLostAuxiliaryNum;
    }

    public double getWinLostNum() {
        return this.winLostNum;
    }

    /**
     * The hash is built from goodsCode, goodsID and goodsName, passed to Objects.hash in
     * that order. Keep equals and hashCode in step when changing which fields identify a line.
     */
    @Override
    public int hashCode() {
        return Objects.hash(goodsCode, goodsID, goodsName);
    }

    /**
     * Setters accept any value, including null for the String and Long fields and negative or NaN
     * doubles; no range is checked.
     */
    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public void setAccountAuxiliaryNum(String accountAuxiliaryNum) {
        this.accountAuxiliaryNum = accountAuxiliaryNum;
    }

    public void setAccountNum(double accountNum) {
        this.accountNum = accountNum;
    }

    public void setActionBy(String actionBy) {
        this.actionBy = actionBy;
    }

    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCostNum(double costNum) {
        this.costNum = costNum;
    }

    public void setCostUnit(String costUnit) {
        this.costUnit = costUnit;
    }

    public void setCostUnitper(String costUnitper) {
        this.costUnitper = costUnitper;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    /**
     * Changing goodsCode, goodsID or goodsName while the instance sits in a HashSet, or serves as
     * a HashMap key, changes its hash. The entry is then looked up in the wrong bucket and may not
     * be found or removed.
     */
    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsID(Long goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setInventoryAuxiliaryNum(String inventoryAuxiliaryNum) {
        this.inventoryAuxiliaryNum = inventoryAuxiliaryNum;
    }

    public void setInventoryDate(String inventoryDate) {
        this.inventoryDate = inventoryDate;
    }

    public void setInventoryID(String inventoryID) {
        this.inventoryID = inventoryID;
    }

    public void setInventoryNo(String inventoryNo) {
        this.inventoryNo = inventoryNo;
    }

    public void setInventoryNorm(String inventoryNorm) {
        this.inventoryNorm = inventoryNorm;
    }

    /**
     * Setting inventoryNum updates no other field. showInventoryNum, the winLost figures and the
     * amounts must each be set separately if they depend on it.
     */
    public void setInventoryNum(double inventoryNum) {
        this.inventoryNum = inventoryNum;
    }

    public void setInventoryStatus(String inventoryStatus) {
        this.inventoryStatus = inventoryStatus;
    }

    public void setInventoryType(String inventoryType) {
        this.inventoryType = inventoryType;
    }

    public void setInventoryUnit(String inventoryUnit) {
        this.inventoryUnit = inventoryUnit;
    }

    public void setIsValidChecked(String isValidChecked) {
        this.isValidChecked = isValidChecked;
    }

    public void setOrderNum(double orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public void setOrderUnitper(String orderUnitper) {
        this.orderUnitper = orderUnitper;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setPurchaseNum(double purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public void setPurchaseUnitper(String purchaseUnitper) {
        this.purchaseUnitper = purchaseUnitper;
    }

    public void setShowInventoryNum(double showInventoryNum) {
        this.showInventoryNum = showInventoryNum;
    }

    public void setShowInventoryUnit(String showInventoryUnit) {
        this.showInventoryUnit = showInventoryUnit;
    }

    public void setSortIndex(String sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setStandardNum(double standardNum) {
        this.standardNum = standardNum;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public void setStandardUnitper(String standardUnitper) {
        this.standardUnitper = standardUnitper;
    }

    public void setTotalAccountAmount(double totalAccountAmount) {
        this.totalAccountAmount = totalAccountAmount;
    }

    public void setTotalWinLostAmount(double totalWinLostAmount) {
        this.totalWinLostAmount = totalWinLostAmount;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setUnitper(String unitper) {
        this.unitper = unitper;
    }

    public void setWinLostAmount(double winLostAmount) {
        this.winLostAmount = winLostAmount;
    }

    public void setWinLostAuxiliaryNum(double winLostAuxiliaryNum) {
        this.winLostAuxiliaryNum = winLostAuxiliaryNum;
    }

    public void setWinLostNum(double winLostNum) {
        this.winLostNum = winLostNum;
    }

    public String toString() {
        return "InventoryGoods(accountAmount=" + getAccountAmount() + ", accountAuxiliaryNum=" + getAccountAuxiliaryNum() + ", accountNum=" + getAccountNum() + ", actionBy=" + getActionBy() + ", assistUnit=" + getAssistUnit() + ", categoryCode=" + getCategoryCode() + ", categoryID=" + getCategoryID() + ", categoryName=" + getCategoryName() + ", costNum=" + getCostNum() + ", costUnit=" + getCostUnit() + ", costUnitper=" + getCostUnitper() + ", createTime=" + getCreateTime() + ", createby=" + getCreateby() + ", demandID=" + getDemandID() + ", demandName=" + getDemandName() + ", demandType=" + getDemandType() + ", goodsCode=" + getGoodsCode() + ", goodsID=" + getGoodsID() + ", goodsName=" + getGoodsName() + ", groupID=" + getGroupID() + ", houseID=" + getHouseID() + ", houseName=" + getHouseName() + ", inventoryAuxiliaryNum=" + getInventoryAuxiliaryNum() + ", inventoryDate=" + getInventoryDate() + ", inventoryID=" + getInventoryID() + ", inventoryNo=" + getInventoryNo() + ", inventoryNorm=" + getInventoryNorm() + ", inventoryNum=" + getInventoryNum() + ", inventoryStatus=" + getInventoryStatus() + ", inventoryType=" + getInventoryType() + ", inventoryUnit=" + getInventoryUnit() + ", isValidChecked=" + getIsValidChecked() + ", orderNum=" + getOrderNum() + ", orderUnit=" + getOrderUnit() + ", orderUnitper=" + getOrderUnitper() + ", orgCode=" + getOrgCode() + ", purchaseNum=" + getPurchaseNum() + ", purchaseUnit=" + getPurchaseUnit() + ", purchaseUnitper=" + getPurchaseUnitper() + ", showInventoryNum=" + getShowInventoryNum() + ", showInventoryUnit=" + getShowInventoryUnit() + ", sortIndex=" + getSortIndex() + ", standardNum=" + getStandardNum() + ", standardUnit=" + getStandardUnit() + ", standardUnitper=" + getStandardUnitper() + ", totalAccountAmount=" + getTotalAccountAmount() + ", totalWinLostAmount=" + getTotalWinLostAmount() + ", unitType=" + getUnitType() + ", unitper=" + getUnitper() + ", winLostAmount=" + getWinLostAmount() + ", winLostAuxiliaryNum=" + getWinLostAuxiliaryNum() + ", winLostNum=" + getWinLostNum() + ")";
    }
}
