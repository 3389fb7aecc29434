/*
 * Holds one year's bill statistics: amounts and counts for the year, this month and last month,
 * each also for rejected bills, plus month-by-month and quarter-by-quarter series stored as plain
 * strings. Implementing Parcelable lets an instance be written into an Android Parcel and rebuilt
 * on the other side. The protected Parcel constructor and writeToParcel form a matched pair: the
 * constructor reads the 25 fields in exactly the order and types that writeToParcel writes them.
 * The getters and setters only read and assign fields, with no checks or conversions.
 */
package com.belvinia.dinggoubao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 年度对比信息<br/>
 */
public class YearStatisticsResp implements Parcelable {

  /**
   * Label for the previous month. Each month, year and quarter label in this class is kept as an
   * opaque string and never parsed here.
   */
  private String lastMonth;
  /**
   * Amounts are doubles and default to 0.0 when unset, while the matching counts are Strings and
   * default to null, so a missing count and a zero amount look different to callers.
   */
  private double lastMonthBillAmount;
  private String lastMonthBillNum;
  private double lastMonthRejectBillAmount;
  private String lastMonthRejectBillNum;
  private String thisMonth;
  private double thisMonthBillAmount;
  private String thisMonthBillNum;
  private double thisMonthRejectBillAmount;
  private String thisMonthRejectBillNum;
  private String year;
  private double yearBillAmount;
  private String yearBillNum;
  /**
   * The per-month and per-quarter series fields each hold a whole series as one String; this class
   * never splits or checks them, so whatever format they use is up to the code that fills and
   * reads them.
   */
  private String yearMonthBillAmounts;
  private String yearMonthBillNums;
  private String yearMonthRejectBillAmounts;
  private String yearMonthRejectBillNums;
  private String yearMonths;
  private String yearQuarterBillAmounts;
  private String yearQuarterBillNums;
  private String yearQuarterRejectBillAmounts;
  private String yearQuarterRejectBillNums;
  private String yearQuarters;
  private double yearRejectBillAmount;
  private String yearRejectBillNum;

  /**
   * Android rebuilds Parcelable objects through this static CREATOR field; createFromParcel hands
   * the Parcel to the protected constructor, so all reading logic stays in one place.
   */
  public static final Parcelable.Creator<YearStatisticsResp> CREATOR = new Parcelable.Creator<YearStatisticsResp>() {

    @Override
    public YearStatisticsResp createFromParcel(Parcel source) {
      return new YearStatisticsResp(source);
    }

    @Override
    public YearStatisticsResp[] newArray(int size) {
      // Returns an array of the requested size whose slots are all null; the platform fills it in
      // when it unparcels arrays of this type.
      return new YearStatisticsResp[size];
    }
  };


  /**
   * Leaves every String null and every double 0.0 until the setters are called.
   */
  public YearStatisticsResp() {}

  /**
   * A Parcel stores bare values with no field names, so each read here must line up with the
   * matching write in writeToParcel. For example, swapping the reads of lastMonthBillAmount and
   * lastMonthBillNum would read a double where a string was written, and every field after it
   * would come back misaligned.
   */
  protected YearStatisticsResp(Parcel source) {
    this.lastMonth = source.readString();
    this.lastMonthBillAmount = source.readDouble();
    this.lastMonthBillNum = source.readString();
    this.lastMonthRejectBillAmount = source.readDouble();
    this.lastMonthRejectBillNum = source.readString();
    this.thisMonth = source.readString();
    this.thisMonthBillAmount = source.readDouble();
    this.thisMonthBillNum = source.readString();
    this.thisMonthRejectBillAmount = source.readDouble();
    this.thisMonthRejectBillNum = source.readString();
    // The year group starts here. Its reject amount is not read with the other year totals but
    // near the end, because that is where writeToParcel writes it.
    this.year = source.readString();
    this.yearBillAmount = source.readDouble();
    this.yearBillNum = source.readString();
    this.yearMonthBillAmounts = source.readString();
    this.yearMonthBillNums = source.readString();
    this.yearMonthRejectBillAmounts = source.readString();
    this.yearMonthRejectBillNums = source.readString();
    this.yearMonths = source.readString();
    this.yearQuarterBillAmounts = source.readString();
    this.yearQuarterBillNums = source.readString();
    this.yearQuarterRejectBillAmounts = source.readString();
    this.yearQuarterRejectBillNums = source.readString();
    this.yearQuarters = source.readString();
    // Must stay after yearQuarters and before yearRejectBillNum to match writeToParcel.
    this.yearRejectBillAmount = source.readDouble();
    this.yearRejectBillNum = source.readString();
  }

  @Override
  public int describeContents() {
    // Zero means the parcelled contents include no special objects such as file descriptors, which
    // holds because every field is a String or a double.
    return 0;
  }

  public String getLastMonth() {
    return lastMonth;
  }

  public double getLastMonthBillAmount() {
    return lastMonthBillAmount;
  }

  public String getLastMonthBillNum() {
    return lastMonthBillNum;
  }

  public double getLastMonthRejectBillAmount() {
    return lastMonthRejectBillAmount;
  }

  public String getLastMonthRejectBillNum() {
    return lastMonthRejectBillNum;
  }

  public String getThisMonth() {
    return thisMonth;
  }

  public double getThisMonthBillAmount() {
    return thisMonthBillAmount;
  }

  public String getThisMonthBillNum() {
    return thisMonthBillNum;
  }

  public double getThisMonthRejectBillAmount() {
    return thisMonthRejectBillAmount;
  }

  public String getThisMonthRejectBillNum() {
    return thisMonthRejectBillNum;
  }

  public String getYear() {
    return year;
  }

  public double getYearBillAmount() {
    return yearBillAmount;
  }

  public String getYearBillNum() {
    return yearBillNum;
  }

  public String getYearMonthBillAmounts() {
    return yearMonthBillAmounts;
  }

  public String getYearMonthBillNums() {
    return yearMonthBillNums;
  }

  public String getYearMonthRejectBillAmounts() {
    return yearMonthRejectBillAmounts;
  }

  public String getYearMonthRejectBillNums() {
    return yearMonthRejectBillNums;
  }

  public String getYearMonths() {
    return yearMonths;
  }

  public String getYearQuarterBillAmounts() {
    return yearQuarterBillAmounts;
  }

  public String getYearQuarterBillNums() {
    return yearQuarterBillNums;
  }

  public String getYearQuarterRejectBillAmounts() {
    return yearQuarterRejectBillAmounts;
  }

  public String getYearQuarterRejectBillNums() {
    return yearQuarterRejectBillNums;
  }

  public String getYearQuarters() {
    return yearQuarters;
  }

  public double getYearRejectBillAmount() {
    return yearRejectBillAmount;
  }

  public String getYearRejectBillNum() {
    return yearRejectBillNum;
  }

  /**
   * Setters assign as given, with no null or range checks; a null String is still written and read
   * back as null through the Parcel.
   */
  public void setLastMonth(String lastMonth) {
    this.lastMonth = lastMonth;
  }

  public void setLastMonthBillAmount(double lastMonthBillAmount) {
    this.lastMonthBillAmount = lastMonthBillAmount;
  }

  public void setLastMonthBillNum(String lastMonthBillNum) {
    this.lastMonthBillNum = lastMonthBillNum;
  }

  public void setLastMonthRejectBillAmount(double lastMonthRejectBillAmount) {
    this.lastMonthRejectBillAmount = lastMonthRejectBillAmount;
  }

  public void setLastMonthRejectBillNum(String lastMonthRejectBillNum) {
    this.lastMonthRejectBillNum = lastMonthRejectBillNum;
  }

  public void setThisMonth(String thisMonth) {
    this.thisMonth = thisMonth;
  }

  public void setThisMonthBillAmount(double thisMonthBillAmount) {
    this.thisMonthBillAmount = thisMonthBillAmount;
  }

  public void setThisMonthBillNum(String thisMonthBillNum) {
    this.thisMonthBillNum = thisMonthBillNum;
  }

  public void setThisMonthRejectBillAmount(double thisMonthRejectBillAmount) {
    this.thisMonthRejectBillAmount = thisMonthRejectBillAmount;
  }

  public void setThisMonthRejectBillNum(String thisMonthRejectBillNum) {
    this.thisMonthRejectBillNum = thisMonthRejectBillNum;
  }

  public void setYear(String year) {
    this.year = year;
  }

  public void setYearBillAmount(double yearBillAmount) {
    this.yearBillAmount = yearBillAmount;
  }

  public void setYearBillNum(String yearBillNum) {
    this.yearBillNum = yearBillNum;
  }

  public void setYearMonthBillAmounts(String yearMonthBillAmounts) {
    this.yearMonthBillAmounts = yearMonthBillAmounts;
  }

  public void setYearMonthBillNums(String yearMonthBillNums) {
    this.yearMonthBillNums = yearMonthBillNums;
  }

  public void setYearMonthRejectBillAmounts(String yearMonthRejectBillAmounts) {
    this.yearMonthRejectBillAmounts = yearMonthRejectBillAmounts;
  }

  public void setYearMonthRejectBillNums(String yearMonthRejectBillNums) {
    this.yearMonthRejectBillNums = yearMonthRejectBillNums;
  }

  public void setYearMonths(String yearMonths) {
    this.yearMonths = yearMonths;
  }

  public void setYearQuarterBillAmounts(String yearQuarterBillAmounts) {
    this.yearQuarterBillAmounts = yearQuarterBillAmounts;
  }

  public void setYearQuarterBillNums(String yearQuarterBillNums) {
    this.yearQuarterBillNums = yearQuarterBillNums;
  }

  public void setYearQuarterRejectBillAmounts(String yearQuarterRejectBillAmounts) {
    this.yearQuarterRejectBillAmounts = yearQuarterRejectBillAmounts;
  }

  public void setYearQuarterRejectBillNums(String yearQuarterRejectBillNums) {
    this.yearQuarterRejectBillNums = yearQuarterRejectBillNums;
  }

  public void setYearQuarters(String yearQuarters) {
    this.yearQuarters = yearQuarters;
  }

  public void setYearRejectBillAmount(double yearRejectBillAmount) {
    this.yearRejectBillAmount = yearRejectBillAmount;
  }

  public void setYearRejectBillNum(String yearRejectBillNum) {
    this.yearRejectBillNum = yearRejectBillNum;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Any new field must be written here and read in the constructor at the same position and with
    // the same type, or every value after it will decode wrongly. The flags argument is not used.
    dest.writeString(this.lastMonth);
    dest.writeDouble(this.lastMonthBillAmount);
    dest.writeString(this.lastMonthBillNum);
    dest.writeDouble(this.lastMonthRejectBillAmount);
    dest.writeString(this.lastMonthRejectBillNum);
    dest.writeString(this.thisMonth);
    dest.writeDouble(this.thisMonthBillAmount);
    dest.writeString(this.thisMonthBillNum);
    dest.writeDouble(this.thisMonthRejectBillAmount);
    dest.writeString(this.thisMonthRejectBillNum);
    dest.writeString(this.year);
    dest.writeDouble(this.yearBillAmount);
    dest.writeString(this.yearBillNum);
    dest.writeString(this.yearMonthBillAmounts);
    dest.writeString(this.yearMonthBillNums);
    dest.writeString(this.yearMonthRejectBillAmounts);
    dest.writeString(this.yearMonthRejectBillNums);
    dest.writeString(this.yearMonths);
    dest.writeString(this.yearQuarterBillAmounts);
    dest.writeString(this.yearQuarterBillNums);
    dest.writeString(this.yearQuarterRejectBillAmounts);
    dest.writeString(this.yearQuarterRejectBillNums);
    dest.writeString(this.yearQuarters);
    // The last two writes come in this order so that the constructor's final two reads, a double
    // and then a String, get the right values.
    dest.writeDouble(this.yearRejectBillAmount);
    dest.writeString(this.yearRejectBillNum);
  }
}
