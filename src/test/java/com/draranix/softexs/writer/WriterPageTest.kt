/*
 * Tests WriterPageActivity, the list of a writer's own notes, together with CreateNoteActivity for
 * edits. setUp signs in a user who is already a writer, with 2 notes counted in two places. note()
 * writes Notes documents keyed "<id>_<writer>" and can upload a small PNG. rows() lays out the
 * RecyclerView so its rows can be inspected. The tests cover list order and filter chips, three
 * edits in turn (bold text, removing the image, adding one) and deletion after confirmation with
 * both counters updated.
 */
package com.draranix.softexs.writer

import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.user.UserActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WriterPageTest {
    private val db get() = FirebaseFirestore.getInstance()
    private lateinit var uid: String

    @Before
    fun setUp() {
        TestSupport.reset()
        // notes and public.notes both start at 2; deleteAfterConfirmation expects each to fall to
        // 1 after one note is removed.
        uid = TestSupport.signedInUser(extra = mapOf("writer" to true, "notes" to 2L,
            "public" to hashMapOf("trackers" to 0L, "quizzes" to 0L, "notes" to 2L)))
        FirebaseUID.userID = uid
        FirebaseUID.isEmailVerified = true
        FirebaseUser.userData = TestSupport.await(db.collection("Users").document(uid).get())
    }

    /**
     * Stores suspend only when it is given, so other notes have no such field. fireCount 7 lets
     * the edit test check that an edit keeps it. The image path from image(id) always uses uid,
     * not writer.
     */
    private fun note(id: Long, writer: String = uid, image: Boolean = false, suspend: Boolean? = null) {
        val map = hashMapOf<String, Any?>("id" to id, "writer" to writer, "note" to "<p>note $id</p>", "image" to image,
            "lang" to "en", "fireCount" to 7L)
        suspend?.let { map["suspend"] = it }
        TestSupport.await(db.collection("Notes").document("${id}_$writer").set(map))
        if (image) TestSupport.await(image(id).putFile(png()))
    }

    private fun png(): Uri {
        // Each call overwrites the same cache file with an 8x8 bitmap; PNG is lossless, so the
        // quality value of 100 has no effect.
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "pick.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(png)
    }

    /**
     * Returns the model (here a URL) that Glide was asked to load into the view. It reads it by
     * reflection from the request stored under Glide's view-target tag and gives null when no
     * request is tagged. It depends on that request class having a field named model.
     */
    private fun glideModel(view: View): Any? {
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) ?: return null
        return request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }

    /**
     * The name ends in .jpeg although png() uploads PNG data; the tests expect images to be stored
     * and read at exactly this path.
     */
    private fun image(id: Long) = FirebaseStorage.getInstance().getReference("users/$uid/res/${id}_$uid.jpeg")

    /**
     * Tells whether the object exists by whether its download-URL task has succeeded after one
     * settle.
     */
    private fun stored(id: Long) = image(id).downloadUrl.also { TestSupport.settle(1) }.isSuccessful

    private fun openPage() = Robolectric.buildActivity(WriterPageActivity::class.java).setup().get().also { TestSupport.settle() }

    private fun Activity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.myPostsRecyclerView)
        // A RecyclerView creates child views only once laid out, so it is measured and laid out at
        // 1080x2400 before its children are read; only rows that fit are returned.
        list.measure(0, 0); list.layout(0, 0, 1080, 2400)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text() = findViewById<TextView>(R.id.note).text.toString().trim()

    @Test
    fun ownNotesNewestFirstWithChipsFromUserPage() {
        note(1000); note(3000); note(2000, suspend = true); note(4000, writer = "someoneElse")
        val user = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        TestSupport.settle()
        user.findViewById<View>(R.id.writerLayoutIcon).performClick()
        val page = Robolectric.buildActivity(WriterPageActivity::class.java, shadowOf(user).nextStartedActivity).setup().get()
        TestSupport.settle()
        assertEquals(listOf("note 3000", "note 2000", "note 1000"), page.rows().map { it.text() })
        page.rows().forEach {
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.edit_note).visibility)
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.dlt_note).visibility)
        }
        // The chips count all of the writer's notes (3) and the suspended ones (1).
        assertEquals("All 3", page.findViewById<TextView>(R.id.all_postsText).text)
        assertEquals("Suspend 1", page.findViewById<TextView>(R.id.error_postsText).text)
        assertEquals(View.GONE, page.findViewById<View>(R.id.emptyNotesLayout).visibility)

        // The Suspend chip narrows the list to note 2000; All restores it before the newest row is
        // edited.
        page.findViewById<View>(R.id.error_posts).performClick()
        assertEquals(listOf("note 2000"), page.rows().map { it.text() })
        page.findViewById<View>(R.id.all_posts).performClick()
        page.rows()[0].findViewById<View>(R.id.edit_note).performClick()
        assertEquals(3000L, shadowOf(page).nextStartedActivityForResult.intent.getLongExtra("id", 0))
    }

    @Test
    fun editKeepsStoredImageRemovesItAndAddsOne() {
        note(1000, image = true)
        val pageRun = Robolectric.buildActivity(WriterPageActivity::class.java).setup()
        val page = pageRun.get().also { TestSupport.settle() }
        // Runs one edit round trip. It clicks edit on the first row, stops the page, runs
        // CreateNoteActivity with the requested intent, applies the change and sends. It then
        // restarts the page, delivers the result and resumes it, in the order Android gives
        // onActivityResult before onResume.
        fun edit(change: CreateNoteActivity.() -> Unit): Intent {
            page.rows()[0].findViewById<View>(R.id.edit_note).performClick()
            val asked = shadowOf(page).nextStartedActivityForResult
            pageRun.pause().stop()
            val create = Robolectric.buildActivity(CreateNoteActivity::class.java, asked.intent).setup().get()
            TestSupport.settle()
            create.change()
            create.findViewById<View>(R.id.sendNoteButton).performClick()
            TestSupport.settle(40)
            assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
            pageRun.restart()
            shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(create).resultIntent)
            pageRun.resume()
            TestSupport.settle()
            return shadowOf(create).resultIntent
        }
        val result = edit {
            val editor = findViewById<EditText>(R.id.createNote)
            assertEquals("note 1000", editor.text.toString())
            // The editor must load the stored image by its download URL, so that URL string is
            // what Glide was asked for.
            assertEquals(TestSupport.await(image(1000).downloadUrl).toString(), glideModel(findViewById(R.id.createNoteThumbnail)))
            // Selecting characters 0 to 3 ("new") and pressing bold should store "<b>new</b>
            // words".
            editor.setText("new words"); editor.setSelection(0, 3)
            findViewById<View>(R.id.format_BOLD).performClick()
        }
        assertEquals(true, result.getBooleanExtra("noteImg", false))
        assertEquals("Note sent", ShadowToast.getTextOfLatestToast())
        val doc = TestSupport.await(db.collection("Notes").document("1000_$uid").get())
        assertTrue(doc.getString("note")!!.contains("<b>new</b> words"))
        // The fireCount of 7 set by note() must survive the edit.
        assertEquals(7L, doc.getLong("fireCount"))
        assertEquals(true, doc.getBoolean("image"))
        assertTrue(stored(1000))
        val shown = page.rows()[0].findViewById<TextView>(R.id.note).text as Spanned
        assertEquals("new words", shown.toString().trim())
        assertEquals(Typeface.BOLD, shown.getSpans(0, 3, StyleSpan::class.java).single().style)
        // Sending the note is expected to leave Rewards at 100 on the user document.
        assertEquals(100L, TestSupport.await(db.collection("Users").document(uid).get()).getLong("Rewards"))

        // Second edit: removing the image must delete the stored file, set image to false and hide
        // the row's thumbnail.
        edit { findViewById<View>(R.id.dlt_note_image).performClick() }
        assertFalse(stored(1000))
        assertEquals(false, TestSupport.await(db.collection("Notes").document("1000_$uid").get()).getBoolean("image"))
        assertEquals(View.GONE, page.rows()[0].findViewById<View>(R.id.noteThumbnailHolder).visibility)

        // Third edit: the thumbnail click asks for a picked image, answered here with png(); the
        // row then shows the new download URL.
        edit {
            findViewById<View>(R.id.createNoteThumbnail).performClick()
            shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(png()))
        }
        assertTrue(stored(1000))
        assertEquals(TestSupport.await(image(1000).downloadUrl), glideModel(page.rows()[0].findViewById(R.id.noteThumbnail)))
    }

    @Test
    fun deleteAfterConfirmation() {
        // Newest first puts note 2000, the one with an image, in row 0, so that is the note the
        // first delete button removes.
        note(1000); note(2000, image = true)
        val page = openPage()
        page.rows()[0].findViewById<View>(R.id.dlt_note).performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Do you really want to delete this note, You won't able to recover it back",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.settle()
        assertEquals("Note deleted successfully", ShadowToast.getTextOfLatestToast())
        assertFalse(TestSupport.await(db.collection("Notes").document("2000_$uid").get()).exists())
        assertFalse(stored(2000))
        assertEquals(listOf("note 1000"), page.rows().map { it.text() })
        assertEquals("All 1", page.findViewById<TextView>(R.id.all_postsText).text)
        val user = TestSupport.await(db.collection("Users").document(uid).get())
        assertEquals(1L, user.getLong("notes"))
        assertEquals(1L, user.get("public.notes"))
    }
}
