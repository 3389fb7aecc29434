/*
 * Serves the app-version and message-centre routes, which register attaches to a Routes table,
 * from the Store's appVersions, messages and exceptionReports lists. An update check picks the
 * highest versionCode for the app key, builds that version's package in memory to report its size,
 * and points downloadUrl back at the download route. download matches the requested file name
 * against every stored version and rebuilds the same zip. publish appends a version that copies
 * the app key and payload size of the last one listed. The message list is filtered by the
 * caller's org, sorted newest first and paged by Routes.page.
 */
package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * App versions (update check and package download) and the message centre.
 */
final class AppApi {
    /**
     * Shared by the route registration and the download URL; checkUpdate drops its leading slash
     * when it appends it to s.baseUrl.
     */
    private static final String DOWNLOAD = "/file/app/download/";

    private final Store s;

    AppApi(Store s) {
        this.s = s;
    }

    void register(Routes r) {
        r.open("/file/app/checkUpdate", this::checkUpdate);
        r.open(DOWNLOAD, this::download);
        r.post("/shop/msg/v2/queryMyReceivedMsg", this::messages);
        r.open("/api/report/exception/info", this::exception);
    }

    /** HCatInfo {domain, exceptionType, className, appVersion, device, occurrenceTime, detailMessage} → kept in the state. */
    private Object exception(Req r) {
        // A report is refused only when both detailMessage and className are blank; either one
        // alone is enough to keep it.
        if (Json.t(r.body, "detailMessage").isEmpty() && Json.t(r.body, "className").isEmpty()) {
            throw ApiError.of("异常信息为空");
        }
        // Only the listed fields are stored, plus a receivedAt stamp from the store clock, so
        // extra fields in the body are dropped.
        ObjectNode e = Json.pick(r.body, "domain", "exceptionType", "className", "appVersion", "device",
                "occurrenceTime", "detailMessage");
        e.put("receivedAt", s.nowTime());
        s.array("exceptionReports").add(e);
        return Routes.ok();
    }

    /**
     * Returns null when no version has this appKey. Because the comparison is a strict
     * greater-than, two versions with the same versionCode leave the one listed first; a missing
     * versionCode counts as 0.
     */
    private ObjectNode latest(String appKey) {
        ObjectNode best = null;
        for (ObjectNode v : s.list("appVersions")) {
            if (appKey.equals(Json.t(v, "appKey"))
                    && (best == null || Json.i(v, "versionCode", 0) > Json.i(best, "versionCode", 0))) {
                best = v;
            }
        }
        return best;
    }

    /**
     * {appKey} → UpdateInfo of the newest version published for the key (the app compares its
     * versionCode with its own), or null data when none. packageSize is the package's size in MB.
     */
    private Object checkUpdate(Req r) {
        ObjectNode v = latest(Json.t(r.body, "appKey"));
        if (v == null) {
            return Routes.ok();
        }
        ObjectNode info = Json.pick(v, "versionCode", "versionName", "versionDesc", "force");
        // The whole package is built only to measure it: bytes / 1024 / 1024, so a payload of
        // 2,097,152 bytes gives a little over 2 MB once the zip headers and version.json are
        // added, then passed through Json.money.
        info.put("packageSize", Json.money(packageFile(v).length / 1024d / 1024d));
        info.put("downloadUrl", s.baseUrl + DOWNLOAD.substring(1) + fileName(v));
        return Routes.ok(info);
    }

    /**
     * Gives a fixed prefix, then versionName and versionCode, e.g. versionName 1.2.0 and
     * versionCode 12 end in "-1.2.0-12.apk". download finds a version only by this exact name, so
     * both must build it the same way.
     */
    private static String fileName(ObjectNode v) {
        return "dinggoubao-" + Json.t(v, "versionName") + "-" + Json.i(v, "versionCode", 0) + ".apk";
    }

    /** The package of a version: a zip holding its version record and packageBytes of payload. */
    private static byte[] packageFile(ObjectNode v) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.json"));
                zip.write(v.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                ZipEntry payload = new ZipEntry("payload.bin");
                // A STORED entry needs its size, compressed size and CRC set before putNextEntry,
                // or ZipOutputStream throws a ZipException; hence the CRC32 pass over the bytes
                // first.
                payload.setMethod(ZipEntry.STORED);
                // A negative or missing packageBytes gives an empty payload instead of a negative
                // array size.
                byte[] bytes = new byte[Math.max(0, Json.i(v, "packageBytes", 0))];
                for (int i = 0; i < bytes.length; i++) {
                    // The bytes follow a fixed formula of the index, so the same version record
                    // always yields the same package, and the size checkUpdate reports matches
                    // what download sends.
                    bytes[i] = (byte) (i * 31 + 7);
                }
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(bytes);
                payload.setSize(bytes.length);
                payload.setCompressedSize(bytes.length);
                payload.setCrc(crc.getValue());
                zip.putNextEntry(payload);
                zip.write(bytes);
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object download(Req r) {
        // The name is everything after the last slash; a path ending in a slash gives an empty
        // name, which matches no version.
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        for (ObjectNode v : s.list("appVersions")) {
            if (fileName(v).equals(name)) {
                return new Routes.Raw("application/vnd.android.package-archive", packageFile(v));
            }
        }
        // An unknown file still gets a plain-text Raw body, not an ApiError.
        return new Routes.Raw("text/plain; charset=UTF-8", ("no package " + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Adds a version without checking for a repeated versionCode; with a repeat, latest keeps the
     * earlier entry.
     */
    static void publish(Store s, int versionCode, String versionName, String versionDesc, int force) {
        String appKey = "YOUR_APP_KEY";
        // The loop overwrites on each pass, so appKey and packageBytes end as those of the last
        // version listed; with no versions they stay at the placeholder key and 0.
        int bytes = 0;
        for (ObjectNode v : s.list("appVersions")) {
            appKey = Json.t(v, "appKey");
            bytes = Json.i(v, "packageBytes", 0);
        }
        ObjectNode v = Json.obj();
        v.put("appKey", appKey);
        v.put("versionCode", versionCode);
        v.put("versionName", versionName);
        v.put("versionDesc", versionDesc);
        v.put("force", force);
        v.put("packageBytes", bytes);
        s.array("appVersions").add(v);
    }

    /** {pageNo, pageSize} → the messages sent to the account's org, newest first. */
    private Object messages(Req r) {
        long org = r.orgID();
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode m : s.list("messages")) {
            List<Long> to = Json.ids(m, "orgIDs");
            // A message with no orgIDs goes to every org.
            if (to.isEmpty() || to.contains(org)) {
                rows.add(m);
            }
        }
        // Sorts descending by comparing publishDate as text, which follows time order only while
        // all dates share one fixed-width format.
        rows.sort((a, b) -> Json.t(b, "publishDate").compareTo(Json.t(a, "publishDate")));
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode m : rows) {
            out.add(Json.pick(m, "messageID", "businessType", "messageTitle", "messageContent", "publishDate",
                    "itemValue", "itemCode", "action", "publisherName", "attachments"));
        }
        return Routes.ok(Routes.page(out, r.body));
    }
}
