// Stand-in for Firebase Firestore's MetadataChanges (not served here): accepted by addSnapshotListener.
package com.google.firebase.firestore;

public enum MetadataChanges { EXCLUDE, INCLUDE }
