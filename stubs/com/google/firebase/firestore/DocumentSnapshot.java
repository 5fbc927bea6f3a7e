// Stand-in for Firebase Firestore's DocumentSnapshot (not served here): one document's fields as they were when read;
// every read gives fresh mutable copies.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference ref;
    private final Map<String, Object> data;

    @SuppressWarnings("unchecked")
    DocumentSnapshot(DocumentReference ref, Map<String, Object> data) {
        this.ref = ref;
        this.data = data == null ? null : (Map<String, Object>) FirestoreData.copy(data);
    }

    public String getId() {
        return ref.getId();
    }

    public boolean exists() {
        return data != null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) FirestoreData.copy(data);
    }

    /** The value at a field path (dotted for nested fields), or null. */
    public Object get(String field) {
        Object v = data == null ? FirestoreData.MISSING : FirestoreData.at(data, field);
        return v == FirestoreData.MISSING ? null : FirestoreData.copy(v);
    }

    /** Raw value for queries: MISSING when the field is absent. */
    Object field(String field) {
        return data == null ? FirestoreData.MISSING : FirestoreData.at(data, field);
    }

    private <T> T typed(String field, Class<T> cls) {
        Object v = get(field);
        if (v != null && !cls.isInstance(v)) throw new RuntimeException("Field '" + field + "' is not a " + cls.getName());
        return cls.cast(v);
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Long getLong(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : FirestoreData.toObject(data, valueType);
    }
}
