// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One parsed request: query, form or JSON body, multipart parts, the Authorization token. */
final class Req {
    /** One multipart file part. */
    record Part(String name, String fileName, String contentType, byte[] data) {}

    final BackendServer s;
    final String verb;
    final String path;
    final String contentType;
    final String token;
    final byte[] body;
    final Map<String, List<String>> query = new LinkedHashMap<>();
    final Map<String, String> form = new LinkedHashMap<>();
    final List<Part> parts = new ArrayList<>();
    JsonElement json;
    BackendServer.Line line;
    /** The part of the path after a prefix route (the id glued to the path). */
    String id;

    Req(BackendServer s, HttpExchange ex, String path) throws IOException {
        this.s = s;
        this.verb = ex.getRequestMethod().toUpperCase();
        this.path = path;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        this.contentType = ct == null ? "" : ct.toLowerCase();
        String tok = ex.getRequestHeaders().getFirst("Authorization");
        this.token = tok == null ? "" : tok.trim();
        try (InputStream in = ex.getRequestBody()) {
            this.body = in.readAllBytes();
        }
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        if (contentType.contains("multipart/")) {
            parseMultipart(ct);
        } else if (contentType.contains("x-www-form-urlencoded")) {
            Map<String, List<String>> f = new LinkedHashMap<>();
            parseUrlEncoded(text(), f);
            f.forEach((k, v) -> form.put(k, v.get(0)));
        } else if (body.length > 0) {
            try {
                json = JsonParser.parseString(text());
            } catch (RuntimeException e) {
                json = null; // not JSON: handlers that take a bare value read text()
            }
        }
    }

    boolean isJson() {
        return contentType.contains("json");
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** A parameter from the JSON body, the form, or the query (in that order); null if absent. */
    String p(String k) {
        if (json != null && json.isJsonObject()) {
            JsonObject o = json.getAsJsonObject();
            if (o.has(k) && !o.get(k).isJsonNull()) {
                JsonElement e = o.get(k);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        if (form.containsKey(k)) return form.get(k);
        List<String> q = query.get(k);
        return q == null || q.isEmpty() ? null : q.get(0);
    }

    /** The parameter, or def when it is absent, empty or "null". */
    String p(String k, String def) {
        String v = p(k);
        return BackendServer.blank(v) ? def : v;
    }

    /** Every value of a repeated query parameter (e.g. imIds=a&imIds=b). */
    List<String> all(String k) {
        return query.getOrDefault(k, List.of());
    }

    /** A required parameter: absent, empty or "null" is refused with the message. */
    String need(String k, String msg) {
        String v = p(k);
        if (BackendServer.blank(v)) throw BackendServer.bad(msg);
        return v.trim();
    }

    int num(String k, int def) {
        try {
            return (int) Double.parseDouble(p(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The logged-in user of this line, or the line's "login expired" error (community 1009, old 2050). */
    Rec me() {
        Rec u = meOrNull();
        if (u == null) {
            throw line == BackendServer.Line.C ? new ApiError("1009", "登录已失效") : new ApiError("2050", "登录已失效，请重新登录");
        }
        return u;
    }

    Rec meOrNull() {
        return s.userOf(line, token);
    }

    String meId() {
        Rec u = meOrNull();
        return u == null ? null : u.s("id");
    }

    private static void parseUrlEncoded(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a multipart body; file parts go to parts, plain fields to form. */
    private void parseMultipart(String ct) {
        int bi = ct.toLowerCase().indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).split(";")[0].trim();
        if (b.startsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headSep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, headSep, start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)); // CRLF before the delimiter
            String name = null, file = null, type = "";
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    file = attr(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (file == null && name != null) form.put(name, new String(data, StandardCharsets.UTF_8));
            else parts.add(new Part(name, file, type, data));
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
