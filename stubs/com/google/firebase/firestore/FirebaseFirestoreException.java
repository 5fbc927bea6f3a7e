// Stand-in for Firebase Firestore's exception (not served here): the error of failed writes and transactions.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
