// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
package stubserver;

import java.util.LinkedHashMap;

/** One record: a JSON object. Keys starting with "_" are kept on the server and never sent. */
final class Rec extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    Rec with(String k, Object v) {
        put(k, v);
        return this;
    }

    String s(String k) {
        Object v = get(k);
        return v == null ? null : String.valueOf(v);
    }

    boolean is(String k, String v) {
        return v != null && v.equals(s(k));
    }

    int n(String k) {
        try {
            return (int) Double.parseDouble(s(k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    double d(String k) {
        try {
            return Double.parseDouble(s(k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    Rec copy() {
        Rec r = new Rec();
        r.putAll(this);
        return r;
    }

    /** A copy holding only the named keys (missing ones as null). */
    Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) r.put(k, get(k));
        return r;
    }
}
