/*
 * Holds a payment query result as one nested bean with payStatus and failCause, both Strings,
 * reached through getOrderPayInfo.
 */
package com.belvinia.dinggoubao.bean;

public class OrderQueryResp {


    /**
     * Null until set, so callers reading payStatus must check getOrderPayInfo first. In that case
     * toString prints "null".
     */
    private OrderPayInfoBean orderPayInfo;

    public OrderPayInfoBean getOrderPayInfo() {
        return orderPayInfo;
    }

    public void setOrderPayInfo(OrderPayInfoBean orderPayInfo) {
        this.orderPayInfo = orderPayInfo;
    }
    public String toString() {
        return "OrderQueryResp(orderPayInfo=" + getOrderPayInfo() + ")";
    }
    public static class OrderPayInfoBean {
        private String failCause;
        private String payStatus;

        public String getFailCause() {
            return failCause;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setFailCause(String failCause) {
            this.failCause = failCause;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String toString() {
            // Prints payStatus before failCause, the reverse of their declaration order.
            return "OrderQueryResp.OrderPayInfoBean(payStatus=" + getPayStatus() + ", failCause=" + getFailCause() + ")";
        }
    }
}
