package com.belvinia.dinggoubao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新信息（/file/app/checkUpdate 的 data）。force 为 1 表示强制更新，downloadUrl 为安装包地址。
 * Parcelable so it can travel in an Intent under the key "UpdateInfo".
 */
public class UpdateInfo implements Parcelable {
    public static final Parcelable.Creator<UpdateInfo> CREATOR = new Parcelable.Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return new UpdateInfo(source);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    private int versionCode;
    private String versionName;
    private double packageSize;
    private String versionDesc;
    private int force;
    private String downloadUrl;

    public UpdateInfo() {
    }

    protected UpdateInfo(Parcel in) {
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.packageSize = in.readDouble();
        this.versionDesc = in.readString();
        this.force = in.readInt();
        this.downloadUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeDouble(this.packageSize);
        dest.writeString(this.versionDesc);
        dest.writeInt(this.force);
        dest.writeString(this.downloadUrl);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public double getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(double packageSize) {
        this.packageSize = packageSize;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String toString() {
        return "UpdateInfo(versionCode=" + getVersionCode() + ", versionName=" + getVersionName() + ", packageSize=" + getPackageSize()
                + ", versionDesc=" + getVersionDesc() + ", force=" + getForce() + ", downloadUrl=" + getDownloadUrl() + ")";
    }
}
