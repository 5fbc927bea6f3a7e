/*
 * Drives MainActivity's quiz tab against seeded Firestore quiz documents and checks the own-quiz
 * and public lists, the filter chips, opening, sharing and deleting cards. The top-level helpers
 * seed quiz documents and open the tab for a returning user, and other tests can reuse them. Each
 * test resets shared state, signs a user in, seeds documents, then opens the tab, because the
 * lists are read when the tab is shown. Assertions read the adapters' backing arrays rather than
 * the views, so rows that are not laid out still count.
 */
package com.draranix.softexs.quiz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.adapter.QuizMainAdapter
import com.draranix.softexs.objects.PlayQuiz
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Seeds Quiz/<id>:<name> as CreateQuizActivity writes it. */
fun seedQuiz(id: Long, name: String, writer: String, private: Boolean = false, questions: List<Map<String, Any>> = emptyList(), playedCount: Long = 0) =
    TestSupport.await(FirebaseFirestore.getInstance().collection("Quiz").document("$id:$name").set(hashMapOf(
        "qname" to name, "id" to id, "qprofile" to "file:///thumb.png", "rewards" to 5L * questions.size,
        "count" to questions.size.toLong(), "private" to private, "playedCount" to playedCount, "writer" to writer,
        "myQuiz" to true, "link" to "https://quizapp.example/$id", "Questions" to questions)))

/** MainActivity of a returning user (first-run prefs done), with the quiz tab chosen in the bottom bar. */
fun openQuizTab(): MainActivity = quizTabController().get()

/** The controller of [openQuizTab]'s activity, to take it through its lifecycle. */
fun quizTabController(): ActivityController<MainActivity> {
    // Each first-run flag is stored as false in its own preferences file, so MainActivity starts
    // as for a returning user and does not show first-run screens.
    val app = RuntimeEnvironment.getApplication()
    listOf("firstTime", "version_10_data", "showHighlights").forEach { app.getSharedPreferences(it, 0).edit().putBoolean(it, false).commit() }
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    // Lets the queued main-looper work and the async Firestore reads finish before the bottom-bar
    // tap, and again after it so the lists are filled.
    TestSupport.settle()
    controller.get().findViewById<View>(R.id.profileView).performClick()
    TestSupport.settle()
    return controller
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class QuizTabTest {
    private val db = FirebaseFirestore.getInstance()

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * Ad placeholders become "ad", so an expected list also pins where the adapter inserted its
     * ad.
     */
    private fun names(list: RecyclerView) = (list.adapter as QuizMainAdapter).quizDataArray.map { if (it.isAd!!) "ad" else it.qname }
    /**
     * The position must be bound on screen; an unbound position gives null and the cast throws.
     */
    private fun card(list: RecyclerView, pos: Int) = list.findViewHolderForAdapterPosition(pos) as QuizMainAdapter.QuizMainViewHolder

    @Test
    fun quizTabListsOwnAndPublicQuizzesAndOpensSharesAndDeletesCards() {
        // The stored counters start at 2, so the delete below can be checked as a drop to 1; the
        // one quiz result, for 3:Other3, drives the status chip checked further down.
        val uid = TestSupport.signedInUser(extra = mapOf("quizzes" to 2L, "public" to hashMapOf("quizzes" to 2L),
            "Skills" to hashMapOf("Quiz Results" to hashMapOf("3:Other3" to hashMapOf("Qname" to "3:Other3")))))
        // The ids are chosen so that descending order interleaves the user's own quizzes with
        // other writers' quizzes: 8, then 7 to 3, then 1.
        seedQuiz(1, "Mine private", uid, private = true)
        (3L..7L).forEach { seedQuiz(it, "Other$it", "w2") }
        seedQuiz(8, "Mine public", uid, playedCount = 7)
        val main = openQuizTab()
        val own = main.findViewById<RecyclerView>(R.id.privatePostsList)
        val public = main.findViewById<RecyclerView>(R.id.publicPostsList)

        // The own list is newest first: id 8 before id 1.
        assertEquals(listOf("Mine public", "Mine private"), names(own))
        main.findViewById<View>(R.id.private_quizzes_chip).performClick()
        assertEquals(listOf("Mine private"), names(own))
        main.findViewById<View>(R.id.all_quizzes_chip).performClick()
        assertEquals(listOf("Mine public", "Mine private"), names(own))
        // The private quiz 1 is left out of the public list, and an ad sits after the third real
        // entry.
        assertEquals(listOf("Mine public", "Other7", "Other6", "ad", "Other5", "Other4", "Other3"), names(public))
        assertEquals(7L, (public.adapter as QuizMainAdapter).quizDataArray[0].playedCount)
        // Position 6 is Other3, which has a stored quiz result, so its chip is hidden; Other4 at
        // position 5 has none and shows it.
        assertEquals(View.GONE, card(public, 6).statusChip.visibility)
        assertEquals(View.VISIBLE, card(public, 5).statusChip.visibility)

        // Opening a card starts QuestionsActivity with the document id and link, sets the current
        // play quiz, and raises "views" from absent to 1.
        card(public, 0).card.performClick()
        TestSupport.settle()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(QuestionsActivity::class.java.name, play.component!!.className)
        assertEquals("8:Mine public", play.getStringExtra("Qname"))
        assertEquals("https://quizapp.example/8", play.getStringExtra("Qlink"))
        assertEquals("8:Mine public", PlayQuiz.currentPlayQuiz!!.id)
        assertEquals(1L, TestSupport.await(db.collection("Quiz").document("8:Mine public").get()).getLong("views"))

        // Sharing starts a chooser, so the link is read from the wrapped intent's EXTRA_TEXT.
        card(public, 0).shareQuiz.performClick()
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://quizapp.example/8", share.getStringExtra(Intent.EXTRA_TEXT))

        // Own position 1 is "Mine private"; its confirm dialog must be accepted before anything is
        // deleted.
        card(own, 1).deleteQuiz.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.settle()
        assertFalse(TestSupport.await(db.collection("Quiz").document("1:Mine private").get()).exists())
        assertEquals("Quiz Deleted", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Mine public"), names(own))
        // Both the "quizzes" counter and the nested "public.quizzes" counter go from 2 to 1, the
        // second read by a dotted field path.
        val user = TestSupport.await(db.collection("Users").document(uid).get())
        assertEquals(1L, user.getLong("quizzes"))
        assertEquals(1L, user.get("public.quizzes"))
    }

    @Test
    fun userWithoutQuizzesSeesTheEmptyAnimationAndThePublicListOnEachReturn() {
        TestSupport.signedInUser()
        seedQuiz(3, "Other3", "w2")
        val tab = quizTabController()
        val main = tab.get()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.no_privateQuizAnim).visibility)
        assertEquals(listOf("Other3"), names(main.findViewById(R.id.publicPostsList)))
        tab.pause().stop().restart().start().resume()
        TestSupport.settle()
        assertEquals(listOf("Other3"), names(main.findViewById(R.id.publicPostsList)))
    }

    @Test
    fun quizDeletedWhileItsCardScrollsAwayIsTheOneRemoved() {
        val uid = TestSupport.signedInUser()
        (1L..6L).forEach { seedQuiz(it, "Mine$it", uid) }
        val main = openQuizTab()
        val own = main.findViewById<RecyclerView>(R.id.privatePostsList)
        card(own, 0).deleteQuiz.performClick()
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Stepping one task at a time until the dialog closes leaves the rest of the queued delete
        // work pending until after the scroll.
        while (confirm.isShowing) shadowOf(Looper.getMainLooper()).runOneTask()
        own.scrollBy(5000, 0)
        TestSupport.settle()
        assertEquals(listOf("Mine5", "Mine4", "Mine3", "Mine2", "Mine1"), names(own))
    }
}
