/*
 * Robolectric tests play a quiz on the question screen and check the hand-off to the results
 * screen. play() stores a quiz, puts its snapshot in PlayQuiz.currentPlayQuiz and opens the screen
 * with the quiz name and link. pick() picks the right or wrong option by text, because options and
 * questions may come in any order, then taps next. The tests cover the countdown, the timeout
 * dialog with its ad, and quizzes with no questions or no reward.
 */
package com.draranix.softexs.quiz

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.ads.rewardedAdLoad
import com.draranix.softexs.objects.PlayQuiz
import com.draranix.softexs.objects.WrongListHolder
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlayQuizTest {
    /**
     * Each pair holds an option card, which takes the click, and the text view that shows that
     * option.
     */
    private val cards = listOf(R.id.option1Card to R.id.questionOption1, R.id.option2Card to R.id.questionOption2,
        R.id.option3Card to R.id.questionOption3, R.id.option4Card to R.id.questionOption4)

    @Before
    fun setUp() {
        TestSupport.reset()
        rewardedAdLoad = null
    }

    private fun q(question: String, answer: String, reward: Long) =
        mapOf("question" to question, "option1" to "A$question", "option2" to "B$question", "option3" to "C$question", "answer" to answer, "reward" to reward)

    private fun play(vararg questions: Map<String, Any>): QuestionsActivity {
        seedQuiz(5, "Capitals", "w2", questions = questions.toList())
        // The question screen reads the quiz from this shared snapshot, so it must be set before
        // the activity is built.
        PlayQuiz.currentPlayQuiz = TestSupport.await(FirebaseFirestore.getInstance().collection("Quiz").document("5:Capitals").get())
        val intent = Intent(RuntimeEnvironment.getApplication(), QuestionsActivity::class.java)
            .putExtra("Qname", "5:Capitals").putExtra("Qlink", "https://quizapp.example/5")
        return Robolectric.buildActivity(QuestionsActivity::class.java, intent).setup().get().also { TestSupport.settle() }
    }

    private fun QuestionsActivity.pick(right: Boolean) {
        val question = findViewById<TextView>(R.id.questionText).text.toString()
        // The answer is found from the question text because the first question shown may be
        // either Q1 or Q2.
        val answer = if (question == "Q1") "Paris" else "Rome"
        // Clicks the first card whose text is the answer when right is true, or the first card
        // whose text is not the answer when right is false.
        cards.first { (findViewById<TextView>(it.second).text == answer) == right }.let { findViewById<View>(it.first).performClick() }
        findViewById<View>(R.id.nextBtn).tap()
    }

    /** A touch as a user gives it: unlike performClick, it does nothing on a view that is not clickable. */
    private fun View.tap() {
        // Both events hit point 1,1 of the view, and the view's own touch handling makes the
        // click.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        TestSupport.settle()
    }

    @Test
    fun playingAQuizShowsEachQuestionAndEndsWithTheCounts() {
        val play = play(q("Q1", "Paris", 10), q("Q2", "Rome", 5))
        assertEquals("Capitals", play.findViewById<TextView>(R.id.quizNameQuestion).text)
        assertEquals("1/2", play.findViewById<TextView>(R.id.questionPlayedTxt).text)
        val first = play.findViewById<TextView>(R.id.questionText).text.toString()
        val answer = if (first == "Q1") "Paris" else "Rome"
        assertEquals(setOf("A$first", "B$first", "C$first", answer), cards.map { play.findViewById<TextView>(it.second).text.toString() }.toSet())
        // The countdown starts at 19 seconds and drops by one for each second the looper is
        // advanced.
        assertEquals("19S", play.findViewById<TextView>(R.id.quizRemainTime).text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("18S", play.findViewById<TextView>(R.id.quizRemainTime).text)

        play.pick(right = first == "Q1")
        // An extra tap with no option chosen neither moves on nor ends the game: the counter stays
        // at 2/2 and no activity is started.
        play.findViewById<View>(R.id.nextBtn).tap()
        assertEquals(listOf("2/2", null), listOf(play.findViewById<TextView>(R.id.questionPlayedTxt).text, shadowOf(play).peekNextStartedActivity()))
        play.pick(right = first != "Q1")

        val won = shadowOf(play).nextStartedActivity
        assertEquals(GameWonActivity::class.java.name, won.component!!.className)
        // Whichever order the questions come in, Q1 is answered right and Q2 wrong, so the reward
        // is only Q1's 10 coins.
        assertEquals(listOf(1, 1, 10L, "5:Capitals", "https://quizapp.example/5"), listOf(won.getIntExtra("correctCount", -1),
            won.getIntExtra("wrongCount", -1), won.getLongExtra("Reward", -1), won.getStringExtra("Qname"), won.getStringExtra("Qlink")))
        val wrong = WrongListHolder.wrongList!!.single()
        assertEquals(listOf("Q2", "Rome"), listOf(wrong.Question, wrong.Answer))
    }

    @Test
    fun timeoutOffersUnlimitedTimeByAdOrEndsTheGame() {
        val play = play(q("Q1", "Paris", 10))
        // Advancing past the 20-second countdown brings up the out-of-time dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        val noTime = ShadowDialog.getLatestDialog()
        noTime.findViewById<View>(R.id.watchAdQuizButton).performClick()
        TestSupport.settle()
        // Even though no ad was loaded at setUp, this first timeout gets its ad granted.
        assertEquals("Infinity time Granted", ShadowToast.getTextOfLatestToast())
        assertEquals(false, noTime.isShowing)

        val again = play(q("Q1", "Paris", 10))
        // The ad is cleared only after the second play has opened, so this timeout finds no ad to
        // show.
        rewardedAdLoad = null
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.watchAdQuizButton).performClick()
        assertEquals("Ads not available currently", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.noTimeTrybtn).performClick()
        val won = shadowOf(again).nextStartedActivity
        // Ending by timeout with no answers given passes zero correct and zero wrong answers.
        assertEquals(listOf(0, 0), listOf(won.getIntExtra("correctCount", -1), won.getIntExtra("wrongCount", -1)))
    }

    @Test
    fun aQuizWithoutQuestionsOrWithoutARewardGoesStraightToTheResult() {
        val play = play()
        assertEquals("Error to play Quiz", ShadowToast.getTextOfLatestToast())
        assertEquals(GameWonActivity::class.java.name, shadowOf(play).nextStartedActivity.component!!.className)
        // The reward key is removed, so the question is missing its reward.
        val noReward = play(q("Q1", "Paris", 10) - "reward")
        assertEquals(GameWonActivity::class.java.name, shadowOf(noReward).nextStartedActivity.component!!.className)
        // Both broken quizzes show the same toast, once each, for a total of two.
        assertEquals(listOf("Error to play Quiz", 2), listOf(ShadowToast.getTextOfLatestToast(), ShadowToast.shownToastCount()))
    }
}
