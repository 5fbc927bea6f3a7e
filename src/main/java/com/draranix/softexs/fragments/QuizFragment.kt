/*
 * Shows two quiz lists: the signed-in user's own quizzes in a two-row horizontal grid, and a paged
 * vertical feed of public quizzes read from the Firestore "Quiz" collection. onStart clears every
 * list and paging cursor, binds the views, loads the names of played quizzes and the user's own
 * quizzes, attaches adapters over the lists and requests the first feed page. Scrolling to the
 * bottom requests the next page. Each page first comes from the user's region and, once that query
 * returns nothing, from all regions, with repeated ids skipped. Two chips switch the grid between
 * all own quizzes and only the private ones.
 */
package com.draranix.softexs.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.R
import com.draranix.softexs.adapter.QuizMainAdapter
import com.draranix.softexs.custom.CheckableRelativeLayout
import com.draranix.softexs.custom.DialogHighlight
import com.draranix.softexs.model.QuizData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.objects.NewUser
import com.draranix.softexs.quiz.CreateQuizActivity
import com.draranix.softexs.uitel.CountryCode
import java.util.LinkedList

/**
 * Loaded rows live in the LinkedList fields below, which are passed to each QuizMainAdapter. Every
 * load appends to a list and then calls notifyItemRangeInserted on the adapter bound to that
 * list's RecyclerView.
 */
class QuizFragment : Fragment() {

    // Recycler and LinkedList initialization
    private lateinit var privateRecyclerView: RecyclerView
    private lateinit var publicRecyclerView: RecyclerView
    /**
     * Feed rows in display order, including the filler rows that addDataFromQuery inserts. Each
     * notify range is worked out from this list's size before and after an append.
     */
    private lateinit var publicQuizData: LinkedList<QuizData>
    /**
     * Only the signed-in writer's quizzes whose private field is true; its size is sent to
     * CreateQuizActivity as private_quiz_count.
     */
    private lateinit var privateQuizData: LinkedList<QuizData>
    /**
     * Filled from the Qname values in the user's stored quiz results and handed to both adapters.
     */
    private lateinit var playedQuizzes: LinkedList<String>
    /**
     * Every quiz written by the signed-in user, private or not, newest id first.
     */
    private lateinit var myQuizData: LinkedList<QuizData>
    /**
     * Ids already placed in the feed. A quiz returned by both the region query and the all-regions
     * query is therefore added only once. The check is a linear contains() per document.
     */
    private lateinit var quizzesIDsArray: LinkedList<Long>
    private lateinit var fireStoreDatabase: FirebaseFirestore
    private lateinit var loadingQuizzes: ProgressBar
    /**
     * Last document of the previous region page; its id is the cursor for the next region query,
     * and null means start from the highest id.
     */
    private var lastQuizDoc: DocumentSnapshot? = null
    /**
     * Same cursor as lastQuizDoc, but for the all-regions query, which advances on its own.
     */
    private var lastCommonQuizDoc: DocumentSnapshot? = null
    private lateinit var noPrivateQuizLottie: LottieAnimationView
    private lateinit var createQuizButton: FloatingActionButton
    private lateinit var scrollView: NestedScrollView
    /**
     * Upper limit of documents per feed request, for both the region and the all-regions query.
     */
    private var pageSize = 22L
    private lateinit var allMyQuizzesChip: CheckableRelativeLayout
    private lateinit var privateMyQuizzesChip: CheckableRelativeLayout
    /**
     * Null only before the first onStart. It is set together with highlightedChipText, so
     * disablePreviousChip can recolour that text whenever this is non-null.
     */
    private var checkedChip: CheckableRelativeLayout? = null
    private lateinit var quizBanner: ImageView
    private lateinit var highlightedChipText: TextView
    private lateinit var allQuizzesText: TextView
    private lateinit var privateQuizzesText: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching to the fragment host; the child views are looked up later
        // by hooks through requireView.
        return inflater.inflate(R.layout.fragment_quiz, container, false)
    }

    /**
     * Lists and cursors are recreated on every start and the first page is requested again, while
     * the checked chip keeps its value from earlier starts.
     */
    override fun onStart() {
        super.onStart()
        // Initializing Firestore
        fireStoreDatabase = FirebaseFirestore.getInstance()

        // Initialize Linked List
        myQuizData = LinkedList()
        privateQuizData = LinkedList()
        publicQuizData = LinkedList()
        quizzesIDsArray = LinkedList()
        playedQuizzes = LinkedList()
        lastQuizDoc = null
        lastCommonQuizDoc = null
        // Every view field is lateinit, so hooks must run before any of them is touched, or an
        // UninitializedPropertyAccessException is thrown.
        hooks()
        // Without a user id, nothing is fetched for the grid and both own-quiz lists stay empty;
        // the public feed still loads.
        if (FirebaseUID.userID != null){
            // This reads user data already held in memory, so playedQuizzes is filled before the
            // adapters are created. getMyQuizData only starts a query whose result arrives after
            // the adapters are attached.
            getPlayedQuizzes()
            getMyQuizData()
        }

        // Two rows scrolling sideways for own quizzes; the public feed below scrolls vertically.
        privateRecyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        publicRecyclerView.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        privateRecyclerView.adapter = QuizMainAdapter(requireContext(), myQuizData, playedQuizzes)
        publicRecyclerView.adapter = QuizMainAdapter(requireContext(), publicQuizData, playedQuizzes)

        // Bottom detector for the pagination
        scrollView.setOnScrollChangeListener { view: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (view.getChildAt(view.childCount - 1) != null) {
                // Fires only when scrolling down and the content's bottom is reached. Example:
                // content 3000 px high in a 1200 px view triggers at scrollY 1800 or more.
                if ((scrollY >= (view.getChildAt(view.childCount - 1).measuredHeight - view.measuredHeight)) && scrollY > oldScrollY) {
                    getQuizzesData()
                }
            }
        }

        // Only on the first start: this checks the "all" chip. Later starts keep the chip.
        if (checkedChip == null){
            allMyQuizzesChip.isChecked = true
            checkedChip = allMyQuizzesChip
            highlightedChipText = allQuizzesText
            allQuizzesText.setTextColor(
                ResourcesCompat.getColor(resources, R.color.white, null)
            )
        }
        // The cursors were just reset, so this page starts from the highest id again.
        getQuizzesData()

        // Chip listeners are set again on every start, replacing the earlier ones.
        onCheckedChange()

        createQuizButton.setOnClickListener {
            // Both sizes are read at click time, so a click before own quizzes have loaded sends 0
            // for both.
            startActivity(
                Intent(requireActivity(), CreateQuizActivity::class.java).putExtra(
                    "private_quiz_count", privateQuizData.size.toLong()
                ).putExtra(
                    "allCreatedQuizzes", myQuizData.size.toLong()
                )
            )
        }
        // showHighlights clears this flag, so the highlight appears only while it is still set.
        if (NewUser.newForQuiz){
            showHighlights()
        }
    }

    private fun onCheckedChange() {
        allMyQuizzesChip.setOnClickListener {
            disablePreviousChip(allMyQuizzesChip, allQuizzesText)
            // disablePreviousChip has just set the clicked chip as checked, so this picks the list
            // that belongs to it. A new adapter is built over that list.
            if (allMyQuizzesChip.isChecked) {
                privateRecyclerView.adapter = QuizMainAdapter(requireContext(), myQuizData, playedQuizzes)
            } else {
                privateRecyclerView.adapter = QuizMainAdapter(requireContext(), privateQuizData, playedQuizzes)
            }
        }

        privateMyQuizzesChip.setOnClickListener {
            disablePreviousChip(privateMyQuizzesChip, privateQuizzesText)
            if (privateMyQuizzesChip.isChecked) {
                privateRecyclerView.adapter = QuizMainAdapter(requireContext(), privateQuizData, playedQuizzes)
            } else {
                privateRecyclerView.adapter = QuizMainAdapter(requireContext(), myQuizData, playedQuizzes)
            }
        }
    }

    /**
     * Makes the two chips act as a single choice: one checked chip, whose text is white while the
     * other's is brown.
     */
    private fun disablePreviousChip(
        currentCheckedChip: CheckableRelativeLayout,
        currentCheckedTextView: TextView
    ) {
        // Clicking the chip that is already selected changes nothing.
        if (checkedChip == currentCheckedChip) {
            return
        } else {
            checkedChip?.isChecked = false
            currentCheckedChip.isChecked = true

            // Disabling the colour of old chip text
            highlightedChipText.setTextColor(
                ResourcesCompat.getColor(resources, R.color.colorBrownTheme, null)
            )

            // Enabling the current text colour
            currentCheckedTextView.setTextColor(
                ResourcesCompat.getColor(resources, R.color.white, null)
            )

            // Both trackers move together, so the next switch recolours the correct text.
            checkedChip = currentCheckedChip
            highlightedChipText = currentCheckedTextView
        }
    }

    /**
     * Runs on every start, so the fields refer to the views of the current layout.
     */
    private fun hooks() {
        createQuizButton = requireView().findViewById(R.id.createQuiz_button)
        noPrivateQuizLottie = requireView().findViewById(R.id.no_privateQuizAnim)
        privateRecyclerView = requireView().findViewById(R.id.privatePostsList)
        publicRecyclerView = requireView().findViewById(R.id.publicPostsList)
        scrollView = requireView().findViewById(R.id.quizScroll)
        loadingQuizzes = requireView().findViewById(R.id.loadQuiz)
        allMyQuizzesChip = requireView().findViewById(R.id.all_quizzes_chip)
        privateMyQuizzesChip = requireView().findViewById(R.id.private_quizzes_chip)
        allQuizzesText = requireView().findViewById(R.id.all_quizzes_chip_text)
        privateQuizzesText = requireView().findViewById(R.id.private_quizzes_chip_text)
        quizBanner = requireView().findViewById(R.id.quizBanner)
    }

    /**
     * No limit is set, so all of the writer's quizzes come back in one request, ordered by id
     * descending.
     */
    private fun getMyQuizData() {
        val fireStoreQuery =
            fireStoreDatabase.collection("Quiz").whereEqualTo("writer", FirebaseUID.userID!!)
                .orderBy("id", Query.Direction.DESCENDING).get()

        // The start position is read when the result arrives, as the size the list had before this
        // batch.
        fireStoreQuery.addOnSuccessListener {
            addMyQuizzes(it, myQuizData.size)
        }.addOnFailureListener {
            Firebase.crashlytics.recordException(it)
        }
    }

    /**
     * Each document goes into myQuizData; a private one also goes into privateQuizData. The grid's
     * current adapter is then notified of the appended range.
     */
    private fun addMyQuizzes(querySnapshot: QuerySnapshot, startPos: Int) {
            for (snapshot in querySnapshot.documents) {
                val isPrivate : Boolean = snapshot.getBoolean("private")!!
                val writer : String? = snapshot.getString("writer")
                val id : Long? = snapshot.getLong("id")
                // The writer test repeats the query's filter. A private quiz is added here and
                // also to myQuizData below.
                if (writer == FirebaseUID.userID && isPrivate){
                    privateQuizData.add(QuizData(
                        snapshot.getString("qname").toString(),
                        id,
                        snapshot.getString("qprofile"),
                        snapshot.getLong("rewards"),
                        snapshot.getLong("count"),
                        true,
                        snapshot.getLong("playedCount"),
                        writer,
                        true,
                        snapshot.getString("link"),
                        snapshot,
                        false
                    ))
                }
                if (writer == FirebaseUID.userID) {
                myQuizData.add(QuizData(
                    snapshot.getString("qname").toString(),
                    id,
                    snapshot.getString("qprofile"),
                    snapshot.getLong("rewards"),
                    snapshot.getLong("count"),
                    isPrivate,
                    snapshot.getLong("playedCount"),
                    writer,
                    true,
                    snapshot.getString("link"),
                    snapshot,
                    false
                ))
                }
            }
            // An empty result shows the animation in place of the grid; otherwise the animation is
            // hidden and the grid is shown.
            if (myQuizData.isEmpty()) {
                noPrivateQuizLottie.visibility = View.VISIBLE
            } else {
                noPrivateQuizLottie.visibility = View.GONE
                privateRecyclerView.visibility = View.VISIBLE
            }
            // The range runs from startPos to the end. For example, startPos 0 and 5 quizzes give
            // (0, 5). Whichever adapter the grid holds at this moment is notified.
            privateRecyclerView.adapter!!.notifyItemRangeInserted(startPos, myQuizData.size - startPos)

    }

    /**
     * Expects userData["Skills"]["Quiz Results"] to be a map whose values are maps holding a
     * "Qname" entry. A different shape fails at the casts.
     */
    private fun getPlayedQuizzes() {
        val skillsCheck = FirebaseUser.userData?.get("Skills")
        if (skillsCheck != null) {
            val quizzesPlayed: MutableMap<String, Any>? =
                (skillsCheck as Map<String, Any>)["Quiz Results"] as MutableMap<String, Any>?

            if (quizzesPlayed != null) {
                for (entries in quizzesPlayed.entries) {
                    val quizzes: Map<String, String> = entries.value as Map<String, String>
                    val qname = quizzes["Qname"]?.toString() ?: skillsCheck.toString()
                    playedQuizzes.add(qname)
                }
            }
        }
    }

    /**
     * Loads one feed page: region quizzes first, and all-regions quizzes only when the region
     * query returns none.
     */
    private fun getQuizzesData() {
        loadingQuizzes.visibility = View.VISIBLE
        // Paging uses the id value of the last document. For example, if the last id was 120, the
        // next page holds ids below 120.
        val fireStoreQuery = if (lastQuizDoc != null) {
            fireStoreDatabase.collection("Quiz").whereEqualTo("region", CountryCode.countryCode)
                .orderBy("id", Query.Direction.DESCENDING)
                .startAfter(lastQuizDoc!!.getLong("id"))
                .limit(pageSize)
        } else {
            fireStoreDatabase.collection("Quiz").whereEqualTo("region", CountryCode.countryCode)
                .orderBy("id", Query.Direction.DESCENDING)
                .limit(pageSize)
        }
        fireStoreQuery.get().addOnSuccessListener {
            // Once region quizzes run out, every later scroll still runs the region query first
            // and only then falls back.
            if (it.isEmpty) {
                val commonQuery = if (lastCommonQuizDoc != null) {
                    fireStoreDatabase.collection("Quiz")
                        .orderBy("id", Query.Direction.DESCENDING)
                        .startAfter(lastCommonQuizDoc!!.getLong("id"))
                        .limit(pageSize)
                } else {
                    fireStoreDatabase.collection("Quiz")
                        .orderBy("id", Query.Direction.DESCENDING)
                        .limit(pageSize)
                }
                loadCommonQuizzes(commonQuery)
            } else {
                addDataFromQuery(it, publicQuizData.size)
                if (it.documents.isNotEmpty()) {
                    // The cursor moves forward only on a non-empty page, so an empty result
                    // repeats the same query next time.
                    lastQuizDoc = it.documents[it.size() - 1]
                }
            }
        }.addOnFailureListener {
            // The loader is hidden and the cursor is left as it was, so the next bottom scroll
            // asks for the same page again.
            loadingQuizzes.visibility = View.GONE
            Firebase.crashlytics.recordException(it)
        }
    }

    /**
     * Fetches from every region using its own cursor. Quizzes already shown from the region query
     * are dropped by the id check in addDataFromQuery.
     */
    private fun loadCommonQuizzes(commonQuery: Query) {
        commonQuery.get().addOnSuccessListener {
                addDataFromQuery(it, publicQuizData.size)
                if (it.documents.isNotEmpty()) {
                    lastCommonQuizDoc = it.documents[it.size() - 1]
                }
        }.addOnFailureListener {
            loadingQuizzes.visibility = View.GONE
            Firebase.crashlytics.recordException(it)
        }
    }

    /**
     * Appends new quizzes to the feed, putting a filler row (last argument true) before every
     * fourth new id within one call.
     */
    private fun addDataFromQuery(querySnapshot: QuerySnapshot, startPos: Int) {
        if (!querySnapshot.isEmpty) {
            var counter = 0
            for (snapshot in querySnapshot.documents) {
                val isPrivate = snapshot.getBoolean("private")
                val writer = snapshot.getString("writer")
                val id = snapshot.getLong("id")
                // A document missing private or id is skipped entirely: it is not recorded and
                // does not advance the counter.
                if (isPrivate == null || id == null) {
                    continue
                }

                if (!quizzesIDsArray.contains(id)) {
                    // The counter is local, so it restarts at 0 for each page. For new ids 10, 9,
                    // 8, 7 and 6, the rows are 10, 9, 8, a filler, 7, then 6.
                    if (counter >= 3) {
                        publicQuizData.add(QuizData(
                            "",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            null,
                            null,
                            true
                        ))
                        // A private quiz is still recorded and advances the counter, but
                        // primaryQuizAdd adds no row for it.
                        primaryQuizAdd(isPrivate, id, snapshot, writer)
                        quizzesIDsArray.add(id)
                        counter = 0
                    } else {
                        primaryQuizAdd(isPrivate, id, snapshot, writer)
                        quizzesIDsArray.add(id)
                        counter++
                    }
                }
            }
            // The range covers every row appended in this call, fillers included.
            publicRecyclerView.adapter!!.notifyItemRangeInserted(startPos, publicQuizData.size - startPos)
        }
        // The loader is hidden here whether or not the snapshot had documents.
        loadingQuizzes.visibility = View.GONE
    }

    /**
     * Adds a feed row only for a non-private quiz; the ninth argument is false here, whereas
     * addMyQuizzes passes true.
     */
    private fun primaryQuizAdd(
        isPrivate: Boolean,
        id: Long?,
        snapshot: DocumentSnapshot,
        writer: String?
    ) {
        if (!isPrivate){
            publicQuizData.add(QuizData(
                snapshot.getString("qname").toString(),
                id,
                snapshot.getString("qprofile"),
                snapshot.getLong("rewards"),
                snapshot.getLong("count"),
                false,
                snapshot.getLong("playedCount"),
                writer,
                false,
                snapshot.getString("link"),
                snapshot,
                false
        ))
        }
    }

    private fun showHighlights() {
        // Waiting for a layout pass means the button already has its final position when it is
        // measured.
        createQuizButton.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                NewUser.newForQuiz = false
                val pos = IntArray(2)
                // The button's window coordinates are where DialogHighlight is placed.
                createQuizButton.getLocationInWindow(pos)

                val highlight = DialogHighlight(
                    pos[0].toFloat(), pos[1].toFloat(),
                    getString(R.string.createQuiz_title), getString(R.string.createQuiz_desc)
                )
                // The banner stays hidden while the highlight is shown.
                quizBanner.visibility = View.INVISIBLE
                highlight.show(parentFragmentManager, "DialogFragmentViewTag")

                // The banner comes back on dismiss only if the dialog already exists at this
                // point.
                if (highlight.dialog != null) {
                    highlight.dialog?.setOnDismissListener {
                        quizBanner.visibility = View.VISIBLE
                    }
                }
                // Removing the listener makes the highlight run once, not on every later layout
                // pass.
                createQuizButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                NewUser.newForQuiz = false
            }
        })
    }
}
