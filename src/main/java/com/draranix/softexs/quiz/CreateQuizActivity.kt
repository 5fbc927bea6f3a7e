/*
 * Lets a signed-in, email-verified user build a multiple-choice quiz one question at a time and
 * publish it to Firestore. Next and Done both run shuffleOptions, which checks the five text
 * fields and fills optionsMixData with the three wrong options in random order; the caller then
 * appends a QuestionData to questionUploadData and clears optionsMixData. Done then runs a chain
 * of callbacks: it lists the thumbnails in Storage, takes the download URL of a random one, builds
 * a short dynamic link, and writes one quiz document. The private switch is open below five
 * private quizzes; past that it needs an extra-quiz flag, paid for with 80 rewards or with a
 * rewarded ad. Cancelling the success dialog raises the created-quiz count and may award a badge.
 */
package com.draranix.softexs.quiz

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.button.MaterialButton
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.ads.loadAds
import com.draranix.softexs.ads.rewardAdId
import com.draranix.softexs.ads.rewardedAdLoad
import com.draranix.softexs.databinding.ActivityCreateQuizBinding
import com.draranix.softexs.model.QuestionData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.uitel.updateTheProfile
import java.util.LinkedList
import java.util.Locale

/**
 * Screen for writing and publishing a quiz. All state lives in fields that the click listeners set
 * up in onCreate share.
 */
class CreateQuizActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before any listener is attached; every handler reads the quiz fields
     * through it.
     */
    lateinit var binding: ActivityCreateQuizBinding
    private lateinit var firebaseFirestore: FirebaseFirestore
    private lateinit var firebaseStorage: FirebaseStorage
    /**
     * Written by the switch listener, the buy button and the ad callback; read only when the quiz
     * map is built on Done.
     */
    private var isPrivate = false
    /**
     * Holds the last value computed by selectedReward; nothing else reads it.
     */
    private var reward = 0L
    /**
     * Questions in the order they were queued by Next or Done. Nothing shown empties it, so a
     * second Done after a failure still uploads every earlier question.
     */
    private lateinit var questionUploadData: LinkedList<QuestionData>
    /**
     * Scratch list of exactly three shuffled wrong options, filled by shuffleOptions and emptied
     * by each caller after it reads indices 0 to 2.
     */
    private lateinit var optionsMixData: ArrayList<String>
    /**
     * Starts from the "allCreatedQuizzes" extra and is raised by one each time the success dialog
     * is cancelled; the new value picks the badge milestone.
     */
    var myAllQuizzesCount = 0L
    /**
     * Private quizzes the user already has, taken from the intent. With a value of 4 the switch
     * still turns on freely; with 5 or more it is blocked unless the extra-quiz flag is set.
     */
    private var currentPrivateQuizCount = 0L
    /**
     * Holds the ad taken from the shared rewardedAdLoad slot for a single show; each ad callback
     * sets it back to null.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Assigned only when the switch is blocked, and replaced each time. showAdCallBack dismisses
     * it, which is only reached from the watch button inside this dialog.
     */
    private lateinit var extraQuizDialog: Dialog

    /**
     * Reads the counts from the intent, creates the Firebase handles and empty lists, and attaches
     * every listener. No upload happens until Done is pressed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateQuizBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Colours the status bar to match the light theme.
        window!!.statusBarColor = ResourcesCompat.getColor(resources, R.color.colorPrimaryLightTheme, null)

        // Both extras default to 0 when missing, so a caller that leaves them out gets five free
        // private quizzes and the one-quiz badge on the first publish.
        currentPrivateQuizCount = intent.getLongExtra("private_quiz_count", 0L)
        myAllQuizzesCount = intent.getLongExtra("allCreatedQuizzes", 0)

        firebaseFirestore = FirebaseFirestore.getInstance()
        firebaseStorage = FirebaseStorage.getInstance()
        questionUploadData = LinkedList()
        optionsMixData = ArrayList<String>()

        // Goes back by starting MainActivity with a fragment name as an extra, without calling
        // finish on this activity.
        binding.createQuizBack.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("fragment", "QuizFragment()")
            startActivity(intent)
        }

        // The switch follows the user only while the gate passes. Otherwise it is forced off and
        // the dialog below offers two ways to unlock one more private quiz.
        binding.privateOrPublic.setOnCheckedChangeListener { _, isChecked ->
            if (FirebaseUser.isActivatedExtraQuiz || currentPrivateQuizCount < 5) {
                isPrivate = isChecked
            } else {
                // Starts an ad load only when the shared preloaded ad slot is empty, so that the
                // watch button has an ad to take later.
                if(rewardedAdLoad==null) loadAds(this, rewardAdId)
                isPrivate = false
                // Setting isChecked from inside this listener does not call it again; the switch
                // skips nested calls.
                binding.privateOrPublic.isChecked = false
                // A new dialog is built every time the gate blocks the switch, and it can only be
                // left through one of its two buttons because outside touches do not cancel it.
                extraQuizDialog = Dialog(this)
                extraQuizDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                extraQuizDialog.setContentView(R.layout.no_private_quizzes)
                extraQuizDialog.setCanceledOnTouchOutside(false)
                extraQuizDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


                extraQuizDialog.show()
                // The buttons are looked up after show; they exist once setContentView has
                // inflated the layout.
                val buyExtraQuizzesBtn: MaterialButton = extraQuizDialog.findViewById(R.id.buyExtraQuizzesBtn)
                val watchAdGetQuiz: MaterialButton = extraQuizDialog.findViewById(R.id.watchAdGetQuiz)
                // Paying needs a balance above 80. For example, 81 becomes 1 in the local copy
                // right away, and the server value is lowered with an atomic increment of -80.
                buyExtraQuizzesBtn.setOnClickListener {
                    if (FirebaseUser.userData != null) {
                        // A balance of exactly 80 or less does nothing: no toast, and the dialog
                        // stays open.
                        if (FirebaseUser.userData!!.getLong("Rewards")!! > 80) {
                            // Updates the cached user data in memory so that later reads of
                            // Rewards see the lowered balance without fetching it again.
                            FirebaseUser.userData!!.data!!.replace(
                                "Rewards",
                                FirebaseUser.userData!!.getLong("Rewards")!! - 80
                            )
                            // Throws if no user id is stored. The Rewards check above does not
                            // test this.
                            val userId = FirebaseUID.userID!!
                            // The update's result is not awaited; the flag and the switch below
                            // change whether the write succeeds or not.
                            firebaseFirestore.collection("Users").document(userId).update(
                                mapOf(
                                    ("Rewards" to FieldValue.increment(-80L))
                                )
                            )
                            extraQuizDialog.dismiss()
                            // The flag must be set before isChecked changes. This click is outside
                            // the switch listener, so setting isChecked runs that listener, and
                            // the gate then lets isPrivate become true.
                            FirebaseUser.isActivatedExtraQuiz = true
                            isPrivate = true
                            binding.privateOrPublic.isChecked = true

                        }
                    } else {
                        Toast.makeText(
                            this@CreateQuizActivity,
                            "Error Occurred",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }

                // Takes the preloaded ad out of the shared slot and sets the slot to null, so the
                // same ad object is never handed out twice.
                watchAdGetQuiz.setOnClickListener {
                    if (rewardedAdLoad != null) {
                        rewardedAd = rewardedAdLoad
                        rewardedAdLoad = null
                        showAdCallBack()
                    } else {
                        Toast.makeText(
                            this@CreateQuizActivity,
                            "Ads not available currently",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }

        }

        // A chip is always selected, starting with five coins, so every question gets a reward
        // chosen from a chip.
        binding.rewardChips.isSingleSelection = true
        binding.rewardChips.isSelectionRequired = true
        binding.rewardChips.check(R.id.fiveCoinReward)

        //dialog
        val dialog = Dialog(this)
        // One loading dialog is built here and reused on every Done press. Each path below that
        // stops the upload dismisses it.
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        dialog.setContentView(R.layout.no_loading_popup)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Done checks login and email verification, then the name, then the fields, before
        // starting any network call.
        binding.doneButton.setOnClickListener {

            // Shown before the checks, so every early exit below has to dismiss it.
            dialog.show()

            // A null user id means no one is signed in; the final else shows the login prompt.
            if (FirebaseUID.userID != null) {

                // Email verification is only checked once a user id exists.
                if (FirebaseUID.isEmailVerified) {
                    // Done also queues the question currently on screen, as Next does, but leaves
                    // the fields filled. For example, two queued questions plus the one on screen
                    // upload a count of 3. The name is part of the document id, so it may hold no
                    // slash.
                    if (binding.createQuizNameEt.text.contains('/')) {
                        // The slash check runs before shuffleOptions, so a bad name leaves the
                        // queue and optionsMixData untouched.
                        dialog.dismiss()
                        Toast.makeText(this@CreateQuizActivity, "Quiz name can't contain /", Toast.LENGTH_SHORT).show()
                    } else if (shuffleOptions()) {
                        // store last question and answer
                        val dataQuestion: String = binding.questionEt.text.toString()
                        // shuffleOptions returned true, so indices 0 to 2 hold the three wrong
                        // options in shuffled order, and the answer is read separately.
                        val optionOne = optionsMixData.get(0)
                        val optionTwo = optionsMixData.get(1)
                        val optionThree = optionsMixData.get(2)
                        val answer = binding.answerEt.text.toString()

                        questionUploadData.add(
                            QuestionData(
                                dataQuestion,
                                optionOne,
                                optionTwo,
                                optionThree,
                                answer,
                                selectedReward()
                            )
                        )

                        // Must be emptied here, or the next call to shuffleOptions would add three
                        // more options after stale ones.
                        optionsMixData.clear()
                        // The counter shows the queue size including the question just added,
                        // before any upload succeeds.
                        binding.questionsCount.text = questionUploadData.size.toString()

                        // Sums the per-question rewards. For example, questions worth 5, 2 and 10
                        // give a quiz reward of 17.
                        var quizReward = 0L
                        for (data: QuestionData in questionUploadData) {
                            quizReward += data.reward!!
                        }

                        // A failed step takes the question on screen back off the queue, as the
                        // next Done queues it again.
                        fun creationFailed() {
                            questionUploadData.removeLast()
                            dialog.dismiss()
                            Toast.makeText(this@CreateQuizActivity, "Error to create your quiz, Please try again.", Toast.LENGTH_SHORT).show()
                        }

                        //generate random image for quiz
                        var randomImage = 0
                        // Filled in by the callbacks below, which capture these locals.
                        var quizImage = ""
                        var quizLink = ""
                        // Each step starts only from the previous step's success callback, so they
                        // run in a fixed order: thumbnail, URL, link, document.
                        firebaseStorage.getReference("quiz_thumbs").listAll().addOnCompleteListener {
                            if (it.isSuccessful) {
                                // Picks a uniform index over the listed files. For example, four
                                // thumbnails give an index from 0 to 3.
                                randomImage = (0 until it.result.items.size).random()
                                (it.result.items[randomImage]).downloadUrl.addOnCompleteListener {
                                    // A failed URL lookup stops the chain here and takes the
                                    // queued question back off.
                                    if (!it.isSuccessful) {
                                        creationFailed()
                                        return@addOnCompleteListener
                                    }
                                    quizImage = it.result.toString()

                                    // The millisecond timestamp serves as the stored "id" field
                                    // and as the prefix of the document id, so two quizzes with
                                    // the same name still get different ids.
                                    val quizId = System.currentTimeMillis()

                                    //dynamic link for the quiz
                                    val linkBuilder = FirebaseDynamicLinks.getInstance()
                                        .createDynamicLink()
                                    // The quiz name is inserted into the link URL-encoded, after the
                                    // id and a colon, matching the document id used below.
                                    linkBuilder.setLink(
                                        Uri.parse("https://quizapp.example/?page=quiz&name=" + Uri.encode("${quizId}:${binding.createQuizNameEt.text}"))
                                    )
                                    // The link's domain prefix, plus the package name below, lets
                                    // the link open this app on Android.
                                    linkBuilder.setDomainUriPrefix("https://quizapp.example")
                                    // Android parameters carry the package name so the link
                                    // targets this app.
                                    linkBuilder.setAndroidParameters(
                                        DynamicLink.AndroidParameters.Builder("com.draranix.softexs").build()
                                    )
                                    // The preview shown when the link is shared uses the quiz name
                                    // as its title and the chosen thumbnail as its image.
                                    linkBuilder.socialMetaTagParameters {
                                        title = binding.createQuizNameEt.text.toString()
                                        imageUrl = Uri.parse(quizImage)
                                    }
                                    // Only a successful short link leads to the write; any failure
                                    // calls creationFailed.
                                    linkBuilder.buildShortDynamicLink().addOnCompleteListener {
                                            if (it.isSuccessful) {
                                                // The short link is stored in the quiz document so
                                                // the quiz can be shared later.
                                                quizLink = it.result.shortLink.toString()

                                                // Document body. "count" is the queue size at this
                                                // point, and "Questions" is the whole queued list,
                                                // which Firestore stores as an array of maps.
                                                val allQuestionData = hashMapOf(
                                                    "qname" to binding.createQuizNameEt.text.toString(),
                                                    "id" to quizId,
                                                    "qprofile" to quizImage,
                                                    "rewards" to quizReward,
                                                    "count" to questionUploadData.size.toLong(),
                                                    "private" to isPrivate,
                                                    "playedCount" to 0,
                                                    "writer" to FirebaseUID.userID.toString(),
                                                    "myQuiz" to true,
                                                    "link" to quizLink,
                                                    "Questions" to questionUploadData
                                                )

                                                // The document id joins the timestamp and the raw
                                                // name with a colon, for example 123:Capitals. This
                                                // is why a slash in the name is rejected earlier.
                                                firebaseFirestore.collection("Quiz")
                                                    .document("$quizId:${binding.createQuizNameEt.text}")
                                                    .set(allQuestionData)
                                                    .addOnSuccessListener {
                                                        // show new dialog here
                                                        if (FirebaseUser.isActivatedExtraQuiz) {
                                                            // The extra-quiz flag is cleared after any
                                                            // successful save, whether the quiz was private or
                                                            // public, so one unlock is good for one save.
                                                            FirebaseUser.isActivatedExtraQuiz = false
                                                        }
                                                        // The loading dialog closes only after the write is
                                                        // confirmed.
                                                        dialog.dismiss()


                                                        // Reuses the popup layout and swaps in the
                                                        // quiz-created animation and text.
                                                        val publishedDialog =
                                                            Dialog(this@CreateQuizActivity)
                                                        publishedDialog.setContentView(R.layout.no_wifi_popup)
                                                        val animationView: LottieAnimationView =
                                                            publishedDialog.findViewById(R.id.lottie)
                                                        val tvanimation: TextView =
                                                            publishedDialog.findViewById(R.id.text_lottie)
                                                        // set animation here
                                                        animationView.setAnimation(R.raw.quiz_created)
                                                        tvanimation.text =
                                                            "You Quiz been Published,\n SHARE & PLAY IT NOW"
                                                        publishedDialog.window?.setBackgroundDrawable(
                                                            ColorDrawable(
                                                                Color.TRANSPARENT
                                                            )
                                                        )

                                                        // Navigation hangs on cancel, which fires on back or
                                                        // on an outside touch, and not on a plain dismiss.
                                                        publishedDialog.setCancelable(true)
                                                        // on cancel, award a badge if the quiz count reached a milestone
                                                        publishedDialog.setOnCancelListener {
                                                            it.dismiss()
                                                            // The count is raised before it is compared. For
                                                            // example, 4 becomes 5 and earns the five-quiz
                                                            // badge, while 5 becomes 6, which is not a
                                                            // milestone, so the else branch opens MainActivity.
                                                            myAllQuizzesCount++
                                                            if (myAllQuizzesCount == 1L) {
                                                                // Milestones are 1, 2, 3, 5, 7, 11, 13, 17, 19 and
                                                                // 23. On a milestone, navigation waits for the badge
                                                                // dialog to be cancelled.
                                                                badgeEarn(1, "Badge For Create One Quiz")
                                                            } else if (myAllQuizzesCount == 2L) {
                                                                badgeEarn(2, "Badge For Create Two Quizzes")
                                                            } else if (myAllQuizzesCount == 3L) {
                                                                badgeEarn(3, "Badge For Create Three Quizzes")
                                                            } else if (myAllQuizzesCount == 5L) {
                                                                badgeEarn(5, "Badge For Create Five Quizzes")
                                                            } else if (myAllQuizzesCount == 7L) {
                                                                badgeEarn(7, "Badge For Create Seven Quizzes")
                                                            } else if (myAllQuizzesCount == 11L) {
                                                                badgeEarn(11, "Badge For Create Eleven Quizzes")
                                                            } else if (myAllQuizzesCount == 13L) {
                                                                badgeEarn(13, "Badge For Create Thirteen Quizzes")
                                                            } else if (myAllQuizzesCount == 17L) {
                                                                badgeEarn(17, "Badge For Create Seventeen Quizzes")
                                                            } else if (myAllQuizzesCount == 19L) {
                                                                badgeEarn(19, "Badge For Create Nineteen Quizzes")
                                                            } else if (myAllQuizzesCount == 23L) {
                                                                badgeEarn(
                                                                    23,
                                                                    "Badge For Create Twenty_Three Quizzes"
                                                                )
                                                            } else {
                                                                // A count that is not a milestone goes straight back
                                                                // to the quiz list.
                                                                val intent = Intent(
                                                                    this,
                                                                    MainActivity::class.java
                                                                )
                                                                intent.putExtra(
                                                                    "fragment",
                                                                    "QuizFragment()"
                                                                )
                                                                startActivity(intent)
                                                            }
                                                        }
                                                        publishedDialog.show()

                                                        // The "quizzes" preference defaults to true. The two
                                                        // calls differ only in their last argument, which is
                                                        // that preference's value.
                                                        if (this.getSharedPreferences(
                                                                "public_profile",
                                                                MODE_PRIVATE
                                                            ).getBoolean("quizzes", true)
                                                        ) {
                                                            updateTheProfile(
                                                                "quizzes",
                                                                FirebaseUID.userID.toString(),
                                                                1, true
                                                            )
                                                        } else {
                                                            updateTheProfile(
                                                                "quizzes",
                                                                FirebaseUID.userID.toString(),
                                                                1, false
                                                            )
                                                        }

                                                    }.addOnFailureListener { creationFailed() }
                                            } else {
                                                // short link could not be created
                                                creationFailed()
                                            }
                                        }
                                }
                            } else creationFailed()
                        }


                    } else {
                        // a field was empty or held a listed word, so nothing is uploaded
                        dialog.dismiss()
                    }
                } else {
                    dialog.dismiss()
                    Toast.makeText(
                        this@CreateQuizActivity,
                        "Please verify your email first",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Not signed in: the loading dialog closes, and a login prompt opens in a new
                // dialog that shadows the outer one.
                dialog.dismiss()
                val dialog = Dialog(this)
                dialog.setContentView(R.layout.no_favourites_popup)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val popClose: TextView = dialog.findViewById(R.id.favPopClose)
                val loginBtn: Button = dialog.findViewById(R.id.favLogin)
                val popText: TextView = dialog.findViewById(R.id.favPopText)
                val popIcon: ImageView = dialog.findViewById(R.id.popfavIcon)

                popText.text =
                    "You don't have an account to create Quizzes. If you have an account Please Login."
                // Glide loads a local drawable into the popup icon.
                Glide.with(this).load(R.drawable.quizpagebutton).into(popIcon)
                dialog.show()

                popClose.setOnClickListener {
                    dialog.dismiss()
                }
                // Sends the user to the sign-up screen through MainActivity's fragment extra.
                loginBtn.setOnClickListener {
                    dialog.dismiss()
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("fragment", "SignUpFragment()")
                    startActivity(intent)
                }
            }

        }


        // Next queues the question on screen and clears the fields for the next one. Nothing is
        // uploaded until Done.
        binding.nextButton.setOnClickListener {
            if (shuffleOptions()) {
                // store last question and answer
                val dataQuestion: String = binding.questionEt.text.toString()
                val optionOne = optionsMixData.get(0)
                val optionTwo = optionsMixData.get(1)
                val optionThree = optionsMixData.get(2)
                val answer = binding.answerEt.text.toString()

                questionUploadData.add(
                    QuestionData(
                        dataQuestion,
                        optionOne,
                        optionTwo,
                        optionThree,
                        answer,
                        selectedReward()
                    )
                )

                // Unlike Done, Next clears the inputs after queuing, ready for a new question.
                clearTextFields()

                optionsMixData.clear()
                binding.questionsCount.text = questionUploadData.size.toString()

            }
        }

    }

    /**
     * Sets the full-screen callbacks first and then shows the ad. The unlock happens when the ad
     * is shown, while the earned-reward listener is left empty.
     */
    private fun showAdCallBack() {
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                // Called when a click is recorded for an ad.

            }

            // Closing the ad only releases it and closes the dialog; the unlock has already been
            // granted when the ad was shown.
            override fun onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.

                rewardedAd = null
                extraQuizDialog.dismiss()
            }

            // On a failed show the dialog closes with no unlock and no message.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when ad fails to show.
                rewardedAd = null
                extraQuizDialog.dismiss()
            }

            override fun onAdImpression() {
                // Called when an impression is recorded for an ad.

            }

            // The grant happens as soon as the ad appears, whether or not it is watched to the
            // end.
            override fun onAdShowedFullScreenContent() {
                // Called when ad is shown.
                rewardedAd = null
                // The flag is set before the switch, so the switch listener's gate lets the change
                // through and keeps isPrivate true.
                FirebaseUser.isActivatedExtraQuiz = true
                isPrivate = true
                binding.privateOrPublic.isChecked = true

                extraQuizDialog.dismiss()
                Toast.makeText(
                    this@CreateQuizActivity,
                    "Extra Private Quiz Granted",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

        // A null ad here skips show and only posts a toast.
        rewardedAd?.show(this, OnUserEarnedRewardListener { _ ->
        })
            ?: run {

                Toast.makeText(
                    this@CreateQuizActivity,
                    "Ads not available currently",
                    Toast.LENGTH_SHORT
                ).show()
            }
    }

    /**
     * Writes the badge into the user's Skills.Badges map and, only after the write succeeds, shows
     * the badge dialog. quizNext is the number of quizzes to the next milestone.
     */
    fun badgeEarn(createdQuizCount: Int, badgeName: String) {

        // Gaps between milestones: 3 to 5 is 2, 7 to 11 is 4, and 19 to 23 is 4. The last badge at
        // 23 falls to the default of 1.
        val quizNext: Int = when (createdQuizCount) {
            1 -> 1
            2 -> 1
            3 -> 2
            5 -> 2
            7 -> 4
            11 -> 2
            13 -> 4
            17 -> 2
            19 -> 4
            else -> 1
        }
        // The dotted path updates one nested key named after the badge. The name contains spaces,
        // and Firestore keeps it as one field-path segment.
        firebaseFirestore.collection("Users").document(FirebaseUID.userID.toString())
            .update(mapOf("Skills.Badges.${badgeName}" to badgeName)).addOnSuccessListener {
                showRewardDialog(R.raw.badge_earned, quizNext)
            }
    }

    /**
     * Shows the badge animation and text. Cancelling the dialog opens the quiz list, the same
     * place a non-milestone publish goes.
     */
    private fun showRewardDialog(raw: Int, quizNext: Int) {

        val dialog = Dialog(this@CreateQuizActivity)
        dialog.setContentView(R.layout.no_wifi_popup)

        val animationView: LottieAnimationView = dialog.findViewById(R.id.lottie)
        val tvanimation: TextView = dialog.findViewById(R.id.text_lottie)

        tvanimation.text = "NICE!! You GOT a NEW BADGE\n Create more $quizNext quizzes for NEXT BADGE"
        animationView.setAnimation(raw)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The animation gets a minimum size of 400 pixels on each side, so it stays visible in the
        // transparent popup.
        animationView.minimumWidth = 400
        animationView.minimumHeight = 400


        dialog.setCancelable(true)
        dialog.show()

        dialog.setOnCancelListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("fragment", "QuizFragment()")
            startActivity(intent)
        }
    }

    /**
     * Maps the selected chip to coins: two, ten, or five for any other id. The value is stored in
     * the reward field as well as returned.
     */
    private fun selectedReward(): Long {

        reward = when (binding.rewardChips.checkedChipId) {
            R.id.twoCoinReward -> 2L
            R.id.tenCoinReward -> 10L
            else -> 5L
        }
        return reward
    }

    /**
     * Empties all five inputs. The quiz name and the reward chip keep their values.
     */
    private fun clearTextFields() {
        binding.option1Et.text.clear()
        binding.option2Et.text.clear()
        binding.option3Et.text.clear()
        binding.answerEt.text.clear()
        binding.questionEt.text.clear()
    }

    /**
     * Returns true only when all five fields are filled and none contains a listed word. On
     * success it appends the three options to optionsMixData and shuffles them, so
     * the list must be empty before each call. Both callers clear it after reading.
     */
    private fun shuffleOptions(): Boolean {

        // All five fields must be non-empty; the quiz name is not checked here.
        if (binding.questionEt.length() > 0 && binding.option1Et.length() > 0 && binding.option2Et.length() > 0
            && binding.option3Et.length() > 0 && binding.answerEt.length() > 0
        ) {
            // Each entry is compared in lower case as a substring, so case does not matter and a
            // match inside a longer word counts. For example, "Hell" matches "hello".
            val badWords = arrayListOf(
                "fuck",
                "**CK",
                "F***",
                "S*X",
                "sex",
                "bitch",
                "F@#&",
                "Anal",
                "F#@\u00a3",
                "Arse",
                "Ass",
                "Asshole",
                "fucker",
                "Bastard",
                "Bloody",
                "Bollocks",
                "Bugger",
                "Bullshit",
                "Child-fucker",
                "Christ on a bike",
                "Christ on a cracker",
                "Coc",
                "Cocksucker",
                "Crap",
                "Cunt",
                "Damn",
                "Dick",
                "Dyke",
                "Fuck",
                "Goddamn",
                "Hell",
                "Holy shit",
                "Horseshit",
                "In shit",
                "Jesus H. Christ",
                "Jesus Harold Christ",
                "Jesus wept",
                "Kike",
                "Motherfucker",
                "Nigga",
                "Piss",
                "Prick",
                "Pussy",
                "Shit",
                "ass",
                "Shite",
                "Slut",
                "Son of a bitch",
                "Son of a whore",
                "Spastic",
                "Turd",
                "Twat",
                "Wanker"
            )

            // Returns false on the first matching entry in any of the five fields, with no toast,
            // so Done only dismisses its loading dialog.
            for (word in badWords) {
                val badWord = word.lowercase(Locale.getDefault())
                if (binding.questionEt.text.toString().lowercase(Locale.getDefault())
                        .contains(badWord) || binding.option1Et.text.toString()
                        .lowercase(Locale.getDefault()).contains(badWord) || binding.option2Et.text.toString()
                        .lowercase(Locale.getDefault()).contains(badWord) || binding.option3Et.text.toString()
                        .lowercase(Locale.getDefault()).contains(badWord) || binding.answerEt.text.toString()
                        .lowercase(Locale.getDefault()).contains(badWord)
                ) {
                    return false
                }
            }

            // Options are added in field order and then shuffled, so nothing shuffled is left over
            // when a check fails before this point.
            optionsMixData.add(binding.option1Et.text.toString())
            optionsMixData.add(binding.option2Et.text.toString())
            optionsMixData.add(binding.option3Et.text.toString())

            // Only the three wrong options are shuffled; callers store the answer separately.
            optionsMixData.shuffle()

            return true
        } else {
            // An empty field shows this toast and returns false, leaving optionsMixData as it was.
            Toast.makeText(this@CreateQuizActivity, "You need to fill all fields", Toast.LENGTH_SHORT)
                .show()
        }

        return false
    }

}
