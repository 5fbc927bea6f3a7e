// Stand-in for Google Sign-In (not served here): the account the host's chooser returned.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {
    private final String email, displayName, familyName;

    GoogleSignInAccount(String email, String displayName, String familyName) {
        this.email = email;
        this.displayName = displayName;
        this.familyName = familyName;
    }

    @Nullable
    public String getEmail() { return email; }

    @Nullable
    public String getDisplayName() { return displayName; }

    @Nullable
    public String getFamilyName() { return familyName; }

    /** "google:<email>|<displayName>", which the Firebase Auth stand-in signs in as that account. */
    @Nullable
    public String getIdToken() { return "google:" + email + "|" + (displayName == null ? "" : displayName); }
}
