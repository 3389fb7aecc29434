package stubserver;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The distribution centre's purchase board (audits, stock-out, edits, delivery fee, rejection) and
 * its receive differences.
 */
final class BoardApi {
    private final Store s;

    BoardApi(Store s) {
        this.s = s;
    }

    void register(Routes r) {
        r.post("/bill/queryBillListForBoard", this::list);
        r.post("/bill/checkHillBillByBillIDs", this::audit);
        r.post("/bill/billToVoucherCheckStockNumForBorad", this::stockCheck);
        r.post("/bill/quickHandle", this::ship);
        r.post("/bill/queryBillDetailByBillID", this::detail);
        r.post("/bill/updateBillDetailForBoard", this::updateLines);
        r.post("/purchaseBill/updateDeliveryCostAmountValue", this::deliveryFee);
        r.post("/purchaseBill/queryRejectPurchaseBillReason", this::rejectReasons);
        r.post("/purchaseBill/rejectPurchaseBill", this::reject);
        r.post("/purchaseBill/queryDiffedBillDetail", this::diffs);
        r.post("/api/stocks/voucherBalance/rejectDiffedPurchaseBill", this::rejectDiffs);
        r.post("/api/stocks/voucherBalance/handleDiffedPurchaseBill", this::handleDiffs);
    }

    /** A bill ordered from the account's distribution centre. */
    private ObjectNode bill(Req r, Long billID) {
        ObjectNode b = OrderApi.bill(s, r, billID);
        if (Json.l(b, "demandID") != r.orgID()) {
            throw ApiError.of("单据不存在：" + billID);
        }
        return b;
    }

    private List<ObjectNode> bills(Req r, String key) {
        List<ObjectNode> out = new ArrayList<>();
        for (Long id : Json.ids(r.body, key)) {
            out.add(bill(r, id));
        }
        if (out.isEmpty()) {
            throw ApiError.of("请选择单据");
        }
        return out;
    }

    /** Submitted and not shipped: the board may still audit, edit or reject it. */
    private static boolean open(ObjectNode b) {
        return Bills.isFrozen(b);
    }

    /**
     * PurBoardReq {billStartDate, billEndDate, demandID, allotIDs, houseIDs, isChecked} → submitted
     * or received bills ordered from the centre, by order date.
     */
    private Object list(Req r) {
        Long dist = Json.L(r.body, "demandID");
        long centre = dist == null ? r.orgID() : dist;
        List<String> allots = Json.list(r.body, "allotIDs");
        List<String> houses = Json.list(r.body, "houseIDs");
        String checked = Json.t(r.body, "isChecked");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode b : OrderApi.newestFirst(s.list("purchaseBills"))) {
            int st = Bills.status(b);
            if (Json.l(b, "demandID") != centre || (st != 2 && st != 10)
                    || !Store.inRange(Json.t(b, "billDate"), Json.s(r.body, "billStartDate"), Json.s(r.body, "billEndDate"))
                    || (!allots.isEmpty() && !allots.contains(Json.t(b, "allotID")))
                    || (!houses.isEmpty() && !houses.contains(Json.t(b, "houseID")))
                    || (!checked.isEmpty() && !checked.equals(Bills.checked(b)))) {
                continue;
            }
            rows.add(Bills.record(b));
        }
        return Routes.ok(Routes.data(rows));
    }

    /**
     * {billIDs, checkType} → one audit step per bill: "0" board audit of a new bill, "1" finance
     * audit (param financialCheck) of a board-audited bill, "2" warehouse audit (param outCheck) of
     * a finance-audited bill, or of a board-audited one when there is no finance audit. Steps
     * switched off are skipped; after the last the bill is ready to ship (isChecked 1).
     */
    private Object audit(Req r) {
        String type = Json.t(r.body, "checkType");
        boolean finance = s.paramOn("financialCheck");
        boolean out = s.paramOn("outCheck");
        List<ObjectNode> bills = bills(r, "billIDs");
        List<String> next = new ArrayList<>();
        for (ObjectNode b : bills) {
            String c = Bills.checked(b);
            String n = null;
            if (Bills.status(b) == 2) {
                if ("0".equals(type) && "0".equals(c)) {
                    n = finance || out ? "4" : "1";
                } else if ("1".equals(type) && finance && "4".equals(c)) {
                    n = out ? "5" : "1";
                } else if ("2".equals(type) && out && ("5".equals(c) || ("4".equals(c) && !finance))) {
                    n = "1";
                }
            }
            if (n == null) {
                throw ApiError.of("单据" + Json.t(b, "billNo") + "当前状态（" + stateName(c) + "）不能进行此审核");
            }
            next.add(n);
        }
        for (int i = 0; i < bills.size(); i++) {
            bills.get(i).put("isChecked", next.get(i));
            bills.get(i).put("auditedAt", s.nowTime());
        }
        return Routes.ok();
    }

    private static String stateName(String c) {
        switch (c) {
            case "0":
                return "不可发货";
            case "1":
                return "可发货";
            case "2":
                return "已出库";
            case "3":
                return "已验收";
            case "4":
                return "看板已审核";
            case "5":
                return "财务已审核";
            default:
                return c;
        }
    }

    private List<ObjectNode> shippable(Req r) {
        List<ObjectNode> bills = bills(r, "billIDs");
        for (ObjectNode b : bills) {
            if (Bills.status(b) != 2 || !"1".equals(Bills.checked(b))) {
                throw ApiError.of("单据" + Json.t(b, "billNo") + "不是可发货状态");
            }
        }
        return bills;
    }

    /** {billIDs} → the bills are ready to ship and the warehouse holds their goods. */
    private Object stockCheck(Req r) {
        OrderApi.requireStock(s, shippable(r));
        return Routes.ok();
    }

    /**
     * {billIDs, demandID, voucherDate, isHillOut} → ships the bills: an outbound voucher each,
     * stock taken, lines delivered as confirmed, the shop charged; the store sees them to receive.
     */
    private Object ship(Req r) {
        List<ObjectNode> bills = shippable(r);
        OrderApi.requireStock(s, bills);
        String day = Store.dayOf(Json.s(r.body, "voucherDate"));
        if (day.isEmpty()) {
            day = s.today();
        }
        String time = s.nowTime();
        for (ObjectNode b : bills) {
            Bills.ship(s, b, day, s.nextNo("CK"), time);
        }
        return Routes.ok();
    }

    /** {billID, isOrder} → PurBoardDetailData: record {totalPrice, deliveryCostAmount, deliveryCost}, lines. */
    private Object detail(Req r) {
        ObjectNode b = bill(r, Json.L(r.body, "billID"));
        ObjectNode data = Routes.data(Bills.records(b));
        ObjectNode rec = Json.obj();
        rec.put("totalPrice", Json.d(b, "totalPrice"));
        rec.put("deliveryCostAmount", Json.d(b, "deliveryCostAmount"));
        rec.put("deliveryCost", Json.d(b, "deliveryCostAmount"));
        data.set("record", rec);
        return Routes.ok(data);
    }

    /**
     * {isChangeDeliveryCost, isOrder, isChangeGift, details:[PurBoardUpdateReq]} → new confirmed
     * quantities and remarks of a bill's lines (by billDetailID); the totals follow at the line
     * prices, and the delivery fee too when isChangeDeliveryCost is "1" and the fee was not set by hand.
     */
    private Object updateLines(Req r) {
        Map<Long, List<ObjectNode>> byBill = new LinkedHashMap<>();
        for (ObjectNode d : Json.objects(r.body.get("details"))) {
            byBill.computeIfAbsent(Json.l(bill(r, Json.L(d, "billID")), "billID"), k -> new ArrayList<>()).add(d);
        }
        if (byBill.isEmpty()) {
            throw ApiError.of("没有要保存的明细");
        }
        List<ObjectNode[]> done = new ArrayList<>();
        for (Map.Entry<Long, List<ObjectNode>> e : byBill.entrySet()) {
            ObjectNode b = bill(r, e.getKey());
            if (!open(b) || !("0".equals(Bills.checked(b)) || "1".equals(Bills.checked(b)))) {
                throw ApiError.of("单据" + Json.t(b, "billNo") + "当前状态不能修改");
            }
            ObjectNode work = b.deepCopy();
            for (ObjectNode d : e.getValue()) {
                ObjectNode line = Bills.findLine(work, Json.t(d, "billDetailID"));
                if (line == null) {
                    throw ApiError.of("明细不存在：" + Json.t(d, "billDetailID"));
                }
                double num = Json.d(d, "adjustmentNum");
                if (num < 0) {
                    throw ApiError.of(Json.t(line, "goodsName") + "数量不能小于0");
                }
                line.put("adjustmentNum", num);
                line.put("detailRemark", Json.t(d, "detailRemark"));
            }
            Bills.recompute(work);
            if ("1".equals(Json.t(r.body, "isChangeDeliveryCost")) && !work.path("deliveryCostSet").asBoolean()) {
                work.put("deliveryCostAmount", Bills.deliveryFee(s, Json.l(work, "allotID"), Json.d(work, "totalPrice")));
            }
            done.add(new ObjectNode[]{b, work});
        }
        for (ObjectNode[] pair : done) {
            pair[0].setAll(pair[1]);
        }
        return Routes.ok();
    }

    /** {list:[{billID, deliveryCostAmount}]} → sets the delivery fee of bills not yet shipped. */
    private Object deliveryFee(Req r) {
        List<ObjectNode> items = Json.objects(r.body.get("list"));
        if (items.isEmpty()) {
            throw ApiError.of("请填写配送费");
        }
        List<ObjectNode> bills = new ArrayList<>();
        for (ObjectNode item : items) {
            ObjectNode b = bill(r, Json.L(item, "billID"));
            if (!open(b)) {
                throw ApiError.of("单据" + Json.t(b, "billNo") + "已出库，不能修改配送费");
            }
            if (Json.d(item, "deliveryCostAmount") < 0) {
                throw ApiError.of("配送费不能小于0");
            }
            bills.add(b);
        }
        for (int i = 0; i < bills.size(); i++) {
            bills.get(i).put("deliveryCostAmount", Json.money(Json.d(items.get(i), "deliveryCostAmount")));
            bills.get(i).put("deliveryCostSet", true);
        }
        return Routes.ok();
    }

    private ObjectNode rejectable(Req r) {
        ObjectNode b = bill(r, Json.L(r.body, "billID"));
        if (!open(b)) {
            throw ApiError.of("单据" + Json.t(b, "billNo") + "当前状态不能驳回");
        }
        return b;
    }

    /** {billID} → the common rejection reasons, if the bill can still be rejected. */
    private Object rejectReasons(Req r) {
        rejectable(r);
        ArrayNode reasons = Json.arr();
        for (com.fasterxml.jackson.databind.JsonNode n : s.array("rejectReasons")) {
            reasons.add(n.asText());
        }
        return Routes.ok(Routes.data(reasons));
    }

    /** {reason, billID} → the bill goes back to the store as rejected (billStatus 12) with the reason; its money is released. */
    private Object reject(Req r) {
        ObjectNode b = rejectable(r);
        String reason = Json.t(r.body, "reason").trim();
        if (reason.isEmpty()) {
            throw ApiError.of("请输入驳回原因");
        }
        b.put("billStatus", 12);
        b.put("reason", reason);
        b.put("rejectedAt", s.nowTime());
        Bills.recompute(b);
        return Routes.ok();
    }

    // ------------------------------------------------------------------ receive differences

    /**
     * DisRecDiffReq {demandID, allotID, houseID, diffChk, bdate, edate, relatedVoucherNo, pageNo,
     * pageSize} → lines of received bills whose received quantity differs from the shipped one,
     * by stock-out date; diffNum = received − shipped; diffChk 0 open, 1 handled, 2 rejected.
     */
    private Object diffs(Req r) {
        Long dist = Json.L(r.body, "demandID");
        long centre = dist == null ? r.orgID() : dist;
        List<String> allots = Json.list(r.body, "allotID");
        List<String> houses = Json.list(r.body, "houseID");
        String chk = Json.t(r.body, "diffChk");
        String voucher = Json.t(r.body, "relatedVoucherNo");
        List<ObjectNode> bills = s.list("purchaseBills");
        bills.sort((a, b) -> Json.t(b, "receivedAt").compareTo(Json.t(a, "receivedAt")));
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode b : bills) {
            if (Json.l(b, "demandID") != centre || Bills.status(b) != 10
                    || !Store.inRange(Json.t(b, "voucherDate"), Json.s(r.body, "bdate"), Json.s(r.body, "edate"))
                    || (!allots.isEmpty() && !allots.contains(Json.t(b, "allotID")))
                    || (!houses.isEmpty() && !houses.contains(Json.t(b, "houseID")))) {
                continue;
            }
            for (ObjectNode l : Bills.lineList(b)) {
                if (Json.t(l, "diffChk").isEmpty() || (!chk.isEmpty() && !chk.equals(Json.t(l, "diffChk")))
                        || !Json.t(l, "relatedVoucherNo").contains(voucher)) {
                    continue;
                }
                rows.add(Json.pick(l, Bills.DETAIL_FIELDS));
            }
        }
        return Routes.ok(Routes.page(rows, r.body));
    }

    /** The open difference lines named by records[] (billID, billDetailID), with their bills. */
    private List<ObjectNode[]> openDiffs(Req r) {
        List<ObjectNode[]> out = new ArrayList<>();
        for (ObjectNode rec : Json.objects(r.body.get("records"))) {
            ObjectNode b = bill(r, Json.L(rec, "billID"));
            ObjectNode line = Bills.findLine(b, Json.t(rec, "billDetailID"));
            if (line == null || !"0".equals(Json.t(line, "diffChk"))) {
                throw ApiError.of((line == null ? Json.t(rec, "goodsName") : Json.t(line, "goodsName")) + "的差异已处理");
            }
            out.add(new ObjectNode[]{b, line, rec});
        }
        if (out.isEmpty()) {
            throw ApiError.of("请选择差异明细");
        }
        return out;
    }

    private static ObjectNode diffData(String ys, String cx, String bs) {
        ObjectNode d = Routes.data(Json.arr());
        d.put("ysNos", ys);
        d.put("cxNos", cx);
        d.put("bsNos", bs);
        d.put("deliveryDiffOrder", "");
        return d;
    }

    /** {demandID, demandName, records} → the centre rejects the store's differences (diffChk 2); the received quantities stand. */
    private Object rejectDiffs(Req r) {
        for (ObjectNode[] t : openDiffs(r)) {
            t[1].put("diffChk", "2");
            t[1].put("detailRemark", Json.t(t[2], "detailRemark"));
        }
        return Routes.ok(diffData("", "", ""));
    }

    /**
     * {demandID, demandName, voucherDate, flag, records} → settles differences: flag "0" returns
     * the missing goods to the warehouse (voucher CX), flag "1" writes them off (voucher BS); either
     * way the shop is credited the shipped-but-not-received amount (charged for a surplus).
     */
    private Object handleDiffs(Req r) {
        String flag = Json.t(r.body, "flag");
        if (!"0".equals(flag) && !"1".equals(flag)) {
            throw ApiError.of("处理方式错误");
        }
        List<ObjectNode[]> lines = openDiffs(r);
        String time = s.nowTime();
        Map<Long, String> vouchers = new LinkedHashMap<>();
        for (ObjectNode[] t : lines) {
            ObjectNode b = t[0];
            ObjectNode l = t[1];
            String no = vouchers.computeIfAbsent(Json.l(b, "billID"), k -> s.nextNo("0".equals(flag) ? "CX" : "BS"));
            double missing = Json.scale8(Json.d(l, "deliveryNum") - Json.d(l, "inspectionNum"));
            if ("0".equals(flag)) {
                s.addStock(Json.l(b, "houseID"), Json.l(l, "goodsID"), missing);
            }
            double amount = Json.money(missing * Json.d(l, "taxPrice"));
            if (amount != 0) {
                s.book(Json.l(b, "allotID"), amount, "8",
                        ("0".equals(flag) ? "收货差异退回 " : "收货差异报损 ") + no + " " + Json.t(l, "goodsName"), time);
            }
            l.put("diffChk", "1");
            l.put("detailRemark", Json.t(t[2], "detailRemark"));
            l.put("handledNo", no);
        }
        String nos = String.join(",", vouchers.values());
        return Routes.ok("0".equals(flag) ? diffData("", nos, "") : diffData("", "", nos));
    }
}
