// Stand-in for Firebase Firestore's Transaction (not served here): reads the in-memory documents, and keeps updates
// that runTransaction applies together when the function returns.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class Transaction {
    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    Transaction() {}

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return documentRef.db.snapshot(documentRef);
    }

    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(FirebaseFirestore.update(documentRef, FirestoreData.pairs(field, value, moreFieldsAndValues)));
        return this;
    }
}
