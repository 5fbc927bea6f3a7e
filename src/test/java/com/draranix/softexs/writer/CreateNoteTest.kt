/*
 * Drives CreateNoteActivity from text entry and formatting through sending and checks the
 * Firestore note, the Storage image and the user's updated counters. signIn() fills the global
 * uid, verified flag and user data as well as Firestore, because the create screen checks those
 * globals before it sends. send() taps the send button and settles the looper, since sending runs
 * through several async writes.
 */
package com.draranix.softexs.writer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CreateNoteTest {
    private val db get() = FirebaseFirestore.getInstance()

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * Firestore alone is not enough: the globals set here are what the create screen reads when
     * deciding whether to send.
     */
    private fun signIn(extra: Map<String, Any?>, verified: Boolean = true): String {
        val uid = TestSupport.signedInUser(verified = verified, extra = extra)
        FirebaseUID.userID = uid
        FirebaseUID.isEmailVerified = verified
        FirebaseUser.userData = TestSupport.await(db.collection("Users").document(uid).get())
        return uid
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Sending chains several async writes, so settling takes an explicit argument.
     */
    private fun Activity.send() { click(R.id.sendNoteButton); TestSupport.settle(40) }

    private fun notes() = TestSupport.await(db.collection("Notes").get()).documents

    @Test
    fun writeFromHomeWithStylesLinkAndImage() {
        val uid = signIn(mapOf("writer" to true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.settle()
        main.click(R.id.createNote_button)
        val create = Robolectric.buildActivity(CreateNoteActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val editor = create.findViewById<EditText>(R.id.createNote)
        editor.setText("Bold italic underlined words written in plain English for everybody here ")
        // Selections 0–4, 5–11 and 12–22 cover exactly "Bold", "italic" and "underlined" in the
        // text above.
        editor.setSelection(0, 4); create.click(R.id.format_BOLD)
        editor.setSelection(5, 11); create.click(R.id.format_ITALIC)
        editor.setSelection(12, 22); create.click(R.id.format_UNDERLINE)
        // The link dialog inserts the entered URL as both the href and the visible text.
        create.click(R.id.add_HYPERLINK)
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.hyperLinkEt).setText("https://site.example")
            findViewById<View>(R.id.placeLinkButton).performClick()
        }
        create.click(R.id.createNoteThumbnail)
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "pick.png")
        // A real 8x8 PNG is needed so it decodes as an image.
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(create).receiveResult(shadowOf(create).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(png)))
        create.send()

        val note = notes().single()
        val id = note.getLong("id")!!
        // The note document id joins the note's numeric id and the writer uid with "_"; the image
        // path below reuses it.
        assertEquals("${id}_$uid", note.id)
        val html = note.getString("note")!!
        // The stored note is HTML, and each style and the link appear as their tags.
        listOf("<b>Bold</b>", "<i>italic</i>", "<u>underlined</u>", "<a href=\"https://site.example\">https://site.example</a>")
            .forEach { assertTrue(html, html.contains(it)) }
        assertEquals(uid, note.getString("writer"))
        assertEquals(true, note.getBoolean("image"))
        assertEquals("en", note.getString("lang"))
        assertEquals(0L, note.getLong("fireCount"))
        assertTrue(note.getData()!!.containsKey("region"))
        // The image is uploaded as users/<uid>/res/<docId>.jpeg and must not be empty.
        assertTrue(File(TestSupport.await(FirebaseStorage.getInstance()
            .getReference("users/$uid/res/${id}_$uid.jpeg").downloadUrl).path!!).length() > 0)
        val user = TestSupport.await(db.collection("Users").document(uid).get())
        assertEquals(110L, user.getLong("Rewards"))
        // A public note raises both "notes" and "public.notes"; the first note also grants the
        // writer badge.
        assertEquals(1L, user.getLong("notes"))
        assertEquals(1L, user.get("public.notes"))
        assertEquals("Badge for been a writer", user.get("Skills.Badges.Badge for been a writer"))
        // "Note sent" was shown at some point; the coins toast was the last one shown.
        assertTrue(ShadowToast.showedToast("Note sent"))
        assertEquals("You got 10 coins now", ShadowToast.getTextOfLatestToast())
        assertEquals("NICE!! You GOT a NEW BADGE\n Create more Notes",
            ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.text_lottie).text.toString())
        // After sending, the screen starts MainActivity and finishes itself.
        assertEquals(MainActivity::class.java.name, shadowOf(create).nextStartedActivity.component!!.className)
        assertTrue(create.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: no bitmap from a file that is not an image
    fun aPickedFileThatIsNotAnImageLeavesTheNoteWithoutOne() {
        signIn(mapOf("writer" to true))
        val create = Robolectric.buildActivity(CreateNoteActivity::class.java).setup().get()
        create.findViewById<EditText>(R.id.createNote).setText("A note about plain words for everyone")
        create.click(R.id.createNoteThumbnail)
        val notImage = File(RuntimeEnvironment.getApplication().cacheDir, "pick.txt").apply { writeText("just some text") }
        shadowOf(create).receiveResult(shadowOf(create).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(notImage)))
        create.send()
        assertEquals(false, notes().single().getBoolean("image"))
    }

    @Test
    fun refusedWithoutAccountVerificationOrText() {
        val create = Robolectric.buildActivity(CreateNoteActivity::class.java).setup().get()
        create.findViewById<EditText>(R.id.createNote).setText("Some text")
        create.send()
        assertEquals("Please create an account first", ShadowToast.getTextOfLatestToast())
        signIn(emptyMap(), verified = false)
        create.send()
        assertEquals("Please verify your email", ShadowToast.getTextOfLatestToast())
        // Only the global flag is changed; the signed-in user stays the same.
        FirebaseUID.isEmailVerified = true
        create.findViewById<EditText>(R.id.createNote).setText("")
        create.send()
        assertEquals("You miss to add the note", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(notes().isEmpty())
    }

    @Test
    fun readerWithBadgeAndPrivateCountIsSentToJoin() {
        val uid = signIn(mapOf("writer" to false, "notes" to 4L,
            "Skills" to hashMapOf("Badges" to hashMapOf("Badge for been a writer" to "Badge for been a writer"))))
        // With "notes" off in "public_profile", sending does not raise the public notes counter.
        RuntimeEnvironment.getApplication().getSharedPreferences("public_profile", Context.MODE_PRIVATE)
            .edit().putBoolean("notes", false).commit()
        val create = Robolectric.buildActivity(CreateNoteActivity::class.java).setup().get()
        create.findViewById<EditText>(R.id.createNote).setText("Une note écrite en français pour tout le monde ici")
        create.send()
        val note = notes().single()
        assertEquals(false, note.getBoolean("image"))
        assertEquals("fr", note.getString("lang"))
        val user = TestSupport.await(db.collection("Users").document(uid).get())
        assertEquals(5L, user.getLong("notes"))
        assertEquals(0L, user.get("public.notes"))
        assertEquals(110L, user.getLong("Rewards"))
        assertEquals(JoinWriterActivity::class.java.name, shadowOf(create).nextStartedActivity.component!!.className)
    }
}
