/*
 * Shows the result screen after a quiz. It reads the correct and wrong counts, the reward and the
 * quiz name from the launching intent, fills a circular progress bar and the score text, and lists
 * the wrong answers held in WrongListHolder. For a signed-in user with a verified email,
 * fireStoreUpdateConfig writes the reward, this quiz's result and any new badge to the user's
 * Firestore document. A quiz that already has a stored result is only written again after a
 * rewarded ad reports the reward as earned. findBadge picks the badge from the size of the cached
 * results, badgeEarn and showRewardDialog show the feedback, and buttons let the user retry, share
 * or go back.
 */
package com.draranix.softexs.quiz

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.adapter.WrongListAdapter
import com.draranix.softexs.ads.gameWonNativeAdId
import com.draranix.softexs.ads.loadAds
import com.draranix.softexs.ads.loadNativeAds
import com.draranix.softexs.ads.playedQuizRewardAdId
import com.draranix.softexs.ads.rewardedAdLoad
import com.draranix.softexs.model.WrongCountModel
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.objects.WrongListHolder
import com.mikhaellopez.circularprogressbar.CircularProgressBar

import java.util.ArrayList

class GameWonActivity : AppCompatActivity() {

    private lateinit var circularProgressBar: CircularProgressBar
    /**
     * Filled from the intent; correct plus wrong is taken as the number of questions played, both
     * for the bar and for the shared text.
     */
    private var correct = 0
    private var wrong = 0
    private lateinit var shareScoreBtn: MaterialButton
    /**
     * Read from the "Reward" extra and written twice: added to the user's running "Rewards" total
     * and stored inside this quiz's result entry.
     */
    private var reward = 0L
    private lateinit var recycleWrong: RecyclerView
    private lateinit var wrongArray: ArrayList<WrongCountModel>
    private lateinit var firebaseFirestore: FirebaseFirestore
    private lateinit var scoreText: TextView
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Used as the key of this quiz under "Skills.Quiz Results", and split on ':' when sharing.
     */
    private var qName: String = ""
    private var qLink: String = ""
    private lateinit var allQuestionCount:TextView
    private lateinit var tryAgain:LinearLayout
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Holds the ad taken from the shared rewardedAdLoad slot. Every full-screen callback sets it
     * back to null, so one ad is shown at most once.
     */
    var rewardedAd: RewardedAd? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_won)
        val context = this
        MobileAds.initialize(context)
        //getting the score from intents
        correct = intent.getIntExtra("correctCount", 0)
        wrong = intent.getIntExtra("wrongCount", 0)
        reward = intent.getLongExtra("Reward", 0)
        // WrongListHolder.wrongList must already be set when this activity starts, since !! throws
        // on null.
        wrongArray = WrongListHolder.wrongList!!
        // toString on a missing extra yields the text "null" rather than an empty string, so qName
        // and qLink are never null.
        qName = intent.getStringExtra("Qname").toString()
        qLink = intent.getStringExtra("Qlink").toString()
        //initialiser functions
        hooks()
        loadNativeAds(context, GameWonActivity(), gameWonNativeAdId, findViewById(R.id.nativeAdGameWonActivity))
        //getting firebase instances
        firebaseFirestore = FirebaseFirestore.getInstance()
        firebaseAuth = FirebaseAuth.getInstance()
        findViewById<ImageView>(R.id.gameExitX).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java).apply {
                putExtra("fragment","QuizFragment()")
            })
        }
        // Example: correct 7 and wrong 3 give total 10, a bar at 7 of 10 and the text "out of 10
        // are correct!".
        val total = correct + wrong

        circularProgressBar.apply {
            progressMax = total.toFloat()
            progress = correct.toFloat()
        }

        scoreText.text = correct.toString()
        allQuestionCount.text = "out of $total are correct!"
        //if user score their rewards in firebase
        if (FirebaseUID.userID != null) {
            if (!FirebaseUID.isEmailVerified) {
                val dialog = customDialog(R.layout.no_verify_popup)
                val verifyOkBtn: TextView = dialog.findViewById(R.id.verifyClose)
                val verifyButton: Button = dialog.findViewById(R.id.verifyButton)
                verifyOkBtn.setOnClickListener {
                    dialog.dismiss()
                }
                verifyButton.setOnClickListener {
                    // Sends the verification mail to the current account; only success shows a
                    // toast.
                    firebaseAuth.currentUser!!.sendEmailVerification().addOnSuccessListener {
                        Toast.makeText(context, "Email Sent", Toast.LENGTH_SHORT).show()
                    }
                }
                dialog.show()
            }else{
                //updating rewards collection in firebase if quiz name is unique
                if (FirebaseUser.userData?.get("Skills") != null) {
                    // The cached user data nests quiz results as Skills → "Quiz Results" → quiz
                    // name → map. A failed cast gives null here and falls through to a plain
                    // store.
                    val skills = FirebaseUser.userData?.get("Skills") as? HashMap<*, *>

                    @Suppress("UNCHECKED_CAST")
                    val quizResult = skills?.get("Quiz Results") as? HashMap<String, Any?>

                    if (quizResult != null) {
                        // A map under this quiz name means the quiz was played before, so storing
                        // again goes through the rewarded-ad popup.
                        if (quizResult[qName] is HashMap<*, *>) {
                            loadAds(context, playedQuizRewardAdId)
                            // Takes the ad currently in the shared slot and clears the slot, so no
                            // other screen shows the same ad.
                            rewardedAd = rewardedAdLoad
                            rewardedAdLoad = null
                            val dialog = customDialog(R.layout.no_reward_popup)
                            val okBtn: Button = dialog.findViewById(R.id.okreward)
                            val cancelBtn: TextView = dialog.findViewById(R.id.rewardClose)
                            okBtn.setOnClickListener {
                                // Each outcome (shown, dismissed, failed to show) closes the popup
                                // and drops the ad reference.
                                rewardedAd?.fullScreenContentCallback =
                                    object : FullScreenContentCallback() {
                                        override fun onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            rewardedAd = null
                                            dialog.dismiss()
                                        }

                                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                            // Called when ad fails to show.
                                            rewardedAd = null
                                            dialog.dismiss()
                                        }

                                        override fun onAdShowedFullScreenContent() {
                                            // Called when ad is showed.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            dialog.dismiss()
                                            rewardedAd = null
                                        }
                                    }
                                // With no ad in hand the popup stays open and only a toast
                                // explains why; nothing is written.
                                if (rewardedAd != null) {
                                    // The reward is stored only once the ad says it was earned.
                                    rewardedAd?.show(this) { _ ->
                                        fireStoreUpdateConfig(total)
                                        Toast.makeText(
                                            context,
                                            "Reward Granted",
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }
                                } else {
                                    Toast.makeText(
                                        context,
                                        "Ads not available currently",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            cancelBtn.setOnClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                        } else {
                            // A quiz not yet in the results, or a user with no stored results at
                            // all, is written at once without an ad.
                            fireStoreUpdateConfig(total)
                        }
                    } else {
                        fireStoreUpdateConfig(total)
                    }
                } else {
                    fireStoreUpdateConfig(total)
                }
            }
        } else {
            snackBars("You don't have an account to store Your Rewards")
        }


        //now if you want to run the quiz again
        tryAgain.setOnClickListener {
            // Passes the same name and link back so the questions screen reloads this quiz.
            startActivity(Intent(this, QuestionsActivity::class.java).apply {
                putExtra("Qname", qName)
                putExtra("Qlink", qLink)
            })
        }

        shareScoreBtn.setOnClickListener {
            shareScore()
        }

        //if there was mistakes then showing it
        if (wrongArray.isNotEmpty()) {
            // With an empty list the RecyclerView gets no layout manager or adapter and shows
            // nothing.
            recycleWrong.layoutManager = LinearLayoutManager(context)
            recycleWrong.adapter = WrongListAdapter(context, wrongArray)
        }

        // Back, like the X button, opens MainActivity with the quiz fragment extra instead of
        // returning to the questions screen.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                startActivity(Intent(this@GameWonActivity, MainActivity::class.java).apply {
                    putExtra("fragment","QuizFragment()")
                })
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Builds one update for Users/<uid> and applies it in a single call. The trophy dialog is
     * shown right away, without waiting for the write to finish.
     */
    fun fireStoreUpdateConfig(questionCount: Int) {
        val userId = FirebaseUID.userID.toString()
        val userDocRef = firebaseFirestore.collection("Users").document(userId)

        // Must run before the write, because findBadge counts the results in the cached user data
        // as it was before this quiz is added. It also shows the badge dialog and snackbar itself.
        val badge = findBadge()

        val updates = if (badge != null) {
            // Dotted keys are field paths in a Firestore update, so only this quiz's entry and
            // this badge are set and the other results stay. FieldValue.increment adds the reward
            // to the stored total on the server.
            mapOf<String, Any>(
                "Rewards" to FieldValue.increment(reward),
                "Skills.Quiz Results.$qName" to mapOf(
                    "Rewards" to reward,
                    "Qname" to qName,
                    "QCount" to questionCount,
                    "Correct" to correct
                ),
                "Skills.Badges.${badge}" to badge
            )
        } else {
            mapOf<String, Any>(
                "Rewards" to FieldValue.increment(reward),
                "Skills.Quiz Results.$qName" to mapOf(
                    "Rewards" to reward,
                    "Qname" to qName,
                    "QCount" to questionCount,
                    "Correct" to correct
                )
            )
        }
        // Only a listener would show whether the update succeeded; none is attached here.
        userDocRef.update(updates)
        showRewardDialog(R.raw.trophy)
    }

    /**
     * The transparent window background lets the popup layout's own shape show instead of the
     * default dialog frame.
     */
    private fun customDialog(layout: Int): Dialog {
        val dialog = Dialog(this)
        dialog.setContentView(layout)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    private fun hooks() {
        circularProgressBar = findViewById(R.id.quizResultProgress)
        scoreText = findViewById(R.id.scoretext)
        shareScoreBtn = findViewById(R.id.shareScoreButton)
        recycleWrong = findViewById(R.id.wrongLst)
        allQuestionCount=findViewById(R.id.playedQuestionCount)
        tryAgain=findViewById(R.id.tryAgainQuiz)
    }

    /**
     * LENGTH_INDEFINITE keeps the message until OK is tapped. Both the message and the action text
     * are set to white.
     */
    private fun snackBars(msg: String) {
        val rootView = window.decorView.rootView
        val snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction("OK") {
            snackbar.dismiss()
        }.setActionTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).setTextColor(
            ResourcesCompat.getColor(resources, R.color.white, null)
        )
        snackbar.show()
    }

    private fun badgeEarn(playedCount: Int) {
        showRewardDialog(R.raw.badge_earned)
        // Maps the badge just earned to the number of quizzes left before the next badge. Example:
        // 5 gives "Just Play 5 More", and 5 + 5 = 10 is the next threshold. Likewise 1 + 4 = 5, 10
        // + 10 = 20, 20 + 10 = 30 and 30 + 20 = 50.
        val badgeNumber = when (playedCount) {
            1 -> 4
            5 -> 5
            10 -> 10
            20 -> 10
            30 -> 20
            else -> 4
        }
        snackBars(" Just Play $badgeNumber More Quizzes to Get Your Next Badge")
    }

    private fun showRewardDialog(raw: Int) {
        val dialog = Dialog(this)
        // Reuses the popup layout that holds a LottieAnimationView and swaps in the given raw
        // animation, trophy or badge.
        dialog.setContentView(R.layout.no_wifi_popup)
        val lottieAnimationView = dialog.findViewById<LottieAnimationView>(R.id.lottie)
        lottieAnimationView.setAnimation(raw) // Set the animation file from raw resources

        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Programmatically set the size of the LottieAnimationView
        lottieAnimationView.minimumWidth = 400
        lottieAnimationView.minimumHeight = 400

        // The dialog can be closed early; otherwise the main-thread handler below closes it after
        // 4000 ms.
        dialog.setCancelable(true)
        dialog.show()

        // Auto-dismiss after 4 seconds
        Handler(Looper.getMainLooper()).postDelayed({
            dialog.dismiss()
        }, 4000L)
    }

    /**
     * Returns the badge name to store, or null when this quiz earns none. Each branch that returns
     * a name also shows its own feedback first.
     */
    private fun findBadge(): String? {
        if (FirebaseUser.userData?.get("Skills") != null) {
            val skills = FirebaseUser.userData?.get("Skills") as? HashMap<*, *>

            @Suppress("UNCHECKED_CAST") val quizResult =
                skills?.get("Quiz Results") as? HashMap<String, Any?>
            if (quizResult != null) {
                // The size counts results stored before this quiz. Example: 4 stored results mean
                // this is the fifth quiz, which gives the five-quiz badge and badgeEarn(5). Any
                // size not listed gives null and no dialog.
                return when (quizResult.size) {
                    4 -> {
                        badgeEarn(5)
                        "Badge For Play Five Quizzes"
                    }

                    9 -> {
                        badgeEarn(10)
                        "Badge For Play Ten Quizzes"
                    }

                    19 -> {
                        badgeEarn(20)
                        "Badge For Play Twenty Quizzes"
                    }

                    29 -> {
                        badgeEarn(30)
                        "Badge For Play Thirty Quizzes"
                    }

                    49 -> {
                        // The last badge: its dialog, with no count to a next one.
                        showRewardDialog(R.raw.badge_earned)
                        "Badge For Play Fifty Quizzes"
                    }

                    else -> {
                        null
                    }
                }
            } else {
                // No results map, or no Skills at all, is taken as the first quiz.
                badgeEarn(1)
                return "1st Quiz Start"
            }
        } else {
            badgeEarn(1)
            return "1st Quiz Start"
        }
    }

    //function to share our score on other apps
    private fun shareScore() {
        //splitting the main name from the questions, defined by ':'
        val qNameList = qName.split(":")
        // Relies on qName holding at least one ':'. The part after the first colon, up to any
        // second one, names the quiz in the message, and the link follows it.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "Hi, Your Friend face to Streamy ${qNameList[1]} Quiz. He was lucky to get $correct out of ${correct + wrong} Questions\n Check it out -> $qLink"
            )
            type = "text/plain"
        }
        // A null title lets the system chooser use its default heading.
        startActivity(Intent.createChooser(shareIntent, null))
    }
}
