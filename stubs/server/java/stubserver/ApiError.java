package stubserver;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A refused request. It is answered in the BaseResp shape with success false, the code and message
 * given here, and data (the app keeps data as the error's tag, e.g. the offending lines of an
 * order).
 */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final String code;
    final String msg;
    final JsonNode data;

    ApiError(String code, String msg) {
        this(code, msg, null);
    }

    ApiError(String code, String msg, JsonNode data) {
        super(code + " " + msg);
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /** A refusal without a dedicated code. */
    static ApiError of(String msg) {
        return new ApiError(Codes.FAIL, msg);
    }
}
