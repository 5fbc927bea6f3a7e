// Stand-in for Firebase Authentication's FirebaseUser (not served here): the signed-in account as it was at sign-in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInTasks;

public class FirebaseUser {
    private final FirebaseAuth.Account account;
    private final boolean verified;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
        this.verified = account.verified;
    }

    public String getUid() {
        return account.uid;
    }

    public boolean isEmailVerified() {
        return verified;
    }

    /** Records a verification mail to the account's email; FirebaseAuth.followVerificationLink clicks its link. */
    public Task<Void> sendEmailVerification() {
        return StandInTasks.now(() -> {
            FirebaseAuth.getInstance().recordVerificationMail(account);
            return null;
        });
    }
}
