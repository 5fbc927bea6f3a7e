// Stand-in for Firebase Firestore's WriteBatch (not served here): updates kept until commit, then applied together.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;

public class WriteBatch {
    private final FirebaseFirestore db;
    private final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(FirebaseFirestore.update(documentRef, FirestoreData.pairs(field, value, moreFieldsAndValues)));
        return this;
    }

    public Task<Void> commit() {
        return db.write(new ArrayList<>(writes));
    }
}
