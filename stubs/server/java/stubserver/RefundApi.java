package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Refund (return) bills: the store applies, edits, submits and deletes them; the distribution
 * centre audits or rejects them on its return board. One list path serves both sides.
 */
final class RefundApi {
    private final Store s;

    RefundApi(Store s) {
        this.s = s;
    }

    void register(Routes r) {
        r.post("/purchaseRejected/addOrderRejectBill", this::add);
        r.post("/purchaseRejected/queryRejectedDetailByID", this::detail);
        r.post("/purchaseRejected/checkOrderRejectBill", this::submit);
        r.post("/purchaseRejected/deleteOrderRejectBill", this::delete);
        r.post("/purchaseRejected/updateOrderRejectedBill", this::update);
        r.post("/rejectbill/queryOrderRefundBills", this::list);
        r.post("/rejectbill/auditOrderRefundBill", this::audit);
        r.post("/rejectbill/rejectOrderRefundBill", this::reject);
    }

    private ObjectNode refund(Req r, Long billID) {
        ObjectNode b = billID == null ? null : s.find("refundBills", "billID", billID);
        if (b == null || (Json.l(b, "allotID") != r.orgID() && Json.l(b, "demandID") != r.orgID())) {
            throw ApiError.of("退货单不存在：" + (billID == null ? "" : billID));
        }
        return b;
    }

    private ObjectNode draft(Req r) {
        ObjectNode b = refund(r, Json.L(r.body, "billID"));
        if (Bills.status(b) != 1) {
            throw ApiError.of("退货单" + Json.t(b, "billNo") + "已提交");
        }
        return b;
    }

    private static void checkQty(ObjectNode source, double qty, double left) {
        if (qty > left + 1e-9) {
            throw ApiError.of(Json.t(source, "goodsName") + "可退数量为" + Json.plain(Math.max(0, left)));
        }
    }

    /**
     * PurchaseRejectReq {billRemark, demandType, groupID, isFromPc, purchaseRejectEachDetail:
     * [{billDetailID, billID, transNum}]} → a draft refund of one received bill's lines, each at
     * most its received quantity not yet returned. OrderBaseResp: billID and billNo at top level.
     */
    private Object add(Req r) {
        ObjectNode main = null;
        List<ObjectNode> picks = new ArrayList<>();
        List<Double> qtys = new ArrayList<>();
        for (ObjectNode d : Json.objects(r.body.get("purchaseRejectEachDetail"))) {
            double qty = Json.d(d, "transNum");
            if (qty == 0) {
                continue;
            }
            if (qty < 0) {
                throw ApiError.of("退货数量不能小于0");
            }
            ObjectNode b = OrderApi.bill(s, r, Json.L(d, "billID"));
            if (main != null && main != b) {
                throw ApiError.of("一张退货单只能退一张订单的品项");
            }
            main = b;
            ObjectNode line = Bills.findLine(b, Json.t(d, "billDetailID"));
            if (line == null) {
                throw ApiError.of("订单明细不存在：" + Json.t(d, "billDetailID"));
            }
            checkQty(line, qty, OrderApi.returnableQty(s, line, null));
            picks.add(line);
            qtys.add(qty);
        }
        if (main == null) {
            throw ApiError.of("请填写退货数量");
        }
        if (Bills.status(main) != 10 || Json.l(main, "allotID") != r.orgID()) {
            throw ApiError.of("订单" + Json.t(main, "billNo") + "未收货，不能退货");
        }
        ObjectNode refund = Json.obj();
        refund.put("billID", s.nextId());
        refund.put("billNo", s.nextNo("TH"));
        refund.put("billDate", s.today());
        refund.put("billCreateTime", s.nowTime());
        refund.put("billCreateBy", r.userName());
        refund.put("billRemark", Json.t(r.body, "billRemark"));
        refund.put("billStatus", 1);
        refund.put("isChecked", "");
        refund.put("mainBillID", Json.l(main, "billID"));
        refund.put("mainBillNo", Json.t(main, "billNo"));
        refund.put("allotID", Json.l(main, "allotID"));
        refund.put("demandID", Json.l(main, "demandID"));
        refund.put("houseID", Json.l(main, "houseID"));
        refund.put("billType", "3");
        refund.put("demandType", "1");
        Bills.fillHeader(s, refund);
        ArrayNode lines = Bills.lines(refund);
        for (int i = 0; i < picks.size(); i++) {
            lines.add(Bills.refundLine(s, refund, picks.get(i), qtys.get(i)));
        }
        Bills.recomputeRefund(refund);
        s.array("refundBills").add(refund);
        ObjectNode resp = Routes.ok();
        resp.put("billID", Json.t(refund, "billID"));
        resp.put("billNo", Json.t(refund, "billNo"));
        return resp;
    }

    /** Purchase {billID, groupID} → PurchaseDate {record, records} of a refund. */
    private Object detail(Req r) {
        return Routes.ok(OrderApi.detailData(refund(r, Json.L(r.body, "billID"))));
    }

    /** Each line of the refund within what is left of its source line besides the stored refund's own claim. */
    private void recheck(ObjectNode refund, ObjectNode stored) {
        ObjectNode main = s.find("purchaseBills", "billID", Json.l(refund, "mainBillID"));
        for (ObjectNode l : Bills.lineList(refund)) {
            ObjectNode source = main == null ? null : Bills.findLine(main, Json.t(l, "relatedBillDetailID"));
            if (source == null) {
                throw ApiError.of("原订单明细不存在");
            }
            checkQty(source, Json.d(l, "adjustmentNum"), OrderApi.returnableQty(s, source, stored));
        }
    }

    /** {billID} → submits a draft refund to the return board (billStatus 4, isChecked 0). */
    private Object submit(Req r) {
        ObjectNode refund = draft(r);
        recheck(refund, refund);
        refund.put("billStatus", 4);
        refund.put("isChecked", "0");
        refund.put("submittedAt", s.nowTime());
        Bills.recomputeRefund(refund);
        return Routes.ok();
    }

    /** {billID} → deletes a draft refund. */
    private Object delete(Req r) {
        Json.remove(s.array("refundBills"), draft(r));
        return Routes.ok();
    }

    /**
     * {purchase:{billID, billRemark}, purchaseDetail:[{adjustmentNum, billDetailID, detailRemark}]}
     * → the draft keeps the lines sent, with their new quantities; lines not sent are removed.
     */
    private Object update(Req r) {
        JsonNode p = r.body.get("purchase");
        ObjectNode refund = refund(r, Json.L(p, "billID"));
        if (Bills.status(refund) != 1) {
            throw ApiError.of("退货单" + Json.t(refund, "billNo") + "已提交，不能修改");
        }
        ObjectNode work = refund.deepCopy();
        ArrayNode kept = Json.arr();
        for (ObjectNode d : Json.objects(r.body.get("purchaseDetail"))) {
            ObjectNode line = Bills.findLine(work, Json.t(d, "billDetailID"));
            if (line == null) {
                throw ApiError.of("退货明细不存在：" + Json.t(d, "billDetailID"));
            }
            double qty = Json.d(d, "adjustmentNum");
            if (qty < 0) {
                throw ApiError.of("退货数量不能小于0");
            }
            if (qty == 0) {
                continue;
            }
            line.put("adjustmentNum", qty);
            line.put("detailRemark", Json.t(d, "detailRemark"));
            kept.add(line);
        }
        if (kept.size() == 0) {
            throw ApiError.of("请至少保留一个退货品项");
        }
        work.set("details", kept);
        work.put("billRemark", Json.t(p, "billRemark"));
        recheck(work, refund);
        Bills.recomputeRefund(work);
        refund.setAll(work);
        return Routes.ok();
    }

    /**
     * The store's RefundReq {billStatus, allotIDs, startDate, endDate, pageNo, pageSize} → its
     * refunds as RefundBill; the distribution centre's ReturnBoardReq {demandID, allotIDs, billNo,
     * mainBillNo, isChecked, startDate, endDate, pageNo, pageSize} → submitted refunds as Purchase.
     */
    private Object list(Req r) {
        boolean board = Json.i(s.org(r.orgID()), "orgTypeID", 0) == 4;
        List<ObjectNode> refunds = OrderApi.newestFirst(s.list("refundBills"));
        List<ObjectNode> rows = new ArrayList<>();
        String start = Json.s(r.body, "startDate");
        String end = Json.s(r.body, "endDate");
        List<String> allots = Json.list(r.body, "allotIDs");
        if (board) {
            String checked = Json.t(r.body, "isChecked");
            String billNo = Json.t(r.body, "billNo");
            String mainNo = Json.t(r.body, "mainBillNo");
            for (ObjectNode b : refunds) {
                if (Json.l(b, "demandID") != r.orgID() || Bills.status(b) == 1
                        || !Store.inRange(Json.t(b, "billDate"), start, end)
                        || (!allots.isEmpty() && !allots.contains(Json.t(b, "allotID")))
                        || (!checked.isEmpty() && !checked.equals(Bills.checked(b)))
                        || !Json.t(b, "billNo").contains(billNo) || !Json.t(b, "mainBillNo").contains(mainNo)) {
                    continue;
                }
                rows.add(Bills.record(b));
            }
        } else {
            if (allots.isEmpty()) {
                allots.add(String.valueOf(r.orgID()));
            }
            String status = Json.t(r.body, "billStatus");
            for (ObjectNode b : refunds) {
                if (!allots.contains(Json.t(b, "allotID")) || !Store.inRange(Json.t(b, "billDate"), start, end)
                        || (!status.isEmpty() && !status.equals(String.valueOf(Bills.status(b))))) {
                    continue;
                }
                ObjectNode row = Json.pick(b, Bills.REFUND_LIST_FIELDS);
                row.put("billID", Json.t(b, "billID"));
                row.remove("isChecked");
                if (!Bills.checked(b).isEmpty()) {
                    row.put("isChecked", Integer.parseInt(Bills.checked(b)));
                }
                rows.add(row);
            }
        }
        return Routes.ok(Routes.page(rows, r.body));
    }

    private List<ObjectNode> boardBills(Req r) {
        List<ObjectNode> out = new ArrayList<>();
        for (Long id : Json.ids(r.body, "billIDs")) {
            ObjectNode b = refund(r, id);
            if (Json.l(b, "demandID") != r.orgID()) {
                throw ApiError.of("退货单不存在：" + id);
            }
            out.add(b);
        }
        if (out.isEmpty()) {
            throw ApiError.of("请选择退货单");
        }
        return out;
    }

    /**
     * {groupID, billIDs, isChecked} → moves each refund one audit step: "1" audits a waiting refund
     * (0); "3" is the finance audit of an audited refund (4); "2" confirms the receipt of a finance
     * audited one (5). Steps the params (financialConfirmation, receiptConfirmation) switch off are
     * skipped; the last step approves the refund: goods back to stock, amount credited to the shop.
     */
    private Object audit(Req r) {
        String code = Json.t(r.body, "isChecked");
        boolean finance = s.paramOn("financialConfirmation");
        boolean receipt = s.paramOn("receiptConfirmation");
        List<ObjectNode> bills = boardBills(r);
        List<String> next = new ArrayList<>();
        for (ObjectNode b : bills) {
            String c = Bills.checked(b);
            String n = null;
            if (Bills.status(b) == 4) {
                if ("1".equals(code) && "0".equals(c)) {
                    n = finance ? "4" : receipt ? "5" : "1";
                } else if ("3".equals(code) && "4".equals(c)) {
                    n = receipt ? "5" : "1";
                } else if ("2".equals(code) && "5".equals(c)) {
                    n = "1";
                }
            }
            if (n == null) {
                throw ApiError.of("退货单" + Json.t(b, "billNo") + "当前状态不能进行此审核");
            }
            next.add(n);
        }
        String time = s.nowTime();
        for (int i = 0; i < bills.size(); i++) {
            ObjectNode b = bills.get(i);
            if ("1".equals(next.get(i))) {
                Bills.approveRefund(s, b, time);
            } else {
                b.put("isChecked", next.get(i));
            }
        }
        return Routes.ok();
    }

    /** {groupID, billIDs} → rejects refunds still in audit (isChecked 6, billStatus 12). */
    private Object reject(Req r) {
        List<ObjectNode> bills = boardBills(r);
        for (ObjectNode b : bills) {
            String c = Bills.checked(b);
            if (Bills.status(b) != 4 || !("0".equals(c) || "4".equals(c) || "5".equals(c))) {
                throw ApiError.of("退货单" + Json.t(b, "billNo") + "当前状态不能驳回");
            }
        }
        for (ObjectNode b : bills) {
            b.put("isChecked", "6");
            b.put("billStatus", 12);
            Bills.recomputeRefund(b);
        }
        return Routes.ok();
    }
}
