/*
 * Holds fixed status codes and their Chinese display names. Receipts use an enum pairing a label
 * with a string code, and stock, processing and refund statuses use string-keyed maps from code to
 * name.
 */
package com.belvinia.dinggoubao.util;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    //验收单执行状态
    public enum DisCheck {
        /**
         * The only constant with an empty code; the others use "0" to "5".
         */
        CHECKED_ALL("全部", ""),
        CHECKED_UN_SEND_ABLE("不可发货", "0"),
        CHECKED_SEND_ABLE("可发货", "1"),
        CHECKED_OUT_STOCK("已出库", "2"),
        CHECKED_RECEIVED("已验收", "3"),
        CHECKED_BOARD_CHECKED("看板已审核", "4"),
        CHECKED_FINA_CHECKED("财务已审核", "5");

        /**
         * The Chinese label shown to the user, while value carries the code string.
         */
        private final String label;
        private final String value;

        DisCheck(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Maps the same codes "0" to "5" to the same names as the DisCheck labels. The maps are
     * anonymous HashMap subclasses filled in an instance initializer; final fixes only the
     * reference, so entries can still be changed at runtime.
     */
    public final static Map<String, String> stockStatusNames = new HashMap<String, String>(){
        {
            put("0", "不可发货");
            put("1", "可发货");
            put("2", "已出库");
            put("3", "已验收");
            put("4", "看板已审核");
            put("5", "财务已审核");
        }
    };
    public final static Map<String, String> processStatusNames = new HashMap<String, String>(){
        {
            put("0", "未处理");
            put("1", "已处理");
            put("2", "已驳回");
        }
    };
    /**
     * Codes "2" and "3" are absent, so get() returns null for them.
     */
    public final static Map<String, String> refundStatusNames = new HashMap<String, String>(){
        {
            put("0", "待退货");
            put("1", "已审核通过");
            put("4", "已退货审核");
            put("5", "已财务审核");
            put("6", "已驳回");
        }
    };
}
