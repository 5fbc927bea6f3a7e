// Stand-in helper for Firebase Firestore (not served here): turns written values into stored ones (whole numbers as
// Long, maps as HashMap, lists as ArrayList, objects as maps), copies them out, applies field paths, compares values.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FirestoreData {
    static final Object MISSING = new Object();

    private FirestoreData() {}

    /** A written value as stored; FieldValues are kept for the write to apply. */
    static Object norm(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double
                || v instanceof FieldValue) return v;
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Character || v instanceof Enum) return v.toString();
        if (v instanceof Map) {
            HashMap<String, Object> m = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put(String.valueOf(e.getKey()), norm(e.getValue()));
            return m;
        }
        if (v instanceof Collection || v instanceof Object[]) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object o : v instanceof Object[] ? java.util.Arrays.asList((Object[]) v) : (Collection<?>) v) l.add(norm(o));
            return l;
        }
        // Every other object, a Date, Timestamp, GeoPoint or DocumentReference included, becomes a
        // map of its public fields and getters here; Firestore keeps those four as their own value
        // types and honors @Exclude and @PropertyName, which this stub ignores.
        HashMap<String, Object> m = new HashMap<>();
        try {
            for (Field f : v.getClass().getFields())
                if (!Modifier.isStatic(f.getModifiers())) m.put(f.getName(), norm(f.get(v)));
            for (Method g : v.getClass().getMethods()) {
                String n = g.getName();
                int p = n.startsWith("get") ? 3 : n.startsWith("is") && g.getReturnType() == boolean.class ? 2 : 0;
                if (p == 0 || n.length() == p || g.getParameterCount() > 0 || Modifier.isStatic(g.getModifiers())
                        || g.getDeclaringClass() == Object.class) continue;
                char[] c = n.substring(p).toCharArray();
                for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) c[i] = Character.toLowerCase(c[i]);
                m.put(new String(c), norm(g.invoke(v)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not serialize object of " + v.getClass(), e);
        }
        return m;
    }

    /** A fresh mutable deep copy of a stored value. */
    static Object copy(Object v) {
        if (v instanceof Map) {
            HashMap<String, Object> m = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), copy(e.getValue()));
            return m;
        }
        if (v instanceof List) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(copy(o));
            return l;
        }
        return v;
    }

    /** The value at a dotted field path, or MISSING. */
    static Object at(Map<String, Object> data, String path) {
        Object v = data;
        for (String k : path.split("\\.")) {
            if (!(v instanceof Map) || !((Map<?, ?>) v).containsKey(k)) return MISSING;
            v = ((Map<?, ?>) v).get(k);
        }
        return v;
    }

    /** Writes an already normalized value at a field path, applying FieldValue.increment and delete. */
    @SuppressWarnings("unchecked")
    static void put(Map<String, Object> data, String[] keys, Object value) {
        Map<String, Object> m = data;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = m.get(keys[i]);
            if (!(next instanceof Map)) {
                if (value instanceof FieldValue.Delete) return;
                next = new HashMap<String, Object>();
                m.put(keys[i], next);
            }
            m = (Map<String, Object>) next;
        }
        String key = keys[keys.length - 1];
        if (value instanceof FieldValue.Delete) m.remove(key);
        else if (value instanceof FieldValue.Increment) m.put(key, ((FieldValue.Increment) value).add(m.get(key)));
        else m.put(key, resolve(value));
    }

    /** FieldValues inside a written map value, with nothing to apply them to. */
    @SuppressWarnings("unchecked")
    private static Object resolve(Object v) {
        // A FieldValue.delete() inside a map value is silently dropped here, while Firestore
        // rejects it anywhere but at the top level of an update or a merging set.
        if (!(v instanceof Map)) return v instanceof FieldValue.Increment ? ((FieldValue.Increment) v).add(null) : v;
        HashMap<String, Object> m = new HashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
            if (!(e.getValue() instanceof FieldValue.Delete)) m.put(e.getKey(), resolve(e.getValue()));
        return m;
    }

    /** Field-value pairs of update(field, value, more...). */
    static Map<String, Object> pairs(String field, Object value, Object[] more) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(field, value);
        for (int i = 0; i + 1 < more.length; i += 2) m.put((String) more[i], more[i + 1]);
        return m;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : v instanceof List ? 4 : 5;
    }

    /** Firestore's order of values: null, booleans, numbers, strings, arrays, maps. */
    static int compare(Object a, Object b) {
        int r = Integer.compare(rank(a), rank(b));
        if (r != 0 || a == null) return r;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        // Lists and maps compare here by equals and then by toString, where Firestore compares
        // arrays element by element and maps by key and value.
        return a.equals(b) ? 0 : a.toString().compareTo(b.toString());
    }

    /** A new object of the class with its fields set from the document's fields of the same names. */
    static <T> T toObject(Map<String, Object> data, Class<T> cls) {
        try {
            java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !data.containsKey(f.getName())) continue;
                    // Apart from numbers, the value is assigned as stored, so a map for a
                    // class-typed field or a String for an enum field is not converted as
                    // Firestore would; fields are set directly, private ones included, not through
                    // setters.
                    Object v = copy(data.get(f.getName()));
                    Class<?> t = f.getType();
                    if (v instanceof Number) {
                        Number n = (Number) v;
                        if (t == int.class || t == Integer.class) v = n.intValue();
                        else if (t == long.class || t == Long.class) v = n.longValue();
                        else if (t == double.class || t == Double.class) v = n.doubleValue();
                        else if (t == float.class || t == Float.class) v = n.floatValue();
                    }
                    if (v == null && t.isPrimitive()) continue;
                    f.setAccessible(true);
                    f.set(obj, v);
                }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object to " + cls.getName(), e);
        }
    }
}
