package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's state: data.json read into Jackson trees, changed in place by the handlers. Every
 * access happens under the server's lock (StubServer synchronizes on the Store).
 *
 * Collections (top-level arrays of data.json): accounts, orgs, customers, params, categories,
 * goods, prices, stock, collects, goodsPromos, orderPromos, templates, messages, moneyAccounts,
 * recharges (history input), payWays, purchaseBills, refundBills, inventories, rejectReasons,
 * appVersions. Built at load: transactions (the balance ledger), payments, devices.
 */
final class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    final ObjectNode root;
    /** Set by StubServer once the port is known, e.g. "http://127.0.0.1:41234/". */
    String baseUrl = "";

    private final Map<Long, ObjectNode> goodsById = new LinkedHashMap<>();
    private final Map<String, ObjectNode> tokens = new HashMap<>();
    private final Map<String, Integer> numberCounters = new HashMap<>();
    private long seq;

    Store(ObjectNode root) {
        this.root = root;
        for (ObjectNode g : list("goods")) {
            goodsById.put(Json.l(g, "goodsID"), g);
        }
        seq = Math.max(100000L, maxId(root) + 1);
        Bills.loadHistory(this);
    }

    // ------------------------------------------------------------------ collections

    ArrayNode array(String name) {
        JsonNode a = root.get(name);
        if (a == null || !a.isArray()) {
            a = Json.arr();
            root.set(name, a);
        }
        return (ArrayNode) a;
    }

    List<ObjectNode> list(String name) {
        return Json.objects(array(name));
    }

    ObjectNode find(String name, String key, long id) {
        for (ObjectNode o : list(name)) {
            if (Json.L(o, key) != null && Json.l(o, key) == id) {
                return o;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ ids, numbers, time

    synchronized long nextId() {
        return seq++;
    }

    /** A document number: prefix, today's date and a running number, e.g. CG202612160001. */
    String nextNo(String prefix) {
        String key = prefix + today();
        int n = numberCounters.getOrDefault(key, 0);
        String no;
        do {
            n++;
            no = key + String.format("%04d", n);
        } while (numberUsed(no));
        numberCounters.put(key, n);
        return no;
    }

    private boolean numberUsed(String no) {
        for (String coll : new String[]{"purchaseBills", "refundBills"}) {
            for (ObjectNode b : list(coll)) {
                if (no.equals(Json.s(b, "billNo"))) {
                    return true;
                }
            }
        }
        return false;
    }

    LocalDateTime now() {
        return LocalDateTime.now();
    }

    String today() {
        return now().format(DAY);
    }

    String nowTime() {
        return now().format(TIME);
    }

    /** A yyyyMMdd day plus days. */
    static String addDays(String day, int days) {
        return LocalDate.parse(day, DAY).plusDays(days).format(DAY);
    }

    /** The yyyyMMdd part of a date or time string, or "" if it has none. */
    static String dayOf(String dateOrTime) {
        if (dateOrTime == null) {
            return "";
        }
        String digits = dateOrTime.replaceAll("[^0-9]", "");
        return digits.length() >= 8 ? digits.substring(0, 8) : "";
    }

    /** Whether a yyyyMMdd day lies in [start, end]; empty bounds are open. */
    static boolean inRange(String day, String start, String end) {
        String s = dayOf(start);
        String e = dayOf(end);
        if (day == null || day.isEmpty()) {
            return s.isEmpty() && e.isEmpty();
        }
        return (s.isEmpty() || day.compareTo(s) >= 0) && (e.isEmpty() || day.compareTo(e) <= 0);
    }

    private static long maxId(JsonNode n) {
        long max = 0;
        if (n.isObject()) {
            for (Iterator<Map.Entry<String, JsonNode>> it = n.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                String k = e.getKey();
                JsonNode v = e.getValue();
                if ((k.endsWith("ID") || k.equals("id")) && (v.isNumber() || v.isTextual())) {
                    try {
                        max = Math.max(max, Long.parseLong(v.asText()));
                    } catch (NumberFormatException ignored) {
                        // not a numeric id
                    }
                } else {
                    max = Math.max(max, maxId(v));
                }
            }
        } else if (n.isArray()) {
            for (JsonNode e : n) {
                max = Math.max(max, maxId(e));
            }
        }
        return max;
    }

    // ------------------------------------------------------------------ accounts and tokens

    ObjectNode accountByMobile(String mobile) {
        for (ObjectNode a : list("accounts")) {
            if (Json.t(a, "mobile").equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    String issueToken(ObjectNode account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    ObjectNode accountForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ------------------------------------------------------------------ orgs and params

    ObjectNode org(long orgID) {
        return find("orgs", "orgID", orgID);
    }

    String orgName(Long orgID) {
        ObjectNode o = orgID == null ? null : org(orgID);
        return o == null ? "" : Json.t(o, "orgName");
    }

    /** The supplier record of a shop (data.json "customers"): its distribution centre and warehouse. */
    ObjectNode customerOf(long shopID) {
        for (ObjectNode c : list("customers")) {
            if (Json.l(c, "shopID") == shopID) {
                return c;
            }
        }
        return null;
    }

    String param(String name) {
        for (ObjectNode p : list("params")) {
            if (name.equals(Json.s(p, "paramName"))) {
                return Json.t(p, "paramValues");
            }
        }
        return "";
    }

    boolean paramOn(String name) {
        return "1".equals(param(name));
    }

    long groupID() {
        return Json.l(root.get("group"), "groupID");
    }

    String groupName() {
        return Json.t(root.get("group"), "groupName");
    }

    // ------------------------------------------------------------------ goods, categories, prices

    ObjectNode goods(long goodsID) {
        return goodsById.get(goodsID);
    }

    List<ObjectNode> allGoods() {
        List<ObjectNode> out = new ArrayList<>(goodsById.values());
        out.sort(Comparator.comparing((ObjectNode g) -> Json.t(g, "sortIndex")).thenComparing(g -> Json.l(g, "goodsID")));
        return out;
    }

    ObjectNode category(long categoryID) {
        return find("categories", "categoryID", categoryID);
    }

    /** The category at the given level on the way from a goods' category up to the root. */
    Long categoryAtLevel(Long categoryID, int level) {
        ObjectNode c = categoryID == null ? null : category(categoryID);
        while (c != null) {
            if (Json.i(c, "categoryLevel", 0) == level) {
                return Json.l(c, "categoryID");
            }
            Long parent = Json.L(c, "parentID");
            c = parent == null ? null : category(parent);
        }
        return null;
    }

    /**
     * The price entry of a goods for a shop on a yyyyMMdd day; entries may carry startDate/endDate.
     * Null when the shop has no price for it, which also means the shop can't order it.
     */
    ObjectNode price(long shopID, long goodsID, String day) {
        for (ObjectNode p : list("prices")) {
            if (Json.l(p, "shopID") == shopID && Json.l(p, "goodsID") == goodsID
                    && inRange(day, Json.s(p, "startDate"), Json.s(p, "endDate"))) {
                return p;
            }
        }
        return null;
    }

    /** Active, orderable goods with a price for the shop on the day. */
    boolean orderable(long shopID, ObjectNode goods, String day) {
        return goods != null && "1".equals(Json.t(goods, "isActive")) && "1".equals(Json.t(goods, "isOrdered"))
                && price(shopID, Json.l(goods, "goodsID"), day) != null;
    }

    boolean starred(long demandID, long goodsID) {
        for (ObjectNode c : list("collects")) {
            if (Json.l(c, "demandID") == demandID && Json.l(c, "goodsID") == goodsID) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ stock

    private ObjectNode stockEntry(long houseID, long goodsID, boolean create) {
        for (ObjectNode s : list("stock")) {
            if (Json.l(s, "houseID") == houseID && Json.l(s, "goodsID") == goodsID) {
                return s;
            }
        }
        if (!create) {
            return null;
        }
        ObjectNode s = Json.obj();
        s.put("houseID", houseID);
        s.put("goodsID", goodsID);
        s.put("num", 0d);
        array("stock").add(s);
        return s;
    }

    double stock(long houseID, long goodsID) {
        ObjectNode s = stockEntry(houseID, goodsID, false);
        return s == null ? 0d : Json.d(s, "num");
    }

    void addStock(long houseID, long goodsID, double delta) {
        ObjectNode s = stockEntry(houseID, goodsID, true);
        s.put("num", Json.scale8(Json.d(s, "num") + delta));
    }

    void setStock(long houseID, long goodsID, double num) {
        stockEntry(houseID, goodsID, true).put("num", Json.scale8(num));
    }

    // ------------------------------------------------------------------ money

    ObjectNode moneyAccount(long shopID) {
        return find("moneyAccounts", "shopID", shopID);
    }

    /**
     * Money held for the shop's orders that are submitted but not yet shipped: order total plus
     * delivery fee of each.
     */
    double frozen(long shopID) {
        double sum = 0;
        for (ObjectNode b : frozenBills(shopID)) {
            sum += Bills.payable(b);
        }
        return Json.money(sum);
    }

    List<ObjectNode> frozenBills(long shopID) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode b : list("purchaseBills")) {
            if (Json.l(b, "allotID") == shopID && Bills.isFrozen(b)) {
                out.add(b);
            }
        }
        return out;
    }

    /** Balance less frozen money. */
    double available(long shopID) {
        ObjectNode acc = moneyAccount(shopID);
        return acc == null ? 0d : Json.money(Json.d(acc, "balance") - frozen(shopID));
    }

    /** What the shop may spend on an order: available balance plus its credit line. */
    double maxUsable(long shopID) {
        ObjectNode acc = moneyAccount(shopID);
        return acc == null ? 0d : Json.money(available(shopID) + Json.d(acc, "lineofCredit"));
    }

    /**
     * Books money on the shop's account and appends a ledger record. amount > 0 credits (recharge,
     * refund), amount < 0 spends. paymentWay is empty for spending (the app shows "消费").
     */
    void book(long shopID, double amount, String paymentWay, String remark, String time) {
        ObjectNode acc = moneyAccount(shopID);
        if (acc == null) {
            return;
        }
        double balance = Json.money(Json.d(acc, "balance") + amount);
        acc.put("balance", balance);
        ObjectNode r = Json.obj();
        r.put("recordID", String.valueOf(nextId()));
        r.put("shopID", shopID);
        r.put("distributionID", Json.l(acc, "distributionID"));
        r.put("monetary", amount < 0 ? Json.money(-amount) : 0d);
        r.put("recharge", amount > 0 ? Json.money(amount) : 0d);
        r.put("arrivalAmount", Json.money(Math.abs(amount)));
        r.put("balance", balance);
        r.put("paymentWay", paymentWay == null ? "" : paymentWay);
        r.put("remark", remark);
        r.put("actionDate", dayOf(time));
        r.put("createTime", time);
        r.put("infoType", amount < 0 ? "2" : "1");
        array("transactions").add(r);
    }
}
