// Stand-in for the Firebase Realtime Database client: a read of a location (maybe limited to its
// last n children) with value listeners run on the Android main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    /** Live listeners; also the lock for the tree. */
    static final List<Reg> REGS = new ArrayList<>();
    /** Integer keys first, by value, then the rest as strings. */
    static final Comparator<String> KEYS = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            boolean x = a.matches("0|-?[1-9]\\d{0,8}"), y = b.matches("0|-?[1-9]\\d{0,8}");
            return x && y ? Integer.compare(Integer.parseInt(a), Integer.parseInt(b)) : x ? -1 : y ? 1 : a.compareTo(b);
        }
    };

    final String path; // "" is the root, else "a/b"
    private final int limit; // -1: all children, else the last n

    Query(String path, int limit) {
        this.path = path;
        this.limit = limit;
    }

    public Query limitToLast(int n) {
        return new Query(path, n);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (REGS) {
            Reg r = new Reg(listener);
            REGS.add(r);
            r.post();
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (REGS) {
            for (Iterator<Reg> it = REGS.iterator(); it.hasNext(); ) {
                Reg r = it.next();
                if (r.listener == listener && r.query().path.equals(path)) {
                    it.remove();
                }
            }
        }
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    @SuppressWarnings("unchecked")
    private DataSnapshot snapshot() {
        Object v = FirebaseDatabase.root;
        for (String s : segments(path)) {
            v = v instanceof Map ? ((Map<String, Object>) v).get(s) : null;
        }
        if (limit >= 0 && v instanceof Map) {
            Map<String, Object> kept = newMap();
            int skip = ((Map<String, Object>) v).size() - limit;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                if (skip-- <= 0) {
                    kept.put(e.getKey(), e.getValue());
                }
            }
            v = kept;
        }
        return new DataSnapshot(path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), v);
    }

    static Map<String, Object> newMap() {
        return new TreeMap<>(KEYS);
    }

    /** Deep copy in stored form: sorted maps without null or empty children. */
    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = newMap();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object c = copy(e.getValue());
                if (c != null) {
                    m.put(String.valueOf(e.getKey()), c);
                }
            }
            return m.isEmpty() ? null : m;
        }
        return v;
    }

    final class Reg {
        final ValueEventListener listener;

        Reg(ValueEventListener listener) {
            this.listener = listener;
        }

        Query query() {
            return Query.this;
        }

        /** Queues a delivery of the value as it is then, unless removed by then. */
        void post() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DataSnapshot s;
                    synchronized (REGS) {
                        if (!REGS.contains(Reg.this)) {
                            return;
                        }
                        s = snapshot();
                    }
                    listener.onDataChange(s);
                }
            });
        }
    }
}
