package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's purchase bills: create, list, detail, edit, delete, stock check, submit, withdraw,
 * receive; frozen money; bills open to returns.
 */
final class OrderApi {
    private final Store s;

    OrderApi(Store s) {
        this.s = s;
    }

    void register(Routes r) {
        r.post("/purchaseBill/queryPurchaseBillList", this::list);
        r.post("/purchaseBill/queryPurchaseBillDetail", this::detail);
        r.post("/purchaseBill/insertPurchaseBill", this::insert);
        r.post("/purchaseBill/updatePurchaseBill", this::update);
        r.post("/purchaseBill/deletePurchaseBill", this::delete);
        r.post("/bill/queryGoodsStockInUsed", this::stockCheck);
        r.post("/purchaseBill/checkPurchaseBill", this::submit);
        r.post("/purchaseBill/purchaseBillAuditCancel", this::withdraw);
        r.post("/purchaseBillCheckIn/orderCheckIn", this::checkIn);
        r.post("/purchaseBill/queryFrozenAmountList", this::frozen);
        r.post("/purchaseBill/queryRejectOrderPurchaseBillList", this::returnable);
    }

    /** A purchase bill the account may see: its shop's, or one ordered from its distribution centre. */
    static ObjectNode bill(Store s, Req r, Long billID) {
        ObjectNode b = billID == null ? null : s.find("purchaseBills", "billID", billID);
        if (b == null || (Json.l(b, "allotID") != r.orgID() && Json.l(b, "demandID") != r.orgID())) {
            throw ApiError.of("单据不存在：" + (billID == null ? "" : billID));
        }
        return b;
    }

    static ObjectNode detailData(ObjectNode bill) {
        ObjectNode d = Routes.data(Bills.records(bill));
        d.set("record", Bills.record(bill));
        return d;
    }

    private static List<String> shopsOf(Req r, String key) {
        List<String> ids = Json.list(r.body, key);
        if (ids.isEmpty()) {
            ids.add(String.valueOf(r.orgID()));
        }
        return ids;
    }

    /** isChecked filter: 4 and 5 (audits in progress) count as 0, still awaiting shipment. */
    static boolean checkedMatches(ObjectNode bill, List<String> wanted) {
        String c = Bills.checked(bill);
        return wanted.isEmpty() || wanted.contains(c) || (("4".equals(c) || "5".equals(c)) && wanted.contains("0"));
    }

    static List<ObjectNode> newestFirst(List<ObjectNode> bills) {
        bills.sort((a, b) -> {
            int c = Json.t(b, "billCreateTime").compareTo(Json.t(a, "billCreateTime"));
            return c != 0 ? c : Long.compare(Json.l(b, "billID"), Json.l(a, "billID"));
        });
        return bills;
    }

    /**
     * PurchaseReq: allotIDs, billStatus ("" = all), isCheckeds, startDate/endDate on the bill date,
     * billNo, pageNo/pageSize.
     */
    private Object list(Req r) {
        List<String> shops = shopsOf(r, "allotIDs");
        String status = Json.t(r.body, "billStatus");
        List<String> checks = Json.list(r.body, "isCheckeds");
        String billNo = Json.t(r.body, "billNo");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode b : newestFirst(s.list("purchaseBills"))) {
            if (!shops.contains(Json.t(b, "allotID"))) {
                continue;
            }
            if (!status.isEmpty() && !status.equals(String.valueOf(Bills.status(b)))) {
                continue;
            }
            if (!checkedMatches(b, checks) || !Store.inRange(Json.t(b, "billDate"), Json.s(r.body, "startDate"), Json.s(r.body, "endDate"))) {
                continue;
            }
            if (!billNo.isEmpty() && !Json.t(b, "billNo").contains(billNo)) {
                continue;
            }
            rows.add(Bills.record(b));
        }
        return Routes.ok(Routes.page(rows, r.body));
    }

    /** {billID, isOrder} → PurchaseDate {record, records}. */
    private Object detail(Req r) {
        return Routes.ok(detailData(bill(s, r, Json.L(r.body, "billID"))));
    }

    /**
     * {purchase, purchaseDetail, sumInfo, giftInfos?} → a draft bill priced by the server.
     * Answer: InsertPurchaseResp, billID and billNo beside code/msg, the lines in data.records.
     */
    private Object insert(Req r) {
        long shop = r.orgID();
        ObjectNode customer = s.customerOf(shop);
        if (customer == null) {
            throw ApiError.of("当前账号没有订货门店");
        }
        JsonNode p = r.body.get("purchase");
        String today = s.today();
        String execute = Store.dayOf(Json.s(p, "billExecuteDate"));
        if (execute.isEmpty()) {
            execute = Store.addDays(today, 1);
        }
        if (execute.compareTo(today) < 0) {
            throw ApiError.of("到货日期不能早于今天");
        }
        ObjectNode bill = Json.obj();
        bill.put("billID", s.nextId());
        bill.put("billNo", s.nextNo("CG"));
        bill.put("billDate", today);
        bill.put("billExecuteDate", execute);
        bill.put("billCreateTime", s.nowTime());
        bill.put("billCreateBy", r.userName());
        bill.put("billStatus", 1);
        bill.put("isChecked", "0");
        bill.put("allotID", shop);
        bill.put("demandID", Json.l(customer, "orgID"));
        bill.put("houseID", Json.l(customer, "houseID"));
        bill.put("billRemark", Json.t(p, "billRemark"));
        bill.put("allotType", Json.t(p, "allotType").isEmpty() ? "0" : Json.t(p, "allotType"));
        Bills.fillHeader(s, bill);
        Bills.priceOrder(s, bill, r.body.get("purchaseDetail"), r.body.get("giftInfos"), r.body.get("sumInfo"));
        s.array("purchaseBills").add(bill);

        ObjectNode resp = Routes.ok(Routes.data(Bills.records(bill)));
        resp.put("billID", Json.t(bill, "billID"));
        resp.put("billIDs", Json.t(bill, "billID"));
        resp.put("billNo", Json.t(bill, "billNo"));
        resp.put("totalPrice", Json.d(bill, "totalPrice"));
        resp.put("deliveryCostAmount", Json.d(bill, "deliveryCostAmount"));
        resp.put("billCreateBy", Json.t(bill, "billCreateBy"));
        resp.put("settleState", "0");
        resp.put("paymentState", "0");
        resp.put("supplyKey", String.valueOf(Json.l(bill, "demandID")));
        return resp;
    }

    /** {purchase, purchaseDetail, sumInfo, giftInfos?} → a draft's remark and lines replaced and repriced. */
    private Object update(Req r) {
        JsonNode p = r.body.get("purchase");
        ObjectNode bill = bill(s, r, Json.L(p, "billID"));
        if (Bills.status(bill) != 1) {
            throw ApiError.of("订单已提交，不能修改");
        }
        ObjectNode work = bill.deepCopy();
        work.put("billRemark", Json.t(p, "billRemark"));
        Bills.priceOrder(s, work, r.body.get("purchaseDetail"), r.body.get("giftInfos"), r.body.get("sumInfo"));
        bill.setAll(work);
        return Routes.ok(detailData(bill));
    }

    /** {billIDs} → deletes drafts; refused if any of them is submitted. */
    private Object delete(Req r) {
        List<ObjectNode> bills = new ArrayList<>();
        for (Long id : Json.ids(r.body, "billIDs")) {
            ObjectNode b = bill(s, r, id);
            if (Bills.status(b) != 1) {
                throw ApiError.of("订单" + Json.t(b, "billNo") + "不是未提交状态，不能删除");
            }
            bills.add(b);
        }
        if (bills.isEmpty()) {
            throw ApiError.of("请选择要删除的订单");
        }
        for (ObjectNode b : bills) {
            Json.remove(s.array("purchaseBills"), b);
        }
        return Routes.ok();
    }

    /**
     * Stock a bill's lines need from its warehouse, per goods, against the stock left after the
     * other bills waiting to ship there. Returns BillCheckOutResult rows; short ones first flagged.
     */
    static List<ObjectNode> stockRows(Store s, ObjectNode bill, List<ObjectNode> shortRows) {
        long house = Json.l(bill, "houseID");
        Map<Long, Double> need = new LinkedHashMap<>();
        for (ObjectNode l : Bills.lineList(bill)) {
            need.merge(Json.l(l, "goodsID"), Json.d(l, "adjustmentNum"), Double::sum);
        }
        List<ObjectNode> rows = new ArrayList<>();
        for (Map.Entry<Long, Double> e : need.entrySet()) {
            double reserved = 0;
            for (ObjectNode other : s.list("purchaseBills")) {
                if (other != bill && Bills.isFrozen(other) && Json.l(other, "houseID") == house) {
                    for (ObjectNode l : Bills.lineList(other)) {
                        if (Json.l(l, "goodsID") == e.getKey()) {
                            reserved += Json.d(l, "adjustmentNum");
                        }
                    }
                }
            }
            double left = Json.scale8(s.stock(house, e.getKey()) - reserved);
            ObjectNode g = s.goods(e.getKey());
            ObjectNode row = Json.obj();
            row.put("billID", Json.t(bill, "billID"));
            row.put("goodsID", String.valueOf(e.getKey()));
            row.put("goodsCode", Json.t(g, "goodsCode"));
            row.put("goodsName", Json.t(g, "goodsName"));
            row.put("goodsNum", Json.plain(e.getValue()));
            row.put("stockBalanceNum", Json.plain(left));
            rows.add(row);
            if (e.getValue() > left + 1e-9 && shortRows != null) {
                shortRows.add(row);
            }
        }
        return rows;
    }

    static void requireStock(Store s, List<ObjectNode> bills) {
        List<ObjectNode> shortRows = new ArrayList<>();
        for (ObjectNode b : bills) {
            stockRows(s, b, shortRows);
        }
        if (!shortRows.isEmpty()) {
            StringBuilder msg = new StringBuilder("以下品项库存不足：");
            for (ObjectNode row : shortRows) {
                msg.append("\n").append(Json.t(row, "goodsName")).append(" 需要").append(Json.t(row, "goodsNum"))
                        .append("，可用").append(Json.t(row, "stockBalanceNum"));
            }
            throw new ApiError(Codes.NO_STOCK, msg.toString(), Routes.data(shortRows));
        }
    }

    /** {billIDs, billNOs, groupID} → the warehouse can supply the bills' lines, else refused with the short goods. */
    private Object stockCheck(Req r) {
        List<ObjectNode> bills = new ArrayList<>();
        for (Long id : Json.ids(r.body, "billIDs")) {
            bills.add(bill(s, r, id));
        }
        requireStock(s, bills);
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode b : bills) {
            rows.addAll(stockRows(s, b, null));
        }
        return Routes.ok(Routes.data(rows));
    }

    /**
     * PurchaseAuditReq → submits a draft (status 2, isChecked 0) and freezes its total plus fee;
     * refused with 0011611100030003 when balance less frozen money plus credit can't cover it.
     */
    private Object submit(Req r) {
        ObjectNode bill = bill(s, r, Json.L(r.body, "billID"));
        if (Bills.status(bill) != 1) {
            throw ApiError.of("订单已提交，请勿重复提交");
        }
        long shop = Json.l(bill, "allotID");
        double need = Bills.payable(bill);
        double usable = s.maxUsable(shop);
        if (need > usable + 1e-9) {
            throw new ApiError(Codes.NO_MONEY, "账户可用金额不足，订单金额¥" + Json.money2(need) + "，可用¥"
                    + Json.money2(usable) + "，请先支付");
        }
        bill.put("billStatus", 2);
        bill.put("isChecked", "0");
        bill.put("submittedAt", s.nowTime());
        Bills.recompute(bill);
        return Routes.ok(Routes.data(Json.arr()));
    }

    /** {billID} → a submitted bill not yet audited goes back to draft. */
    private Object withdraw(Req r) {
        ObjectNode bill = bill(s, r, Json.L(r.body, "billID"));
        if (Bills.status(bill) != 2 || !"0".equals(Bills.checked(bill)) || !"0".equals(Json.t(bill, "allotType"))) {
            throw ApiError.of("订单已进入审核流程，不能撤回");
        }
        bill.put("billStatus", 1);
        bill.put("isChecked", "0");
        Bills.recompute(bill);
        return Routes.ok();
    }

    /**
     * PurchaseCheckReq → receives a shipped bill: each line's inspectionNum as sent (lines not sent
     * keep the shipped quantity); lines received short or over become receive differences.
     */
    private Object checkIn(Req r) {
        ObjectNode bill = bill(s, r, Json.L(r.body, "billID"));
        if (Bills.status(bill) != 2 || !"2".equals(Bills.checked(bill))) {
            throw ApiError.of("订单不是待收货状态");
        }
        for (ObjectNode d : Json.objects(r.body.get("purchaseDetail"))) {
            ObjectNode line = Bills.findLine(bill, Json.t(d, "billDetailID"));
            if (line == null) {
                continue;
            }
            double num = Json.d(d, "inspectionNum");
            if (num < 0) {
                throw ApiError.of(Json.t(line, "goodsName") + "收货数量不能小于0");
            }
            line.put("inspectionNum", num);
        }
        bill.put("billStatus", 10);
        bill.put("isChecked", "3");
        String day = Store.dayOf(Json.s(r.body, "voucherDate"));
        bill.put("checkInDate", day.isEmpty() ? s.today() : day);
        bill.put("receivedAt", s.nowTime());
        for (ObjectNode l : Bills.lineList(bill)) {
            if (Json.d(l, "inspectionNum") != Json.d(l, "deliveryNum")) {
                l.put("diffChk", "0");
            } else {
                l.remove("diffChk");
            }
        }
        Bills.recompute(bill);
        return Routes.ok();
    }

    /** {allotID, billType} → the shop's bills holding frozen money. */
    private Object frozen(Req r) {
        Long shop = Json.L(r.body, "allotID");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode b : newestFirst(s.frozenBills(shop == null || shop == 0 ? r.orgID() : shop))) {
            ObjectNode f = Json.obj();
            f.put("billID", Json.l(b, "billID"));
            f.put("billNo", Json.t(b, "billNo"));
            f.put("amount", Bills.payable(b));
            f.put("billDate", Json.t(b, "billDate"));
            f.put("createTime", Json.t(b, "billCreateTime"));
            rows.add(f);
        }
        return Routes.ok(Routes.data(rows));
    }

    /** Received quantity of a line not yet claimed by refunds. */
    static double returnableQty(Store s, ObjectNode line, ObjectNode exceptRefund) {
        return Json.scale8(Json.d(line, "inspectionNum") - Bills.returned(s, Json.t(line, "billDetailID"), exceptRefund));
    }

    /** PurchaseReq (allotIDs, dates, paging) → the shop's received bills with goods left to return. */
    private Object returnable(Req r) {
        List<String> shops = shopsOf(r, "allotIDs");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode b : newestFirst(s.list("purchaseBills"))) {
            if (!shops.contains(Json.t(b, "allotID")) || Bills.status(b) != 10
                    || !Store.inRange(Json.t(b, "billDate"), Json.s(r.body, "startDate"), Json.s(r.body, "endDate"))) {
                continue;
            }
            boolean left = false;
            for (ObjectNode l : Bills.lineList(b)) {
                left |= !Bills.isGift(l) && returnableQty(s, l, null) > 0;
            }
            if (left) {
                rows.add(Bills.record(b));
            }
        }
        return Routes.ok(Routes.page(rows, r.body));
    }
}
