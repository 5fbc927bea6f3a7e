// Stand-in for Firebase Authentication's GoogleAuthProvider (not served here): a credential from a Google id token,
// which the Google sign-in stand-in makes as "google:<email>|<displayName>".
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {}

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
