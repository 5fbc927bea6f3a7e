/*
 * Drives the note rows of the home feed in MainActivity: follow, fire, favourite, share, read
 * more, image viewer, the writer's profile sheet and content reports. Each test seeds Firestore,
 * starts the activity through Feed, clicks views inside a bound row, and settles the main looper
 * so async writes land before it asserts. Results are checked in three places: the local SQLite
 * tables, the Firestore documents, and the visible row state or toast. Note documents are keyed
 * "<id>_<writer>", and the Users maps and the local tables store that same key.
 */
package com.draranix.softexs.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.custom.CheckableImageView
import com.draranix.softexs.custom.CheckableRelativeLayout
import com.draranix.softexs.fragments.Feed
import com.draranix.softexs.model.FollowerData
import com.draranix.softexs.sqlite_dbs.LocalFavouritesDB
import com.draranix.softexs.sqlite_dbs.LocalFireDB
import com.draranix.softexs.sqlite_dbs.LocalFollowersDB
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Every test starts from the state set by setUp: writer w1 with note 5. Tests add more data before
 * MainActivity starts, because the feed reads Firestore on startup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NoteActionsTest {
    /**
     * Taken once per test instance; reset() in setUp clears the store's data, not this reference.
     */
    private val db = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        // Must run before seeding, or the previous test's documents and signed-in user would leak
        // into this one.
        TestSupport.reset()
        // Note 5 is the only note unless a test adds more, so For You shows it at adapter position
        // 0.
        Feed.seedWriter("w1", "Ana")
        Feed.seedNote(5, "w1")
    }

    /**
     * The row must be bound at that position; if it is not laid out, the !! throws instead of
     * returning null.
     */
    private fun row(activity: MainActivity, pos: Int = 0): View =
        activity.findViewById<RecyclerView>(R.id.mainNotes_recycler).findViewHolderForAdapterPosition(pos)!!.itemView

    private fun click(activity: MainActivity, id: Int, pos: Int = 0) {
        // The id is looked up inside the row, so with several notes this targets only the row at
        // pos.
        row(activity, pos).findViewById<View>(id).performClick()
        // Follow, fire and favourite write to Firestore asynchronously, so the asserts that follow
        // need the settle.
        TestSupport.settle()
    }

    /**
     * Splits at the first slash, so "Notes/5_w1" gives collection Notes and document 5_w1; any
     * further slashes stay in the document part.
     */
    private fun ref(path: String) = db.collection(path.substringBefore("/")).document(path.substringAfter("/"))

    /**
     * Blocks until the read completes and rethrows its failure, so a missing store error fails the
     * test here.
     */
    private fun doc(path: String) = TestSupport.await(ref(path).get())

    @Test
    fun followFireAndFavouriteANoteAndTakeThemBack() {
        Feed.seedWriter("w2", "Bo")
        // fireCount 5 puts note 4 ahead of note 5 in Popular, because firing note 5 raises it only
        // to 1.
        Feed.seedNote(4, "w2", fireCount = 5)
        val me = TestSupport.signedInUser("me")
        val activity = Feed.startMain()
        // A lambda, so each call re-reads the three tables after the actions that precede it.
        val local = { Triple(LocalFollowersDB(activity).getFollowersUIDs(activity), LocalFireDB(activity).getFireNoteIds(activity),
            LocalFavouritesDB(activity).getFavouriteNoteIds(activity)) }

        // Follow is clicked first and its checked state is asserted before the other clicks, so a
        // failure points to follow alone.
        click(activity, R.id.followWriter)
        assertTrue(row(activity).findViewById<CheckableRelativeLayout>(R.id.followWriter).isChecked)
        click(activity, R.id.fire_note)
        click(activity, R.id.favourite_note)
        assertEquals(Triple(listOf("w1"), listOf("5_w1"), listOf("5_w1")), local())
        var user = doc("Users/$me")
        assertEquals(mapOf("w1" to "w1"), user.get("Following"))
        assertEquals(1L, user.getLong("tracking"))
        assertEquals(mapOf("5_w1" to "5_w1"), user.get("Fire"))
        assertEquals(mapOf("5_w1" to "5_w1"), user.get("Favourites"))
        assertEquals(1L, doc("Notes/5_w1").getLong("fireCount"))
        assertEquals(10L + 17 + 45, doc("Users/w1").getLong("Rewards"))
        assertEquals(1L, doc("Users/w1").getLong("trackers"))
        // Popular puts w2's unfollowed, unfired note into the row that showed note 5
        activity.findViewById<View>(R.id.popularTag).performClick()
        TestSupport.settle()
        // All three views being unchecked shows the row is rebound from the new note's state and
        // does not keep note 5's checks.
        assertEquals(listOf(false, false, false), listOf(R.id.followWriter, R.id.fire_note, R.id.favourite_note).map { (row(activity).findViewById<View>(it) as Checkable).isChecked })
        // For You orders newest first, so note 5 (id 5 > 4) is back at position 0 for the clicks
        // that follow.
        activity.findViewById<View>(R.id.forYouTag).performClick()
        TestSupport.settle()

        // The same three views now act as toggles and undo each action.
        click(activity, R.id.followWriter)
        click(activity, R.id.fire_note)
        click(activity, R.id.favourite_note)
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast())
        // The local tables become empty lists, not lists with blank entries.
        assertEquals(Triple(listOf<String>(), listOf<String>(), listOf<String>()), local())
        user = doc("Users/$me")
        assertEquals(emptyMap<String, Any>(), user.get("Following"))
        assertEquals(0L, user.getLong("tracking"))
        assertEquals(emptyMap<String, Any>(), user.get("Fire"))
        assertEquals(0L, doc("Notes/5_w1").getLong("fireCount"))
        assertEquals(10L + 45, doc("Users/w1").getLong("Rewards"))
        // Checked straight from the view, so the row redraws after the unfire and does not just
        // update the store.
        assertFalse(row(activity).findViewById<CheckableImageView>(R.id.fire_note).isChecked)
    }

    @Test
    fun shareReadMoreProfileSheetAndImage() {
        // Twelve <br> lines are more than the collapsed limit of 7, so the read-more control is
        // shown. As the newest note, 6 takes row 0 and note 5 moves to row 1.
        Feed.seedNote(6, "w1", note = "long line<br>".repeat(12), image = true)
        val picture = File.createTempFile("pic", ".jpeg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The upload path uses the same "<id>_<writer>" key as the note, so the thumbnail can be
        // found for note 6.
        TestSupport.await(FirebaseStorage.getInstance().getReference("users").child("w1/res/6_w1.jpeg").putFile(Uri.fromFile(picture)))
        val activity = Feed.startMain()

        val note = row(activity).findViewById<TextView>(R.id.note)
        assertEquals(7, note.maxLines)
        click(activity, R.id.readMore)
        assertEquals(Int.MAX_VALUE, row(activity).findViewById<TextView>(R.id.note).maxLines)
        assertEquals(View.GONE, row(activity).findViewById<View>(R.id.readMore).visibility)

        // The viewer opens as a fragment with the tag ImageViewerDialog, not as a new activity.
        click(activity, R.id.noteThumbnail)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ImageViewerDialog"))

        // Row 1 is note 5. The shared text is the note's body with the HTML tags stripped,
        // followed by a byline.
        click(activity, R.id.share_note, 1)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT, so the text is read from the
        // inner intent.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("note 5") && text.endsWith("By Streamy @Ana"))

        click(activity, R.id.noteWriterDP, 1)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertEquals("Ana", sheet.findViewById<TextView>(R.id.writerNameProfile).text.toString())
        assertEquals("about Ana", sheet.findViewById<TextView>(R.id.writerDescProfile).text.toString())
        // The sheet shows the fields of Users/w1 as seedWriter stored them, including the default
        // 10 rewards.
        assertEquals("10", sheet.findViewById<TextView>(R.id.rewardCountProfile).text.toString())
    }

    @Test
    fun reportNeedsATopicThenWritesAContentReport() {
        val me = TestSupport.signedInUser("me")
        val activity = Feed.startMain()
        click(activity, R.id.more_options)
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // The click listener is called directly with the report item, which skips showing and
        // tapping the popup.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.report))
        val dialog = ShadowDialog.getLatestDialog()
        // Submitting with no box ticked only toasts; the dialog stays open for the next step.
        dialog.findViewById<View>(R.id.submitReportButton).performClick()
        assertEquals("Please select at least one of above topics", ShadowToast.getTextOfLatestToast())

        dialog.findViewById<CheckBox>(R.id.reportCheckBox2).performClick()
        dialog.findViewById<View>(R.id.submitReportButton).performClick()
        TestSupport.settle()
        assertEquals("Report Sent", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        val reports = TestSupport.await(db.collection("Content Reports").get()).documents
        assertEquals(1, reports.size)
        // noteID holds the numeric id "5", not the "5_w1" key. The reason is the label next to the
        // ticked box, so a change to that label stays in step.
        assertEquals(mapOf("userID" to me, "writerID" to "w1", "noteID" to "5",
            "report_reason" to dialog.findViewById<TextView>(R.id.reportText2).text.toString()), reports[0].data)
    }

    @Test
    fun signedOutEachActionSaysSo() {
        val activity = Feed.startMain()
        // The three actions are checked in turn in one activity; each click settles before its
        // toast is read.
        mapOf(R.id.followWriter to "You don't have an account to follow writers", R.id.fire_note to "Please create an account first",
            R.id.favourite_note to "Please create an account to save favourites").forEach { (id, toast) ->
            click(activity, id)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        click(activity, R.id.more_options)
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.report))
        assertEquals("You need an account to report content", ShadowToast.getTextOfLatestToast())
        // The fire click while signed out left the note's count unchanged in Firestore.
        assertEquals(0L, doc("Notes/5_w1").getLong("fireCount"))
    }

    @Test
    fun startUpBringsLocalTablesInStepWithTheCloud() {
        Feed.seedWriter("w2", "Bo")
        val me = TestSupport.signedInUser("me")
        val first = Feed.startMain()
        // The fire click writes 5_w1 to both the local table and the user's Fire map, so the cloud
        // holds it after the local row is removed.
        click(first, R.id.fire_note)
        // a reinstall: the local tables are empty, the cloud keeps Following and Fire
        LocalFireDB(first).removeFire("5_w1", first)
        // Replaces the whole Following map with two writers. The local followers table was never
        // told of w2.
        TestSupport.await(ref("Users/$me").update(mapOf("Following" to hashMapOf("w1" to "w1", "w2" to "w2"))))
        first.finish()

        val second = Feed.startMain()
        // A new start restores the local fire table from the cloud's Fire map.
        assertEquals(listOf("5_w1"), LocalFireDB(second).getFireNoteIds(second))
        // Followers are rebuilt with names taken from each writer's Users document, not only their
        // uids.
        assertEquals(setOf("w1" to "Ana", "w2" to "Bo"),
            LocalFollowersDB(second).getFollowers(second).map { it.writerUID to it.writerName }.toSet())

        // w3 exists only locally. The assertion at 297 shows a start drops local followers that
        // the cloud does not list.
        LocalFollowersDB(second).addNewFollowers(FollowerData("w3", "Cy", "p", 3L), second)
        val fired = LocalFireDB(second).getFire(second).single()
        // A dotted field path adds one key to the nested Fire map and leaves 5_w1 in place.
        TestSupport.await(ref("Users/$me").update("Fire.6_w2", "6_w2"))
        Feed.startMain()
        // Only checks that the existing fired row survives the third start; the row is read
        // through the second activity's context.
        assertTrue(fired in LocalFireDB(second).getFire(second))
        assertEquals(setOf("w1", "w2"), LocalFollowersDB(second).getFollowersUIDs(second).toSet())
    }
}
