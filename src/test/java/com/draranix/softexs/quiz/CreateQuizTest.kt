/*
 * Robolectric tests drive the quiz-creation screen through its widgets, then read back what
 * reached Firestore, Storage and Dynamic Links, and which dialogs, toasts and activities followed.
 * Each test opens the activity either from the quiz tab or directly through open(), fills the form
 * with type() and question(), and clicks next, done or the private switch. TestSupport.settle()
 * runs between a click and each check, so async work started by the click has finished before
 * anything is asserted. The tests cover one full publish, the refusal cases, a Storage failure,
 * and the paid sixth private quiz.
 */
package com.draranix.softexs.quiz

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.ads.rewardedAdLoad
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CreateQuizTest {
    /**
     * Shared Firestore handle used only to read back documents that the activity wrote, or to
     * change a user's coins before the next click.
     */
    private val db = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        TestSupport.reset()
        // No rewarded ad is loaded at the start of each test, so the ad paths below begin in the
        // "Ads not available currently" state.
        rewardedAdLoad = null
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist before any
     * click. privateCount is the number of private quizzes the user already has; the last test
     * uses 4 and 5 to fall on either side of the paid limit.
     */
    private fun open(privateCount: Long = 0) = Robolectric.buildActivity(CreateQuizActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CreateQuizActivity::class.java)
            .putExtra("private_quiz_count", privateCount).putExtra("allCreatedQuizzes", 0L)).setup().get()

    /**
     * Sets the text of each EditText given as a view id and text pair.
     */
    private fun CreateQuizActivity.type(vararg fields: Pair<Int, String>) = fields.forEach { findViewById<EditText>(it.first).setText(it.second) }
    /**
     * Fills one whole question. The three wrong options never include the answer, so a later check
     * can tell the answer apart from the options.
     */
    private fun CreateQuizActivity.question(q: String, answer: String = "Paris") =
        type(R.id.questionEt to q, R.id.option1Et to "Rome", R.id.option2Et to "Oslo", R.id.option3Et to "Bern", R.id.answerEt to answer)
    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    @Test
    fun verifiedUserPublishesAQuizFromTheQuizTabAndEarnsTheFirstBadge() {
        val uid = TestSupport.signedInUser()
        // The quiz tab is opened first so that the create screen is reached through the intent the
        // button starts, and not through open().
        val main = openQuizTab()
        main.findViewById<View>(R.id.createQuiz_button).performClick()
        val create = Robolectric.buildActivity(CreateQuizActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        create.question("Capital of France?")
        create.findViewById<View>(R.id.tenCoinReward).performClick()
        // After next, the counter reads 1 and the question field is empty, which shows the
        // question was kept and the form cleared for the following one.
        create.findViewById<View>(R.id.nextButton).performClick()
        assertEquals("1", create.findViewById<TextView>(R.id.questionsCount).text)
        assertEquals("", create.findViewById<EditText>(R.id.questionEt).text.toString())
        // The second question is not saved by next but by the done click below.
        create.question("Capital of Italy?", answer = "Rome2")
        create.findViewById<View>(R.id.fiveCoinReward).performClick()
        create.type(R.id.createQuizNameEt to "Capitals & co #1?")
        create.findViewById<View>(R.id.doneButton).performClick()
        TestSupport.settle()

        val quiz = TestSupport.await(db.collection("Quiz").whereEqualTo("writer", uid).get()).documents.single()
        val id = quiz.getLong("id")!!
        // The document id is the numeric id, a colon, then the quiz name.
        assertEquals("$id:Capitals & co #1?", quiz.id)
        // Resolving the stored link must give back a link whose name parameter equals the document
        // id, so a shared link leads to this quiz.
        val deepLink = TestSupport.await(FirebaseDynamicLinks.getInstance().getDynamicLink(Intent().setData(Uri.parse(quiz.getString("link")))))
        assertEquals(quiz.id, deepLink.link!!.getQueryParameter("name"))
        // rewards 15 is the sum of the two question rewards, 10 + 5, and count 2 is the number of
        // questions.
        assertEquals(listOf("Capitals & co #1?", 15L, 2L, false, 0L), listOf(quiz["qname"], quiz["rewards"], quiz["count"], quiz["private"], quiz["playedCount"]))
        assertTrue(quiz.getString("qprofile")!!.contains("/quiz_thumbs/thumb"))
        assertTrue(quiz.getString("link")!!.startsWith("https://quizapp.example/"))
        val questions = quiz["Questions"] as List<Map<String, Any>>
        assertEquals(listOf("Paris", "Rome2"), questions.map { it["answer"] })
        // Options are compared as a set, so these checks do not depend on the order they were
        // stored in.
        questions.forEach { assertEquals(setOf("Rome", "Oslo", "Bern"), setOf(it["option1"], it["option2"], it["option3"])) }
        assertEquals(listOf(10L, 5L), questions.map { it["reward"] })
        val user = TestSupport.await(db.collection("Users").document(uid).get())
        // The dotted key is read as a nested field path, the quizzes count inside the public map.
        assertEquals(listOf(1L, 1L), listOf(user["quizzes"], user["public.quizzes"]))

        val published = ShadowDialog.getLatestDialog()
        assertEquals("You Quiz been Published,\n SHARE & PLAY IT NOW", text(published, R.id.text_lottie))
        // The badge dialog only shows after the published dialog is cancelled, and the return to
        // the quiz tab only after the badge dialog is cancelled.
        published.cancel()
        TestSupport.settle()
        val badge = ShadowDialog.getLatestDialog()
        assertEquals("NICE!! You GOT a NEW BADGE\n Create more 1 quizzes for NEXT BADGE", text(badge, R.id.text_lottie))
        // Publishing the first quiz also stores the badge name under Skills.Badges.
        assertEquals("Badge For Create One Quiz", TestSupport.await(db.collection("Users").document(uid).get())
            .get("Skills.Badges.Badge For Create One Quiz"))
        badge.cancel()
        TestSupport.settle()
        val tab = shadowOf(create).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tab.component!!.className)
        assertEquals("QuizFragment()", tab.getStringExtra("fragment"))
    }

    @Test
    fun doneRefusesEmptyFieldsBadWordsUnverifiedUsersAndOffersSignUpWithoutAccount() {
        val create = open()
        // With nobody signed in, done shows the sign-up dialog instead of checking the fields.
        create.findViewById<View>(R.id.doneButton).performClick()
        val signUp = ShadowDialog.getLatestDialog()
        assertEquals("You don't have an account to create Quizzes. If you have an account Please Login.", text(signUp, R.id.favPopText))
        signUp.findViewById<View>(R.id.favLogin).performClick()
        assertEquals("SignUpFragment()", shadowOf(create).nextStartedActivity.getStringExtra("fragment"))

        FirebaseUID.userID = TestSupport.signedInUser(verified = false)
        val unverified = open()
        unverified.question("Capital of France?")
        unverified.findViewById<View>(R.id.doneButton).performClick()
        assertEquals("Please verify your email first", ShadowToast.getTextOfLatestToast())
        // An unverified user gets only a toast, and no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        FirebaseUID.isEmailVerified = true
        val verified = open()
        verified.question("Capital of France?")
        // One empty option is enough for next to be refused.
        verified.type(R.id.option2Et to "")
        verified.findViewById<View>(R.id.nextButton).performClick()
        assertEquals("You need to fill all fields", ShadowToast.getTextOfLatestToast())
        verified.question("What the fuck?")
        verified.findViewById<View>(R.id.nextButton).performClick()
        // This question is refused as well: it stays in the field, and a second toast is counted.
        assertEquals("What the fuck?", verified.findViewById<EditText>(R.id.questionEt).text.toString())
        assertEquals(2, ShadowToast.shownToastCount())
        verified.findViewById<View>(R.id.doneButton).performClick()
        // Done refuses the same question, so no dialog opens and nothing is stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        verified.question("Capital of France?")
        verified.type(R.id.createQuizNameEt to "Capitals 1/2")
        verified.findViewById<View>(R.id.doneButton).performClick()
        TestSupport.settle()
        // A slash cannot be part of a Firestore document id, and the quiz name becomes part of the
        // id, so the name is refused before anything is written.
        assertEquals(listOf("Quiz name can't contain /", false), listOf(ShadowToast.getTextOfLatestToast(), ShadowDialog.getLatestDialog().isShowing))
        assertTrue(TestSupport.await(db.collection("Quiz").get()).isEmpty)
    }

    @Test
    fun quizIsNotStoredWhenItsThumbnailIsGoneBeforeItsAddressIsRead() {
        FirebaseUID.userID = TestSupport.signedInUser()
        FirebaseUID.isEmailVerified = true
        // Thumbnails are listed before the activity opens so that they can be deleted between the
        // done click and the settle that lets the upload work finish.
        val thumbs = TestSupport.await(FirebaseStorage.getInstance().getReference("quiz_thumbs").listAll()).items
        val create = open()
        create.question("Capital of France?")
        create.findViewById<View>(R.id.doneButton).performClick()
        thumbs.forEach { it.delete() }
        TestSupport.settle()
        // When the thumbnail is gone, the quiz is reported as failed, no progress dialog stays
        // open, and no Quiz document is written.
        assertEquals("Error to create your quiz, Please try again.", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(TestSupport.await(db.collection("Quiz").get()).isEmpty)
    }

    @Test
    fun sixthPrivateQuizIsPaidWithMoreThan80CoinsOrAnAd() {
        val uid = TestSupport.signedInUser(extra = mapOf("Rewards" to 80L))
        FirebaseUID.userID = uid
        FirebaseUser.userData = TestSupport.await(db.collection("Users").document(uid).get())
        // With four private quizzes, turning private on costs nothing.
        val free = open(privateCount = 4)
        free.findViewById<SwitchMaterial>(R.id.privateOrPublic).performClick()
        assertTrue(free.findViewById<SwitchMaterial>(R.id.privateOrPublic).isChecked)

        val create = open(privateCount = 5)
        val switch = create.findViewById<SwitchMaterial>(R.id.privateOrPublic)
        switch.performClick()
        val offer = ShadowDialog.getLatestDialog()
        // With five, the switch stays off and an offer dialog opens instead.
        assertFalse(switch.isChecked)
        TestSupport.settle()
        // Settling lets the dialog lay out, so both offer buttons have a real width of at least
        // 200 pixels.
        assertTrue(listOf(R.id.buyExtraQuizzesBtn, R.id.watchAdGetQuiz).all { offer.findViewById<View>(it).width >= 200 })
        offer.findViewById<View>(R.id.buyExtraQuizzesBtn).performClick()
        TestSupport.settle()
        // 80 coins is not enough: the switch stays off, the offer stays open, and the balance is
        // unchanged.
        assertEquals(listOf(false, true, 80L), listOf(switch.isChecked, offer.isShowing,
            TestSupport.await(db.collection("Users").document(uid).get()).getLong("Rewards")))

        TestSupport.await(db.collection("Users").document(uid).update("Rewards", 100L))
        // The cached user data is reloaded because the purchase reads the balance from
        // FirebaseUser.userData and not from Firestore.
        FirebaseUser.userData = TestSupport.await(db.collection("Users").document(uid).get())
        offer.findViewById<View>(R.id.buyExtraQuizzesBtn).performClick()
        TestSupport.settle()
        // With 100 coins the purchase goes through and takes 80 coins, leaving 20, turns the
        // switch on, closes the offer, and sets the extra-quiz flag.
        assertEquals(listOf(true, false, true, 20L), listOf(switch.isChecked, offer.isShowing, FirebaseUser.isActivatedExtraQuiz,
            TestSupport.await(db.collection("Users").document(uid).get()).getLong("Rewards")))

        // The flag and the ad are cleared so that the ad path starts like a fresh user with no ad
        // loaded.
        FirebaseUser.isActivatedExtraQuiz = false
        rewardedAdLoad = null
        val byAd = open(privateCount = 5)
        val adSwitch = byAd.findViewById<SwitchMaterial>(R.id.privateOrPublic)
        adSwitch.performClick()
        val adOffer = ShadowDialog.getLatestDialog()
        adOffer.findViewById<View>(R.id.watchAdGetQuiz).performClick()
        assertEquals("Ads not available currently", ShadowToast.getTextOfLatestToast())
        TestSupport.settle()
        // After the looper settles, the same button grants the extra private quiz and turns the
        // switch on.
        adOffer.findViewById<View>(R.id.watchAdGetQuiz).performClick()
        TestSupport.settle()
        assertEquals("Extra Private Quiz Granted", ShadowToast.getTextOfLatestToast())
        assertTrue(adSwitch.isChecked)
    }
}
