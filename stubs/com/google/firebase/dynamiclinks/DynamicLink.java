// Stand-in for Firebase Dynamic Links' DynamicLink (not served here): the builder makes a long link (prefix?link=..&apn=..
// &st=..&si=..) and a short link whose last path segment carries that long link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInTasks;
import java.nio.charset.StandardCharsets;

public final class DynamicLink {
    private DynamicLink() {}

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private SocialMetaTagParameters social;

        Builder() {}

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            this.social = socialMetaTagParameters;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return StandInTasks.now(() -> {
                if (link == null || domainUriPrefix == null) throw new IllegalArgumentException("Link and domain URI prefix are required");
                Uri.Builder b = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", link.toString());
                if (androidParameters != null) b.appendQueryParameter("apn", androidParameters.packageName);
                if (social != null && social.title != null) b.appendQueryParameter("st", social.title);
                if (social != null && social.imageUrl != null) b.appendQueryParameter("si", social.imageUrl.toString());
                // Base64 makes this segment about four thirds the length of the whole long link,
                // so the "short" link comes out longer than the long one; Firebase instead returns
                // a brief suffix made by its server.
                String id = Base64.encodeToString(b.build().toString().getBytes(StandardCharsets.UTF_8), FirebaseDynamicLinks.SHORT_FLAGS);
                return new ShortDynamicLink(Uri.parse(domainUriPrefix).buildUpon().appendPath(id).build());
            });
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final Uri imageUrl;

        SocialMetaTagParameters(String title, Uri imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }

        public static final class Builder {
            private String title;
            private Uri imageUrl;

            public Builder() {}

            public String getTitle() {
                return title;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Uri getImageUrl() {
                return imageUrl;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, imageUrl);
            }
        }
    }
}
