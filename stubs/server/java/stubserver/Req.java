package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * One request as the handlers see it: the JSON body (or the form fields of the two form posts)
 * and, on authenticated paths, the account its token belongs to.
 */
final class Req {
    final String method;
    final String path;
    final Map<String, String> query;
    final Map<String, String> form;
    final JsonNode body;
    final String token;
    /** The logged-in account (an entry of data.json "accounts"); null on open paths. */
    ObjectNode account;

    Req(String method, String path, Map<String, String> query, Map<String, String> form, JsonNode body, String token) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.form = form;
        this.body = body;
        this.token = token;
    }

    /** The org the account acts for: its shop, or its distribution centre. */
    long orgID() {
        return Json.l(account, "orgID");
    }

    ObjectNode user() {
        return (ObjectNode) account.get("user");
    }

    String userName() {
        return Json.t(user(), "userName");
    }
}
