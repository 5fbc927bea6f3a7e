// Stand-in for Firebase Cloud Messaging (not served here): one registration token per install (this process); no
// push server: a test hands the app's service a RemoteMessage.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInTasks;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString().replace("-", "") + ":APA91b" + UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return StandInTasks.now(() -> token);
    }
}
