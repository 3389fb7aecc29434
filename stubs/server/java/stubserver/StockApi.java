package stubserver;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Organisations (warehouses and customers for the filters) and the distribution centre's stock
 * count.
 */
final class StockApi {
    private final Store s;

    StockApi(Store s) {
        this.s = s;
    }

    void register(Routes r) {
        r.post("/basic/organization/queryOrgByGroup", this::orgs);
        r.post("/basic/organization/queryOrgAndDelShopOrShopOrg", this::houses);
        r.post("/invetory/queryInvetoryGoods", this::countGoods);
        r.post("/invetory/addInvetory", this::saveCount);
        r.post("/invetory/deleteInvetory", this::cancelCount);
    }

    private static List<String> firstList(Req r, String... keys) {
        for (String k : keys) {
            List<String> v = Json.list(r.body, k);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Orgs of the group as Org beans. Optional filters: org types (orgTypeIDs / orgTypeID /
     * demandType, comma list; 0 warehouse, 4 distribution centre, 14 shop), the parent centre
     * (parentOrgID / distributionID) and a name key (orgName / searchKey).
     */
    private Object orgs(Req r) {
        List<String> types = firstList(r, "orgTypeIDs", "orgTypeID", "demandType");
        List<String> parents = firstList(r, "parentOrgID", "distributionID");
        List<String> keys = firstList(r, "orgName", "searchKey");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode o : s.list("orgs")) {
            if ((!types.isEmpty() && !types.contains(Json.t(o, "orgTypeID")))
                    || (!parents.isEmpty() && !parents.contains(Json.t(o, "parentOrgID")))
                    || (!keys.isEmpty() && !Json.t(o, "orgName").toLowerCase(Locale.ROOT).contains(keys.get(0).toLowerCase(Locale.ROOT)))) {
                continue;
            }
            ObjectNode org = Json.pick(o, "orgID", "orgName", "orgCode", "orgDuty", "orgMnemonicCode", "parentOrgID");
            org.put("groupID", s.groupID());
            org.put("orgTypeID", Json.t(o, "orgTypeID"));
            Long parent = Json.L(o, "parentOrgID");
            org.put("parentID", parent);
            org.put("parentOrgName", s.orgName(parent));
            ObjectNode p = parent == null ? null : s.org(parent);
            org.put("parentOrgTypeID", p == null ? "" : Json.t(p, "orgTypeID"));
            rows.add(org);
        }
        return Routes.ok(Routes.page(rows, r.body));
    }

    private List<ObjectNode> warehouses(long centre) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode o : s.list("orgs")) {
            if (Json.i(o, "orgTypeID", -1) == 0 && Json.l(o, "parentOrgID") == centre && !"0".equals(Json.t(o, "isActive"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** {distributionID, ...} → one ShopOrg whose list holds the centre's warehouses (ShopOrgDetail). */
    private Object houses(Req r) {
        Long dist = Json.L(r.body, "distributionID");
        long centre = dist == null ? r.orgID() : dist;
        ArrayNode list = Json.arr();
        for (ObjectNode h : warehouses(centre)) {
            ObjectNode d = Json.obj();
            d.put("demandID", Json.l(h, "orgID"));
            d.put("demandName", Json.t(h, "orgName"));
            d.put("demandType", Json.t(h, "orgTypeID"));
            d.put("orgCode", Json.t(h, "orgCode"));
            d.put("alias", Json.t(h, "orgName"));
            d.put("distributionID", centre);
            d.put("distributionName", s.orgName(centre));
            d.put("groupID", String.valueOf(s.groupID()));
            d.put("isOpeningBalance", "1");
            list.add(d);
        }
        ObjectNode org = Json.obj();
        org.put("demandID", String.valueOf(centre));
        org.set("list", list);
        List<ObjectNode> rows = new ArrayList<>();
        rows.add(org);
        return Routes.ok(Routes.data(rows));
    }

    private ObjectNode house(Req r, Long houseID) {
        ObjectNode h = houseID == null ? null : s.org(houseID);
        if (h == null || Json.i(h, "orgTypeID", -1) != 0 || Json.l(h, "parentOrgID") != r.orgID()) {
            throw ApiError.of("请选择仓库");
        }
        return h;
    }

    private ObjectNode heldCount(long houseID, String day) {
        for (ObjectNode c : s.list("inventories")) {
            if (Json.l(c, "houseID") == houseID && day.equals(Json.t(c, "inventoryDate")) && Json.i(c, "inventoryStatus", 1) == 0) {
                return c;
            }
        }
        return null;
    }

    private static double cost(ObjectNode goods) {
        return Json.has(goods, "costPrice") ? Json.d(goods, "costPrice") : Json.d(goods, "listPrice");
    }

    /** An InventoryGoods row of a goods in a warehouse: book quantity and the counted one. */
    private ObjectNode countRow(ObjectNode house, String day, ObjectNode goods, double counted) {
        long houseID = Json.l(house, "orgID");
        double book = s.stock(houseID, Json.l(goods, "goodsID"));
        ObjectNode row = Json.pick(goods, "goodsID", "goodsCode", "goodsName", "categoryID", "categoryCode",
                "categoryName", "sortIndex", "standardUnit", "unitper", "orderUnit", "orderUnitper", "costUnit",
                "costUnitper", "purchaseUnit", "purchaseUnitper", "assistUnit", "isValidChecked");
        row.put("houseID", String.valueOf(houseID));
        row.put("houseName", Json.t(house, "orgName"));
        row.put("inventoryDate", day);
        row.put("inventoryUnit", Json.t(goods, "standardUnit"));
        row.put("standardUnitper", "1");
        row.put("accountNum", book);
        row.put("accountAmount", Json.money(book * cost(goods)));
        row.put("inventoryNum", counted);
        row.put("standardNum", counted);
        double diff = Json.scale8(counted - book);
        row.put("winLostNum", diff);
        row.put("winLostAmount", Json.money(diff * cost(goods)));
        return row;
    }

    /**
     * {houseID, inventoryDate, inventoryStatus "0"} → the count held for that warehouse and day
     * (its rows and inventoryID at top level), or else the warehouse's goods with their book
     * quantities as the counted ones and no inventoryID.
     */
    private Object countGoods(Req r) {
        ObjectNode house = house(r, Json.L(r.body, "houseID"));
        String day = Store.dayOf(Json.s(r.body, "inventoryDate"));
        if (day.isEmpty()) {
            day = s.today();
        }
        ObjectNode held = heldCount(Json.l(house, "orgID"), day);
        List<ObjectNode> rows = new ArrayList<>();
        if (held != null) {
            for (ObjectNode row : Json.objects(held.get("details"))) {
                rows.add(countRow(house, day, s.goods(Json.l(row, "goodsID")), Json.d(row, "inventoryNum")));
            }
        } else {
            for (ObjectNode g : s.allGoods()) {
                for (ObjectNode st : s.list("stock")) {
                    if (Json.l(st, "houseID") == Json.l(house, "orgID") && Json.l(st, "goodsID") == Json.l(g, "goodsID")) {
                        rows.add(countRow(house, day, g, Json.d(st, "num")));
                    }
                }
            }
        }
        ObjectNode resp = Routes.ok(Routes.data(rows));
        if (held != null) {
            resp.put("inventoryID", Json.l(held, "inventoryID"));
        } else {
            resp.putNull("inventoryID");
        }
        return resp;
    }

    /**
     * {invetory:{inventoryID?, inventoryStatus 0|1, inventoryDate, houseID, houseName, demandID, ...},
     * invetoryDetails:[InventoryGoods]} → holds (0) or completes (1) a count; completing sets the
     * warehouse stock of each counted goods to its counted quantity. inventoryID at top level.
     */
    private Object saveCount(Req r) {
        ObjectNode inv = (ObjectNode) r.body.get("invetory");
        if (inv == null) {
            throw ApiError.of("缺少盘点单");
        }
        ObjectNode house = house(r, Json.L(inv, "houseID"));
        long houseID = Json.l(house, "orgID");
        String day = Store.dayOf(Json.s(inv, "inventoryDate"));
        if (day.isEmpty()) {
            day = s.today();
        }
        int status = Json.i(inv, "inventoryStatus", 0);
        if (status != 0 && status != 1) {
            throw ApiError.of("盘点状态错误");
        }
        ObjectNode count;
        Long id = Json.L(inv, "inventoryID");
        if (id != null && id != 0) {
            count = s.find("inventories", "inventoryID", id);
            if (count == null || Json.i(count, "inventoryStatus", 1) != 0 || Json.l(count, "houseID") != houseID) {
                throw ApiError.of("盘点单不存在或已完成");
            }
        } else {
            if (heldCount(houseID, day) != null) {
                throw ApiError.of("该仓库当天已有暂存的盘点单");
            }
            count = Json.obj();
            count.put("inventoryID", s.nextId());
            count.put("inventoryNo", s.nextNo("PD"));
            count.put("inventoryDate", day);
            count.put("houseID", houseID);
            count.put("houseName", Json.t(house, "orgName"));
            count.put("demandID", r.orgID());
            count.put("demandName", s.orgName(r.orgID()));
            count.put("createTime", s.nowTime());
            count.put("createby", r.userName());
            s.array("inventories").add(count);
        }
        ArrayNode details = Json.arr();
        List<Long> seen = new ArrayList<>();
        for (ObjectNode d : Json.objects(r.body.get("invetoryDetails"))) {
            long goodsID = Json.l(d, "goodsID");
            ObjectNode g = s.goods(goodsID);
            if (g == null) {
                throw ApiError.of("品项不存在：" + Json.t(d, "goodsName"));
            }
            double num = Json.d(d, "inventoryNum");
            if (num < 0) {
                throw ApiError.of(Json.t(g, "goodsName") + "盘点数量不能小于0");
            }
            if (!seen.contains(goodsID)) {
                seen.add(goodsID);
                details.add(countRow(house, day, g, num));
            }
        }
        if (details.size() == 0) {
            throw ApiError.of("请添加盘点品项");
        }
        count.set("details", details);
        count.put("inventoryStatus", status);
        count.put("actionTime", s.nowTime());
        if (status == 1) {
            for (ObjectNode row : Json.objects(details)) {
                s.setStock(houseID, Json.l(row, "goodsID"), Json.d(row, "inventoryNum"));
            }
            count.put("completedAt", s.nowTime());
        }
        ObjectNode resp = Routes.ok();
        resp.put("inventoryID", Json.l(count, "inventoryID"));
        return resp;
    }

    /** {inventoryID} → cancels a held count. */
    private Object cancelCount(Req r) {
        ObjectNode count = s.find("inventories", "inventoryID", Json.l(r.body, "inventoryID"));
        if (count == null || Json.l(count, "demandID") != r.orgID()) {
            throw ApiError.of("盘点单不存在");
        }
        if (Json.i(count, "inventoryStatus", 1) != 0) {
            throw ApiError.of("盘点单已完成，不能取消");
        }
        Json.remove(s.array("inventories"), count);
        return Routes.ok();
    }
}
