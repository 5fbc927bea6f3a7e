// Stand-in for Firebase Crashlytics (not served here): keeps and prints what is recorded, for the life of the process.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final List<Throwable> recorded = new ArrayList<>();
    private String userId;

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        recorded.add(throwable);
        System.err.println("Crashlytics: recorded " + throwable + (userId == null ? "" : " (user " + userId + ")"));
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
        System.err.println("Crashlytics: user id " + identifier);
    }

    public void sendUnsentReports() {
        System.err.println("Crashlytics: send unsent reports");
    }

    /** Stand-in only: the exceptions recorded so far. */
    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recorded);
    }
}
