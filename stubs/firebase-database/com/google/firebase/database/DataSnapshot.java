// Stand-in for the Firebase Realtime Database client: an immutable copy of one node.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = Query.copy(value);
    }

    /** Null when absent, a fresh map for a node with children, else the leaf. */
    public Object getValue() {
        return Query.copy(value);
    }

    public String getKey() {
        return key;
    }

    /** The children in key order; none for a leaf or an absent node. */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                list.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        }
        return list;
    }
}
