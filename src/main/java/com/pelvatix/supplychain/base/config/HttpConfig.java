package com.pelvatix.supplychain.base.config;

/**
 * Base URLs of the backend. They are one setting: every URL points at the same server, given by
 * the system property "dgb.server" (read once when this class loads) or later by setHost. Runs and
 * tests point it at a stand-in server, e.g. HttpConfig.setHost("http://127.0.0.1:8123/").
 * The fields are read at each use (Retrofit instances are built per call), so a change takes
 * effect on the next request.
 */
public class HttpConfig {
    /**
     * Used when "dgb.server" is not set.
     */
    public static final String DEFAULT_HOST = "http://127.0.0.1:8080/";

    /** Login, user rights, push devices, QR payment queries, order updates. */
    public static String BASE_URL;
    /** The app's own API (APIService). */
    public static String URL_ONLINE_DING;
    /** Order service calls. */
    public static String baseUrl;
    /** Change and check password. */
    public static String PASSWORD_BASE_URL;
    /** Payment state queries. */
    public static String PAY_HOST;
    /** Environment label picked on the login page: "dohko", "scm" or "vip". */
    public static String ENV = "dohko";

    static {
        String host = System.getProperty("dgb.server");
        setHost(host == null || host.isEmpty() ? DEFAULT_HOST : host);
    }

    private HttpConfig() {
    }

    /**
     * Points every base URL at baseUrl (a trailing "/" is added when missing).
     */
    public static void setHost(String host) {
        String url = host.endsWith("/") ? host : host + "/";
        BASE_URL = url;
        URL_ONLINE_DING = url;
        baseUrl = url;
        PASSWORD_BASE_URL = url;
        PAY_HOST = url;
    }

    /**
     * Records the environment label chosen on the login page. All environments are served by the
     * configured host, so the URLs stay as they are.
     */
    public static void setEnv(String env) {
        ENV = env;
    }
}
