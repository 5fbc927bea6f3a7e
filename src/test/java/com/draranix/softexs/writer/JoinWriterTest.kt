/*
 * Tests the path by which a signed-in reader opens the join-writer form from the user page and
 * becomes a writer. setUp creates a user named "taken" and the signed-in "reader", then points the
 * FirebaseUID and FirebaseUser globals at the reader. Each test opens the form through openJoin.
 * The tests cover a full successful join, the order in which the form reports faults, the date a
 * west-of-UTC zone gets from the date picker, and the failure seen when the user document is gone.
 */
package com.draranix.softexs.writer

import android.app.Activity
import android.widget.EditText
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.user.UserActivity
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class JoinWriterTest {
    private lateinit var uid: String
    /**
     * A getter rather than a stored value, so the collection is looked up at each use and not when
     * the test class is built.
     */
    private val users get() = FirebaseFirestore.getInstance().collection("Users")

    @Before
    fun setUp() {
        TestSupport.reset()
        // This user holds the name "taken", so the username check in
        // formChecksStopAtTheFirstFaultInOrder has a name already in use to reject.
        TestSupport.signedInUser("taken")
        // The reader's counts (3 notes, 2 quizzes) are expected to reappear under public.notes and
        // public.quizzes after a successful join.
        uid = TestSupport.signedInUser("reader", extra = mapOf("notes" to 3L, "quizzes" to 2L))
        FirebaseUID.userID = uid
        // Verified, so submissions can get past the email check;
        // formChecksStopAtTheFirstFaultInOrder clears it to reach the "Please verify your Email"
        // toast.
        FirebaseUID.isEmailVerified = true
        // Caches the reader's document as it is before joining; the first test expects the writer
        // flag to appear in this cached copy afterwards.
        FirebaseUser.userData = TestSupport.await(users.document(uid).get())
    }

    /** Opens JoinWriterActivity as a reader does: UserActivity's writer card. */
    private fun openJoin(): Activity {
        val user = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        TestSupport.settle()
        // The click must start JoinWriterActivity, and the intent it fired is handed to
        // buildActivity so the form starts with whatever that intent carries.
        user.findViewById<android.view.View>(R.id.writerLayoutIcon).performClick()
        val next = shadowOf(user).nextStartedActivity
        assertEquals(JoinWriterActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(JoinWriterActivity::class.java, next).setup().get().also { TestSupport.settle() }
    }

    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    private fun Activity.fill(vararg values: Pair<Int, String>) = values.forEach { (id, v) -> field(id).setText(v) }

    @Test
    fun joinFromUserPageWritesTheWriterProfile() {
        val join = openJoin()
        // The username field starts with the reader's current name.
        assertEquals("reader", join.field(R.id.writerUserET).text.toString())
        join.findViewById<android.view.View>(R.id.youtubeSet).performClick()
        // The YouTube button opens a dialog whose link field and place button set the link later
        // expected at social.youtube.
        val pop = ShadowDialog.getLatestDialog()
        pop.findViewById<EditText>(R.id.hyperLinkEt).setText("https://youtube.example/me")
        pop.findViewById<android.view.View>(R.id.placeLinkButton).performClick()
        join.fill(R.id.writerUserET to "penname", R.id.writerGenderET to "Female", R.id.writerCountryET to "Kenya",
            R.id.writerBirthET to "2000-01-02", R.id.writerNameET to "Real Name", R.id.writerAboutET to "I write.",
            R.id.writerMobileET to "0700")
        join.findViewById<android.view.View>(R.id.logBtn).performClick()
        TestSupport.settle()

        assertEquals("Congratz, You're Writer Now", ShadowToast.getTextOfLatestToast())
        assertEquals(UserActivity::class.java.name, shadowOf(join).nextStartedActivity.component!!.className)
        val doc = TestSupport.await(users.document(uid).get())
        assertEquals(true, doc.getBoolean("writer"))
        // DocumentSnapshot.get treats dots as field paths, so "social.youtube" reads the youtube
        // entry inside the social map.
        listOf("name" to "penname", "gender" to "Female", "country" to "Kenya", "birthday" to "2000-01-02",
            "real name" to "Real Name", "about" to "I write.", "mobile" to "0700",
            "social.youtube" to "https://youtube.example/me").forEach { (k, v) -> assertEquals(k, v, doc.get(k)) }
        // No GitHub link was given, so none may be stored.
        assertNull(doc.get("social.github"))
        assertEquals(3L, doc.get("public.notes"))
        assertEquals(2L, doc.get("public.quizzes"))
        // The new pen name must also be what TestSupport.databaseName reports for the reader.
        assertEquals("penname", TestSupport.databaseName(uid))
        assertEquals(true, FirebaseUser.userData!!.getBoolean("writer"))
    }

    @Test
    fun formChecksStopAtTheFirstFaultInOrder() {
        val join = openJoin()
        fun submit(errorField: Int, error: String) {
            join.findViewById<android.view.View>(R.id.logBtn).performClick()
            TestSupport.settle(2)
            assertEquals(error, join.field(errorField).error?.toString())
            assertNull(TestSupport.await(users.document(uid).get()).get("writer"))
        }
        submit(R.id.writerGenderET, "You Might Fill this section")
        join.fill(R.id.writerGenderET to "Male")
        submit(R.id.writerCountryET, "You Might Fill this section")
        join.fill(R.id.writerCountryET to "Peru")
        submit(R.id.writerBirthET, "You Might Fill this section")
        // 151 characters is one past the limit; 150 passes on the next step.
        join.fill(R.id.writerBirthET to "1999-09-09", R.id.writerAboutET to "x".repeat(151))
        submit(R.id.writerAboutET, "Characters Count Must limit for 150")
        join.fill(R.id.writerAboutET to "x".repeat(150))
        submit(R.id.writerNameET, "You Might Fill this section")
        join.fill(R.id.writerUserET to "taken", R.id.writerNameET to "Ann")
        submit(R.id.writerUserET, "Username Already Exits")

        // With every field valid and a free username, only the unverified email should stop the
        // join, and it shows as a toast rather than a field error.
        FirebaseUID.isEmailVerified = false
        join.fill(R.id.writerUserET to "free")
        join.field(R.id.writerUserET).error = null
        join.findViewById<android.view.View>(R.id.logBtn).performClick()
        TestSupport.settle(2)
        assertNull(TestSupport.await(users.document(uid).get()).get("writer"))
        assertEquals("Please verify your Email", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun birthdayPickedWestOfUtcIsThePickedDay() {
        val join = openJoin() as androidx.appcompat.app.AppCompatActivity
        join.field(R.id.writerBirthET).performClick()
        TestSupport.settle()
        val picker = join.supportFragmentManager.findFragmentByTag("DATE_PICKER") as MaterialDatePicker<*>
        val zone = TimeZone.getDefault()
        // The zone is changed only around the confirm click, so the picker opened under the
        // default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            picker.requireDialog().findViewById<android.view.View>(com.google.android.material.R.id.confirm_button).performClick()
        } finally {
            // Restored even if the click throws, so later tests keep the original default zone.
            TimeZone.setDefault(zone)
        }
        // The picker opens on today in UTC.
        assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), join.field(R.id.writerBirthET).text.toString())
    }

    @Test
    fun missingUserDocumentFails() {
        // The document is deleted after the form has opened, so the form checks pass and the
        // failure has to come from the save itself.
        val join = openJoin()
        TestSupport.await(users.document(uid).delete())
        join.fill(R.id.writerGenderET to "Other", R.id.writerCountryET to "Chile", R.id.writerBirthET to "1990-01-01",
            R.id.writerNameET to "Bo")
        join.findViewById<android.view.View>(R.id.logBtn).performClick()
        TestSupport.settle()
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(join).nextStartedActivity)
    }
}
