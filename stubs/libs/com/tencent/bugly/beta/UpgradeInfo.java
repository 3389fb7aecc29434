// Stand-in for Tencent Bugly's upgrade strategy: what its upgrade service publishes.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String versionName;
    public int versionCode;
    public long fileSize;
    public String newFeature;
    /** 2 = forced */
    public int upgradeType;
    public String apkUrl;
}
