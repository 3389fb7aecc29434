package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Prices and promotions. A promo's conditionsRule is a JSON string of
 * [{sourceNum, targetNum, price?, amount?, target:[{targetID, targetName, targetCode, targetUnit, targetNum}]}];
 * the rule types and their arithmetic are those of the app's PromoRuleManager and AddOrderActivity,
 * so a bill's totals agree with what the order screen showed.
 */
final class Pricing {
    private Pricing() {
    }

    /** The outcome of a rule: the unit price it sets (0 = unchanged), the money it saves, the tier hit. */
    static final class Hit {
        double price;
        double amount;
        ObjectNode condition;
    }

    /** Unit price of a goods for a shop on a yyyyMMdd day, or null when the shop has no price. */
    static Double unitPrice(Store s, long shopID, long goodsID, String day) {
        ObjectNode p = s.price(shopID, goodsID, day);
        return p == null ? null : Json.d(p, "price");
    }

    static double referPrice(Store s, long shopID, long goodsID, String day) {
        ObjectNode p = s.price(shopID, goodsID, day);
        return p == null ? 0d : Json.d(p, "referPrice");
    }

    /** Whether a promo is in force at a yyyyMMddHHmmss time. */
    static boolean inForce(ObjectNode promo, String time) {
        String start = Json.t(promo, "startTime");
        String end = Json.t(promo, "endTime");
        return (start.isEmpty() || time.compareTo(start) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0);
    }

    static boolean forShop(ObjectNode promo, long shopID) {
        List<Long> shops = Json.ids(promo, "shopIDs");
        return shops.isEmpty() || shops.contains(shopID);
    }

    /** Goods promos in force now for the shop. */
    static List<ObjectNode> goodsPromos(Store s, long shopID) {
        List<ObjectNode> out = new ArrayList<>();
        String now = s.nowTime();
        for (ObjectNode p : s.list("goodsPromos")) {
            if (forShop(p, shopID) && inForce(p, now)) {
                out.add(p);
            }
        }
        return out;
    }

    static ObjectNode goodsPromo(Store s, long shopID, long goodsID) {
        for (ObjectNode p : goodsPromos(s, shopID)) {
            if (Json.l(p, "goodsID") == goodsID) {
                return p;
            }
        }
        return null;
    }

    /** Order promos of a distribution centre for a shop whose period overlaps [begin, end]. */
    static List<ObjectNode> orderPromos(Store s, Long distributionID, long shopID, String begin, String end) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode p : s.list("orderPromos")) {
            if (distributionID != null && Json.l(p, "distributionID") != distributionID) {
                continue;
            }
            if (!forShop(p, shopID)) {
                continue;
            }
            String start = Json.t(p, "startTime");
            String stop = Json.t(p, "endTime");
            if (!begin.isEmpty() && !stop.isEmpty() && stop.compareTo(begin) < 0) {
                continue;
            }
            if (!end.isEmpty() && !start.isEmpty() && start.compareTo(end) > 0) {
                continue;
            }
            out.add(p);
        }
        return out;
    }

    /** The order promo in force now for the shop (the first listed), or null. */
    static ObjectNode orderPromoNow(Store s, long distributionID, long shopID) {
        String now = s.nowTime();
        List<ObjectNode> promos = orderPromos(s, distributionID, shopID, now, now);
        return promos.isEmpty() ? null : promos.get(0);
    }

    /** The promo's tiers, sorted by sourceNum ascending as the app sorts them. */
    static List<ObjectNode> conditions(ObjectNode promo) {
        List<ObjectNode> out = new ArrayList<>();
        String raw = Json.s(promo, "conditionsRule");
        if (Json.empty(raw)) {
            return out;
        }
        try {
            JsonNode n = Json.MAPPER.readTree(raw);
            out.addAll(Json.objects(n));
        } catch (java.io.IOException e) {
            return out;
        }
        out.sort((a, b) -> Double.compare(Json.d(a, "sourceNum"), Json.d(b, "sourceNum")));
        return out;
    }

    private static ObjectNode lastReached(List<ObjectNode> tiers, double value) {
        ObjectNode hit = null;
        for (ObjectNode c : tiers) {
            if (Json.d(c, "sourceNum") <= value) {
                hit = c;
            }
        }
        return hit;
    }

    /**
     * A goods promo applied to a line of qty at originalPrice. ruleType 0 (gift tiers, optional
     * configured price), 1 (special unit price), 2 (percent of price), 3 (money off per amount
     * reached). status "1" = tiers, other = first tier / multiples.
     */
    static Hit goodsRule(ObjectNode promo, double qty, double originalPrice) {
        List<ObjectNode> tiers = conditions(promo);
        if (promo == null || tiers.isEmpty()) {
            return null;
        }
        boolean tiered = "1".equals(Json.t(promo, "status"));
        Hit h = new Hit();
        switch (Json.i(promo, "ruleType", -1)) {
            case 0: {
                h.condition = lastReached(tiers, qty);
                if (h.condition == null) {
                    return null;
                }
                h.price = Json.d(h.condition, "price");
                h.amount = Json.d(h.condition, "amount");
                return h;
            }
            case 1: {
                h.condition = tiered ? lastReached(tiers, qty) : tiers.get(0);
                if (h.condition == null) {
                    return null;
                }
                double target = Json.d(h.condition, "targetNum");
                h.price = target;
                h.amount = Json.scale8(qty * (originalPrice - target));
                return h;
            }
            case 2: {
                h.condition = tiered ? lastReached(tiers, qty) : tiers.get(0);
                if (h.condition == null) {
                    return null;
                }
                double total = Json.scale8(qty * originalPrice);
                double discounted = Json.scale8(total * Json.scale8(Json.d(h.condition, "targetNum") / 100d));
                h.price = qty != 0 ? Json.scale8(discounted / qty) : 0d;
                h.amount = Json.scale8(total - discounted);
                return h;
            }
            case 3: {
                double buy = qty * originalPrice;
                h.condition = lastReached(tiers, buy);
                if (h.condition == null) {
                    return null;
                }
                double free = 0;
                double price = 0;
                if (qty != 0) {
                    if (tiered) {
                        free = Json.d(h.condition, "targetNum");
                    } else {
                        double source = Json.d(h.condition, "sourceNum");
                        free = source == 0 ? 0 : Json.scale8((int) (buy / source) * Json.d(h.condition, "targetNum"));
                    }
                    price = Math.max(0d, Json.scale8((buy - free) / qty));
                }
                h.price = price;
                h.amount = free;
                return h;
            }
            default:
                return null;
        }
    }

    /**
     * An order promo applied to the order's amount after goods promos. ruleType "1" money off
     * (status "1" once, else per multiple), "2" percent, "0" gifts only (no money).
     */
    static Hit orderRule(ObjectNode promo, double total) {
        if (promo == null) {
            return null;
        }
        Hit h = new Hit();
        List<ObjectNode> tiers = conditions(promo);
        h.condition = null;
        for (ObjectNode c : tiers) {
            if (total >= Json.d(c, "sourceNum")) {
                h.condition = c;
            }
        }
        if (h.condition == null) {
            return null;
        }
        String type = Json.t(promo, "ruleType");
        if ("1".equals(type)) {
            if ("1".equals(Json.t(promo, "status"))) {
                h.amount = Json.d(h.condition, "targetNum");
            } else {
                double source = Json.d(h.condition, "sourceNum");
                h.amount = source == 0 ? 0 : Json.scale8((int) (total / source) * Json.d(h.condition, "targetNum"));
            }
        } else if ("2".equals(type)) {
            double accept = Json.scale8(total * Json.scale8(Json.d(h.condition, "targetNum") / 100d));
            h.amount = Json.scale8(total - accept);
        }
        return h;
    }

    /** How many gifts a gift tier grants: targetNum, or per multiple of the threshold when status is "0". */
    static double giftAllowance(ObjectNode promo, ObjectNode condition, double reached) {
        if ("0".equals(Json.t(promo, "status"))) {
            double source = Json.d(condition, "sourceNum");
            int times = source == 0 ? 0 : (int) (reached / source);
            return times * Json.d(condition, "targetNum");
        }
        return Json.d(condition, "targetNum");
    }

    static List<Long> targetIDs(ObjectNode condition) {
        List<Long> out = new ArrayList<>();
        JsonNode t = condition == null ? null : condition.get("target");
        if (t instanceof ArrayNode) {
            for (ObjectNode target : Json.objects(t)) {
                Long id = Json.L(target, "targetID");
                if (id != null) {
                    out.add(id);
                }
            }
        }
        return out;
    }
}
