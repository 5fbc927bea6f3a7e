// Stand-in for Firebase Firestore's Query (not served here): filters, orders, cursors and limits run for real over the
// in-memory documents of a collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInTasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String collection;
    /** Filters: field, and the values it may equal. */
    private final List<Object[]> filters = new ArrayList<>();
    /** Orders: field, and direction. */
    private final List<Object[]> orders = new ArrayList<>();
    private long limit = -1;
    /** startAfter values; from a snapshot, its id comes last. */
    private List<Object> cursor;

    Query(FirebaseFirestore db, String collection) {
        this.db = db;
        this.collection = collection;
    }

    private Query copy() {
        Query q = new Query(db, collection);
        q.filters.addAll(filters);
        q.orders.addAll(orders);
        q.limit = limit;
        q.cursor = cursor;
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        Query q = copy();
        q.filters.add(new Object[] {field, Collections.singletonList(FirestoreData.norm(value))});
        return q;
    }

    public Query whereIn(String field, List<? extends Object> values) {
        Query q = copy();
        // The list is not checked; Firestore rejects an empty one.
        q.filters.add(new Object[] {field, FirestoreData.norm(values)});
        return q;
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders.add(new Object[] {field, direction});
        return q;
    }

    public Query limit(long limit) {
        Query q = copy();
        // Any value is kept here: a negative one means no limit and 0 gives no documents, where
        // Firestore requires a positive limit.
        q.limit = limit;
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        // Unlike Firestore, which throws for a snapshot of a document that does not exist, this
        // stub takes any snapshot.
        Query q = copy();
        q.cursor = new ArrayList<>();
        for (Object[] o : orders) q.cursor.add(snapshot.get((String) o[0]));
        q.cursor.add(snapshot.getId());
        return q;
    }

    public Query startAfter(Object... fieldValues) {
        if (fieldValues.length > orders.size())
            throw new IllegalArgumentException("Too many arguments provided to startAfter().");
        Query q = copy();
        q.cursor = new ArrayList<>();
        for (Object v : fieldValues) q.cursor.add(FirestoreData.norm(v));
        return q;
    }

    private boolean desc(int i) {
        return orders.get(i)[1] == Direction.DESCENDING;
    }

    /** Order of a document against another (by field values), or against the cursor; the id breaks ties. */
    private int compare(DocumentSnapshot d, List<Object> values, String id, int count) {
        for (int i = 0; i < count; i++) {
            boolean byId = i == orders.size();
            int c = byId ? d.getId().compareTo(id)
                    : FirestoreData.compare(d.field((String) orders.get(i)[0]), values.get(i));
            if (c != 0) return orders.isEmpty() || !(byId ? desc(orders.size() - 1) : desc(i)) ? c : -c;
        }
        return 0;
    }

    private List<Object> values(DocumentSnapshot d) {
        List<Object> v = new ArrayList<>();
        for (Object[] o : orders) v.add(d.field((String) o[0]));
        return v;
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = new ArrayList<>();
        next:
        for (DocumentSnapshot d : db.collectionDocs(collection)) {
            for (Object[] f : filters) {
                Object v = d.field((String) f[0]);
                if (v == FirestoreData.MISSING) continue next;
                boolean any = false;
                for (Object w : (List<?>) f[1]) any |= FirestoreData.compare(v, w) == 0;
                if (!any) continue next;
            }
            for (Object[] o : orders) if (d.field((String) o[0]) == FirestoreData.MISSING) continue next;
            found.add(d);
        }
        int all = orders.size() + 1;
        found.sort((a, b) -> compare(a, values(b), b.getId(), all));
        if (cursor != null) {
            int n = cursor.size();
            String id = n == all ? (String) cursor.get(orders.size()) : null;
            found.removeIf(d -> compare(d, cursor, id, n) <= 0);
        }
        List<DocumentSnapshot> page = limit >= 0 && found.size() > limit ? found.subList(0, (int) limit) : found;
        QuerySnapshot result = new QuerySnapshot(new ArrayList<>(page));
        return StandInTasks.now(() -> result);
    }
}
