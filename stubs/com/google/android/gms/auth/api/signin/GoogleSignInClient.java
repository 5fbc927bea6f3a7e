// Stand-in for Google Sign-In (not served here): the client's chooser intent and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleSignInClient {
    GoogleSignInClient() {}

    /** The chooser is the host's: it answers with a result Intent carrying GoogleSignIn.EXTRA_* extras. */
    public Intent getSignInIntent() { return new Intent(GoogleSignIn.ACTION_SIGN_IN); }

    public Task<Void> signOut() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }
}
