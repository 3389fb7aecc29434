/*
 * Static helpers that keep the store's purchase and refund bills as JSON objects and derive their
 * amounts. An order request goes through priceOrder, which checks and prices each line, builds
 * gift lines, stamps each line with fillLine, then runs recompute for line amounts and bill totals
 * and deliveryFee for the fee. ship and approveRefund change stock with Store.addStock and write a
 * ledger entry with Store.book. loadHistory completes the bills read from data.json and rebuilds
 * the ledger by replaying recharges, shipments and refund approvals in time order. The writing
 * helpers change the passed objects in place, so the Store's bill lists are the shared state.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Purchase bills (store orders) and refund bills: their fields, amounts and totals.
 *
 * A bill is kept as an object with the Purchase bean's field names plus internal fields (details,
 * orderDiscountAmount, voucherDate, deliveredAt, ...) that are never sent. Its lines have the
 * PurchaseDetail bean's field names. Quantities: transNum = ordered, adjustmentNum = confirmed (the
 * board may change it), deliveryNum = shipped, inspectionNum = received.
 *
 * Purchase bill states (billStatus / isChecked): 1 draft; 2 submitted with isChecked 0 (awaiting
 * board audit), 4 (board audited), 5 (finance audited), 1 (ready to ship), 2 (shipped); 10
 * received (isChecked 3); 12 rejected. Refund bills: billStatus 1 draft, 4 submitted, 20 approved,
 * 12 rejected; isChecked on the return board 0 awaiting audit, 4 audited, 5 finance audited, 1
 * approved, 6 rejected.
 */
final class Bills {
    private Bills() {
    }

    /** Purchase bean properties (purchaseDetail excluded: lines go out as records). */
    static final String[] PURCHASE_FIELDS = {
            "billID", "billNo", "billDate", "billExecuteDate", "billCreateTime", "billCreateBy", "billRemark",
            "billStatus", "isChecked", "billType", "isOrder", "isFromPc", "auditStep", "reason",
            "groupID", "distributionID", "supplierID", "supplierName", "purchaseSupplierType",
            "allotID", "allotName", "allotType", "houseID", "houseName", "demandID", "demandName", "demandType",
            "salesmanID", "salesmanName", "supplierLinkMan", "supplierLinkTel", "shopMallSupplierID", "mainBillNo",
            "deliveryCostAmount", "totalPrice", "allInspectionAmount", "allDeliveryAmount", "allInspectionNum",
            "allAdjustmentRejectNum", "allAdjustmentRejectAmount"};

    /** RefundBill bean properties (the store's refund list). */
    static final String[] REFUND_LIST_FIELDS = {
            "actionTime", "allotName", "billCreateBy", "billCreateTime", "billDate", "billID", "billNo",
            "billStatus", "isChecked", "mainBillNo", "totalPrice"};

    /** PurchaseDetail bean properties, including those it inherits from Goods. */
    static final String[] DETAIL_FIELDS = {
            "billDetailID", "billID", "billNo", "billStatus", "billCreateTime", "billCreateBy", "isGift",
            "goodsID", "goodsCode", "goodsName", "goodsDesc", "goodsImgPath", "standardUnit", "orderUnit",
            "orderUnitper", "purchaseUnit", "unitper", "assistUnit", "assistUnitper", "auxiliaryUnit",
            "isBatch", "isShelfLife", "isCombination", "subjectName", "categoryID", "categoryCode", "categoryName",
            "goodsCategoryID", "goodsCategoryCode", "goodsCategoryName", "houseID", "houseName",
            "allotID", "allotName", "allotType", "supplierID", "supplierName",
            "goodsNum", "transNum", "adjustmentNum", "adjustmentPurchaseNum", "assistNum", "auxiliaryNum",
            "originalPrice", "taxPrice", "referPremiumPrice", "referPrice", "adjustmentPrice", "adjustmentAmount",
            "taxAmount", "totalPrice", "discountAmount", "deliveryNum", "deliveryAmount", "inspectionNum",
            "inspectionPrice", "inspectionAmount", "detailRemark", "promotionID", "ruleType", "ruleName",
            "subject", "status", "conditionsRuleHit", "giftType", "ruleCategory", "relatedGoodsID",
            "relatedGoodsName", "relatedBillDetailID", "diffNum", "diffChk", "relatedVoucherNo",
            "relatedVoucherDetailIDs", "forceChange", "agentRules", "canAdd"};

    /** Goods bean properties sent in goods lists. */
    static final String[] GOODS_FIELDS = {
            "goodsID", "goodsCode", "goodsName", "goodsDesc", "goodsImgPath", "barcode", "standardUnit",
            "standardBarcode", "assistUnit", "assistUnitper", "assistBarcode", "orderUnit", "orderUnitper",
            "orderBarcode", "purchaseUnit", "purchaseUnitper", "purchaseBarcode", "costUnit", "costUnitper",
            "costBarcode", "unitper", "categoryID", "categoryCode", "categoryName", "sortIndex",
            "isValidChecked", "isBatch", "isShelfLife", "isCombination", "isActive", "isOrdered",
            "isAllowReturned", "isCosted", "isNeedPay", "isProcesed", "checkedWay", "materialCode", "materialID",
            "subjectCode", "subjectName", "shelfDays", "warnDays"};

    /**
     * isChecked values of a submitted bill (billStatus 2) before it ships; "2", shipped, is left
     * out, so its money is no longer frozen.
     */
    private static final List<String> FROZEN_CHECKS = Arrays.asList("0", "1", "4", "5");

    // ------------------------------------------------------------------ shapes

    static ArrayNode lines(ObjectNode bill) {
        // Jackson's withArray adds an empty details array when the bill has none, so callers can
        // always append.
        return bill.withArray("details");
    }

    static List<ObjectNode> lineList(ObjectNode bill) {
        return Json.objects(lines(bill));
    }

    static ObjectNode record(ObjectNode bill) {
        // Only the bean fields go out; details and internal fields such as orderDiscountAmount and
        // voucherDate are dropped.
        return Json.pick(bill, PURCHASE_FIELDS);
    }

    static ArrayNode records(ObjectNode bill) {
        ArrayNode out = Json.arr();
        for (ObjectNode l : lineList(bill)) {
            out.add(Json.pick(l, DETAIL_FIELDS));
        }
        return out;
    }

    static ObjectNode goodsRecord(ObjectNode goods) {
        return Json.pick(goods, GOODS_FIELDS);
    }

    static int status(ObjectNode bill) {
        // A bill without billStatus counts as 0, which matches none of the states.
        return Json.i(bill, "billStatus", 0);
    }

    static String checked(ObjectNode bill) {
        return Json.t(bill, "isChecked");
    }

    static boolean isGift(ObjectNode line) {
        // Only the exact text "1" marks a gift; a missing flag or any other value counts as a paid
        // line.
        return "1".equals(Json.t(line, "isGift"));
    }

    static boolean delivered(ObjectNode bill) {
        // Shipping is judged by voucherDate, which ship sets; loadHistory judges it by deliveredAt
        // instead.
        return !Json.t(bill, "voucherDate").isEmpty();
    }

    /** Submitted and not shipped: its money is frozen. */
    static boolean isFrozen(ObjectNode bill) {
        // E.g. billStatus 2 with isChecked "4" is frozen; billStatus 2 with isChecked "2"
        // (shipped), or a draft, is not.
        return status(bill) == 2 && FROZEN_CHECKS.contains(checked(bill));
    }

    /** Order total plus delivery fee. */
    static double payable(ObjectNode bill) {
        return Json.money(Json.d(bill, "totalPrice") + Json.d(bill, "deliveryCostAmount"));
    }

    static ObjectNode findLine(ObjectNode bill, String billDetailID) {
        for (ObjectNode l : lineList(bill)) {
            // Compares the ids as text and returns the first match, or null when the bill has no
            // such line.
            if (Json.t(l, "billDetailID").equals(billDetailID)) {
                return l;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ filling

    /** Names and fixed fields of a purchase bill from its allotID (shop), demandID and houseID. */
    static void fillHeader(Store s, ObjectNode bill) {
        // demandID and houseID are read as nullable Longs, so a bill without them still gets its
        // names filled.
        long shop = Json.l(bill, "allotID");
        Long dist = Json.L(bill, "demandID");
        Long house = Json.L(bill, "houseID");
        bill.put("groupID", s.groupID());
        bill.put("allotName", s.orgName(shop));
        bill.put("demandName", s.orgName(dist));
        // The demand org serves as distribution centre, supplier and demand side at once.
        bill.put("distributionID", dist);
        bill.put("supplierID", dist);
        bill.put("supplierName", s.orgName(dist));
        bill.put("houseName", s.orgName(house));
        // Salesman and phone come from the shop's customer record; without one these fields keep
        // what the bill already had.
        ObjectNode customer = s.customerOf(shop);
        if (customer != null) {
            bill.put("salesmanID", Json.L(customer, "salesmanID"));
            bill.put("salesmanName", Json.s(customer, "salesmanName"));
            bill.put("supplierLinkTel", Json.s(customer, "linkTel"));
        }
        // putDefault fills only absent keys, so values from data.json, from a request, or set
        // earlier (refunds set billType 3 first) win.
        putDefault(bill, "billType", "2");
        putDefault(bill, "demandType", "0");
        putDefault(bill, "isOrder", "1");
        putDefault(bill, "isFromPc", "1");
        putDefault(bill, "purchaseSupplierType", "1");
        putDefault(bill, "allotType", "0");
        putDefault(bill, "auditStep", "1");
        putDefault(bill, "billRemark", "");
    }

    private static void putDefault(ObjectNode o, String k, String v) {
        if (!Json.has(o, k)) {
            o.put(k, v);
        }
    }

    /** Goods fields and the bill's references on a line. */
    static void fillLine(ObjectNode bill, ObjectNode line, ObjectNode goods) {
        // With null goods only the bill references are written, so a line whose goods are gone
        // keeps its old goods fields.
        if (goods != null) {
            for (String f : new String[]{"goodsID", "goodsCode", "goodsName", "goodsDesc", "goodsImgPath",
                    "standardUnit", "orderUnit", "orderUnitper", "purchaseUnit", "unitper", "assistUnit",
                    "assistUnitper", "isBatch", "isShelfLife", "isCombination", "subjectName", "categoryID",
                    "categoryCode", "categoryName"}) {
                // Goods fields the catalogue record lacks are skipped rather than cleared on the
                // line.
                if (goods.has(f)) {
                    line.set(f, goods.get(f));
                }
            }
            // The auxiliary unit mirrors the assist unit, and the goodsCategory fields mirror the
            // category fields.
            line.put("auxiliaryUnit", Json.s(goods, "assistUnit"));
            line.set("goodsCategoryID", goods.get("categoryID"));
            line.put("goodsCategoryCode", Json.s(goods, "categoryCode"));
            line.put("goodsCategoryName", Json.s(goods, "categoryName"));
        }
        line.put("billID", Json.L(bill, "billID"));
        line.put("billNo", Json.s(bill, "billNo"));
        line.put("billCreateTime", Json.s(bill, "billCreateTime"));
        line.put("billCreateBy", Json.s(bill, "billCreateBy"));
        line.put("houseID", Json.L(bill, "houseID"));
        line.put("houseName", Json.s(bill, "houseName"));
        line.put("allotID", Json.l(bill, "allotID"));
        line.put("allotName", Json.s(bill, "allotName"));
        line.put("allotType", Json.s(bill, "allotType"));
        line.put("supplierID", Json.L(bill, "supplierID"));
        line.put("supplierName", Json.s(bill, "supplierName"));
        // Written as text; recompute rewrites it whenever the bill's status changes.
        line.put("billStatus", String.valueOf(status(bill)));
        if (!Json.has(line, "isGift")) {
            line.put("isGift", "0");
        }
        if (!Json.has(line, "detailRemark")) {
            line.put("detailRemark", "");
        }
    }

    /** Line amounts from quantities and prices, then the bill's totals. */
    static void recompute(ObjectNode bill) {
        // Both flags are read once; callers must set voucherDate or billStatus 10 before calling
        // for the delivery and inspection totals to count.
        boolean delivered = delivered(bill);
        boolean received = status(bill) == 10;
        double lineSum = 0;
        double deliverySum = 0;
        double inspectionSum = 0;
        double inspectionNum = 0;
        for (ObjectNode l : lineList(bill)) {
            double price = Json.d(l, "taxPrice");
            double adj = Json.d(l, "adjustmentNum");
            double per = Json.d(l, "assistUnitper");
            // The line amount is confirmed quantity times tax price, e.g. adjustmentNum 3 ×
            // taxPrice 12.5 = 37.5.
            double amount = Json.money(adj * price);
            l.put("billStatus", String.valueOf(status(bill)));
            l.put("adjustmentPrice", price);
            l.put("adjustmentAmount", amount);
            l.put("taxAmount", amount);
            l.put("totalPrice", Json.money2(amount));
            l.put("adjustmentPurchaseNum", adj);
            l.put("goodsNum", adj);
            // The count in assist units is adjustmentNum / assistUnitper, e.g. 12 / 6 = 2; with a
            // rate of 0 or none the quantity is used unchanged, which also avoids dividing by
            // zero.
            l.put("auxiliaryNum", per > 0 ? Json.scale8(adj / per) : adj);
            l.put("assistNum", per > 0 ? Json.scale8(adj / per) : adj);
            // inspectionPrice is set only once, so a later change of taxPrice leaves it; ship and
            // loadHistory overwrite it explicitly.
            if (!Json.has(l, "inspectionPrice")) {
                l.put("inspectionPrice", price);
            }
            double dAmount = Json.money(Json.d(l, "deliveryNum") * price);
            l.put("deliveryAmount", Json.money2(dAmount));
            double iAmount = Json.money(Json.d(l, "inspectionNum") * Json.d(l, "inspectionPrice"));
            l.put("inspectionAmount", iAmount);
            // Gift lines get no discount and stay out of the money sums, but their inspectionNum
            // still counts in allInspectionNum below.
            if (isGift(l)) {
                l.put("discountAmount", 0d);
            } else {
                // The discount is the list value minus the charged value, floored at 0:
                // originalPrice 10, adjustmentNum 5, amount 40 at a promo price of 8 gives 10.
                l.put("discountAmount", Math.max(0d, Json.money(Json.d(l, "originalPrice") * adj - amount)));
                lineSum += amount;
                deliverySum += dAmount;
                inspectionSum += iAmount;
            }
            if (received) {
                // diffNum (received minus shipped) is only written once the bill is received.
                l.put("diffNum", Json.scale8(Json.d(l, "inspectionNum") - Json.d(l, "deliveryNum")));
            }
            inspectionNum += Json.d(l, "inspectionNum");
        }
        double od = Json.d(bill, "orderDiscountAmount");
        double total = Json.money(Math.max(0d, lineSum - od));
        bill.put("totalPrice", total);
        // Before shipping the delivery total equals the order total; after, it is the delivered
        // amounts less the same order discount.
        bill.put("allDeliveryAmount", delivered ? Json.money(Math.max(0d, deliverySum - od)) : total);
        // Inspection totals stay 0 until the bill is received (status 10).
        bill.put("allInspectionAmount", received ? Json.money(Math.max(0d, inspectionSum - od)) : 0d);
        bill.put("allInspectionNum", received ? Json.scale8(inspectionNum) : 0d);
    }

    /** Delivery fee of a shop's order: the customer's fee below its free-delivery amount. */
    static double deliveryFee(Store s, long shopID, double total) {
        ObjectNode c = s.customerOf(shopID);
        if (c == null) {
            return 0d;
        }
        double fee = Json.d(c, "deliveryCost");
        double freeFrom = Json.d(c, "freeDeliveryFrom");
        // The fee is waived only when a free-delivery threshold is set and reached: fee 5,
        // threshold 200 gives 5 for a total of 199.9 and 0 for 200; a threshold of 0 means the fee
        // always applies.
        return freeFrom > 0 && total >= freeFrom ? 0d : Json.money(fee);
    }

    // ------------------------------------------------------------------ order lines from a request

    /**
     * Replaces the bill's lines by the priced lines of an order request (insert or update):
     * purchaseDetail lines with quantity, giftInfos, sumInfo. Prices come from the shop's price
     * list on the price day, goods promos and the order promo in force now; totals and the delivery
     * fee are recomputed.
     */
    static void priceOrder(Store s, ObjectNode bill, JsonNode details, JsonNode giftInfos, JsonNode sumInfo) {
        long shop = Json.l(bill, "allotID");
        long dist = Json.l(bill, "demandID");
        // With the orderPriceMethod param on, prices follow the bill date, otherwise the execution
        // date; a blank date falls back to today.
        String day = s.paramOn("orderPriceMethod") ? Json.t(bill, "billDate") : Json.t(bill, "billExecuteDate");
        if (day.isEmpty()) {
            day = s.today();
        }
        ArrayNode bad = Json.arr();
        List<ObjectNode> lines = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (ObjectNode d : Json.objects(details)) {
            // Gift lines sent by the client are ignored; gifts are rebuilt only from giftInfos.
            if ("1".equals(Json.t(d, "isGift"))) {
                continue;
            }
            double qty = Json.d(d, "transNum");
            // Lines with a zero or negative quantity are dropped silently.
            if (qty <= 0) {
                continue;
            }
            long goodsID = Json.l(d, "goodsID");
            ObjectNode goods = s.goods(goodsID);
            // A goods that is not orderable on the price day, or that appears a second time, is
            // collected in bad; all such goods are reported together after the loop.
            if (!s.orderable(shop, goods, day) || seen.contains(goodsID)) {
                ObjectNode b = Json.obj();
                b.put("goodsID", goodsID);
                // Code and name come from the catalogue when the goods exists, else from the
                // request line.
                b.put("goodsCode", goods != null ? Json.s(goods, "goodsCode") : Json.s(d, "goodsCode"));
                b.put("goodsName", goods != null ? Json.s(goods, "goodsName") : Json.s(d, "goodsName"));
                bad.add(b);
                continue;
            }
            seen.add(goodsID);
            double price = Pricing.unitPrice(s, shop, goodsID, day);
            ObjectNode line = Json.obj();
            line.put("billDetailID", String.valueOf(s.nextId()));
            fillLine(bill, line, goods);
            line.put("transNum", qty);
            line.put("adjustmentNum", qty);
            line.put("originalPrice", price);
            line.put("referPremiumPrice", Pricing.referPrice(s, shop, goodsID, day));
            line.put("referPrice", Json.plain(Pricing.referPrice(s, shop, goodsID, day)));
            line.put("detailRemark", Json.t(d, "detailRemark"));
            ObjectNode promo = Pricing.goodsPromo(s, shop, goodsID);
            Pricing.Hit hit = Pricing.goodsRule(promo, qty, price);
            // A rule hit with a non-zero price replaces the list price; a hit with price 0 keeps
            // the list price. originalPrice stays the list price so recompute can show the saving
            // as discountAmount.
            line.put("taxPrice", hit != null && hit.price != 0 ? hit.price : price);
            if (hit != null) {
                line.put("promotionID", Json.t(promo, "id"));
                line.put("ruleType", Json.t(promo, "ruleType"));
                line.put("ruleName", Json.t(promo, "ruleName"));
                line.put("subject", Json.t(promo, "subject"));
                line.put("status", Json.t(promo, "status"));
                line.put("conditionsRuleHit", hit.condition.toString());
            } else {
                // Without a hit the promo fields are still present, as empty text.
                for (String f : new String[]{"promotionID", "ruleType", "ruleName", "subject", "status", "conditionsRuleHit"}) {
                    line.put(f, "");
                }
            }
            lines.add(line);
        }
        // Bad goods are reported before the empty check, with their records in data, so the app
        // gets the whole list under Codes.BAD_GOODS.
        if (bad.size() > 0) {
            ObjectNode data = Json.obj();
            data.set("records", bad);
            throw new ApiError(Codes.BAD_GOODS, "以下品项当前不可订货，请删除后再提交：", data);
        }
        // Reached when every line was a gift or had no quantity.
        if (lines.isEmpty()) {
            throw ApiError.of("品项数量不能为0");
        }

        // The order promo is judged on the unrounded sum of price × quantity over the paid lines,
        // not on the rounded line amounts.
        double itemTotal = 0;
        for (ObjectNode l : lines) {
            itemTotal += Json.d(l, "taxPrice") * Json.d(l, "adjustmentNum");
        }
        itemTotal = Json.scale8(itemTotal);
        String promoID = Json.t(sumInfo, "promotionID");
        ObjectNode orderPromo = Pricing.orderPromoNow(s, dist, shop);
        // A client that named an order promo (not blank, not "0") is refused if that promo is no
        // longer the one in force; a client that named none accepts whatever promo applies now.
        if (!promoID.isEmpty() && !"0".equals(promoID)
                && (orderPromo == null || !promoID.equals(Json.t(orderPromo, "id")))) {
            throw new ApiError(Codes.PROMO_CHANGED, "订单促销活动已变更，请确认后重新提交");
        }
        Pricing.Hit orderHit = Pricing.orderRule(orderPromo, itemTotal);
        // Kept as internal fields; recompute subtracts orderDiscountAmount from the bill total.
        bill.put("orderDiscountAmount", orderHit == null ? 0d : Json.money(orderHit.amount));
        bill.put("orderPromotionID", orderHit == null ? "" : Json.t(orderPromo, "id"));

        for (ObjectNode info : Json.objects(giftInfos)) {
            double wanted = 0;
            for (ObjectNode g : Json.objects(info.get("gifts"))) {
                wanted += Json.d(g, "adjustmentNum");
            }
            // Gift groups asking for no quantity are skipped and need no qualifying rule.
            if (wanted <= 0) {
                continue;
            }
            ObjectNode promo;
            Pricing.Hit hit;
            double allowance;
            // ruleCategory 2 draws on the order promo: it qualifies only when that promo's
            // ruleType is "0" and it was hit, and its allowance is computed from itemTotal.
            if (Json.i(info, "ruleCategory", 0) == 2) {
                promo = orderPromo;
                hit = "0".equals(Json.t(promo, "ruleType")) ? orderHit : null;
                allowance = hit == null ? 0 : Pricing.giftAllowance(promo, hit.condition, itemTotal);
            } else {
                // Any other category draws on the goods promo of the related paid line; since
                // repeated goods were refused above, at most one line matches. No such line means
                // no promo, no hit and a PROMO_CHANGED refusal.
                long related = Json.l(info, "relatedGoodsID");
                ObjectNode line = null;
                for (ObjectNode l : lines) {
                    if (Json.l(l, "goodsID") == related) {
                        line = l;
                    }
                }
                promo = line == null ? null : Pricing.goodsPromo(s, shop, related);
                double qty = line == null ? 0 : Json.d(line, "adjustmentNum");
                hit = promo != null && Json.i(promo, "ruleType", -1) == 0
                        ? Pricing.goodsRule(promo, qty, Json.d(line, "originalPrice")) : null;
                allowance = hit == null ? 0 : Pricing.giftAllowance(promo, hit.condition, qty);
            }
            if (hit == null) {
                throw new ApiError(Codes.PROMO_CHANGED, "赠品活动条件未满足，请重新选择赠品");
            }
            // The 1e-6 margin absorbs floating sums: with an allowance of 3, a wanted total of
            // 3.0000001 passes and 3.1 is refused.
            if (wanted > allowance + 1e-6) {
                throw ApiError.of("赠品数量超过可选数量" + Json.plain(allowance));
            }
            List<Long> targets = Pricing.targetIDs(hit.condition);
            for (ObjectNode g : Json.objects(info.get("gifts"))) {
                double qty = Json.d(g, "adjustmentNum");
                if (qty <= 0) {
                    continue;
                }
                long goodsID = Json.l(g, "goodsID");
                ObjectNode goods = s.goods(goodsID);
                // Each gift must be one of the target goods named by the hit rule's condition.
                if (goods == null || !targets.contains(goodsID)) {
                    throw ApiError.of("赠品" + Json.t(g, "goodsName") + "不在活动赠品范围内");
                }
                // A gift without a price gets originalPrice 0; taxPrice is 0 in all cases, so
                // gifts add nothing to the totals.
                Double price = Pricing.unitPrice(s, shop, goodsID, day);
                ObjectNode line = Json.obj();
                line.put("billDetailID", String.valueOf(s.nextId()));
                fillLine(bill, line, goods);
                line.put("isGift", "1");
                line.put("giftType", "1");
                line.put("transNum", qty);
                line.put("adjustmentNum", qty);
                line.put("originalPrice", price == null ? 0d : price);
                line.put("taxPrice", 0d);
                line.put("ruleCategory", String.valueOf(Json.i(info, "ruleCategory", 1)));
                line.put("relatedGoodsID", Json.t(info, "relatedGoodsID"));
                line.put("relatedGoodsName", Json.t(info, "relatedGoodsName"));
                line.put("ruleType", Json.t(info, "ruleType"));
                line.put("ruleName", Json.t(info, "ruleName"));
                line.put("promotionID", Json.t(promo, "id"));
                lines.add(line);
            }
        }

        // The bill's lines are replaced only after every check has passed, so a refused request
        // leaves its old lines in place.
        ArrayNode arr = lines(bill);
        arr.removeAll();
        for (ObjectNode l : lines) {
            arr.add(l);
        }
        recompute(bill);
        // The fee is worked out after recompute because it depends on the discounted total.
        bill.put("deliveryCostAmount", deliveryFee(s, shop, Json.d(bill, "totalPrice")));
    }

    // ------------------------------------------------------------------ refunds

    /** Quantity of a received line already claimed by refunds other than the given one (rejected ones free it). */
    static double returned(Store s, String sourceDetailID, ObjectNode except) {
        // Sums the quantity that every non-rejected refund, drafts included, already claims from a
        // purchase line.
        double sum = 0;
        for (ObjectNode r : s.list("refundBills")) {
            // except is compared by reference, so passing the refund being edited leaves its own
            // lines out of the sum.
            if (r == except || status(r) == 12) {
                continue;
            }
            for (ObjectNode l : lineList(r)) {
                if (sourceDetailID.equals(Json.t(l, "relatedBillDetailID"))) {
                    sum += Json.d(l, "adjustmentNum");
                }
            }
        }
        return sum;
    }

    /** A refund line for qty of a received purchase line. */
    static ObjectNode refundLine(Store s, ObjectNode refund, ObjectNode source, double qty) {
        ObjectNode l = Json.obj();
        l.put("billDetailID", String.valueOf(s.nextId()));
        fillLine(refund, l, s.goods(Json.l(source, "goodsID")));
        l.put("relatedBillDetailID", Json.t(source, "billDetailID"));
        l.put("transNum", qty);
        l.put("adjustmentNum", qty);
        // The refund is priced at the price the goods were received at: 2 units received at 9.5
        // refund 19.
        double price = Json.d(source, "inspectionPrice");
        l.put("taxPrice", price);
        l.put("originalPrice", price);
        l.put("inspectionPrice", price);
        // inspectionNum carries the quantity received on the purchase line, not the quantity
        // refunded.
        l.put("inspectionNum", Json.d(source, "inspectionNum"));
        return l;
    }

    /** Amounts of a refund's lines and its totals. */
    static void recomputeRefund(ObjectNode refund) {
        double total = 0;
        double num = 0;
        double received = 0;
        for (ObjectNode l : lineList(refund)) {
            double qty = Json.d(l, "adjustmentNum");
            double amount = Json.money(qty * Json.d(l, "taxPrice"));
            l.put("billStatus", String.valueOf(status(refund)));
            // transNum is reset to the confirmed quantity, so the two never differ on a refund
            // line.
            l.put("transNum", qty);
            l.put("adjustmentPrice", Json.d(l, "taxPrice"));
            l.put("adjustmentAmount", amount);
            l.put("taxAmount", amount);
            l.put("totalPrice", Json.money2(amount));
            l.put("deliveryAmount", Json.money2(amount));
            // Unlike recompute, refunds take no order discount and no gift exclusion;
            // allInspectionAmount sums the received value of the source lines.
            l.put("inspectionAmount", Json.money(Json.d(l, "inspectionNum") * Json.d(l, "inspectionPrice")));
            total += amount;
            num += qty;
            received += Json.d(l, "inspectionAmount");
        }
        refund.put("totalPrice", Json.money(total));
        refund.put("allAdjustmentRejectNum", Json.scale8(num));
        refund.put("allAdjustmentRejectAmount", Json.money(total));
        refund.put("allInspectionAmount", Json.money(received));
    }

    /** Goods of an approved refund go back into stock and its amount is credited to the shop. */
    static void approveRefund(Store s, ObjectNode refund, String time) {
        // The status fields are set before recomputeRefund so the lines carry billStatus 20.
        refund.put("isChecked", "1");
        refund.put("billStatus", 20);
        refund.put("approvedAt", time);
        // actionTime is the wall clock in milliseconds, while approvedAt takes the time passed in,
        // which loadHistory later replays.
        refund.put("actionTime", System.currentTimeMillis());
        long house = Json.l(refund, "houseID");
        for (ObjectNode l : lineList(refund)) {
            // Each refunded quantity goes back into the refund's warehouse.
            s.addStock(house, Json.l(l, "goodsID"), Json.d(l, "adjustmentNum"));
        }
        recomputeRefund(refund);
        // The credit is positive; loadHistory replays the same booking for refunds that carry
        // approvedAt.
        s.book(Json.l(refund, "allotID"), Json.d(refund, "totalPrice"), "8", "退货退款 " + Json.t(refund, "billNo"), time);
    }

    /**
     * Ships a bill: lines delivered as confirmed, stock taken from the bill's warehouse, received
     * quantities preset to the delivered ones, and the shop charged the delivered amount plus fee.
     */
    static void ship(Store s, ObjectNode bill, String voucherDate, String voucherNo, String time) {
        long house = Json.l(bill, "houseID");
        for (ObjectNode l : lineList(bill)) {
            double qty = Json.d(l, "adjustmentNum");
            // Shipment assumes every confirmed unit is delivered and received; the received
            // quantity can be changed later.
            l.put("deliveryNum", qty);
            l.put("inspectionNum", qty);
            l.put("inspectionPrice", Json.d(l, "taxPrice"));
            l.put("relatedVoucherNo", voucherNo);
            l.put("relatedVoucherDetailIDs", String.valueOf(s.nextId()));
            // Stock leaves the bill's warehouse as a negative addition of the confirmed quantity.
            s.addStock(house, Json.l(l, "goodsID"), -qty);
        }
        // isChecked and voucherDate are set before recompute so delivered() holds and
        // allDeliveryAmount is built from the delivered quantities.
        bill.put("isChecked", "2");
        bill.put("voucherDate", voucherDate);
        bill.put("voucherNo", voucherNo);
        bill.put("deliveredAt", time);
        recompute(bill);
        // The charge is delivered amount plus fee, e.g. 85 + 5 booked as −90; loadHistory replays
        // this same formula.
        double charge = Json.money(Json.d(bill, "allDeliveryAmount") + Json.d(bill, "deliveryCostAmount"));
        s.book(Json.l(bill, "allotID"), -charge, "", "订货消费 " + Json.t(bill, "billNo"), time);
    }

    // ------------------------------------------------------------------ data.json history

    /**
     * Completes the bills written in data.json (names, goods fields, amounts, totals) and builds the
     * balance ledger by replaying, in time order, the recharges listed there, the shipments of the
     * shipped bills (deliveredAt) and the approvals of the approved refunds (approvedAt), starting
     * from each money account's openingBalance.
     */
    static void loadHistory(Store s) {
        // Purchase bills are completed first because the refund pass below rebuilds its lines from
        // their lines.
        for (ObjectNode b : s.list("purchaseBills")) {
            fillHeader(s, b);
            // Shipping is judged by deliveredAt here, not voucherDate as delivered() does.
            boolean shipped = !Json.t(b, "deliveredAt").isEmpty();
            boolean received = status(b) == 10;
            for (ObjectNode l : lineList(b)) {
                if (!Json.has(l, "billDetailID")) {
                    // Lines without an id get one from the store counter, so these ids come out
                    // anew on each load.
                    l.put("billDetailID", String.valueOf(s.nextId()));
                }
                fillLine(b, l, s.goods(Json.l(l, "goodsID")));
                if (!Json.has(l, "adjustmentNum")) {
                    l.put("adjustmentNum", Json.d(l, "transNum"));
                }
                if (!Json.has(l, "originalPrice")) {
                    l.put("originalPrice", Json.d(l, "taxPrice"));
                }
                // inspectionPrice is always reset to taxPrice, whatever data.json holds.
                l.put("inspectionPrice", Json.d(l, "taxPrice"));
                if (shipped) {
                    if (!Json.has(l, "deliveryNum")) {
                        l.put("deliveryNum", Json.d(l, "adjustmentNum"));
                    }
                    if (!Json.has(l, "inspectionNum")) {
                        l.put("inspectionNum", Json.d(l, "deliveryNum"));
                    }
                    l.put("relatedVoucherNo", Json.t(b, "voucherNo"));
                    if (!Json.has(l, "relatedVoucherDetailIDs")) {
                        l.put("relatedVoucherDetailIDs", String.valueOf(s.nextId()));
                    }
                }
                // A received line whose received and shipped quantities differ gets diffChk "0"
                // unless data.json already set one.
                if (received && Json.d(l, "inspectionNum") != Json.d(l, "deliveryNum") && !Json.has(l, "diffChk")) {
                    l.put("diffChk", "0");
                }
            }
            recompute(b);
        }
        for (ObjectNode r : s.list("refundBills")) {
            // Refunds take their org and warehouse from the main bill when it is found, else keep
            // their own.
            ObjectNode main = s.find("purchaseBills", "billID", Json.l(r, "mainBillID"));
            r.put("mainBillNo", main == null ? "" : Json.t(main, "billNo"));
            r.put("allotID", main == null ? Json.l(r, "allotID") : Json.l(main, "allotID"));
            r.put("demandID", main == null ? Json.l(r, "demandID") : Json.l(main, "demandID"));
            r.put("houseID", main == null ? Json.l(r, "houseID") : Json.l(main, "houseID"));
            // billType and demandType are forced before fillHeader, whose defaults would otherwise
            // not apply to them anyway but could not override them either.
            r.put("billType", "3");
            r.put("demandType", "1");
            fillHeader(s, r);
            ArrayNode fresh = Json.arr();
            for (ObjectNode l : lineList(r)) {
                // Each refund line is rebuilt from its purchase line, keeping only its quantity
                // and id; a line whose purchase line is not found is dropped.
                ObjectNode source = main == null ? null : findLine(main, Json.t(l, "relatedBillDetailID"));
                if (source == null) {
                    continue;
                }
                ObjectNode line = refundLine(s, r, source, Json.d(l, "adjustmentNum"));
                if (Json.has(l, "billDetailID")) {
                    line.put("billDetailID", Json.t(l, "billDetailID"));
                }
                fresh.add(line);
            }
            r.set("details", fresh);
            recomputeRefund(r);
        }

        // Transactions are cleared and each balance reset to openingBalance so the replay starts
        // from the opening figures.
        s.array("transactions").removeAll();
        List<Object[]> events = new ArrayList<>();
        for (ObjectNode acc : s.list("moneyAccounts")) {
            acc.put("balance", Json.d(acc, "openingBalance"));
        }
        for (ObjectNode rc : s.list("recharges")) {
            events.add(new Object[]{Json.t(rc, "time"), rc, "recharge"});
        }
        for (ObjectNode b : s.list("purchaseBills")) {
            if (!Json.t(b, "deliveredAt").isEmpty()) {
                events.add(new Object[]{Json.t(b, "deliveredAt"), b, "ship"});
            }
        }
        for (ObjectNode r : s.list("refundBills")) {
            if (!Json.t(r, "approvedAt").isEmpty()) {
                events.add(new Object[]{Json.t(r, "approvedAt"), r, "refund"});
            }
        }
        // Times are compared as text; List.sort is stable, so equal times keep recharges before
        // shipments before refunds.
        events.sort((a, b) -> ((String) a[0]).compareTo((String) b[0]));
        for (Object[] e : events) {
            ObjectNode o = (ObjectNode) e[1];
            String time = (String) e[0];
            switch ((String) e[2]) {
                case "recharge":
                    // A recharge credits its shopID, labelled with its remark or a default when
                    // blank.
                    s.book(Json.l(o, "shopID"), Json.d(o, "amount"), Json.t(o, "paymentWay"),
                            Json.t(o, "remark").isEmpty() ? "账户充值" : Json.t(o, "remark"), time);
                    break;
                case "ship":
                    double charge = Json.money(Json.d(o, "allDeliveryAmount") + Json.d(o, "deliveryCostAmount"));
                    s.book(Json.l(o, "allotID"), -charge, "", "订货消费 " + Json.t(o, "billNo"), time);
                    break;
                // Anything else is a refund approval. Only money is replayed here; stock is not
                // changed.
                default:
                    s.book(Json.l(o, "allotID"), Json.d(o, "totalPrice"), "8", "退货退款 " + Json.t(o, "billNo"), time);
                    break;
            }
        }
    }
}
