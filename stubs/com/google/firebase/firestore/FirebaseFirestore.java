// Stand-in for Firebase Firestore (not served here): in-memory documents for the life of the process, written at once,
// with tasks completed on the main looper and snapshot listeners told of every write.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInTasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    /** Documents by path "collection/id". */
    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    private FirebaseFirestore() {}

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        return StandInTasks.later(() -> {
            // Here the function is applied once while holding this instance's lock, so no other
            // write can come between its reads and the commit; Firestore may instead run the
            // function more than once when documents it read change before the commit.
            synchronized (this) {
                Transaction transaction = new Transaction();
                T result = function.apply(transaction);
                commit(transaction.writes);
                return result;
            }
        });
    }

    /** One write: data to set, fields to update, or null data to delete. */
    static final class Write {
        final DocumentReference ref;
        final Map<String, Object> data;
        final boolean update;

        Write(DocumentReference ref, Map<String, Object> data, boolean update) {
            this.ref = ref;
            this.data = data;
            this.update = update;
        }
    }

    static Write set(DocumentReference ref, Object data) {
        Object m = FirestoreData.norm(data);
        if (!(m instanceof Map)) throw new IllegalArgumentException("Invalid data. Data must be a Map or a suitable POJO object");
        @SuppressWarnings("unchecked") Map<String, Object> fields = (Map<String, Object>) m;
        return new Write(ref, fields, false);
    }

    static Write update(DocumentReference ref, Map<String, Object> fields) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) m.put(e.getKey(), FirestoreData.norm(e.getValue()));
        return new Write(ref, m, true);
    }

    Task<Void> write(List<Write> writes) {
        return StandInTasks.now(() -> {
            commit(writes);
            return null;
        });
    }

    /** Applies all writes together, or none if an update finds no document. */
    synchronized void commit(List<Write> writes) throws FirebaseFirestoreException {
        Map<String, Map<String, Object>> staged = new java.util.LinkedHashMap<>();
        Map<String, DocumentReference> refs = new HashMap<>();
        for (Write w : writes) {
            String path = w.ref.path();
            Map<String, Object> doc = staged.containsKey(path) ? staged.get(path) : docs.get(path);
            if (w.update && doc == null)
                throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
            Map<String, Object> next = null;
            if (w.data != null) {
                next = new HashMap<>();
                if (w.update) for (Map.Entry<String, Object> e : doc.entrySet()) next.put(e.getKey(), FirestoreData.copy(e.getValue()));
                for (Map.Entry<String, Object> e : w.data.entrySet())
                    FirestoreData.put(next, w.update ? e.getKey().split("\\.") : new String[] {e.getKey()}, e.getValue());
            }
            staged.put(path, next);
            refs.put(path, w.ref);
        }
        for (Map.Entry<String, Map<String, Object>> e : staged.entrySet()) {
            if (e.getValue() == null) docs.remove(e.getKey());
            else docs.put(e.getKey(), e.getValue());
        }
        for (DocumentReference ref : refs.values()) notifyListeners(ref);
    }

    synchronized DocumentSnapshot snapshot(DocumentReference ref) {
        return new DocumentSnapshot(ref, docs.get(ref.path()));
    }

    /** Documents of one collection, by id. */
    synchronized List<DocumentSnapshot> collectionDocs(String collection) {
        List<DocumentSnapshot> list = new ArrayList<>();
        String prefix = collection + "/";
        for (Map.Entry<String, Map<String, Object>> e : docs.subMap(prefix, prefix + '\uffff').entrySet()) {
            String id = e.getKey().substring(prefix.length());
            if (id.indexOf('/') < 0) list.add(new DocumentSnapshot(new DocumentReference(this, collection, id), e.getValue()));
        }
        return list;
    }

    synchronized ListenerRegistration listen(DocumentReference ref, EventListener<DocumentSnapshot> listener) {
        List<EventListener<DocumentSnapshot>> list = listeners.computeIfAbsent(ref.path(), k -> new CopyOnWriteArrayList<>());
        list.add(listener);
        DocumentSnapshot first = snapshot(ref);
        StandInTasks.post(() -> {
            if (list.contains(listener)) listener.onEvent(first, null);
        });
        return () -> list.remove(listener);
    }

    private void notifyListeners(DocumentReference ref) {
        List<EventListener<DocumentSnapshot>> list = listeners.get(ref.path());
        if (list == null) return;
        DocumentSnapshot snap = snapshot(ref);
        for (EventListener<DocumentSnapshot> l : list)
            StandInTasks.post(() -> {
                if (list.contains(l)) l.onEvent(snap, null);
            });
    }
}
