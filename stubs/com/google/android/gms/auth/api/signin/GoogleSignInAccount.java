// Stand-in for Google Sign-In (not served here): the account the host's chooser returned.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email, displayName, familyName;

    GoogleSignInAccount(String email, String displayName, String familyName) {
        this.email = email;
        this.displayName = displayName;
        this.familyName = familyName;
    }

    public String getEmail() { return email; }

    public String getDisplayName() { return displayName; }

    public String getFamilyName() { return familyName; }

    /** "google:<email>|<displayName>", which the Firebase Auth stand-in signs in as that account. */
    public String getIdToken() { return "google:" + email + "|" + (displayName == null ? "" : displayName); }
}
