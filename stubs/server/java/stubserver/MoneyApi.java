package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop's account money and the payment stand-in (the app's pay host, HttpConfig.PAY_HOST,
 * uses the same paths). A payment is created unpaid and stays so: only test code marks one paid
 * (StubServer.markPaid), which credits the balance.
 */
final class MoneyApi {
    private static final String GATEWAY = "/pay/gateway";
    private static final String QR = "/pay/qr/";
    private static final String ALIPAY = "/pay/alipay/";

    private final Store s;

    MoneyApi(Store s) {
        this.s = s;
    }

    void register(Routes r) {
        r.post("/stocks/payment/queryEachAllotMoney", this::account);
        r.post("/stocks/payment/queryMaxUsedMoney", this::maxUsed);
        r.post("/shopsettle/v2/getPayableAmount", this::payable);
        r.post("/stocks/payment/v3/prePayment", this::prePayment);
        r.post("/stocks/payment/queryPaymentByPaymentInfo", this::paymentInfo);
        r.post("/stocks/payment/queryTransactionRecord", this::records);
        r.open(GATEWAY, this::page);
        r.open(QR, this::page);
        r.open(ALIPAY, this::page);
    }

    private static long shopOf(Req r, String key) {
        Long shop = Json.L(r.body, key);
        return shop == null || shop == 0 ? r.orgID() : shop;
    }

    private ObjectNode moneyAccount(long shop) {
        ObjectNode acc = s.moneyAccount(shop);
        if (acc == null) {
            throw ApiError.of("门店没有资金账户");
        }
        return acc;
    }

    /** {groupID, distributionID, shopID} → ShopAccount: balance, available, credit line, frozen (money as text). */
    private Object account(Req r) {
        long shop = shopOf(r, "shopID");
        ObjectNode acc = moneyAccount(shop);
        ObjectNode a = Json.obj();
        a.put("moneyID", Json.l(acc, "moneyID"));
        a.put("groupID", s.groupID());
        a.put("shopID", shop);
        a.put("shopName", s.orgName(shop));
        a.put("distributionID", Json.l(acc, "distributionID"));
        a.put("distributionName", s.orgName(Json.L(acc, "distributionID")));
        a.put("balance", Json.money2(Json.d(acc, "balance")));
        a.put("avalid", Json.money2(s.available(shop)));
        a.put("lineofCredit", Json.money2(Json.d(acc, "lineofCredit")));
        a.put("frozenAmount", Json.money2(s.frozen(shop)));
        List<ObjectNode> rows = new ArrayList<>();
        rows.add(a);
        return Routes.ok(Routes.data(rows));
    }

    /** {groupID, distributionID, shopID} → MaxUserMoney (top level): available balance plus credit. */
    private Object maxUsed(Req r) {
        long shop = shopOf(r, "shopID");
        moneyAccount(shop);
        ObjectNode resp = Routes.ok();
        resp.put("MaxUserMoney", Json.money2(s.maxUsable(shop)));
        return resp;
    }

    private ObjectNode payWay(int way) {
        for (ObjectNode w : s.list("payWays")) {
            if (Json.i(w, "paymentWay", -1) == way) {
                return w;
            }
        }
        throw ApiError.of("不支持的支付方式：" + way);
    }

    /** {..., paymentAmount, paymentWay} → PayAmountResp: the channel's fee and the amount to pay with it. */
    private Object payable(Req r) {
        double amount = Json.money(Json.d(r.body, "paymentAmount"));
        if (amount <= 0) {
            throw ApiError.of("支付金额必须大于0");
        }
        ObjectNode way = payWay(Json.i(r.body, "paymentWay", -1));
        double rate = Json.d(way, "commissionRate");
        double fee = Json.money(amount * rate);
        ObjectNode d = Json.obj();
        d.put("payableAmount", Json.money(amount + fee));
        d.put("commissionAmount", fee);
        d.put("commissionRate", rate);
        d.put("settleMode", Json.i(way, "settleMode", 1));
        d.put("code", Codes.OK);
        d.put("message", "成功");
        return Routes.ok(d);
    }

    /**
     * {groupID, shopID, demandID, paydemandID, paydemandName, distributionID, distributionName,
     * billID?, paymentAmount (with fee), paymentWay, poundage (fee), payCode} → an unpaid payment;
     * PaymentResp prePayInfo: the bank form (12, 16), the QR text (1) or the Alipay code (2).
     */
    private Object prePayment(Req r) {
        long shop = shopOf(r, "paydemandID");
        moneyAccount(shop);
        int wayCode = Json.i(r.body, "paymentWay", -1);
        payWay(wayCode);
        double amount = Json.money(Json.d(r.body, "paymentAmount"));
        double fee = Json.money(Json.d(r.body, "poundage"));
        if (amount <= 0 || fee < 0 || fee >= amount) {
            throw ApiError.of("支付金额错误");
        }
        ObjectNode bill = null;
        if (Json.L(r.body, "billID") != null && Json.l(r.body, "billID") != 0) {
            bill = OrderApi.bill(s, r, Json.L(r.body, "billID"));
        }
        long id = s.nextId();
        ObjectNode p = Json.obj();
        p.put("paymentID", "PAY" + id);
        p.put("payRefundKey", s.nextNo("ZF"));
        p.put("shopID", shop);
        p.put("paydemandID", String.valueOf(shop));
        p.put("paydemandName", s.orgName(shop));
        p.put("demandID", String.valueOf(shop));
        p.put("distributionID", Json.t(s.moneyAccount(shop), "distributionID"));
        p.put("distributionName", s.orgName(Json.L(s.moneyAccount(shop), "distributionID")));
        p.put("billID", bill == null ? "" : Json.t(bill, "billID"));
        p.put("billNo", bill == null ? "" : Json.t(bill, "billNo"));
        p.put("paymentAmount", amount);
        p.put("poundage", fee);
        p.put("creditAmount", Json.money(amount - fee));
        p.put("paymentWay", String.valueOf(wayCode));
        p.put("payCode", Json.t(r.body, "payCode"));
        p.put("paymentState", 1);
        p.put("createTime", s.nowTime());
        p.put("paymentDate", "");
        s.array("payments").add(p);

        ObjectNode d = Json.obj();
        d.put("outTradeNo", Json.t(p, "paymentID"));
        d.put("payOrderNo", Json.t(p, "payRefundKey"));
        d.put("paymentAmount", amount);
        d.put("payWay", wayCode);
        d.put("prePayInfo", prePayInfo(p, wayCode));
        return Routes.ok(d);
    }

    private String prePayInfo(ObjectNode p, int way) {
        String key = Json.t(p, "payRefundKey");
        switch (way) {
            // Unlike a real QR or Alipay channel, the code handed to the app for ways 1 and 2 is
            // only a link to this server's own page for the payment. That page shows the payment's
            // state and takes no money.
            case 1:
                return s.baseUrl + QR.substring(1) + key;
            case 2:
                return s.baseUrl + ALIPAY.substring(1) + key;
            // Any other way gets a bank form that posts to this server's gateway page instead of
            // to a bank. The form carries only the pay order number and the amount as text.
            default:
                return "<form name=\"bankSubmit\" action=\"" + s.baseUrl + GATEWAY.substring(1)
                        + "\" method=\"post\"><input type=\"hidden\" name=\"payOrderNo\" value=\"" + key
                        + "\"/><input type=\"hidden\" name=\"amount\" value=\"" + Json.money2(Json.d(p, "paymentAmount"))
                        + "\"/></form>";
        }
    }

    static ObjectNode payment(Store s, String id) {
        for (ObjectNode p : s.list("payments")) {
            if (id != null && (id.equals(Json.t(p, "paymentID")) || id.equals(Json.t(p, "payRefundKey")))) {
                return p;
            }
        }
        return null;
    }

    /** {paymentID, payRefundKey} → PaymentInfoResp: the payment's fields and paymentState (1 unpaid, 2 paid) at top level. */
    private Object paymentInfo(Req r) {
        ObjectNode p = payment(s, Json.s(r.body, "paymentID"));
        if (p == null) {
            p = payment(s, Json.s(r.body, "payRefundKey"));
        }
        if (p == null || Json.l(p, "shopID") != r.orgID()) {
            ObjectNode resp = Routes.fail(Codes.FAIL, "支付单不存在", null);
            resp.put("paymentState", 0);
            return resp;
        }
        ObjectNode resp = Routes.ok();
        for (String f : new String[]{"billID", "billNo", "demandID", "paymentID", "paymentDate", "paydemandName",
                "paydemandID", "distributionName", "distributionID", "payRefundKey", "paymentWay"}) {
            resp.put(f, Json.t(p, f));
        }
        resp.put("paymentAmount", Json.money2(Json.d(p, "paymentAmount")));
        resp.put("availableAmount", Json.money2(s.available(Json.l(p, "shopID"))));
        resp.put("paymentState", Json.i(p, "paymentState", 1));
        return resp;
    }

    /** Test hook behind StubServer.markPaid: the payment turns paid and its amount less fee is credited. */
    static boolean markPaid(Store s, String id) {
        ObjectNode p = payment(s, id);
        if (p == null || Json.i(p, "paymentState", 1) == 2) {
            return false;
        }
        String time = s.nowTime();
        p.put("paymentState", 2);
        p.put("paymentDate", time);
        String remark = Json.t(p, "billNo").isEmpty() ? "账户充值" : "订单支付 " + Json.t(p, "billNo");
        s.book(Json.l(p, "shopID"), Json.d(p, "creditAmount"), Json.t(p, "paymentWay"), remark, time);
        return true;
    }

    /** {groupID, paydemandID, distributionID, startDate, endDate} → the shop's ledger records in the dates, newest first. */
    private Object records(Req r) {
        long shop = shopOf(r, "paydemandID");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode t : s.list("transactions")) {
            if (Json.l(t, "shopID") == shop
                    && Store.inRange(Json.t(t, "actionDate"), Json.s(r.body, "startDate"), Json.s(r.body, "endDate"))) {
                rows.add(0, Json.pick(t, "recordID", "monetary", "balance", "arrivalAmount", "recharge", "remark",
                        "paymentWay", "actionDate", "createTime", "infoType"));
            }
        }
        return Routes.ok(Routes.data(rows));
    }

    /**
     * The channel's page (bank form target, QR and Alipay codes): shows the payment and its state.
     * It never pays; once test code marked the payment paid, the page returns to the app's payCode.
     */
    private Object page(Req r) {
        String key = r.form.get("payOrderNo");
        if (Json.empty(key)) {
            key = r.query.get("payOrderNo");
        }
        if (Json.empty(key)) {
            key = r.path.substring(r.path.lastIndexOf('/') + 1);
        }
        ObjectNode p = payment(s, key);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title>");
        if (p != null && Json.i(p, "paymentState", 1) == 2 && !Json.t(p, "payCode").isEmpty()) {
            html.append("<meta http-equiv=\"refresh\" content=\"0;url=").append(Json.t(p, "payCode")).append("\">");
        } else if (p != null) {
            html.append("<meta http-equiv=\"refresh\" content=\"5;url=").append(s.baseUrl).append(GATEWAY.substring(1))
                    .append("?payOrderNo=").append(key).append("\">");
        }
        html.append("</head><body>");
        if (p == null) {
            html.append("<p>支付单不存在</p>");
        } else {
            html.append("<p>支付单号：").append(key).append("</p><p>金额：¥").append(Json.money2(Json.d(p, "paymentAmount")))
                    .append("</p><p>状态：").append(Json.i(p, "paymentState", 1) == 2 ? "已支付" : "待支付").append("</p>");
        }
        html.append("</body></html>");
        return new Routes.Raw("text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
