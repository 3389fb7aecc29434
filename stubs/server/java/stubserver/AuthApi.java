/*
 * Answers login, user rights, push-device binding and password routes against the Store's
 * accounts. logOn checks the mobile and password and issues a token through Store.issueToken; the
 * other handlers work from the account and user the request carries (r.account, r.user()) and its
 * org. userRight assembles the app's start-up data from that org, the shop's supplier record, the
 * stored params and the account's modules, leaving out LICENCE_MODULE. Device bindings live in the
 * Store's devices array, and the password calls read and write the account's password field
 * directly.
 */
package stubserver;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * AuthAPIService paths and the password host (HttpConfig.PASSWORD_BASE_URL).
 */
final class AuthApi {
    /** The app's licence module. The stand-in never grants it (the licence check stays in force). */
    static final String LICENCE_MODULE = "HLL_SCM_ORDER";

    private final Store s;

    AuthApi(Store s) {
        this.s = s;
    }

    void register(Routes r) {
        r.open("/websell/logOnForOrder", this::logOn);
        r.post("/user/ydh/userRight", this::userRight);
        r.post("/shopcenter/insertDeviceUser", this::insertDevice);
        r.post("/shopcenter/deleteDeviceUser", this::deleteDevice);
        r.post("/changePassword", this::changePassword);
        r.post("/checkPassword", this::checkPassword);
    }

    /**
     * LoginResp: {responseHeader:{code,msg,success,traceID,...}, accessToken:{tokenValue,...},
     * groupID}. A refusal still carries an accessToken object: the app reads its tokenValue when
     * building the error.
     */
    private Object logOn(Req r) {
        // The mobile is trimmed but the password is not, so a password with stray spaces must
        // match the stored one exactly.
        String mobile = Json.t(r.body, "mobile").trim();
        String password = Json.t(r.body, "password");
        ObjectNode account = s.accountByMobile(mobile);
        ObjectNode header = Json.obj();
        ObjectNode token = Json.obj();
        token.put("productLine", Json.t(r.body, "productLine"));
        token.put("clientIP", Json.t(r.body, "clientIP"));
        token.put("host", "127.0.0.1");
        token.put("plat", Json.t(r.body, "plat"));
        // Each call draws a fresh traceID from the store's id counter, whether the login succeeds
        // or not.
        header.put("traceID", String.valueOf(s.nextId()));
        // Blank input is checked first. Both failure branches send Codes.LOGIN_FAILED and differ
        // only in msg; an unknown mobile and a wrong password give the same message.
        if (mobile.isEmpty() || password.isEmpty()) {
            header.put("code", Codes.LOGIN_FAILED);
            header.put("msg", "请输入账号和密码");
            header.put("success", false);
            token.putNull("tokenValue");
        } else if (account == null || !password.equals(Json.t(account, "password"))) {
            header.put("code", Codes.LOGIN_FAILED);
            header.put("msg", "账号或密码错误");
            header.put("success", false);
            token.putNull("tokenValue");
        } else {
            header.put("code", Codes.OK);
            header.put("msg", "登录成功");
            header.put("success", true);
            token.put("tokenValue", s.issueToken(account));
        }
        ObjectNode resp = Json.obj();
        resp.set("responseHeader", header);
        resp.set("accessToken", token);
        // groupID goes out as text here, while userRight sends it as a number.
        resp.put("groupID", String.valueOf(s.groupID()));
        return resp;
    }

    /**
     * UserRightResp of the token's account: the user, its shop (shopList) or distribution centre
     * (distributionList), the shop's supplier as customer, the params and the modules granted.
     */
    private Object userRight(Req r) {
        ObjectNode account = r.account;
        long orgID = r.orgID();
        ObjectNode org = s.org(orgID);
        ObjectNode data = Json.obj();

        // userHolder takes four fields of the account's user object and adds the group id and name
        // from the store.
        ObjectNode user = Json.pick(account.get("user"), "id", "userId", "userName", "brandLogoImg");
        user.put("groupId", s.groupID());
        user.put("groupName", s.groupName());
        data.set("userHolder", user);

        ObjectNode shop = Json.obj();
        shop.put("groupID", s.groupID());
        shop.put("orgID", orgID);
        shop.put("orgName", Json.t(org, "orgName"));
        shop.put("orgTypeID", Json.i(org, "orgTypeID", 0));
        // shopID is set to the org's own id whichever list the entry lands in.
        shop.put("shopID", orgID);
        ArrayNode shops = Json.arr();
        ArrayNode distributions = Json.arr();
        ArrayNode customers = Json.arr();
        // An org of orgTypeID 4 is listed as a distribution centre with no supplier or customer;
        // any other type is listed as a shop.
        if (Json.i(org, "orgTypeID", 0) == 4) {
            distributions.add(shop);
        } else {
            ObjectNode supplier = s.customerOf(orgID);
            // A shop without a customer record is still listed, but without demandOrgID and with
            // an empty customerList.
            if (supplier != null) {
                long dist = Json.l(supplier, "orgID");
                shop.put("demandOrgID", dist);
                shop.put("demandOrgName", s.orgName(dist));
                customers.add(customer(supplier));
            }
            shops.add(shop);
        }
        data.set("shopList", shops);
        data.set("distributionList", distributions);
        data.set("customerList", customers);

        ArrayNode params = Json.arr();
        for (ObjectNode p : s.list("params")) {
            params.add(Json.pick(p, "paramName", "paramValues"));
        }
        data.set("params", params);

        ArrayNode modules = Json.arr();
        for (ObjectNode m : Json.objects(account.get("modules"))) {
            // The licence module is skipped even when the account holds it, so the app never sees
            // it granted.
            if (LICENCE_MODULE.equals(Json.t(m, "appOrModuleCode"))) {
                continue;
            }
            modules.add(Json.pick(m, "appOrModuleCode", "appAuthStatus"));
        }
        ObjectNode auth = Json.obj();
        auth.set("modules", modules);
        data.set("authModule", auth);
        data.put("initialized", Json.t(account, "initialized"));
        return Routes.ok(data);
    }

    /** CustomerBean of a shop's supplier. */
    private ObjectNode customer(ObjectNode c) {
        long dist = Json.l(c, "orgID");
        ObjectNode org = s.org(dist);
        // Only these customer fields are copied; org id, name and code come from the supplier
        // org's record, and houseName is looked up from houseID.
        ObjectNode out = Json.pick(c, "accountID", "houseID", "linkTel", "address", "email", "charge", "isActive",
                "paymentMethod", "salesmanID", "salesmanName", "latBaiDu", "lonBaiDu", "orgTag");
        out.put("groupID", s.groupID());
        out.put("orgID", dist);
        out.put("orgName", Json.t(org, "orgName"));
        out.put("orgCode", Json.t(org, "orgCode"));
        out.put("houseName", s.orgName(Json.L(c, "houseID")));
        out.put("deliveryCost", Json.plain(Json.d(c, "deliveryCost")));
        return out;
    }

    private void checkUser(Req r) {
        // Checked only when the body names a userID: a userID that differs from the calling user's
        // id is refused, and an absent one passes.
        if (Json.L(r.body, "userID") != null && Json.l(r.body, "userID") != Json.l(r.user(), "id")) {
            throw ApiError.of("用户信息不匹配");
        }
    }

    /** Binds the push device to the user: {groupID, userID, source, origin, deviceID}. */
    private Object insertDevice(Req r) {
        checkUser(r);
        String deviceID = Json.t(r.body, "deviceID");
        if (deviceID.isEmpty()) {
            throw ApiError.of("设备号不能为空");
        }
        long userID = Json.l(r.user(), "id");
        ArrayNode devices = s.array("devices");
        // A deviceID is bound to one user at a time: every earlier record with that deviceID,
        // whoever it belongs to, is removed before the new one is added.
        for (ObjectNode d : Json.objects(devices)) {
            if (deviceID.equals(Json.s(d, "deviceID"))) {
                Json.remove(devices, d);
            }
        }
        ObjectNode d = Json.obj();
        d.put("userID", userID);
        d.put("deviceID", deviceID);
        d.put("source", Json.t(r.body, "source"));
        d.put("origin", Json.t(r.body, "origin"));
        d.put("createTime", s.nowTime());
        devices.add(d);
        return Routes.ok();
    }

    /** Unbinds the user's devices of that source. */
    private Object deleteDevice(Req r) {
        checkUser(r);
        long userID = Json.l(r.user(), "id");
        String source = Json.t(r.body, "source");
        ArrayNode devices = s.array("devices");
        for (ObjectNode d : Json.objects(devices)) {
            // An empty source removes every device of the user; otherwise only the devices whose
            // source matches.
            if (Json.l(d, "userID") == userID && (source.isEmpty() || source.equals(Json.t(d, "source")))) {
                Json.remove(devices, d);
            }
        }
        return Routes.ok();
    }

    /** Form field newPassword (6 to 16 characters) → data true (the app takes the data); only the password changes, the sessions go on. */
    private Object changePassword(Req r) {
        String pwd = r.form.get("newPassword");
        // A missing field gives null and is refused like a length outside 6 to 16. The current
        // password is not asked for here; checkPassword is a separate call.
        if (pwd == null || pwd.length() < 6 || pwd.length() > 16) {
            throw ApiError.of("密码长度为6-16位");
        }
        r.account.put("password", pwd);
        return Routes.ok(BooleanNode.TRUE);
    }

    /** Form field password → CheckRes {result}. */
    private Object checkPassword(Req r) {
        ObjectNode res = Json.obj();
        // An absent form field gives null, which equals no stored password, so the result is
        // false.
        res.put("result", Json.t(r.account, "password").equals(r.form.get("password")));
        return Routes.ok(res);
    }
}
