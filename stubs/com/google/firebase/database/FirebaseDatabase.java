// Stand-in for Firebase Realtime Database (not served here): one in-memory tree of values by path for the life of
// the process.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<String, Object> root = new HashMap<>();

    private FirebaseDatabase() {}

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public void setPersistenceEnabled(boolean isEnabled) {}

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
