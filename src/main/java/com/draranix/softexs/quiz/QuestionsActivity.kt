/*
 * Runs one timed quiz round from the quiz held in PlayQuiz.currentPlayQuiz. getQuestions turns its
 * "Questions" entries into QuestionData, shuffles them, binds the views and shows the first
 * question. Each question gets shuffled options and a 20-second CountDownTimer. Picking an option
 * colours its card, records a wrong pick and arms Next, whose listener updates the score and loads
 * the next question or ends the round. A timeout opens a dialog that offers the shared preloaded
 * rewarded ad. Every ending goes through gameWon, which opens GameWonActivity with the totals.
 */
package com.draranix.softexs.quiz

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.ads.loadAds
import com.draranix.softexs.ads.rewardAdId
import com.draranix.softexs.ads.rewardedAdLoad
import com.draranix.softexs.model.QuestionData
import com.draranix.softexs.model.WrongCountModel
import com.draranix.softexs.objects.PlayQuiz
import com.draranix.softexs.objects.WrongListHolder

class QuestionsActivity : AppCompatActivity() {

    private lateinit var firebaseFireStore: FirebaseFirestore

    private lateinit var questionCard: CardView
    private lateinit var optionCard1: CardView
    private lateinit var optionCard2: CardView
    private lateinit var optionCard3: CardView
    private lateinit var optionCard4: CardView

    private lateinit var quizLink : String
    private lateinit var quizChild: String
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private lateinit var nextButton: MaterialButton
    /**
     * Seconds left on the current question; timer resets it to 20 and each tick takes one off.
     */
    var time = 20
    private lateinit var timeRemain: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var quizModel: QuestionData
    private lateinit var listQuiz: ArrayList<QuestionData>
    /**
     * Set to the same list object as listQuiz, not a copy, so the shuffle in getQuestions reorders
     * both.
     */
    private lateinit var listQuiz2: ArrayList<QuestionData>
    private var wrongCount: Int = 0
    private var correctCount: Int = 0
    /**
     * Sum of the reward of each correctly answered question, sent to the results screen as
     * "Reward".
     */
    private var fullReward: Long = 0
    /**
     * Position in the shuffled list of the question on screen; it drives both the lookup and the
     * "n/total" counter.
     */
    private var index: Int = 0
    /**
     * One entry per wrong pick, handed over through WrongListHolder when the round ends.
     */
    private lateinit var wrongList: ArrayList<WrongCountModel>
    private lateinit var questionsRemain: TextView
    private lateinit var countdownTimer: CountDownTimer
    /**
     * Scratch buffer that setData fills, shuffles and clears for each question.
     */
    private lateinit var tempOptionData: ArrayList<String>
    private lateinit var option1: TextView
    private lateinit var option2: TextView
    private lateinit var option3: TextView
    private lateinit var option4: TextView
    private lateinit var question: TextView
    private lateinit var questionName: TextView
    /**
     * Takes the ad out of the shared rewardedAdLoad slot when the player chooses to watch it.
     */
    var rewardedAd: RewardedAd? = null


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_questions)
        MobileAds.initialize(this)

        // String interpolation turns a missing extra into the text "null" rather than null; both
        // extras are passed on unchanged to the results screen.
        quizChild = "${intent.getStringExtra("Qname")}"

        quizLink = "${intent.getStringExtra("Qlink")}"

        loadAds(this, rewardAdId)

        // Views are bound inside getQuestions, so this has to run before anything touches the
        // option cards or the timer.
        getQuestions()

        findViewById<ImageView>(R.id.quizExitX).setOnClickListener {
            // The timer exists only if a question was shown, so it is checked first.
            if (::countdownTimer.isInitialized) countdownTimer.cancel()
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("fragment", "QuizFragment()")
            startActivity(intent)
        }

        questionName = findViewById(R.id.quizNameQuestion)
        // Shows the part after the first colon, so "Math:Algebra" displays "Algebra"; a name
        // without a colon throws here.
        questionName.text = quizChild.split(":")[1]

        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (::countdownTimer.isInitialized) countdownTimer.cancel()
                val intent = Intent(this@QuestionsActivity, MainActivity::class.java)
                intent.putExtra("fragment", "QuizFragment()")
                startActivity(intent)
            }
        }

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    @SuppressLint("SetTextI18n")
    private fun getQuestions() {
        firebaseFireStore = FirebaseFirestore.getInstance()
        listQuiz = ArrayList()
        wrongList = ArrayList()
        tempOptionData = ArrayList()
        // With no current quiz only this message appears: no views are bound, no timer starts and
        // the round never ends by itself.
        if (PlayQuiz.currentPlayQuiz == null) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show()
        }
        PlayQuiz.currentPlayQuiz?.let { quiz ->
            quiz.get("Questions")?.let {
                // Questions are stored either as a list or as a map of question entries
                val data: ArrayList<*> = try {
                    // A failed cast drops to the catch below and the value is read as a map
                    // instead.
                    it as ArrayList<*>
                } catch (e: Exception) {
                    ArrayList((it as HashMap<*, *>).values)
                }
                try {
                    for (entry in data) {
                        // Each field is interpolated, so a missing key shows as the text "null"
                        // instead of failing.
                        val item = entry as HashMap<*, *>
                        val question = "${item["question"]}"
                        val option1 = "${item["option1"]}"
                        val option2 = "${item["option2"]}"
                        val option3 = "${item["option3"]}"
                        val answer = "${item["answer"]}"
                        // Firestore returns whole numbers as Long. A missing or non-integer reward
                        // throws, and the outer catch then stops loading of every question and,
                        // as for an empty quiz, goes to the result screen with a message.
                        val reward = item["reward"] as Long
                        listQuiz.add(
                            QuestionData(
                                question,
                                option1,
                                option2,
                                option3,
                                answer,
                                reward
                            )
                        )
                    }
                    hooks()
                    normalColor()
                    // Next stays disabled until an option is picked; each option click enables it
                    // again, and setData disables it for every new question.
                    nextButton.isClickable = false

                    listQuiz2 = listQuiz

                    listQuiz.shuffle()

                    try{
                        // An empty quiz fails here and goes straight to the results screen with
                        // zero counts.
                        quizModel = listQuiz2[index]
                    }catch (e: IndexOutOfBoundsException){
                        Firebase.crashlytics.recordException(e)
                        Toast.makeText(this, "Error to play Quiz", Toast.LENGTH_SHORT).show()
                        gameWon()
                        return
                    }


                    setData()

                    // Listeners are set once; the listeners only read quizModel when clicked, so
                    // they always judge the question currently shown.
                    cardClick()

                } catch (e: Exception) {
                    Firebase.crashlytics.recordException(e)
                    Toast.makeText(this, "Error to play Quiz", Toast.LENGTH_SHORT).show()
                    gameWon()
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun hooks() {
        questionCard = findViewById(R.id.cardView4)
        optionCard1 = findViewById(R.id.option1Card)
        optionCard2 = findViewById(R.id.option2Card)
        optionCard3 = findViewById(R.id.option3Card)
        optionCard4 = findViewById(R.id.option4Card)
        question = findViewById(R.id.questionText)
        option1 = findViewById(R.id.questionOption1)
        option2 = findViewById(R.id.questionOption2)
        option3 = findViewById(R.id.questionOption3)
        option4 = findViewById(R.id.questionOption4)
        nextButton = findViewById(R.id.nextBtn)
        timeRemain = findViewById(R.id.quizRemainTime)
        questionsRemain = findViewById(R.id.questionPlayedTxt)
        progressBar = findViewById(R.id.progressQuiz)
    }

    @SuppressLint("SetTextI18n")
    private fun setData() {
        // Three wrong options plus the answer give four entries, so indexes 0 to 3 below are
        // always filled.
        tempOptionData.add(quizModel.option1)
        tempOptionData.add(quizModel.option2)
        tempOptionData.add(quizModel.option3)
        tempOptionData.add(quizModel.answer)
        tempOptionData.shuffle()
        question.text = quizModel.question
        option1.text = tempOptionData[0]
        option2.text = tempOptionData[1]
        option3.text = tempOptionData[2]
        option4.text = tempOptionData[3]
        // Cleared after use so the next call starts from four entries again.
        tempOptionData.clear()
        // The counter is one-based: index 0 of a 5-question quiz shows "1/5".
        questionsRemain.text = "${index + 1}/${listQuiz.size}"
        // Re-enables the cards that the previous pick disabled; Next stays off until a new pick.
        enableButton()
        nextButton.isClickable = false
        timer()
    }

    @SuppressLint("SetTextI18n")
    private fun timer() {
        // The bar's max matches the starting second count, so progress drains from full toward
        // zero as time drops.
        progressBar.max = 20
        time = 20
        // Each call makes a new timer and overwrites the field, so the Next handlers cancel the
        // old one before setData starts the next.
        countdownTimer = object : CountDownTimer(20000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                time--
                progressBar.progress = time
                timeRemain.text = "${time}S"
            }
            override fun onFinish() {
                // On timeout the player can only watch an ad or go to the results screen.
                val dialog = Dialog(this@QuestionsActivity)
                dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                dialog.setContentView(R.layout.no_time)
                dialog.setCanceledOnTouchOutside(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
                val watchAdButton = dialog.findViewById<MaterialButton>(R.id.watchAdQuizButton)
                watchAdButton.setOnClickListener {
                    // Moves the preloaded ad out of the shared slot so it is shown once; the Next
                    // handlers load a new one when the slot is empty.
                    rewardedAd = rewardedAdLoad
                    rewardedAdLoad = null
                    rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        // Closing the ad keeps the player on the same question; no new timer
                        // starts, so it can no longer time out.
                        override fun onAdDismissedFullScreenContent() {
                            rewardedAd = null
                            dialog.dismiss()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            rewardedAd = null
                            dialog.dismiss()
                            // If the ad cannot be shown, the round ends as on timeout.
                            gameWon()
                        }

                        override fun onAdShowedFullScreenContent() {
                            rewardedAd = null
                            dialog.dismiss()
                            Toast.makeText(
                                this@QuestionsActivity,
                                "Infinity time Granted",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    rewardedAd?.let { ad ->
                        ad.show(
                            this@QuestionsActivity,
                            OnUserEarnedRewardListener { _ -> })
                    } ?: Toast.makeText(
                        this@QuestionsActivity,
                        "Ads not available currently",
                        Toast.LENGTH_SHORT
                    ).show()

                }

                // Touches outside do not cancel, but the back key does, and that also ends the
                // round.
                dialog.setOnCancelListener {
                    dialog.dismiss()
                    gameWon()
                }

                dialog.findViewById<MaterialButton>(R.id.noTimeTrybtn).setOnClickListener {
                    dialog.dismiss()
                    gameWon()
                }

            }
        }.start()
    }

    @SuppressLint("SetTextI18n")
    private fun correct(cardView: CardView) {
        cardView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.rightA, null))
        nextButton.setOnClickListener {
            // Stops the running countdown so its timeout dialog cannot appear after the player has
            // moved on.
            countdownTimer.cancel()
            correctCount++
            fullReward += quizModel.reward
            // For 5 questions, indexes 0 to 3 advance and index 4 ends the round.
            if (index < listQuiz.size - 1) {
                index++
                quizModel = listQuiz[index]
                setData()
                // Called after setData so the new question starts with all cards white.
                normalColor()
                // Loads a new rewarded ad only when the shared slot was used up, so at most one ad
                // is kept ready.
                if(rewardedAdLoad == null){
                    loadAds(this, rewardAdId)
                }
            } else {
                gameWon()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun wrong(cardView: CardView) {
        cardView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.wrongA, null))
        nextButton.setOnClickListener {
            countdownTimer.cancel()
            wrongCount++
            if (index < listQuiz.size - 1) {
                index++
                quizModel = listQuiz[index]
                setData()
                normalColor()
                if(rewardedAdLoad == null){
                    loadAds(this, rewardAdId)
                }
            } else {
                gameWon()
            }
        }
    }

    /**
     * Invoked for every ending: last question, timeout, failed ad, load error or empty quiz.
     */
    internal fun gameWon() {
        val intent = Intent(this, GameWonActivity::class.java)
        intent.putExtra("correctCount", correctCount)
        intent.putExtra("wrongCount", wrongCount)
        intent.putExtra("Reward", fullReward)
        intent.putExtra("Qname", quizChild)
        intent.putExtra("Qlink", quizLink)
        // The wrong answers travel through a shared holder object instead of the intent; the
        // counts and reward travel as extras.
        WrongListHolder.wrongList = wrongList
        // This activity is not finished here, so it stays below the results screen.
        startActivity(intent)
    }

    private fun enableButton() {
        questionCard.isClickable = true
        optionCard1.isClickable = true
        optionCard2.isClickable = true
        optionCard3.isClickable = true
        optionCard4.isClickable = true
    }

    /**
     * Runs on every pick so a second tap cannot recolour another card or add a duplicate wrong
     * entry.
     */
    private fun disableButton() {
        questionCard.isClickable = false
        optionCard1.isClickable = false
        optionCard2.isClickable = false
        optionCard3.isClickable = false
        optionCard4.isClickable = false
    }

    /**
     * Resets every card, including the one coloured by the last pick.
     */
    private fun normalColor() {
        optionCard1.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))
        optionCard2.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))
        optionCard3.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))
        optionCard4.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))
    }

    /**
     * An option is right when its shown text equals the answer, so any option whose text matches
     * the answer also counts as correct.
     */
    private fun cardClick() {
        optionCard1.setOnClickListener {
            disableButton()
            nextButton.isClickable = true
            if (option1.text == quizModel.answer) {
                correct(optionCard1)
            } else {
                // Stores the question, the chosen text and the right answer before the card turns
                // red.
                wrongList.add(WrongCountModel(quizModel.question, option1.text.toString(), quizModel.answer))
                wrong(optionCard1)
            }
        }
        optionCard2.setOnClickListener {
            disableButton()
            nextButton.isClickable = true
            if (option2.text == quizModel.answer) {
                correct(optionCard2)
            } else {
                wrongList.add(WrongCountModel(quizModel.question, option2.text.toString(), quizModel.answer))
                wrong(optionCard2)
            }
        }
        optionCard3.setOnClickListener {
            disableButton()
            nextButton.isClickable = true
            if (option3.text == quizModel.answer) {
                correct(optionCard3)
            } else {
                wrongList.add(WrongCountModel(quizModel.question, option3.text.toString(), quizModel.answer))
                wrong(optionCard3)
            }
        }
        optionCard4.setOnClickListener {
            disableButton()
            nextButton.isClickable = true
            if (option4.text == quizModel.answer) {
                correct(optionCard4)
            } else {
                wrongList.add(WrongCountModel(quizModel.question, option4.text.toString(), quizModel.answer))
                wrong(optionCard4)
            }
        }
    }

}
