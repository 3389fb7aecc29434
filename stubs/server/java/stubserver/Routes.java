package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The path table and the response shapes shared by the handler groups.
 */
final class Routes {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A non-JSON answer (HTML page, package file). */
    static final class Raw {
        final String contentType;
        final byte[] body;

        Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final Map<String, Route> table = new HashMap<>();

    /** A path that needs a valid token. */
    void post(String path, Handler h) {
        table.put(path, new Route(true, h));
    }

    /** A path open without a token. */
    void open(String path, Handler h) {
        table.put(path, new Route(false, h));
    }

    /**
     * The route of a path. Paths declared without a leading "/" in the app resolve under the base
     * URL's path, so a path not found as is is retried without its leading segments.
     */
    Route find(String path) {
        String p = path;
        while (true) {
            Route r = table.get(p);
            if (r != null) {
                return r;
            }
            int next = p.indexOf('/', 1);
            if (next < 0) {
                return null;
            }
            p = p.substring(next);
        }
    }

    /** Longest registered prefix ending in "/" (for paths with a trailing file name). */
    Route findPrefix(String path) {
        Route best = null;
        int bestLen = -1;
        for (Map.Entry<String, Route> e : table.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("/") && path.startsWith(k) && k.length() > bestLen) {
                best = e.getValue();
                bestLen = k.length();
            }
        }
        return best;
    }

    // ------------------------------------------------------------------ response shapes

    /** BaseResp: {code, msg, success, data}. */
    static ObjectNode ok(JsonNode data) {
        ObjectNode o = Json.obj();
        o.put("code", Codes.OK);
        o.put("msg", "操作成功");
        o.put("success", true);
        o.set("data", data);
        return o;
    }

    static ObjectNode ok() {
        return ok(null);
    }

    static ObjectNode fail(String code, String msg, JsonNode data) {
        ObjectNode o = Json.obj();
        o.put("code", code);
        o.put("msg", msg);
        o.put("success", false);
        o.set("data", data);
        return o;
    }

    /** BaseData: {records, pageInfo}. */
    static ObjectNode data(ArrayNode records, int pageNum, int pages) {
        ObjectNode d = Json.obj();
        d.set("records", records);
        ObjectNode pi = Json.obj();
        pi.put("pageNum", pageNum);
        pi.put("pages", pages);
        d.set("pageInfo", pi);
        return d;
    }

    static ObjectNode data(ArrayNode records) {
        return data(records, 1, 1);
    }

    static ObjectNode data(List<? extends JsonNode> records) {
        ArrayNode a = Json.arr();
        a.addAll(records);
        return data(a);
    }

    /**
     * One page of rows. pageNo counts from 1 (0 or less reads as 1); a pageSize of 0 or less
     * (the app sends 0, -1 or "") returns everything on one page.
     */
    static ObjectNode page(List<? extends JsonNode> rows, JsonNode req) {
        int size = Json.i(req, "pageSize", 0);
        int no = Math.max(1, Json.i(req, "pageNo", 1));
        ArrayNode a = Json.arr();
        if (size <= 0) {
            a.addAll(rows);
            return data(a, 1, 1);
        }
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) {
            a.add(rows.get(i));
        }
        return data(a, no, pages);
    }
}
