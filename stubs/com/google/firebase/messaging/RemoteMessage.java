// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here): a message with or without a notification
// (title, body, image url); tests make one with its constructors.
package com.google.firebase.messaging;

import android.net.Uri;

public class RemoteMessage {
    private final Notification notification;

    /** A data-only message: no notification. */
    public RemoteMessage() {
        this.notification = null;
    }

    /** A message with a notification; imageUrl may be null. */
    public RemoteMessage(String title, String body, String imageUrl) {
        this.notification = new Notification(title, body, imageUrl == null ? null : Uri.parse(imageUrl));
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final Uri imageUrl;

        Notification(String title, String body, Uri imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl;
        }
    }
}
