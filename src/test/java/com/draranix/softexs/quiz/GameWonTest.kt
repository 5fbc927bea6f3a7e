/*
 * Robolectric tests for the results screen, which is opened with score extras and a list of wrong
 * answers, then stores coins, the result and badges for the cached user. player() sets up the
 * signed-in user and their earlier results, and won() builds the intent, opens the screen and
 * settles, so each check sees the finished writes and snackbars. The tests cover the first play,
 * play-count badges, replays paid only after an ad, and users with no account or an unverified
 * email.
 */
package com.draranix.softexs.quiz

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.ads.loadAds
import com.draranix.softexs.ads.rewardAdId
import com.draranix.softexs.ads.rewardedAdLoad
import com.draranix.softexs.model.WrongCountModel
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.objects.WrongListHolder
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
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
class GameWonTest {
    private val db = FirebaseFirestore.getInstance()
    private lateinit var uid: String

    @Before
    fun setUp() {
        TestSupport.reset()
        // No rewarded ad is loaded at first, so the replay reward starts out refused.
        rewardedAdLoad = null
    }

    /** A verified player whose cached Users doc holds [played] earlier results. */
    private fun player(played: Map<String, Any>? = null, verified: Boolean = true) {
        // Earlier results sit under Skills as a Quiz Results map whose keys are quiz document ids;
        // the badge checks count its entries.
        uid = TestSupport.signedInUser(verified = verified, extra = if (played == null) emptyMap()
            else mapOf("Skills" to hashMapOf("Quiz Results" to played)))
        FirebaseUID.userID = uid
        FirebaseUID.isEmailVerified = verified
        // The cached snapshot is the user data the results screen reads.
        FirebaseUser.userData = TestSupport.await(db.collection("Users").document(uid).get())
    }

    private fun won(correct: Int = 2, wrong: Int = 1, reward: Long = 15): GameWonActivity {
        // One wrong-answer entry is made for each wrong answer, so wrong = 0 gives an empty list.
        WrongListHolder.wrongList = ArrayList((1..wrong).map { WrongCountModel("Q$it", "Oslo", "Rome") })
        val intent = Intent(RuntimeEnvironment.getApplication(), GameWonActivity::class.java).putExtra("correctCount", correct)
            .putExtra("wrongCount", wrong).putExtra("Reward", reward).putExtra("Qname", "5:Capitals").putExtra("Qlink", "https://quizapp.example/5")
        return Robolectric.buildActivity(GameWonActivity::class.java, intent).setup().get().also { TestSupport.settle() }
    }

    private fun snack(activity: GameWonActivity) =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun user() = TestSupport.await(db.collection("Users").document(uid).get())

    @Test
    fun firstPlayShowsTheScoreStoresCoinsAndResultAndGivesTheFirstBadge() {
        player()
        val won = won()
        assertEquals("2", won.findViewById<TextView>(R.id.scoretext).text)
        // 3 is correct plus wrong, 2 + 1.
        assertEquals("out of 3 are correct!", won.findViewById<TextView>(R.id.playedQuestionCount).text)
        assertEquals(1, won.findViewById<RecyclerView>(R.id.wrongLst).adapter!!.itemCount)
        val user = user()
        // The new user starts with 100 coins, and the 15 reward brings the balance to 115.
        assertEquals(115L, user.getLong("Rewards"))
        // The result is stored under the quiz document id, with QCount 3 and Correct 2.
        assertEquals(mapOf("Rewards" to 15L, "Qname" to "5:Capitals", "QCount" to 3L, "Correct" to 2L), user.get("Skills.Quiz Results.5:Capitals"))
        assertEquals("1st Quiz Start", user.get("Skills.Badges.1st Quiz Start"))
        assertEquals(" Just Play 4 More Quizzes to Get Your Next Badge", snack(won))

        won.findViewById<View>(R.id.shareScoreButton).performClick()
        val share = shadowOf(won).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Hi, Your Friend face to Streamy Capitals Quiz. He was lucky to get 2 out of 3 Questions\n Check it out -> https://quizapp.example/5",
            share.getStringExtra(Intent.EXTRA_TEXT))
        won.findViewById<View>(R.id.tryAgainQuiz).performClick()
        val again = shadowOf(won).nextStartedActivity
        assertEquals(QuestionsActivity::class.java.name, again.component!!.className)
        assertEquals("5:Capitals", again.getStringExtra("Qname"))
    }

    @Test
    fun playBadgesComeAtFiveAndThirtyQuizzesWithTheCountToTheNext() {
        // Each pair gives the results stored before this play and the badge it should earn: 4
        // earlier plays plus this one make five, with 5 more to the next badge, and 29 plus one
        // make thirty, with 20 more to the next.
        for ((before, badge, next) in listOf(Triple(4, "Five", 5), Triple(29, "Thirty", 20))) {
            // Each pass signs in a new user, so uid points at that user's document.
            player((1..before).associate { "$it:Quiz$it" to hashMapOf("Qname" to "$it:Quiz$it") })
            val won = won()
            assertEquals("Badge For Play $badge Quizzes", user().get("Skills.Badges.Badge For Play $badge Quizzes"))
            assertEquals(" Just Play $next More Quizzes to Get Your Next Badge", snack(won))
        }
    }

    @Test
    fun replayedQuizPaysOnlyAfterAnAd() {
        player(mapOf("5:Capitals" to hashMapOf("Qname" to "5:Capitals")))
        won().let { noAd ->
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.okreward).performClick()
            // A quiz already in the user's results pays nothing unless an ad is watched, so with
            // no ad loaded only a toast appears.
            assertEquals("Ads not available currently", ShadowToast.getTextOfLatestToast())
        }
        // The balance stays at the starting 100.
        assertEquals(100L, user().getLong("Rewards"))
        // QuestionsActivity preloads the shared rewarded ad when a play starts.
        loadAds(RuntimeEnvironment.getApplication(), rewardAdId)
        TestSupport.settle()
        won()
        val offer = ShadowDialog.getLatestDialog()
        offer.findViewById<View>(R.id.okreward).performClick()
        TestSupport.settle()
        assertEquals("Reward Granted", ShadowToast.getTextOfLatestToast())
        // Once an ad is loaded, the same button grants the reward, and the balance goes from 100
        // to 115.
        assertEquals(115L, user().getLong("Rewards"))
    }

    @Test
    fun resultsAreNotStoredWithoutAnAccountOrAVerifiedEmail() {
        WrongListHolder.wrongList = ArrayList()
        // Without a signed-in user, only a snackbar is shown.
        assertEquals("You don't have an account to store Your Rewards", snack(won()))
        player(verified = false)
        won()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.verifyButton).performClick()
        TestSupport.settle()
        assertEquals("Email Sent", ShadowToast.getTextOfLatestToast())
        // The verification email can be sent, but neither coins nor Skills are written while the
        // email is unverified.
        assertEquals(100L, user().getLong("Rewards"))
        assertTrue(user().get("Skills") == null)
    }
}
