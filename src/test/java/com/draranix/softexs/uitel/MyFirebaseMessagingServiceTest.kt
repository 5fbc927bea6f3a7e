/*
 * Runs the messaging service's callbacks under Robolectric and checks, through the shadow
 * NotificationManager, which notifications get posted. A message posts a custom-view notification
 * on a set channel that opens MainActivity. A disabled "notify_enable" preference or an empty
 * message posts nothing, and a new token is written to preferences. Setup clears the service's
 * companion-held preferences and grants the notification permission, so each test starts from a
 * known state.
 */
package com.draranix.softexs.uitel

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        TestSupport.reset()
        // Clears the companion-held preference value, so a value from an earlier test does not
        // carry over.
        MyFirebaseMessagingService.sharedPref = null
        // Posting notifications needs this runtime permission on recent API levels.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun aMessagePostsANotificationThatOpensTheApp() {
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage("New quiz", "Try it now", null))

        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("notification_channel_softexs", posted.channelId)
        // The notification uses custom RemoteViews, so they are inflated into a throwaway parent
        // to read the title and message.
        val shown = posted.contentView.apply(app, FrameLayout(app))
        assertEquals("New quiz", shown.findViewById<TextView>(R.id.notification_title).text)
        assertEquals("Try it now", shown.findViewById<TextView>(R.id.notification_message).text)
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun noNotificationWhenSwitchedOffOrWithoutOneAndANewTokenIsKept() {
        // The switch is read for each message: off suppresses the first, and turning it back on
        // still posts nothing for a message with no content.
        app.getSharedPreferences("notification", Context.MODE_PRIVATE).edit().putBoolean("notify_enable", false).commit()
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage("Hidden", "Off", null))
        app.getSharedPreferences("notification", Context.MODE_PRIVATE).edit().putBoolean("notify_enable", true).commit()
        service.onMessageReceived(RemoteMessage())
        assertTrue(shadowOf(manager).allNotifications.isEmpty())

        // The new token is stored under "token" in the "sharedPref" preferences file.
        service.onNewToken("token-2")
        assertEquals("token-2", app.getSharedPreferences("sharedPref", Context.MODE_PRIVATE).getString("token", null))
    }
}
