// Stand-in for Firebase Realtime Database's ValueEventListener (not served here): receives a value, or an error.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
