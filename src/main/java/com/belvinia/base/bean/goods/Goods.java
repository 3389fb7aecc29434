/*
 * Carries one goods item between screens as a Parcelable, with Lombok generating a getter and
 * setter for every field. writeToParcel writes the fields in a fixed order, and the protected
 * Parcel constructor reads them back in exactly that order with matching types. CREATOR uses that
 * constructor to rebuild items. equals and hashCode use only the ID, so collections of goods work
 * by ID and ignore the other fields.
 */
package com.belvinia.base.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 物资（商品）基本信息。Fields are protected so subclasses (GoodsPromoRule, PurchaseDetail) can
 * copy them directly. Two goods are equal when they carry the same non-null goodsID.
 */
@Getter
@Setter
public class Goods implements Parcelable {
    /**
     * Android finds this public static field by name when it unparcels; it always builds a plain
     * Goods through the Parcel constructor.
     */
    public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            // Parcel calls this for typed arrays; the slots start out null and are then filled one
            // by one through createFromParcel.
            return new Goods[size];
        }
    };

    /**
     * A boxed Long, so a row can have no ID (null); it is written with writeValue so that null
     * survives the round trip.
     */
    protected Long goodsID;
    protected String goodsName;
    protected String goodsCode;
    protected String goodsDesc;
    protected String goodsImgPath;              // 图片，多张以逗号分隔
    protected String assistBarcode;
    protected String assistUnit;                // 辅助单位
    protected double assistUnitper;             // 辅助单位换算系数
    protected String barcode;
    /**
     * There is no boolean write in this scheme, so this travels as one byte: 1 for true, 0 for
     * false.
     */
    protected boolean canAdd;
    protected String categoryCode;
    /**
     * Nullable like goodsID, and for the same reason it goes through writeValue and readValue.
     */
    protected Long categoryID;
    protected String categoryName;
    protected String checkedWay;
    protected String collect;                   // "1" 已收藏
    protected String costBarcode;
    protected String costUnit;
    protected String costUnitper;
    protected String isActive;
    protected String isAllowReturned;
    protected String isBatch;
    protected String isCombination;
    protected String isCosted;
    protected String isNeedPay;
    protected String isOrdered;
    protected String isProcesed;
    protected String isShelfLife;
    protected String isValidChecked;
    protected String materialCode;
    protected String materialID;
    protected String orderBarcode;
    protected String orderUnit;                 // 订货单位
    protected String orderUnitper;
    protected String purchaseBarcode;
    protected String purchaseUnit;              // 采购单位
    protected String purchaseUnitper;
    protected String unitper;
    protected String warnDays;
    protected String shelfDays;
    protected String sortIndex;
    protected String standardBarcode;
    protected String standardUnit;              // 标准单位
    protected String subjectCode;
    protected String subjectName;
    protected String sourceTemplate;            // 来源模板名称
    protected double originalPrice;             // 原价
    protected double taxPrice;                  // 含税单价
    protected double taxAmount;                 // 含税金额
    protected int type;                         // 0 品项行，1 列表标题行

    /**
     * Leaves every reference field null, the doubles at 0.0, canAdd false and type 0, so a bare
     * instance counts as an item row.
     */
    public Goods() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; subclasses call this first.
     */
    protected Goods(Parcel in) {
        // readValue returns null when null was written, so the cast keeps a missing ID as null
        // instead of turning it into 0.
        this.goodsID = (Long) in.readValue(Long.class.getClassLoader());
        this.goodsName = in.readString();
        this.goodsCode = in.readString();
        this.goodsDesc = in.readString();
        this.goodsImgPath = in.readString();
        this.assistBarcode = in.readString();
        this.assistUnit = in.readString();
        this.assistUnitper = in.readDouble();
        this.barcode = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.canAdd = in.readByte() != 0;
        this.categoryCode = in.readString();
        this.categoryID = (Long) in.readValue(Long.class.getClassLoader());
        this.categoryName = in.readString();
        this.checkedWay = in.readString();
        this.collect = in.readString();
        this.costBarcode = in.readString();
        this.costUnit = in.readString();
        this.costUnitper = in.readString();
        this.isActive = in.readString();
        this.isAllowReturned = in.readString();
        this.isBatch = in.readString();
        this.isCombination = in.readString();
        this.isCosted = in.readString();
        this.isNeedPay = in.readString();
        this.isOrdered = in.readString();
        this.isProcesed = in.readString();
        this.isShelfLife = in.readString();
        this.isValidChecked = in.readString();
        this.materialCode = in.readString();
        this.materialID = in.readString();
        this.orderBarcode = in.readString();
        this.orderUnit = in.readString();
        this.orderUnitper = in.readString();
        this.purchaseBarcode = in.readString();
        this.purchaseUnit = in.readString();
        this.purchaseUnitper = in.readString();
        this.unitper = in.readString();
        this.warnDays = in.readString();
        this.shelfDays = in.readString();
        this.sortIndex = in.readString();
        this.standardBarcode = in.readString();
        this.standardUnit = in.readString();
        this.subjectCode = in.readString();
        this.subjectName = in.readString();
        this.sourceTemplate = in.readString();
        // The three prices and type come last, as in writeToParcel; if one read moves, every value
        // after it is taken from the wrong bytes.
        this.originalPrice = in.readDouble();
        this.taxPrice = in.readDouble();
        this.taxAmount = in.readDouble();
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue adds a type tag before the value, which is what lets a null ID be written and
        // read back as null.
        dest.writeValue(this.goodsID);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsCode);
        dest.writeString(this.goodsDesc);
        dest.writeString(this.goodsImgPath);
        dest.writeString(this.assistBarcode);
        dest.writeString(this.assistUnit);
        dest.writeDouble(this.assistUnitper);
        dest.writeString(this.barcode);
        // Mirrors readByte() != 0 in the constructor; e.g. canAdd true is written as 1 and read
        // back as true.
        dest.writeByte(this.canAdd ? (byte) 1 : (byte) 0);
        dest.writeString(this.categoryCode);
        dest.writeValue(this.categoryID);
        dest.writeString(this.categoryName);
        dest.writeString(this.checkedWay);
        dest.writeString(this.collect);
        dest.writeString(this.costBarcode);
        dest.writeString(this.costUnit);
        dest.writeString(this.costUnitper);
        dest.writeString(this.isActive);
        dest.writeString(this.isAllowReturned);
        dest.writeString(this.isBatch);
        dest.writeString(this.isCombination);
        dest.writeString(this.isCosted);
        dest.writeString(this.isNeedPay);
        dest.writeString(this.isOrdered);
        dest.writeString(this.isProcesed);
        dest.writeString(this.isShelfLife);
        dest.writeString(this.isValidChecked);
        dest.writeString(this.materialCode);
        dest.writeString(this.materialID);
        dest.writeString(this.orderBarcode);
        dest.writeString(this.orderUnit);
        dest.writeString(this.orderUnitper);
        dest.writeString(this.purchaseBarcode);
        dest.writeString(this.purchaseUnit);
        dest.writeString(this.purchaseUnitper);
        dest.writeString(this.unitper);
        dest.writeString(this.warnDays);
        dest.writeString(this.shelfDays);
        dest.writeString(this.sortIndex);
        dest.writeString(this.standardBarcode);
        dest.writeString(this.standardUnit);
        dest.writeString(this.subjectCode);
        dest.writeString(this.subjectName);
        dest.writeString(this.sourceTemplate);
        dest.writeDouble(this.originalPrice);
        dest.writeDouble(this.taxPrice);
        dest.writeDouble(this.taxAmount);
        // A field added to this class needs a write here and a read in the constructor, both at
        // the same position; otherwise every later field is read out of place.
        dest.writeInt(this.type);
    }

    /**
     * Same goods when both carry the same goodsID (read through the getter, so subclasses that
     * keep their own copy compare correctly). Rows without an ID (titles) only equal themselves.
     */
    @Override
    public boolean equals(Object o) {
        // Without this identity check, a row with a null ID would not even equal itself, because
        // the ID comparison below rejects null.
        if (this == o) return true;
        // Because the check uses instanceof, a subclass instance equals a plain Goods that has the
        // same ID.
        if (!(o instanceof Goods)) return false;
        Long id = getGoodsID();
        // For example, IDs 5 and 5 are equal, IDs 5 and 6 are not, and a null ID on this side
        // always gives false.
        return id != null && id.equals(((Goods) o).getGoodsID());
    }

    @Override
    public int hashCode() {
        Long id = getGoodsID();
        // A null ID hashes to 0. That stays consistent with equals, since null-ID rows equal only
        // themselves.
        return id == null ? 0 : id.hashCode();
    }
}
