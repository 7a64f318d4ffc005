// Stand-in for the Firebase Realtime Database client: a location in the in-memory tree.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, -1);
    }

    public DatabaseReference child(String path) {
        String p = (this.path + "/" + path).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new DatabaseReference(p);
    }

    /** Replaces the node; null (or an empty map) removes it. */
    public void setValue(Object value) {
        write(Collections.singletonMap("", value));
    }

    /** Sets each given child path; a null value removes that child. */
    public void updateChildren(Map<String, Object> values) {
        write(values);
    }

    private void write(Map<String, ?> values) {
        synchronized (REGS) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                String[] p = segments(child(e.getKey()).path);
                FirebaseDatabase.root = put(FirebaseDatabase.root, p, 0, copy(e.getValue()));
            }
            for (Reg r : REGS) {
                String q = r.query().path;
                if (q.isEmpty() || path.isEmpty() || q.equals(path) || q.startsWith(path + "/") || path.startsWith(q + "/")) {
                    r.post();
                }
            }
        }
    }

    /** The node after setting p[i..] to value; empty nodes are dropped. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] p, int i, Object value) {
        if (i == p.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : newMap();
        Object child = put(map.get(p[i]), p, i + 1, value);
        if (child == null) {
            map.remove(p[i]);
        } else {
            map.put(p[i], child);
        }
        return map.isEmpty() ? null : map;
    }
}
