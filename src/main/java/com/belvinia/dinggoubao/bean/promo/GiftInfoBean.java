/*
 * Groups one gift rule's result: the rule's name, type and category, the goods it relates to, a
 * gift count and the GiftBean items it grants. It is Parcelable, and the gift list is written with
 * writeTypedList and rebuilt with GiftBean.CREATOR, so GiftBean's own parcel layout is part of
 * this class's format. The constructor and writeToParcel must agree on the order of all seven
 * fields.
 */
package com.belvinia.dinggoubao.bean.promo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GiftInfoBean implements Parcelable {

    public static final Creator<GiftInfoBean> CREATOR = new Creator<GiftInfoBean>() {
        public GiftInfoBean fromParcel(Parcel parcel) {
            return new GiftInfoBean(parcel);
        }

        public GiftInfoBean[] arrayOf(int i) {
            return new GiftInfoBean[i];
        }

        @Override
        public GiftInfoBean createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public GiftInfoBean[] newArray(int i) {
            return arrayOf(i);
        }
    };
    private double giftNum;
    /**
     * The empty-string defaults apply only to the no-argument constructor. The Parcel constructor
     * overwrites them with what was written, which is null if null was set before parceling.
     */
    private String relatedGoodsID = "";
    private String relatedGoodsName = "";
    /**
     * An int, written with writeInt and read with readInt. Changing its type means changing both
     * methods together.
     */
    private int ruleCategory;
    private String ruleName;
    private List<GiftBean> gifts;
    private String ruleType;

    public GiftInfoBean() {
    }

    protected GiftInfoBean(Parcel parcel) {
        giftNum = parcel.readDouble();
        relatedGoodsID = parcel.readString();
        relatedGoodsName = parcel.readString();
        ruleCategory = parcel.readInt();
        ruleName = parcel.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a bean parceled
        // without a gift list comes back with null, not an empty list.
        gifts = parcel.createTypedArrayList(GiftBean.CREATOR);
        ruleType = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getGiftNum() {
        return giftNum;
    }

    public List<GiftBean> getGifts() {
        return gifts;
    }

    public String getRelatedGoodsID() {
        return relatedGoodsID;
    }

    public String getRelatedGoodsName() {
        return relatedGoodsName;
    }

    public int getRuleCategory() {
        return ruleCategory;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setGiftNum(double giftNum) {
        this.giftNum = giftNum;
    }

    public void setGifts(List<GiftBean> gifts) {
        this.gifts = gifts;
    }

    public void setRelatedGoodsID(String relatedGoodsID) {
        this.relatedGoodsID = relatedGoodsID;
    }

    public void setRelatedGoodsName(String relatedGoodsName) {
        this.relatedGoodsName = relatedGoodsName;
    }

    public void setRuleCategory(int ruleCategory) {
        this.ruleCategory = ruleCategory;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as the Parcel constructor: giftNum, the two related-goods strings,
        // ruleCategory, ruleName, the gift list, then ruleType.
        parcel.writeDouble(giftNum);
        parcel.writeString(relatedGoodsID);
        parcel.writeString(relatedGoodsName);
        parcel.writeInt(ruleCategory);
        parcel.writeString(ruleName);
        // Must stay between ruleName and ruleType; moving it would shift every later read.
        parcel.writeTypedList(gifts);
        parcel.writeString(ruleType);
    }
}
