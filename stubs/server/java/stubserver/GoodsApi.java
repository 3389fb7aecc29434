/*
 * Answers the app's goods-related POST paths from the in-memory Store: register binds each path to
 * a handler, and each handler reads the request body through Json, filters store records and wraps
 * the result with Routes.ok, using Routes.page for paged lists and Routes.data for plain ones.
 * Most handlers take the shop from demandID, falling back to the account's org, and many goods
 * lists keep only goods that Store.orderable allows for that shop on Store.today(). Category trees
 * are built recursively from the roots (parentID absent or 0), sorted by categoryCode, optionally
 * dropping branches that hold no kept goods. Goods records pass through Bills.goodsRecord and gain
 * a collect flag from the shop's stars, which the collect handler adds to or removes from the
 * shared collects array. Prices and promotions come from Pricing, and some invalid input raises
 * ApiError with a message the app shows.
 */
package stubserver;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * GoodsAPIService paths (goods, categories, prices, goods promos, templates, stars) and the
 * order-promotion query of APIService.
 */
final class GoodsApi {
    private final Store s;

    GoodsApi(Store s) {
        this.s = s;
    }

    void register(Routes r) {
        r.post("/basic/goods/queryAllGoodsCategories", this::allCategories);
        r.post("/basic/goods/queryShopCategory", this::shopCategories);
        r.post("/basic/goods/queryGoodsSearchList", this::search);
        r.post("/basic/goods/queryShopGoodsListByCategorys", this::byCategory);
        r.post("/basic/goods/queryShopGoodsBySearchKey", this::byIds);
        r.post("/basic/goods/queryLatelyStoreOrderGoods", this::lately);
        r.post("/basic/goods/updateGoodsCollect", this::collect);
        r.post("/basic/price/queryCustomerGoodsPrice", this::prices);
        r.post("/basic/goodsPromotion/queryLastestGoodsPromotionRuleList", this::goodsPromos);
        r.post("/basic/template/queryTemplateByDemandID", this::templates);
        r.post("/basic/template/queryPurchaseTemplateByTemplateIDs", this::templateGoods);
        r.post("/basic/orderPromotion/querOrderPromotionRuleListByCondition", this::orderPromos);
    }

    /** Goods record as a shop sees it, with its star flag. */
    private ObjectNode goodsFor(long shop, ObjectNode g) {
        ObjectNode out = Bills.goodsRecord(g);
        out.put("collect", s.starred(shop, Json.l(g, "goodsID")) ? "1" : "0");
        return out;
    }

    private static boolean matches(ObjectNode g, String key) {
        if (Json.empty(key)) {
            return true;
        }
        String k = key.trim().toLowerCase(Locale.ROOT);
        for (String f : new String[]{"goodsName", "goodsCode", "goodsDesc", "goodsMnemonicCode"}) {
            if (Json.t(g, f).toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** The shop of a goods query: demandID, else the account's org. */
    private static long shopOf(Req r) {
        Long shop = Json.L(r.body, "demandID");
        return shop != null ? shop : r.orgID();
    }

    // ------------------------------------------------------------------ categories

    /**
     * GoodsCategory tree: roots with childs down to level 3. withGoods puts each leaf's goods in
     * goodsList; keep decides which goods count; empty branches are left out when pruned.
     */
    private ArrayNode tree(java.util.function.Predicate<ObjectNode> keep, boolean withGoods, boolean prune) {
        List<ObjectNode> goods = new ArrayList<>();
        for (ObjectNode g : s.allGoods()) {
            if (keep.test(g)) {
                goods.add(g);
            }
        }
        return children(null, goods, withGoods, prune);
    }

    private ArrayNode children(Long parent, List<ObjectNode> goods, boolean withGoods, boolean prune) {
        ArrayNode out = Json.arr();
        List<ObjectNode> cats = s.list("categories");
        cats.sort((a, b) -> Json.t(a, "categoryCode").compareTo(Json.t(b, "categoryCode")));
        for (ObjectNode c : cats) {
            Long p = Json.L(c, "parentID");
            if (parent == null ? p != null && p != 0 : p == null || !p.equals(parent)) {
                continue;
            }
            long id = Json.l(c, "categoryID");
            ObjectNode node = Json.pick(c, "categoryID", "categoryName", "categoryCode", "categoryLevel");
            node.put("parentID", parent == null ? 0L : parent);
            ArrayNode kids = children(id, goods, withGoods, prune);
            ArrayNode leafGoods = Json.arr();
            for (ObjectNode g : goods) {
                if (Json.l(g, "categoryID") == id) {
                    leafGoods.add(Bills.goodsRecord(g));
                }
            }
            if (prune && kids.size() == 0 && leafGoods.size() == 0) {
                continue;
            }
            node.set("childs", kids);
            node.set("goodsList", withGoods ? leafGoods : Json.arr());
            out.add(node);
        }
        return out;
    }

    /** {isActive, flag} → the whole category tree with the goods of each leaf. */
    private Object allCategories(Req r) {
        boolean activeOnly = "1".equals(Json.t(r.body, "isActive"));
        return Routes.ok(Routes.data(tree(g -> !activeOnly || "1".equals(Json.t(g, "isActive")), true, false)));
    }

    /** {flag, groupID, distributionID, demandInfo:[{demandType, demandID}]} → categories holding goods the shop can order. */
    private Object shopCategories(Req r) {
        long shop = r.orgID();
        for (ObjectNode d : Json.objects(r.body.get("demandInfo"))) {
            if (Json.L(d, "demandID") != null) {
                shop = Json.l(d, "demandID");
            }
        }
        long theShop = shop;
        String day = s.today();
        return Routes.ok(Routes.data(tree(g -> s.orderable(theShop, g, day), false, true)));
    }

    // ------------------------------------------------------------------ goods lists

    /**
     * {groupID, distributionID, demandID, searchKey} (search), {..., collect:"1", pageSize, pageNo}
     * (starred) → goods the shop can order matching the key / starred.
     */
    private Object search(Req r) {
        long shop = shopOf(r);
        String day = s.today();
        String key = Json.s(r.body, "searchKey");
        boolean starredOnly = "1".equals(Json.t(r.body, "collect"));
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode g : s.allGoods()) {
            if (s.orderable(shop, g, day) && matches(g, key)
                    && (!starredOnly || s.starred(shop, Json.l(g, "goodsID")))) {
                rows.add(goodsFor(shop, g));
            }
        }
        return Routes.ok(Routes.page(rows, r.body));
    }

    /**
     * {demandID, categoryIDs, categoryLevel, searchKey, isActive, isOrdered, pageSize, pageNo} →
     * the shop's goods under those categories (at that level; none = all) matching the key.
     */
    private Object byCategory(Req r) {
        long shop = shopOf(r);
        String day = s.today();
        List<Long> cats = Json.ids(r.body, "categoryIDs");
        int level = Json.i(r.body, "categoryLevel", 3);
        String key = Json.s(r.body, "searchKey");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode g : s.allGoods()) {
            if (!s.orderable(shop, g, day) || !matches(g, key)) {
                continue;
            }
            if (!cats.isEmpty() && !cats.contains(s.categoryAtLevel(Json.L(g, "categoryID"), level))) {
                continue;
            }
            rows.add(goodsFor(shop, g));
        }
        return Routes.ok(Routes.page(rows, r.body));
    }

    /** {demandID, distributionID, pageSize, goodsIDs} → those goods the shop can order, in request order. */
    private Object byIds(Req r) {
        long shop = shopOf(r);
        String day = s.today();
        List<ObjectNode> rows = new ArrayList<>();
        for (Long id : new LinkedHashSet<>(Json.ids(r.body, "goodsIDs"))) {
            ObjectNode g = s.goods(id);
            if (s.orderable(shop, g, day)) {
                rows.add(goodsFor(shop, g));
            }
        }
        return Routes.ok(Routes.page(rows, r.body));
    }

    /** {groupID, distributionID, demandID} → goods of the shop's latest orders, most recent first (20 at most). */
    private Object lately(Req r) {
        long shop = shopOf(r);
        String day = s.today();
        List<ObjectNode> bills = s.list("purchaseBills");
        bills.sort((a, b) -> Json.t(b, "billCreateTime").compareTo(Json.t(a, "billCreateTime")));
        Set<Long> ids = new LinkedHashSet<>();
        for (ObjectNode b : bills) {
            if (Json.l(b, "allotID") != shop) {
                continue;
            }
            for (ObjectNode l : Bills.lineList(b)) {
                if (!Bills.isGift(l)) {
                    ids.add(Json.l(l, "goodsID"));
                }
            }
        }
        List<ObjectNode> rows = new ArrayList<>();
        for (Long id : ids) {
            ObjectNode g = s.goods(id);
            if (rows.size() < 20 && s.orderable(shop, g, day)) {
                rows.add(goodsFor(shop, g));
            }
        }
        return Routes.ok(Routes.data(rows));
    }

    /** {groupID, demandID, demandType, goodsIDs, collect "1"|"0"} → stars or unstars the goods for the shop. */
    private Object collect(Req r) {
        long shop = shopOf(r);
        String collect = Json.t(r.body, "collect");
        if (!"1".equals(collect) && !"0".equals(collect)) {
            throw ApiError.of("收藏状态错误");
        }
        List<Long> ids = Json.ids(r.body, "goodsIDs");
        if (ids.isEmpty()) {
            throw ApiError.of("请选择品项");
        }
        ArrayNode collects = s.array("collects");
        for (Long id : ids) {
            if (s.goods(id) == null) {
                throw ApiError.of("品项不存在：" + id);
            }
            boolean starred = s.starred(shop, id);
            if ("1".equals(collect) && !starred) {
                ObjectNode c = Json.obj();
                c.put("demandID", shop);
                c.put("goodsID", id);
                collects.add(c);
            } else if ("0".equals(collect) && starred) {
                for (ObjectNode c : Json.objects(collects)) {
                    if (Json.l(c, "demandID") == shop && Json.l(c, "goodsID") == id) {
                        Json.remove(collects, c);
                    }
                }
            }
        }
        return Routes.ok();
    }

    /**
     * {groupID, demandID (distribution), houseID, shopIDs, startDate, endDate, goodsIDs} → one
     * GoodsPrice per requested goods in request order: premiumRatio is the shop's unit price on
     * startDate, referPremiumPrice the reference price.
     */
    private Object prices(Req r) {
        List<Long> shops = Json.ids(r.body, "shopIDs");
        long shop = shops.isEmpty() ? r.orgID() : shops.get(0);
        String day = Store.dayOf(Json.s(r.body, "startDate"));
        if (day.isEmpty()) {
            day = s.today();
        }
        ArrayNode rows = Json.arr();
        for (Long id : Json.ids(r.body, "goodsIDs")) {
            Double price = Pricing.unitPrice(s, shop, id, day);
            if (price == null) {
                continue;
            }
            ObjectNode p = Json.obj();
            p.put("goodsID", id);
            p.put("premiumRatio", price);
            p.put("referPremiumPrice", Pricing.referPrice(s, shop, id, day));
            rows.add(p);
        }
        return Routes.ok(Routes.data(rows));
    }

    /** {demandID} → goods promos in force now for the shop. */
    private Object goodsPromos(Req r) {
        long shop = shopOf(r);
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode p : Pricing.goodsPromos(s, shop)) {
            ObjectNode rule = Json.pick(p, "id", "goodsID", "ruleType", "status", "ruleName", "ruleDesc", "subject", "minNum",
                    "startTime", "endTime", "conditionsRule");
            // the rule names its goods (GoodsPromoRule.copyByGoods copies all but the name)
            ObjectNode g = s.goods(Json.l(p, "goodsID"));
            rule.put("goodsName", g == null ? "" : Json.t(g, "goodsName"));
            rows.add(rule);
        }
        return Routes.ok(Routes.data(rows));
    }

    /**
     * {actionStaus, distributionID, demandID, pageNo, pageSize, groupID, beginDate, endDate} → order
     * promos of the distribution centre for the shop whose period overlaps the dates.
     */
    private Object orderPromos(Req r) {
        long shop = shopOf(r);
        String status = Json.t(r.body, "actionStaus");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode p : Pricing.orderPromos(s, Json.L(r.body, "distributionID"), shop,
                Json.t(r.body, "beginDate"), Json.t(r.body, "endDate"))) {
            if (!status.isEmpty() && !status.equals(Json.t(p, "actionStaus"))) {
                continue;
            }
            ObjectNode o = Json.pick(p, "id", "ruleType", "ruleName", "ruleDesc", "subject", "status", "startTime",
                    "endTime", "conditionsRule", "actionStaus", "minAmount", "minNum", "createTime", "createby");
            o.put("id", Json.t(p, "id"));
            o.put("distributionID", Json.t(p, "distributionID"));
            o.put("distributionName", s.orgName(Json.L(p, "distributionID")));
            o.put("groupID", String.valueOf(s.groupID()));
            ArrayNode shopList = Json.arr();
            StringBuilder names = new StringBuilder();
            for (Long id : Json.ids(p, "shopIDs")) {
                ObjectNode sl = Json.obj();
                sl.put("demandID", String.valueOf(id));
                sl.put("demandName", s.orgName(id));
                sl.put("groupID", String.valueOf(s.groupID()));
                shopList.add(sl);
                names.append(names.length() == 0 ? "" : ",").append(s.orgName(id));
            }
            o.set("shopList", shopList);
            o.put("shopNames", names.toString());
            rows.add(o);
        }
        return Routes.ok(Routes.page(rows, r.body));
    }

    // ------------------------------------------------------------------ templates

    /** {demandID, groupID, pageNo, pageSize, templateType} → the shop's purchase templates of that type. */
    private Object templates(Req r) {
        long shop = shopOf(r);
        String type = Json.t(r.body, "templateType");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode t : s.list("templates")) {
            List<Long> shops = Json.ids(t, "demandIDs");
            if ((shops.isEmpty() || shops.contains(shop)) && (type.isEmpty() || type.equals(Json.t(t, "templateType")))) {
                rows.add(Json.pick(t, "templateID", "templateName"));
            }
        }
        return Routes.ok(Routes.page(rows, r.body));
    }

    /** {groupID, templateIDs} → the goods of those templates, in template order. */
    private Object templateGoods(Req r) {
        long shop = r.orgID();
        Set<Long> ids = new LinkedHashSet<>();
        for (Long id : Json.ids(r.body, "templateIDs")) {
            ObjectNode t = s.find("templates", "templateID", id);
            if (t == null) {
                throw ApiError.of("模板不存在：" + id);
            }
            ids.addAll(Json.ids(t, "goodsIDs"));
        }
        ArrayNode rows = Json.arr();
        for (Long id : ids) {
            ObjectNode g = s.goods(id);
            if (g != null) {
                rows.add(goodsFor(shop, g));
            }
        }
        return Routes.ok(Routes.data(rows));
    }
}
