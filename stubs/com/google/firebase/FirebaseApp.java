// Stand-in for FirebaseApp (Firebase core is not served here): initializeApp gives the one default app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {}

    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT;
    }
}
