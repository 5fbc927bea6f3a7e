// Stand-in for Firebase Authentication (not served here): in-memory accounts by email for the life of the process,
// with email/password and Google sign-in, and verification mails that count once their link is followed.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInTasks;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class Account {
        final String uid;
        final String email;
        String password;
        final Set<String> methods = new LinkedHashSet<>();
        boolean verified;
        boolean mailSent;

        Account(String email) {
            StringBuilder id = new StringBuilder();
            String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            for (int i = 0; i < 28; i++) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
            this.uid = id.toString();
            this.email = email;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    /** Test switch, not in Firebase: while true, the calls that reach the server fail as with no network. */
    public static volatile boolean offline;

    private static void online() throws FirebaseAuthException {
        if (offline)
            throw new FirebaseAuthException("ERROR_NETWORK_REQUEST_FAILED", "A network error (such as timeout, interrupted connection or unreachable host) has occurred.");
    }

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    private synchronized AuthResult signIn(Account account) {
        currentUser = new FirebaseUser(account);
        return new AuthResult(currentUser);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return StandInTasks.now(() -> {
            online();
            synchronized (this) {
                if (accounts.containsKey(key(email)))
                    throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
                if (password.length() < 6)
                    throw new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
                Account a = new Account(email.trim());
                a.password = password;
                a.methods.add("password");
                accounts.put(key(email), a);
                return signIn(a);
            }
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return StandInTasks.now(() -> {
            online();
            synchronized (this) {
                Account a = accounts.get(key(email));
                if (a == null)
                    throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
                if (a.password == null || !a.password.equals(password))
                    throw new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
                return signIn(a);
            }
        });
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        return StandInTasks.now(() -> {
            online();
            synchronized (this) {
                Account a = accounts.get(key(email));
                return new SignInMethodQueryResult(a == null ? new ArrayList<>() : new ArrayList<>(a.methods));
            }
        });
    }

    /** Signs in with a Google credential: finds or makes the account its id token names; Google verifies the email. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return StandInTasks.now(() -> {
            online();
            String token = credential.idToken;
            int bar = token == null ? -1 : token.indexOf('|');
            if (!GoogleAuthProvider.PROVIDER_ID.equals(credential.getProvider()) || bar < 8 || !token.startsWith("google:"))
                throw new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
            String email = token.substring(7, bar);
            synchronized (this) {
                Account a = accounts.get(key(email));
                if (a == null) {
                    a = new Account(email);
                    accounts.put(key(email), a);
                }
                if (!a.verified) {
                    a.methods.remove("password");
                    a.password = null;
                }
                a.methods.add(GoogleAuthProvider.PROVIDER_ID);
                a.verified = true;
                return signIn(a);
            }
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    synchronized void recordVerificationMail(Account account) {
        account.mailSent = true;
    }

    /**
     * Test helper, not in Firebase: follows the link of the verification mail sent to this email, as the user would
     * click it. Returns false when no such mail was sent. A user signed in before keeps the state it had, as with
     * the real SDK until it signs in again.
     */
    public static boolean followVerificationLink(String email) {
        synchronized (INSTANCE) {
            Account a = INSTANCE.accounts.get(key(email));
            if (a == null || !a.mailSent) return false;
            a.verified = true;
            return true;
        }
    }
}
