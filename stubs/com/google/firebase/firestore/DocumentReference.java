// Stand-in for Firebase Firestore's DocumentReference (not served here): set, update, delete, get and listen on one
// in-memory document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInTasks;
import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    String path() {
        return collection + "/" + id;
    }

    public String getId() {
        return id;
    }

    public Task<Void> set(Object data) {
        return db.write(Collections.singletonList(FirebaseFirestore.set(this, data)));
    }

    public Task<Void> update(Map<String, Object> data) {
        return db.write(Collections.singletonList(FirebaseFirestore.update(this, data)));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(FirestoreData.pairs(field, value, moreFieldsAndValues));
    }

    public Task<Void> delete() {
        return db.write(Collections.singletonList(new FirebaseFirestore.Write(this, null, false)));
    }

    public Task<DocumentSnapshot> get() {
        DocumentSnapshot snap = db.snapshot(this);
        return StandInTasks.now(() -> snap);
    }

    /**
     * The metadataChanges argument is ignored; with INCLUDE, Firestore also fires on metadata-only
     * changes, such as pending writes settling.
     */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<DocumentSnapshot> listener) {
        return db.listen(this, listener);
    }
}
