// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Named tables of records, one set per server instance. Ids are strings from one counter. */
final class Store {
    private long nextId = 1000;
    private final Map<String, List<Rec>> tables = new HashMap<>();

    String newId() {
        return String.valueOf(nextId++);
    }

    List<Rec> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Stores the record; gives it a fresh id unless it has one. */
    Rec add(String table, Rec r) {
        if (r.get("id") == null) r.put("id", newId());
        t(table).add(r);
        return r;
    }

    Rec get(String table, String id) {
        if (id == null) return null;
        for (Rec r : t(table)) if (id.equals(r.s("id"))) return r;
        return null;
    }

    /** The record with that id, or a "not found" error carrying the message. */
    Rec need(String table, String id, String msg) {
        Rec r = get(table, id);
        if (r == null) throw new ApiError("404", msg);
        return r;
    }

    List<Rec> where(String table, Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : t(table)) if (p.test(r)) out.add(r);
        return out;
    }

    Rec first(String table, Predicate<Rec> p) {
        for (Rec r : t(table)) if (p.test(r)) return r;
        return null;
    }

    int count(String table, Predicate<Rec> p) {
        int n = 0;
        for (Rec r : t(table)) if (p.test(r)) n++;
        return n;
    }

    boolean remove(String table, Predicate<Rec> p) {
        return t(table).removeIf(p);
    }
}
