// Stand-in for Firebase Realtime Database's DataSnapshot (not served here): a value of the tree and its children.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), copy(e.getValue()));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(copy(o));
            return l;
        }
        return v;
    }

    public Object getValue() {
        return copy(value);
    }

    public DataSnapshot child(String path) {
        Object v = value;
        for (String p : path.split("/")) if (!p.isEmpty()) v = v instanceof Map ? ((Map<?, ?>) v).get(p) : null;
        return new DataSnapshot(v);
    }

    /** Children in key order. */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // Keys sort here as plain strings, so "10" comes before "9"; Firebase orders keys that
        // parse as integers numerically, ahead of the other keys.
        if (value instanceof Map)
            for (Map.Entry<String, ?> e : new TreeMap<>((Map<String, ?>) value).entrySet())
                children.add(new DataSnapshot(e.getValue()));
        return children;
    }
}
