/*
 * Maps a bill's numeric status and checked flag to one fixed state with a description.
 */
package com.belvinia.dinggoubao.bean;

public enum BillStatus {
    UN_CHECK(1, "0", "未提交"),
    /**
     * Shares status 2 with UN_INSPECTION, so getStatus alone cannot tell the two apart.
     */
    CHECKED(2, "", "已提交"),
    UN_INSPECTION(2, "2", "待收货"),
    INSPECTION(10, "", "已收货"),
    REJECT(12, "", "已驳回"),
    UNKNOWN(0, "", "未知状态");
    private int status;
    private String checked;
    private String desc;

    BillStatus(int status, String checked, String desc) {
        this.status = status;
        this.checked = checked;
        this.desc = desc;
    }

    /**
     * Only status 2 looks at checked, and the test also handles null. For example, (2, "2") gives
     * UN_INSPECTION, (2, null) gives CHECKED, and any unlisted code such as 5 gives UNKNOWN.
     */
    public static BillStatus valueOf(int status, String checked) {
        switch (status) {
            case 1:
                return UN_CHECK;
            case 2:
                return "2".equals(checked) ? UN_INSPECTION : CHECKED;
            case 10:
                return INSPECTION;
            case 12:
                return REJECT;
            default:
                return UNKNOWN;
        }
    }

    public String getChecked() {
        return checked;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }
}
