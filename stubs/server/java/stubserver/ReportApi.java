package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Year statistics of a shop, computed from its purchase and refund bills.
 */
final class ReportApi {
    private static final String[] QUARTERS = {"一季度", "二季度", "三季度", "四季度"};

    private final Store s;

    ReportApi(Store s) {
        this.s = s;
    }

    void register(Routes r) {
        r.post("/esReport/goodsBillStatistics/yearStatistics", this::year);
    }

    /** Amount an order counts for: received, else shipped, else ordered. */
    private static double orderAmount(ObjectNode b) {
        if (Bills.status(b) == 10) {
            return Json.d(b, "allInspectionAmount");
        }
        return Bills.delivered(b) ? Json.d(b, "allDeliveryAmount") : Json.d(b, "totalPrice");
    }

    /**
     * {demandID (shop), groupID, year yyyy, thisMonth yyyyMM, lastMonth yyyyMM} → YearStatisticsResp:
     * per month and quarter of the year the count and amount of submitted orders (status 2 or 10) and
     * of submitted refunds (status 4 or 20), by bill date, as comma lists; year totals; the two months.
     */
    private Object year(Req r) {
        Long shopArg = Json.L(r.body, "demandID");
        long shop = shopArg == null ? r.orgID() : shopArg;
        String year = Json.t(r.body, "year");
        if (!year.matches("\\d{4}")) {
            year = s.today().substring(0, 4);
        }
        String thisMonth = Json.t(r.body, "thisMonth");
        String lastMonth = Json.t(r.body, "lastMonth");
        int[] orderNum = new int[12];
        double[] orderAmt = new double[12];
        int[] refundNum = new int[12];
        double[] refundAmt = new double[12];
        int thisOrders = 0, lastOrders = 0, thisRefunds = 0, lastRefunds = 0;
        double thisOrderAmt = 0, lastOrderAmt = 0, thisRefundAmt = 0, lastRefundAmt = 0;

        for (ObjectNode b : s.list("purchaseBills")) {
            int st = Bills.status(b);
            if (Json.l(b, "allotID") != shop || (st != 2 && st != 10)) {
                continue;
            }
            String day = Json.t(b, "billDate");
            double amt = orderAmount(b);
            if (day.startsWith(year)) {
                int m = Integer.parseInt(day.substring(4, 6)) - 1;
                orderNum[m]++;
                orderAmt[m] += amt;
            }
            if (!thisMonth.isEmpty() && day.startsWith(thisMonth)) {
                thisOrders++;
                thisOrderAmt += amt;
            }
            if (!lastMonth.isEmpty() && day.startsWith(lastMonth)) {
                lastOrders++;
                lastOrderAmt += amt;
            }
        }
        for (ObjectNode b : s.list("refundBills")) {
            int st = Bills.status(b);
            if (Json.l(b, "allotID") != shop || (st != 4 && st != 20)) {
                continue;
            }
            String day = Json.t(b, "billDate");
            double amt = Json.d(b, "totalPrice");
            if (day.startsWith(year)) {
                int m = Integer.parseInt(day.substring(4, 6)) - 1;
                refundNum[m]++;
                refundAmt[m] += amt;
            }
            if (!thisMonth.isEmpty() && day.startsWith(thisMonth)) {
                thisRefunds++;
                thisRefundAmt += amt;
            }
            if (!lastMonth.isEmpty() && day.startsWith(lastMonth)) {
                lastRefunds++;
                lastRefundAmt += amt;
            }
        }

        StringBuilder months = new StringBuilder();
        StringBuilder oNums = new StringBuilder();
        StringBuilder oAmts = new StringBuilder();
        StringBuilder rNums = new StringBuilder();
        StringBuilder rAmts = new StringBuilder();
        int[] qoNum = new int[4];
        double[] qoAmt = new double[4];
        int[] qrNum = new int[4];
        double[] qrAmt = new double[4];
        int yearOrders = 0, yearRefunds = 0;
        double yearOrderAmt = 0, yearRefundAmt = 0;
        for (int m = 0; m < 12; m++) {
            String sep = m == 0 ? "" : ",";
            months.append(sep).append(year).append(String.format("%02d", m + 1));
            oNums.append(sep).append(orderNum[m]);
            oAmts.append(sep).append(Json.money2(orderAmt[m]));
            rNums.append(sep).append(refundNum[m]);
            rAmts.append(sep).append(Json.money2(refundAmt[m]));
            qoNum[m / 3] += orderNum[m];
            qoAmt[m / 3] += orderAmt[m];
            qrNum[m / 3] += refundNum[m];
            qrAmt[m / 3] += refundAmt[m];
            yearOrders += orderNum[m];
            yearOrderAmt += orderAmt[m];
            yearRefunds += refundNum[m];
            yearRefundAmt += refundAmt[m];
        }
        StringBuilder qNames = new StringBuilder();
        StringBuilder qoNums = new StringBuilder();
        StringBuilder qoAmts = new StringBuilder();
        StringBuilder qrNums = new StringBuilder();
        StringBuilder qrAmts = new StringBuilder();
        for (int q = 0; q < 4; q++) {
            String sep = q == 0 ? "" : ",";
            qNames.append(sep).append(QUARTERS[q]);
            qoNums.append(sep).append(qoNum[q]);
            qoAmts.append(sep).append(Json.money2(qoAmt[q]));
            qrNums.append(sep).append(qrNum[q]);
            qrAmts.append(sep).append(Json.money2(qrAmt[q]));
        }

        ObjectNode d = Json.obj();
        d.put("year", year);
        d.put("thisMonth", thisMonth);
        d.put("lastMonth", lastMonth);
        d.put("thisMonthBillNum", String.valueOf(thisOrders));
        d.put("thisMonthBillAmount", Json.money(thisOrderAmt));
        d.put("thisMonthRejectBillNum", String.valueOf(thisRefunds));
        d.put("thisMonthRejectBillAmount", Json.money(thisRefundAmt));
        d.put("lastMonthBillNum", String.valueOf(lastOrders));
        d.put("lastMonthBillAmount", Json.money(lastOrderAmt));
        d.put("lastMonthRejectBillNum", String.valueOf(lastRefunds));
        d.put("lastMonthRejectBillAmount", Json.money(lastRefundAmt));
        d.put("yearBillNum", String.valueOf(yearOrders));
        d.put("yearBillAmount", Json.money(yearOrderAmt));
        d.put("yearRejectBillNum", String.valueOf(yearRefunds));
        d.put("yearRejectBillAmount", Json.money(yearRefundAmt));
        d.put("yearMonths", months.toString());
        d.put("yearMonthBillNums", oNums.toString());
        d.put("yearMonthBillAmounts", oAmts.toString());
        d.put("yearMonthRejectBillNums", rNums.toString());
        d.put("yearMonthRejectBillAmounts", rAmts.toString());
        d.put("yearQuarters", qNames.toString());
        d.put("yearQuarterBillNums", qoNums.toString());
        d.put("yearQuarterBillAmounts", qoAmts.toString());
        d.put("yearQuarterRejectBillNums", qrNums.toString());
        d.put("yearQuarterRejectBillAmounts", qrAmts.toString());
        return Routes.ok(d);
    }
}
