// Stand-in for Google Sign-In (not served here): the chosen account is read from the host's result Intent.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "googleSignIn.email";
    public static final String EXTRA_DISPLAY_NAME = "googleSignIn.displayName";
    public static final String EXTRA_FAMILY_NAME = "googleSignIn.familyName";
    /** Status code of a cancelled sign-in (no account chosen). */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {}

    /**
     * Ignores the options, so the account gives an ID token even without requestIdToken, where the
     * real one gives null.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        return Tasks.forResult(new GoogleSignInAccount(email,
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_FAMILY_NAME)));
    }
}
