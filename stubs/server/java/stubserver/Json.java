package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSON helpers of the stand-in server. Requests come from the app's beans and BaseReq maps, so a
 * value may arrive as a number, a numeric string, a comma list or an array; these readers accept
 * each form.
 */
final class Json {
    static final ObjectMapper MAPPER = new ObjectMapper();
    private static final JsonNodeFactory F = JsonNodeFactory.instance;

    private Json() {
    }

    static ObjectNode obj() {
        return F.objectNode();
    }

    static ArrayNode arr() {
        return F.arrayNode();
    }

    static JsonNode parse(byte[] body) throws java.io.IOException {
        if (body == null || body.length == 0) {
            return obj();
        }
        return MAPPER.readTree(body);
    }

    static boolean has(JsonNode n, String k) {
        return n != null && n.has(k) && !n.get(k).isNull();
    }

    /** Text of a value; numbers print without a trailing ".0"; absent or null gives null. */
    static String s(JsonNode n, String k) {
        if (!has(n, k)) {
            return null;
        }
        JsonNode v = n.get(k);
        if (v.isIntegralNumber()) {
            return String.valueOf(v.asLong());
        }
        if (v.isNumber()) {
            return plain(v.asDouble());
        }
        if (v.isValueNode()) {
            return v.asText();
        }
        return v.toString();
    }

    /** Text, or "" when absent. */
    static String t(JsonNode n, String k) {
        String v = s(n, k);
        return v == null ? "" : v;
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty() || "null".equals(v.trim());
    }

    static Long L(JsonNode n, String k) {
        String v = s(n, k);
        if (empty(v)) {
            return null;
        }
        try {
            return new BigDecimal(v.trim()).longValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static long l(JsonNode n, String k) {
        Long v = L(n, k);
        return v == null ? 0L : v;
    }

    static double d(JsonNode n, String k) {
        String v = s(n, k);
        if (empty(v)) {
            return 0d;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    static int i(JsonNode n, String k, int def) {
        Long v = L(n, k);
        return v == null ? def : v.intValue();
    }

    /** A comma list, a single value or an array of values, as trimmed non-empty strings. */
    static List<String> list(JsonNode n, String k) {
        List<String> out = new ArrayList<>();
        if (!has(n, k)) {
            return out;
        }
        JsonNode v = n.get(k);
        if (v.isArray()) {
            for (JsonNode e : v) {
                if (!e.isNull()) {
                    addParts(out, e.isIntegralNumber() ? String.valueOf(e.asLong()) : e.asText());
                }
            }
        } else {
            addParts(out, s(n, k));
        }
        return out;
    }

    private static void addParts(List<String> out, String v) {
        if (v == null) {
            return;
        }
        for (String p : v.split(",")) {
            if (!empty(p)) {
                out.add(p.trim());
            }
        }
    }

    static List<Long> ids(JsonNode n, String k) {
        List<Long> out = new ArrayList<>();
        for (String p : list(n, k)) {
            try {
                out.add(new BigDecimal(p).longValue());
            } catch (NumberFormatException ignored) {
                // a non-numeric id matches nothing
            }
        }
        return out;
    }

    /** Copies the named fields of src that are present (nulls included) into a new object. */
    static ObjectNode pick(JsonNode src, String... fields) {
        ObjectNode out = obj();
        for (String f : fields) {
            if (src.has(f)) {
                out.set(f, src.get(f));
            }
        }
        return out;
    }

    static List<ObjectNode> objects(JsonNode array) {
        List<ObjectNode> out = new ArrayList<>();
        if (array != null && array.isArray()) {
            for (JsonNode e : array) {
                if (e.isObject()) {
                    out.add((ObjectNode) e);
                }
            }
        }
        return out;
    }

    static void remove(ArrayNode array, JsonNode element) {
        for (Iterator<JsonNode> it = array.iterator(); it.hasNext(); ) {
            if (it.next() == element) {
                it.remove();
                return;
            }
        }
    }

    /** Money: two decimals, half up. */
    static double money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Quantities and unit prices: eight decimals, as the app computes them. */
    static double scale8(double v) {
        return BigDecimal.valueOf(v).setScale(8, RoundingMode.HALF_UP).doubleValue();
    }

    /** A number as plain text without exponent or needless zeros, e.g. 12.5, 3, 0.1. */
    static String plain(double v) {
        BigDecimal b = BigDecimal.valueOf(v).stripTrailingZeros();
        if (b.scale() < 0) {
            b = b.setScale(0);
        }
        return b.toPlainString();
    }

    /** Money as text with two decimals, e.g. "1250.00". */
    static String money2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
