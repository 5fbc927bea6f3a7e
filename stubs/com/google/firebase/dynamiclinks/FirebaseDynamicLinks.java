// Stand-in for Firebase Dynamic Links (not served here): builds links, and reads back the deep link that a short or
// long link in an intent's data carries.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInTasks;
import java.nio.charset.StandardCharsets;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    static final int SHORT_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    private FirebaseDynamicLinks() {}

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /** The deep link of a long link (its "link" parameter), or of a short one (its last path segment holds the long link). */
    static Uri deepLink(Uri uri) {
        if (uri == null || !uri.isHierarchical()) return null;
        String link = uri.getQueryParameter("link");
        if (link != null) return Uri.parse(link);
        String last = uri.getLastPathSegment();
        if (last == null) return null;
        try {
            Uri longLink = Uri.parse(new String(Base64.decode(last, SHORT_FLAGS), StandardCharsets.UTF_8));
            link = longLink.isHierarchical() ? longLink.getQueryParameter("link") : null;
            return link == null ? null : Uri.parse(link);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Null data when the intent holds no dynamic link. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri link = deepLink(intent == null ? null : intent.getData());
        return StandInTasks.now(() -> link == null ? null : new PendingDynamicLinkData(link));
    }
}
