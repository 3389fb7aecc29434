/*
 * Holds one organization entry (alias, names, ids, type, codes and description) and implements
 * Android Parcelable so an instance can be written to and rebuilt from a Parcel. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, because a Parcel has no
 * field names and is read back strictly in sequence. The static CREATOR is what the Android
 * framework uses to call that constructor. Getters, setters and toString sit beside this, with no
 * checks.
 */
package com.belvinia.dinggoubao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description： ShopOrgDetail
 */
public class ShopOrgDetail implements Parcelable{
	private String alias;
	private String demandName;
	/**
	 * demandID and distributionID are boxed Longs so they can be null; the parcel code writes them
	 * with writeValue and reads them with readValue to keep that null.
	 */
	private Long demandID;
	private String demandType;
	private Long distributionID;
	private String distributionName;
	/**
	 * groupID is a String here, while ShopAccount keeps its groupID as a Long.
	 */
	private String groupID;
	private String isOpeningBalance;
	private String orgCode;
	private String orgDesc;
	private String orgMnemonicCode;
	
	 /**
	  * createFromParcel passes the Parcel to the protected constructor, and newArray returns an
	  * array of the asked size whose slots are all null.
	  */
	 public static final Creator<ShopOrgDetail> CREATOR = new Creator<ShopOrgDetail>() {
	        @Override
	        public ShopOrgDetail createFromParcel(Parcel in) {
	            return new ShopOrgDetail(in);
	        }

	        @Override
	        public ShopOrgDetail[] newArray(int size) {
	            return new ShopOrgDetail[size];
	        }
	    };

	    /**
	     * Needed beside the Parcel constructor so callers can build an instance empty and fill it
	     * through the setters.
	     */
	    public ShopOrgDetail() {
	    }

	    /**
	     * Reads eleven values in the order writeToParcel writes them: alias, demandName, demandID,
	     * demandType, distributionID, distributionName, groupID, isOpeningBalance, orgCode,
	     * orgDesc, orgMnemonicCode. Swapping any two, or adding a field on one side only, makes
	     * every later value land in the wrong field.
	     */
	    protected ShopOrgDetail(Parcel in) {
	    	alias = in.readString();
	    	demandName = in.readString();
	    	// readValue returns an Object, so the cast to Long is needed, and a null written by
	    	// writeValue comes back as null.
	    	demandID = (Long) in.readValue(Long.class.getClassLoader());
	    	demandType = in.readString();
	    	distributionID = (Long) in.readValue(Long.class.getClassLoader());
	    	distributionName = in.readString();
	    	groupID = in.readString();
	    	isOpeningBalance = in.readString();
	    	orgCode = in.readString();
	    	orgDesc = in.readString();
	    	orgMnemonicCode = in.readString();
	    }
	    
	    /**
	     * Returns 0 because nothing written to the Parcel is a file descriptor.
	     */
	    @Override
	    public int describeContents() {
	        return 0;
	    }

	
	

	/**
	 * The flags argument is not used; every field is always written, with writeString for strings
	 * and writeValue for the two Long fields so nulls survive.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(alias);
    	dest.writeString(demandName);
    	dest.writeValue(demandID);
    	dest.writeString(demandType);
    	dest.writeValue(distributionID);
    	dest.writeString(distributionName);
    	dest.writeString(groupID);
    	dest.writeString(isOpeningBalance);
    	dest.writeString(orgCode);
    	dest.writeString(orgDesc);
    	dest.writeString(orgMnemonicCode);
		
	}
	public String getAlias() {
		return alias;
	}
	public Long getDemandID() {
		return demandID;
	}
	public String getDemandName() {
		return demandName;
	}
	public String getDemandType() {
		return demandType;
	}
	public Long getDistributionID() {
		return distributionID;
	}
	public String getDistributionName() {
		return distributionName;
	}
	public String getGroupID() {
		return groupID;
	}
	public String getIsOpeningBalance() {
		return isOpeningBalance;
	}
	public String getOrgCode() {
		return orgCode;
	}
	public String getOrgDesc() {
		return orgDesc;
	}
	public String getOrgMnemonicCode() {
		return orgMnemonicCode;
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setDemandID(Long demandID) {
		this.demandID = demandID;
	}
	public void setDemandName(String demandName) {
		this.demandName = demandName;
	}
	public void setDemandType(String demandType) {
		this.demandType = demandType;
	}
	public void setDistributionID(Long distributionID) {
		this.distributionID = distributionID;
	}
	public void setDistributionName(String distributionName) {
		this.distributionName = distributionName;
	}
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	public void setIsOpeningBalance(String isOpeningBalance) {
		this.isOpeningBalance = isOpeningBalance;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	public void setOrgDesc(String orgDesc) {
		this.orgDesc = orgDesc;
	}
	public void setOrgMnemonicCode(String orgMnemonicCode) {
		this.orgMnemonicCode = orgMnemonicCode;
	}
	/**
	 * Prints every field through its getter in the same order the Parcel uses.
	 */
	@Override
	public String toString() {
		return "ShopOrgDetail(alias=" + this.getAlias() + ", demandName=" + this.getDemandName() + ", demandID=" + this.getDemandID() + ", demandType=" + this.getDemandType() + ", distributionID=" + this.getDistributionID() + ", distributionName=" + this.getDistributionName() + ", groupID=" + this.getGroupID() + ", isOpeningBalance=" + this.getIsOpeningBalance() + ", orgCode=" + this.getOrgCode() + ", orgDesc=" + this.getOrgDesc() + ", orgMnemonicCode=" + this.getOrgMnemonicCode() + ")";
	}
	
	
	
}
