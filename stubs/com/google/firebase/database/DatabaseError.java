// Stand-in for Firebase Realtime Database's DatabaseError (not served here): the error a cancelled read gives.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
