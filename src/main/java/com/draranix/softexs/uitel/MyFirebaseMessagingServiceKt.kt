@file:JvmName("MyFirebaseMessagingServiceKt")

package com.draranix.softexs.uitel

/**
 * channelId is the channel's stable key. channelName is the label users see in settings.
 */
const val channelId = "notification_channel_softexs"
const val channelName = "com.example.softexs"
