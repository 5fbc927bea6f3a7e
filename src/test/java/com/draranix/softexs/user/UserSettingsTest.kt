/*
 * Walks a signed-in user from MainActivity into UserActivity and SettingsActivity and checks what
 * they show, start and write to Firestore, Storage and preferences. Navigation is followed by
 * reading each started intent and building the next activity from it, with settle() after every
 * tap so async loads finish. The profile() helper signs the user in and sets the uid and main
 * fields that later helpers read, so every test calls it first. Tests that use two users call
 * TestSupport.reset() in between.
 */
package com.draranix.softexs.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draranix.softexs.MainActivity
import com.draranix.softexs.adapter.BadgesAdapter
import com.draranix.softexs.adapter.FollowersAdapter
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.model.FollowerData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.sqlite_dbs.LocalFollowersDB
import com.draranix.softexs.uitel.DPHolder
import com.draranix.softexs.writer.JoinWriterActivity
import com.draranix.softexs.writer.WriterPageActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserSettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    private lateinit var uid: String
    private val firestore get() = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        TestSupport.reset()
    }

    /** Signs a user in, starts MainActivity and taps the account button: gives the UserActivity it opens. */
    private fun profile(verified: Boolean = true, extra: Map<String, Any?> = emptyMap()): UserActivity {
        // Kept for user(), which reads back this user's document.
        uid = TestSupport.signedInUser(verified = verified, extra = extra)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.settle()
        main.findViewById<View>(R.id.accountGo).performClick()
        // The UserActivity is built from the intent MainActivity started, so any extras it carries
        // are kept.
        return Robolectric.buildActivity(UserActivity::class.java, next(main, UserActivity::class.java)).setup().get()
            .also { TestSupport.settle() }
    }

    /**
     * Fails the test if the next started activity is of another class; otherwise returns its
     * intent for building that activity.
     */
    private fun next(from: Activity, type: Class<*>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return intent
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        TestSupport.settle()
    }

    private fun user() = TestSupport.await(firestore.collection("Users").document(uid).get())

    private fun settings(user: UserActivity): SettingsActivity {
        click(user, R.id.settingsLayoutIcon)
        return Robolectric.buildActivity(SettingsActivity::class.java, next(user, SettingsActivity::class.java)).setup().get()
    }

    /** Taps the profile picture and answers the picker with a small PNG; gives the picker's request. */
    private fun pickPicture(user: UserActivity): Intent {
        // The picker request is answered at once with a file URI of a freshly written PNG, as a
        // picker app would return it.
        click(user, R.id.profileCB)
        val picker = shadowOf(user).nextStartedActivityForResult.intent
        shadowOf(user).receiveResult(picker, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(File(app.cacheDir, "picked.png").apply { writeBytes(png()) })))
        TestSupport.settle()
        return picker
    }

    @Test
    fun profileShowsTheUserSkillsBadgesAndFollowedWriters() {
        // "Correct"/"QCount" make the 7/10 score shown in the skill row, and the "17:" id prefix
        // is dropped from the name shown.
        val quiz = hashMapOf("Qname" to "17:Space", "QCount" to 10L, "Correct" to 7L, "Rewards" to 30L)
        val user = profile(extra = mapOf("Rewards" to 250L, "trackers" to 3L, "tracking" to 1L, "quizzes" to 2L,
            "Skills" to hashMapOf("Quiz Results" to hashMapOf("17:Space" to quiz), "Badges" to hashMapOf("Create Profile Badge" to "Create Profile Badge")),
            "Following" to hashMapOf("w1" to "w1")))
        // Following a writer also needs a local follower row, which is what the following list
        // shows.
        LocalFollowersDB(app).addNewFollowers(FollowerData("w1", "Wren", "", 1L), app)

        assertEquals(FirebaseUser.userData!!.getString("name"), text(user, R.id.userNt))
        // The notes count is 0 because no "notes" field is stored, and the position is "Reader"
        // because there is no "writer" flag.
        assertEquals(listOf("250", "3", "1", "0", "2", "Reader"), listOf(R.id.rewardCount, R.id.followersCountUser,
            R.id.followingCountUser, R.id.notesCountUser, R.id.quizzesCountUser, R.id.userPosition).map { text(user, it) })
        assertEquals(View.VISIBLE, user.findViewById<View>(R.id.verify).visibility)
        val skill = user.findViewById<RecyclerView>(R.id.skillSection).getChildAt(0)
        assertEquals("Space", skill.findViewById<TextView>(R.id.quizName).text)
        assertEquals("7/10", skill.findViewById<TextView>(R.id.textView).text)
        assertEquals(1, user.findViewById<RecyclerView>(R.id.badgesRecyclerView).adapter!!.itemCount)

        // Opening the profile stores this user's notification token under their uid and writes
        // nothing to the collection for accounts without one.
        val token = TestSupport.await(firestore.collection("Notification Tokens").document(uid).get())
        assertEquals(uid, token.getString("writer"))
        assertNotNull(token.getString("token"))
        assertTrue(TestSupport.await(firestore.collection("No Account Notifications").get()).isEmpty)

        // A second UserActivity, built with no intent, lists the followed writer; unfollowing
        // empties the adapter and the local table and leaves an empty "Following" map.
        val user2 = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        TestSupport.settle()
        val following = user2.findViewById<RecyclerView>(R.id.followingRecyclerView)
        assertEquals("Wren", following.getChildAt(0).findViewById<TextView>(R.id.noteWriterNameP).text)
        following.getChildAt(0).findViewById<View>(R.id.followWriterP).performClick()
        TestSupport.settle()
        assertEquals(0, following.adapter!!.itemCount)
        assertTrue(LocalFollowersDB(app).getFollowers(app).isEmpty())
        assertEquals(emptyMap<String, Any>(), user().get("Following"))
    }

    @Test
    fun aRowReboundBeforeItsPictureArrivesNeverShowsItsEarlierPicture() {
        val user = profile()
        // Only w1 gets a stored picture, so w2 and "Old Badge" stand for items without one.
        TestSupport.await(FirebaseStorage.getInstance().getReference("users/w1/dp")
            .putFile(Uri.fromFile(File(app.cacheDir, "w1.png").apply { writeBytes(png()) })))
        val writers = arrayListOf(FollowerData("w1", "Wren", "", 1L))
        val badges = arrayListOf("Create Profile Badge")
        // Each row is rebound at once to an item with no stored picture (a writer without one, a badge the
        // server lacks), then back to its first item.
        listOf(Triple(FollowersAdapter(user, writers), R.id.followerThumbnailP) { first: Boolean -> writers[0] = FollowerData(if (first) "w1" else "w2", "Wren", "", 1L) },
            Triple(BadgesAdapter(user, badges), R.id.badge) { first: Boolean -> badges[0] = if (first) "Create Profile Badge" else "Old Badge" }
        ).forEach { (adapter, imageId, item) ->
            val list = RecyclerView(user).apply { layoutManager = LinearLayoutManager(user); itemAnimator = null; this.adapter = adapter }
            // The list is never attached to a window, so it is measured and laid out by hand at a
            // fixed size to get rows bound.
            fun layOut() { list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 2400) }
            layOut()
            val row = list.getChildAt(0)
            item(false); adapter.notifyItemChanged(0); layOut()
            assertSame(row, list.getChildAt(0))
            // Lets any load started for the first item finish; the rebound row must still have no
            // Glide request.
            TestSupport.settle()
            assertNull(glideModel(row.findViewById(imageId)))
            item(true); adapter.notifyItemChanged(0); layOut()
            TestSupport.settle()
            // Binding back to the item that has a picture starts a request again.
            assertNotNull(glideModel(row.findViewById(imageId)))
        }
    }

    private fun glideModel(view: View): Any? {
        // Reads the request Glide keeps in the view's tag, then its private "model" field by
        // reflection; null when the view has no request.
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) ?: return null
        return request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }

    @Test
    fun profileButtonsLeadToTheWriterPagesAndSettings() {
        // An unverified user sees the verify prompt, gets a toast instead of the picker, and is
        // sent to JoinWriterActivity.
        var user = profile(verified = false)
        assertEquals(View.VISIBLE, user.findViewById<View>(R.id.verifyText).visibility)
        click(user, R.id.profileCB)
        assertEquals("Your mail Not Verified", ShadowToast.getTextOfLatestToast())
        click(user, R.id.writerLayoutIcon)
        next(user, JoinWriterActivity::class.java)

        // Clears the first user before signing in a writer with a real name and a YouTube link.
        TestSupport.reset()
        user = profile(extra = mapOf("writer" to true, "real name" to "Ida Ray", "social" to hashMapOf("youtube" to "https://yt.example/ida")))
        assertEquals("Reader & Writer", text(user, R.id.userPosition))
        click(user, R.id.writerLayoutIcon)
        next(user, WriterPageActivity::class.java)
        click(user, R.id.settingsLayoutIcon)
        // Settings gets the writer flag, real name and social URLs as extras; githubUrl is absent
        // because only "youtube" is stored.
        val extras = next(user, SettingsActivity::class.java)
        assertTrue(extras.getBooleanExtra("writer", false))
        assertEquals("Ida Ray", extras.getStringExtra("real name"))
        assertEquals("https://yt.example/ida", extras.getStringExtra("youtubeUrl"))
        assertNull(extras.getStringExtra("githubUrl"))
    }

    @Test
    fun aPickedPictureIsStoredAndShown() {
        val user = profile()
        // Picking a picture stores it in Storage at users/<uid>/dp, writes that URL as "path",
        // shows it, and caches it in MainActivity's "DpCacheLink" preferences.
        assertEquals(Intent.ACTION_GET_CONTENT, pickPicture(user).action)

        val path = user().getString("path")!!
        // The URL is a file URI, so the stored bytes can be compared with the picked PNG.
        assertTrue(File(Uri.parse(path).path!!).readBytes().contentEquals(png()))
        assertTrue(path.endsWith("users/$uid/dp"))
        assertNotNull(user.findViewById<android.widget.ImageView>(R.id.profileCB).drawable)
        assertEquals(path, main.getSharedPreferences("DpCacheLink", Context.MODE_PRIVATE).getString("DpLink", null))
    }

    @Test
    fun settingsKeepTheSwitchesAndSaveTheWritersDetails() {
        // Set before Settings opens, so the switch must start unchecked.
        app.getSharedPreferences("notification", Context.MODE_PRIVATE).edit().putBoolean("notify_enable", false).commit()
        val settings = settings(profile(extra = mapOf("writer" to true, "trackers" to 4L, "quizzes" to 2L)))
        val notify = settings.findViewById<SwitchMaterial>(R.id.notificationEnableSwitch)
        assertFalse(notify.isChecked)
        assertFalse(app.getSharedPreferences("notification", Context.MODE_PRIVATE).getBoolean("notify_enable", true))
        notify.performClick()
        assertTrue(app.getSharedPreferences("notification", Context.MODE_PRIVATE).getBoolean("notify_enable", false))
        // Turns the notes switch off, storing "notes" as false in "public_profile".
        settings.findViewById<SwitchMaterial>(R.id.notesEnableSwitch).performClick()
        assertFalse(app.getSharedPreferences("public_profile", Context.MODE_PRIVATE).getBoolean("notes", true))

        settings.findViewById<TextView>(R.id.changeUserEdit).text = "Jo Kim"
        settings.findViewById<TextView>(R.id.changeAboutEdit).text = "Writes about stars"
        click(settings, R.id.saveSettings)
        assertEquals("Settings Saved", ShadowToast.getTextOfLatestToast())
        next(settings, UserActivity::class.java)
        val doc = user()
        assertEquals("Jo Kim", doc.getString("real name"))
        assertEquals("Writes about stars", doc.getString("about"))
        // Saving rebuilds "public" from the switches: trackers 4 and quizzes 2 are kept, and notes
        // is left out because its switch is off.
        assertEquals(mapOf("trackers" to 4L, "quizzes" to 2L), doc.get("public"))
    }

    @Test
    fun settingsForAReaderSaveNothingAndAFailedSaveSaysSo() {
        val settings = settings(profile())
        click(settings, R.id.youtubeSetS)
        assertEquals("You need a Writer Account", ShadowToast.getTextOfLatestToast())
        click(settings, R.id.saveSettings)
        // Drains every started intent until none is left and checks that none of them opens
        // UserActivity.
        assertTrue(generateSequence { shadowOf(settings).nextStartedActivity }.none { it.component?.className == UserActivity::class.java.name })

        TestSupport.reset()
        val writer = settings(profile(extra = mapOf("writer" to true)))
        TestSupport.await(firestore.collection("Users").document(uid).delete())
        click(writer, R.id.saveSettings)
        assertEquals("Failed to update Settings", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logOutSignsOutAndReturnsToTheSignedOutApp() {
        // A signed-out first start comes first, so the install has already been through its first
        // run.
        Robolectric.buildActivity(MainActivity::class.java).setup() // the install's first start, signed out
        TestSupport.settle()
        val user = profile()
        // The picked picture fills the cached profile picture, so clearing it on logout can be
        // checked.
        pickPicture(user)
        val settings = settings(user)
        click(settings, R.id.loggoutBtn)
        // Logout clears the cached picture, the auth user and the global uid, verified flag and
        // user data.
        assertNull(DPHolder.dp)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(FirebaseUID.userID)
        assertFalse(FirebaseUID.isEmailVerified)
        assertNull(FirebaseUser.userData)
        val home = Robolectric.buildActivity(MainActivity::class.java, next(settings, MainActivity::class.java)).setup().get()
        TestSupport.settle()
        // The MainActivity started after logout opens with HomeFragment in the drawer container.
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.drawerLayout) is com.draranix.softexs.fragments.HomeFragment)
    }

    /**
     * A 4x4 PNG encoded in memory; the same bytes are written for picks and compared with what was
     * stored.
     */
    private fun png(): ByteArray = java.io.ByteArrayOutputStream().also {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()
}
