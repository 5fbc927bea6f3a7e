/*
 * Shows a RecyclerView list that mixes quiz cards with native ad rows, where each QuizData's isAd
 * flag picks the row type and the layout inflated for it. Quiz cards show the name, question
 * count, rewards and thumbnail, and the user's own quizzes (myQuiz) get a narrower card with a
 * delete button. The Firestore document key "${id}:${qname}" is used by three things: the
 * played-status check against playedQuizzes, deletion, and the view-count increment. Tapping a
 * card stores the quiz's quizDoc in PlayQuiz.currentPlayQuiz and then opens QuestionsActivity.
 * Deleting removes the Firestore document, decrements the profile's "quizzes" counter and then
 * removes the row.
 */
package com.draranix.softexs.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.R
import com.draranix.softexs.ads.loadNativeAds
import com.draranix.softexs.ads.notesNativeAdId
import com.draranix.softexs.custom.CheckableRelativeLayout
import com.draranix.softexs.model.QuizData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.PlayQuiz
import com.draranix.softexs.quiz.QuestionsActivity
import com.draranix.softexs.uitel.getProgessDrawable
import com.draranix.softexs.uitel.loadImage
import com.draranix.softexs.uitel.updateTheProfile

import java.util.LinkedList

class QuizMainAdapter(
    var c: Context,
    var quizDataArray: LinkedList<QuizData>,
    private val playedQuizzes: LinkedList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Overwritten on every bind, so by the time a click fires it may hold another row's quiz; the
     * click listeners therefore look the item up again by adapterPosition.
     */
    private lateinit var currentItem: QuizData

    /**
     * Row type ids returned by getItemViewType and tested in onCreateViewHolder; the two must stay
     * distinct.
     */
    private var QUIZ_ITEM = 0
    private var AD_ITEM = 1

    /**
     * Assigned during each quiz-row bind, before the listeners that use it are created; touching
     * it before any quiz row has bound throws.
     */
    private lateinit var firebaseFireStore: FirebaseFirestore
    private lateinit var firebaseAuth: FirebaseAuth

    /**
     * Any viewType other than QUIZ_ITEM gets the ad layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val quizHolder: RecyclerView.ViewHolder = if (viewType == QUIZ_ITEM) {
            val quizView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_quiz, parent, false)
            QuizMainViewHolder(quizView)
        } else {
            val adView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ads, parent, false)
            QuizAdHolder(adView)
        }
        return quizHolder
    }

    override fun getItemViewType(position: Int): Int {
        // isAd!! throws if an item's isAd is null.
        return if (quizDataArray[position].isAd!!) AD_ITEM else QUIZ_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the item through the holder's adapter position instead of the position parameter.
        currentItem = quizDataArray[holder.adapterPosition]

        if (!currentItem.isAd!!) {
            val holder = holder as QuizMainViewHolder
            firebaseFireStore = FirebaseFirestore.getInstance()
            firebaseAuth = FirebaseAuth.getInstance()

            holder.title.text = currentItem.qname
            holder.questionsChip.text = "${currentItem.count} Qs"
            holder.rewardsChip.text = "${currentItem.rewards}"
            if (currentItem.qprofile != null) {
                // A failed image load is recorded to Crashlytics so that the bind itself still
                // finishes.
                try {
                    holder.thumbnail.loadImage(
                        holder.thumbnail.context,
                        currentItem.qprofile,
                        getProgessDrawable(c)
                    )
                } catch (e: Exception) {
                    Firebase.crashlytics.recordException(e)
                }
            }

            //changing the width of the card
            if (!currentItem.myQuiz!!) {
                holder.card.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                holder.deleteQuiz.visibility = View.GONE
                holder.playedCount.visibility = View.GONE

            } else {
                // Layout param widths are in pixels, so the user's own quizzes get a fixed 500px
                // card instead of the full row.
                holder.card.layoutParams.width = 500
                holder.deleteQuiz.visibility = View.VISIBLE
                holder.playedCount.visibility = View.GONE
            }

            // Entries have the form "id:qname", so a quiz with id 7 and name Math matches
            // "7:Math". A played quiz hides the status chip, and an unplayed one shows it checked.
            // When the list is empty the chip is left as it was.
            if (playedQuizzes.isNotEmpty()) {
                val quiz: QuizData = quizDataArray[holder.adapterPosition]
                if (playedQuizzes.contains("${quiz.id}:${quiz.qname}")) {
                    holder.statusChip.visibility = View.GONE
                } else {
                    holder.statusChip.visibility = View.VISIBLE
                    holder.statusChip.isChecked = true
                }
            }

            holder.deleteQuiz.setOnClickListener {
                val dialogBuilder = MaterialAlertDialogBuilder(c)
                dialogBuilder.setMessage("Do you really want to delete this Quiz, You won't able to recover it back")
                    .setTitle("Delete.. ?")
                dialogBuilder.setCancelable(true)

                // The quiz is looked up when Delete is pressed, not when the dialog was built.
                dialogBuilder.setPositiveButton("Delete") { dialog, _ ->
                    val quiz: QuizData = quizDataArray[holder.adapterPosition]
                    val deleteDoc =
                        firebaseFireStore.collection("Quiz").document("${quiz.id}:${quiz.qname}")
                            .delete()
                    deleteDoc.addOnSuccessListener {
                        //updating the profile
                        val preferences =
                            c.getSharedPreferences("public_profile", Context.MODE_PRIVATE)
                        // Both branches send -1 for the "quizzes" field. They differ only in the
                        // last flag, which follows the stored "quizzes" preference (default true)
                        // in "public_profile".
                        if (preferences.getBoolean("quizzes", true)) {
                            updateTheProfile(
                                "quizzes",
                                FirebaseUID.userID.toString(),
                                -1,
                                true
                            )
                        } else {
                            updateTheProfile(
                                "quizzes",
                                FirebaseUID.userID.toString(),
                                -1,
                                false
                            )
                        }

                        //removing the quiz, found again by value since the holder may show another row by now
                        val removedPos = quizDataArray.indexOf(quiz)
                        // indexOf returns -1 if the quiz is already gone, and then nothing is
                        // removed; passing the exact index to notifyItemRemoved keeps the other
                        // rows' positions in step.
                        if (removedPos >= 0) {
                            quizDataArray.removeAt(removedPos)
                            this@QuizMainAdapter.notifyItemRemoved(removedPos)
                        }

                        dialog.dismiss()
                        Toast.makeText(c, "Quiz Deleted", Toast.LENGTH_SHORT).show()
                    }.addOnFailureListener {
                        Firebase.crashlytics.recordException(it)
                    }
                }
                dialogBuilder.setNegativeButton("Don't") { dialog, _ ->
                    dialog.dismiss()
                }

                val infoDialog = dialogBuilder.create()
                infoDialog.show()
            }

            // Shares the quiz's link as plain text; null is the value of the link turns into the
            // text "null" through toString().
            holder.shareQuiz.setOnClickListener {
                val currentItem = quizDataArray[holder.adapterPosition]
                val msg = currentItem.link.toString()
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, msg)
                    type = "text/plain"
                }
                // A null title leaves the chooser with no custom heading.
                val chooser = Intent.createChooser(shareIntent, null)
                c.startActivity(chooser)
            }

            holder.card.setOnClickListener {
                val currentItem = quizDataArray[holder.adapterPosition]
                // FieldValue.increment(1) adds one to "views" on the server without reading it
                // first. The result is not awaited, so the activity opens whether or not the
                // update succeeds.
                firebaseFireStore.collection("Quiz")
                    .document("${currentItem.id}:${currentItem.qname}")
                    .update("views", FieldValue.increment(1))
                // Set before the activity is started. The extras carry the same "id:qname" key and
                // the link.
                PlayQuiz.currentPlayQuiz = currentItem.quizDoc
                val intent = Intent(c, QuestionsActivity::class.java)
                intent.putExtra("Qname", "${currentItem.id}:${currentItem.qname}")
                intent.putExtra("Qlink", currentItem.link.toString())
                c.startActivity(intent)
            }
        } else {
            val holder: QuizAdHolder = holder as QuizAdHolder
            // The native ad is requested again on every bind of an ad row, including rebinds of
            // recycled holders.
            loadNativeAds(c, null, notesNativeAdId, holder.nativeAd)
        }
    }

    override fun getItemCount(): Int {
        return quizDataArray.size
    }

    /**
     * Looks up each child view once per holder so that binds reuse the references.
     */
    class QuizMainViewHolder(quizItem: View) : RecyclerView.ViewHolder(quizItem) {
        val card: MaterialCardView = quizItem.findViewById(R.id.quizCard)
        val thumbnail: ShapeableImageView = quizItem.findViewById(R.id.thumbnailQuiz)
        val questionsChip: Chip = quizItem.findViewById(R.id.questionCount)
        val rewardsChip: Chip = quizItem.findViewById(R.id.rewardsCount)
        val shareQuiz: ImageView = quizItem.findViewById(R.id.share_quiz)
        val title: TextView = quizItem.findViewById(R.id.quizTitle)
        val playedCount: Chip = quizItem.findViewById(R.id.playedCount)
        val statusChip: CheckableRelativeLayout = quizItem.findViewById(R.id.statusChipView)
        val deleteQuiz: ImageView = quizItem.findViewById(R.id.delete_quiz)
    }

    class QuizAdHolder(adView: View) : RecyclerView.ViewHolder(adView) {
        val nativeAd: TemplateView = adView.findViewById(R.id.notes_nativeAd)
    }
}
