/*
 * Shows a paged feed of notes from the Firestore "Notes" collection under four selectable tags:
 * region notes, most fired, newest, and notes by followed writers, with native ad rows mixed in.
 * Each tag keeps its own cursor and cache list, while noteList, shared by reference with the
 * adapter, holds the rows on screen. A chip click swaps that tag's cache into noteList and fetches
 * its next page, and scrolling to the bottom fetches more for the checked tag. One isLoadingNotes
 * flag lets a single request run at a time, and a reply for a tag no longer checked hands over to
 * the checked tag's load. On stop the lists move into an activity-scoped HomeDataModel and are
 * restored on the next start when a tag was already checked.
 */
package com.draranix.softexs.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.adapter.NotesAdapter
import com.draranix.softexs.ads.homeFragNativeAdSuccess
import com.draranix.softexs.ads.homeStaticNativeId
import com.draranix.softexs.ads.loadNativeAds
import com.draranix.softexs.ads.notesNativeAdId
import com.draranix.softexs.custom.CheckableRelativeLayout
import com.draranix.softexs.custom.DialogHighlight
import com.draranix.softexs.custom.WrapperContentLinearLayoutManager
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.model.WriterData
import com.draranix.softexs.objects.MainDataLists
import com.draranix.softexs.objects.NewUser
import com.draranix.softexs.sqlite_dbs.LocalFollowersDB
import com.draranix.softexs.uitel.CountryCode
import com.draranix.softexs.uitel.HomeDataModel
import com.draranix.softexs.writer.CreateNoteActivity

import java.util.LinkedList

class HomeFragment : Fragment() {

    /**
     * Page size for every query, a Long because Firestore's limit takes a Long. A full page of 22
     * notes also brings five ad rows, before notes 4, 8, 12, 16 and 20, so 27 rows are appended.
     */
    private val pageSize = 22.toLong()
    private lateinit var notesAdapter: NotesAdapter
    private lateinit var topAppBanner: ImageView
    private lateinit var topBannerNativeAd: TemplateView
    private lateinit var createNoteButton: FloatingActionButton
    private lateinit var loadNotesProgress: ProgressBar
    private lateinit var noteContentScroll: NestedScrollView

    /**
     * One flag for all four tags. While any request is in flight, every load method returns at
     * once, so a tag clicked meanwhile shows only its cache until the earlier reply hands over
     * through loadCheckedTagNotes.
     */
    private var isLoadingNotes = false

    /**
     * The rows on screen. The adapter holds this same object, so every change to it must be
     * followed by the matching notify call on the adapter.
     */
    lateinit var noteList: LinkedList<NoteData>
    lateinit var recyclerNotes: RecyclerView

    private lateinit var notesDataModel: HomeDataModel
    /**
     * Per-tag caches. Each is replaced by a full copy of noteList after that tag's page lands, so
     * switching back to a tag restores every row it had shown, ad rows included.
     */
    private lateinit var followerNoteList: LinkedList<NoteData>
    private lateinit var popularNoteList: LinkedList<NoteData>
    private lateinit var forYouNotesList: LinkedList<NoteData>
    private lateinit var latestNoteList: LinkedList<NoteData>

    private lateinit var firebaseDatabase: FirebaseDatabase
    private lateinit var fireStoreDatabase: FirebaseFirestore
    private lateinit var firebaseAuth: FirebaseAuth

    /**
     * Nullable because onDestroy drops them; hooks binds them again from the current view.
     */
    private var forYouChip: CheckableRelativeLayout? = null
    private var popularChip: CheckableRelativeLayout? = null
    private var latestChip: CheckableRelativeLayout? = null
    private var followingChip: CheckableRelativeLayout? = null

    private var forYouText: TextView? = null
    private var popularText: TextView? = null
    private var followingText: TextView? = null
    private var latestText: TextView? = null

    /**
     * The tag whose feed is shown, compared by identity in every dispatch. Null means no tag has
     * been chosen yet, which makes onStart check the for-you chip and load its first page.
     */
    private var checkedChip: CheckableRelativeLayout? = null
    private var highlightedChipText: TextView? = null

    /**
     * Last document of each tag's most recent page. A null cursor makes that tag's next query
     * start from the top.
     */
    private var forYouLastDoc:DocumentSnapshot? = null
    private var popularLastDoc:DocumentSnapshot? = null
    private var latestLastDoc:DocumentSnapshot? = null
    private var followerLastDoc:DocumentSnapshot? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home_new, container, false)
        // Scoped to the activity, so the lists saved in onStop outlive this fragment's view and
        // are read back in onStart.
        notesDataModel = ViewModelProvider(requireActivity()).get(HomeDataModel::class.java)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseDatabase = FirebaseDatabase.getInstance()
        fireStoreDatabase = FirebaseFirestore.getInstance()
        firebaseAuth = FirebaseAuth.getInstance()
        MobileAds.initialize(requireContext())
        //Binds the views of the layout
        hooks()

        // All five lists start empty for each new view. noteList is handed to the adapter next, so
        // it must exist first; hooks has already bound recyclerNotes.
        noteList = LinkedList<NoteData>()
        forYouNotesList = LinkedList<NoteData>()
        popularNoteList = LinkedList<NoteData>()
        latestNoteList = LinkedList<NoteData>()
        followerNoteList = LinkedList<NoteData>()

        notesAdapter = NotesAdapter(requireContext(), noteList, null, parentFragmentManager)
        recyclerNotes.layoutManager = WrapperContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerNotes.adapter = notesAdapter

        //Function to handle tag checking functionality
        onCheckableTagsClick()

        //handle top banners
        topBannersFunctionality()

        // Paging is driven by the outer NestedScrollView. The bottom counts as reached when
        // scrollY is at least the last child's height minus the scroll view's height, e.g. 5000 px
        // of content in an 1800 px view triggers from scrollY 3200. Only downward moves count, so
        // scrolling back up never starts a load.
        noteContentScroll.setOnScrollChangeListener { nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            // Loads the next page of the checked tag once the bottom is reached
            if (nestedScrollView.getChildAt(nestedScrollView.childCount - 1) != null){
                if((scrollY >= nestedScrollView.getChildAt(nestedScrollView.childCount - 1).measuredHeight - nestedScrollView.measuredHeight)
                        && (scrollY > oldScrollY)){
                    loadCheckedTagNotes()
                }}
        }

        // showHighlights sets this flag to false, so the tip appears only on the first visit.
        if (NewUser.newForHome) {
            showHighlights()
        }

        createNoteButton.setOnClickListener {
            startActivity(Intent(requireContext(), CreateNoteActivity::class.java))
        }
    }

    /**
     * Refills the empty UI lists from the model after a stop. Only noteList is bound to the
     * adapter, so only its insertion is notified, from row 0 because clearUiLists left it empty.
     * Cursors were kept in fields, so the next page continues after the restored rows.
     */
    private fun loadSavedViewModelData(){
        if (notesDataModel.mainNotesList.isNotEmpty()) {
            noteList.addAll(notesDataModel.mainNotesList)
            recyclerNotes.adapter?.notifyItemRangeInserted(0, noteList.size)
        }
        if (notesDataModel.forYouNotesList.isNotEmpty()) {
            forYouNotesList.addAll(notesDataModel.forYouNotesList)
        }

        if (notesDataModel.followerNotesList.isNotEmpty()) {
            followerNoteList.addAll(notesDataModel.followerNotesList)
        }

        if (notesDataModel.popularNotesList.isNotEmpty()) {
            popularNoteList.addAll(notesDataModel.popularNotesList)
        }

        if (notesDataModel.latestNotesList.isNotEmpty()) {
            latestNoteList.addAll(notesDataModel.latestNotesList)
        }
        // Called only after all five lists have been copied out of the model.
        notesDataModel.onClear()
    }

    /**
     * Schedules the top native ad load on the main thread after 3000 ms. If the fragment has no
     * context by then, the runnable returns without loading. The visibility choice below reads
     * homeFragNativeAdSuccess now, before that delayed load has run.
     */
    private fun topBannersFunctionality(){
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            loadNativeAds(context ?: return@Runnable, MainActivity(), homeStaticNativeId, topBannerNativeAd)
        }, 3000)
        // Tapping the static banner replaces whatever fragment sits in the R.id.drawerLayout
        // container with a new QuizFragment.
        topAppBanner.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.drawerLayout, QuizFragment()).commit()
        }

        if(homeFragNativeAdSuccess) {
            topAppBanner.visibility = View.GONE
            topBannerNativeAd.visibility = View.VISIBLE
        }
        else{
            topAppBanner.visibility = View.VISIBLE
            topBannerNativeAd.visibility = View.GONE
        }
    }

    /**
     * Appends all five lists to the model and marks it stopped, then empties the UI lists.
     * checkedChip and the cursors stay in fields, so on restart the restored rows match the
     * cursors and paging continues where it left off.
     */
    override fun onStop() {
        super.onStop()
        notesDataModel.mainNotesList.addAll(noteList)
        notesDataModel.followerNotesList.addAll(followerNoteList)
        notesDataModel.forYouNotesList.addAll(forYouNotesList)
        notesDataModel.popularNotesList.addAll(popularNoteList)
        notesDataModel.latestNotesList.addAll(latestNoteList)
        // Tells onStart to bind the views again before touching them.
        notesDataModel.isStopped = true
        clearUiLists()
    }

    /**
     * lastSize is read before clearing because the removal notice needs the old row count. The
     * caches are cleared without any notification since only noteList feeds the adapter.
     */
    private fun clearUiLists(){
        val lastSize = noteList.size
        noteList.clear()

        forYouNotesList.clear()
        popularNoteList.clear()
        followerNoteList.clear()
        latestNoteList.clear()
        recyclerNotes.adapter?.notifyItemRangeRemoved(0, lastSize)
    }

    override fun onStart() {
        super.onStart()
        // After a stop, every view reference is looked up again from the current view.
        if(notesDataModel.isStopped)
            hooks()

        // First start: check the for-you chip, make its label white, and fetch its first page.
        // Later starts restore the saved lists instead of fetching.
        if(checkedChip == null){
            forYouChip?.isChecked = true
            checkedChip = forYouChip
            highlightedChipText = forYouText
            forYouText?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            getNotesData()
        }
        else
            loadSavedViewModelData()
    }

    override fun onDestroy() {
        // The model is scoped to the activity and outlives this fragment, so it is cleared here
        // and isStopped is reset to false. After that, the chip and label references are set to
        // null.
        super.onDestroy()
        notesDataModel.onClear()
        notesDataModel.isStopped = false
        notesAdapter.onDestroy()

        forYouChip = null
        popularChip = null
        followingChip = null

        forYouText = null
        popularText = null
        followingText = null
        latestChip = null

        checkedChip = null
        highlightedChipText = null
    }

    /**
     * Loads the next page of the checked tag. A page that arrives after its tag was left is dropped,
     * and its listener calls this, as the checked tag's own request was skipped while it loaded.
     */
    private fun loadCheckedTagNotes() {
        // Dispatches on the identity of checkedChip; with no chip checked, nothing loads.
        when (checkedChip) {
            forYouChip -> getNotesData()
            popularChip -> getPopularNotesData()
            latestChip -> getLatestNotesData()
            followingChip -> getFollowerNotesData()
        }
    }

    /**
     * Pages notes by fireCount descending, with id descending to order ties. With a cursor,
     * startAfter is given the snapshot itself, so both order fields of the last note decide where
     * the next page resumes.
     */
    private fun getPopularNotesData() {
        if(isLoadingNotes)
            return

        isLoadingNotes = true
        loadNotesProgress.visibility = View.VISIBLE
        val task = if (popularLastDoc != null)
            fireStoreDatabase.collection("Notes").orderBy("fireCount", Query.Direction.DESCENDING)
                .orderBy("id", Query.Direction.DESCENDING).startAfter(popularLastDoc!!).limit(pageSize).get()
        else
            fireStoreDatabase.collection("Notes").orderBy("fireCount", Query.Direction.DESCENDING)
                .orderBy("id", Query.Direction.DESCENDING).limit(pageSize).get()

        task.addOnSuccessListener { documentSnapshots ->
            isLoadingNotes = false
            // The flag is reset before this hand-off; otherwise the load started through
            // loadCheckedTagNotes would return at once.
            if (checkedChip != popularChip) return@addOnSuccessListener loadCheckedTagNotes()
            // An empty page falls back to a query ordered by fireCount alone, resuming after the
            // last note's fireCount value. If that note had fireCount 5, the fallback returns
            // notes below 5, highest first. Without a cursor the fallback starts from the top.
            if(documentSnapshots.isEmpty){
                val commonQuery = if (popularLastDoc != null)
                    fireStoreDatabase.collection("Notes").orderBy("fireCount", Query.Direction.DESCENDING)
                        .startAfter(popularLastDoc!!.getLong("fireCount")).limit(pageSize)
                else
                    fireStoreDatabase.collection("Notes").orderBy("fireCount", Query.Direction.DESCENDING)
                        .limit(pageSize)
                loadCommonData(commonQuery)
            }
            else {
                val documents = documentSnapshots.documents
                popularLastDoc = if (documents.isNotEmpty()) documents.last() else null
                // noteList.size is the index where the new rows begin, passed on as lastSize.
                addDataToMain(documentSnapshots, noteList.size)
            }
        }.addOnFailureListener { exception ->
            isLoadingNotes = false
            if (checkedChip != popularChip) loadCheckedTagNotes()
            // The cursor is left unchanged on failure, so the next scroll to the bottom asks for
            // the same page again.
            Firebase.crashlytics.recordException(exception)
        }
    }

    /**
     * Orders all notes by id descending and resumes after the last note's id value. An empty page
     * adds nothing and leaves the cursor where it was, so each later scroll repeats the same
     * query.
     */
    private fun getLatestNotesData() {
        if(isLoadingNotes)
            return
        isLoadingNotes = true
        loadNotesProgress.visibility = View.VISIBLE

        val task = if (latestLastDoc != null)
            fireStoreDatabase.collection("Notes").orderBy("id", Query.Direction.DESCENDING)
                .startAfter(latestLastDoc!!.getLong("id")).limit(pageSize).get()
        else
            fireStoreDatabase.collection("Notes").orderBy("id", Query.Direction.DESCENDING).limit(pageSize).get()

        task.addOnSuccessListener { documentSnapshots ->
            isLoadingNotes = false
            if (checkedChip != latestChip) return@addOnSuccessListener loadCheckedTagNotes()
            // The cursor moves only when the page has documents.
            if(!documentSnapshots.isEmpty){
            addDataToMain(documentSnapshots, noteList.size)
            val documents = documentSnapshots.documents
                latestLastDoc = documents[documentSnapshots.size() - 1]
            }
        }.addOnFailureListener { exception ->
            isLoadingNotes = false
            if (checkedChip != latestChip) loadCheckedTagNotes()
            Firebase.crashlytics.recordException(exception)
        }
    }

    /**
     * Collects the writer ids of followed writers from LocalFollowersDB, then pages notes whose
     * writer is one of them, newest id first.
     */
    private fun getFollowerNotesData() {
        if(isLoadingNotes)
            return
        loadNotesProgress.visibility = View.VISIBLE
        isLoadingNotes = true
        val followTable = LocalFollowersDB(requireContext())

        val idList = ArrayList<String>()
        val followersList = followTable.getFollowers(requireContext())
        for(follower in followersList){
            idList.add(follower.writerUID)
        }

        // The query runs only when at least one followed writer id exists.
        if(idList.isNotEmpty()) {
            val task = if (followerLastDoc != null) {
                fireStoreDatabase.collection("Notes")
                    .whereIn("writer", idList)
                    .orderBy("id", Query.Direction.DESCENDING)
                    .startAfter(followerLastDoc!!.getLong("id")).limit(pageSize)
            .get()
            }
            else {
                fireStoreDatabase.collection("Notes")
                    .whereIn("writer", idList)
                    .orderBy("id", Query.Direction.DESCENDING)
                    .limit(pageSize).get()
            }

            task.addOnSuccessListener { documentSnapshots ->
                isLoadingNotes = false
                if (checkedChip != followingChip) return@addOnSuccessListener loadCheckedTagNotes()
                if (!documentSnapshots.isEmpty) {
                    addDataToMain(documentSnapshots, noteList.size)
                    val documents = documentSnapshots.documents
                    followerLastDoc = documents[documentSnapshots.size() - 1]
                }
            }.addOnFailureListener { exception ->
                isLoadingNotes = false
                if (checkedChip != followingChip) loadCheckedTagNotes()
                Firebase.crashlytics.recordException(exception)
            }
        }
        else {
            // No request was started, so no listener will reset the flag or the progress bar. Both
            // are reset here; otherwise every later load would return early.
            isLoadingNotes = false
            loadNotesProgress.visibility = View.GONE
            Toast.makeText(requireContext(), "Start Tracking some people", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Appends one page to noteList, with an ad row before the 4th note and then before every 4th
     * note after it, because count drops to 0 at each ad. A 10-note page gives n n n A n n n n A n
     * n n. count is local, so the pattern restarts with each page.
     */
    private fun addDataToMain(documentSnapshots: QuerySnapshot?, lastSize: Int){
        if (documentSnapshots == null)
            return

        //Inserts a native ad slot between notes at regular intervals
        var count = 0

        documentSnapshots.documents.forEach {
            if(count >= 3) {
                count = 0
                // noteList.size is the index the ad row is about to take, so the ad listener can
                // reach that row later. The row itself carries nulls in every note field and true
                // in the ad flag.
                val ad: NativeAd? = loadOnlyAd(notesNativeAdId, noteList.size)
                noteList.add(NoteData(null, null, null, false, null, null, null, null, true, ad, null))

                it.let {
                    // noteList.size here is the index this note row will take, passed on so writer
                    // data fetched later reaches the right row.
                    noteList.add(
                        NoteData(
                            it.getLong("id"), it.getString("writer"), it.getString("note"), it.getBoolean("image")!!,
                            lang = it.getString("lang"), fireCount = it.getLong("fireCount"), link = it.getString("link"),
                            adUnit = false, adView = null,
                            writerData = checkIfWriterAvailable(it.getString("writer")!!, noteList.size)
                        )
                    )
                }
            }
            else{
                count++
                it.let {
                    // Each note document must carry a boolean image field and a writer string; the
                    // !! calls throw a NullPointerException when either is absent.
                    noteList.add(
                        NoteData(
                            it.getLong("id"), it.getString("writer"), it.getString("note"), it.getBoolean("image")!!,
                            lang = it.getString("lang"), fireCount = it.getLong("fireCount"), link = it.getString("link"),
                            adUnit = false, adView = null,
                            writerData = checkIfWriterAvailable(it.getString("writer")!!, noteList.size)
                        )
                    )
                }
            }
        }

        // The checked tag's cache becomes a full copy of noteList, so it holds every row shown for
        // that tag, including the rows restored from its earlier cache.
        if (checkedChip == forYouChip) {
            forYouNotesList.clear()
            forYouNotesList.addAll(noteList)
        }
        else if (checkedChip == popularChip) {
            popularNoteList.clear()
            popularNoteList.addAll(noteList)
        }
        else if (checkedChip == latestChip) {
            latestNoteList.clear()
            latestNoteList.addAll(noteList)
        }
        else if(checkedChip == followingChip){
            followerNoteList.clear()
            followerNoteList.addAll(noteList)
        }

        loadNotesProgress.visibility = View.GONE
        // The count covers notes and ad rows together: 22 notes added at lastSize 30 give 27 rows,
        // reported as inserted at indexes 30 to 56.
        val size = noteList.size - lastSize
        // If the fragment no longer has an activity, the safe call skips the notification.
        activity?.runOnUiThread {
            recyclerNotes.adapter!!.notifyItemRangeInserted(lastSize, size) }
    }

    /**
     * For-you feed: notes whose region equals CountryCode.countryCode, newest id first, resuming
     * after the last note's id value.
     */
    private fun getNotesData() {
        if(isLoadingNotes)
            return
        loadNotesProgress.visibility = View.VISIBLE
        isLoadingNotes = true
        val task = if(forYouLastDoc != null)
            fireStoreDatabase.collection("Notes")
                .whereEqualTo("region", CountryCode.countryCode)
                .orderBy("id", Query.Direction.DESCENDING)
                .startAfter(forYouLastDoc!!.getLong("id"))
                .limit(pageSize)
                .get()
        else
            fireStoreDatabase.collection("Notes")
                .whereEqualTo("region", CountryCode.countryCode)
                .orderBy("id", Query.Direction.DESCENDING)
                .limit(pageSize)
                .get()

        task.addOnSuccessListener { documentSnapshots ->
            isLoadingNotes = false
            if (checkedChip != forYouChip) return@addOnSuccessListener loadCheckedTagNotes()
            if(documentSnapshots.isEmpty){
                // No notes left for the region, fall back to all notes
                val commonQuery = if (forYouLastDoc != null) {
                    fireStoreDatabase.collection("Notes")
                        .orderBy("id", Query.Direction.DESCENDING)
                        .startAfter(forYouLastDoc!!.getLong("id")).limit(pageSize)
                }
                    else{
                        fireStoreDatabase.collection("Notes")
                            .orderBy("id", Query.Direction.DESCENDING).limit(pageSize)
                }
                loadCommonData(commonQuery)
            }
            else {
                addDataToMain(documentSnapshots, noteList.size)
                val documents = documentSnapshots.documents
                forYouLastDoc = documents[documentSnapshots.size() - 1]
            }
        }.addOnFailureListener { exception ->
            isLoadingNotes = false
            if (checkedChip != forYouChip) loadCheckedTagNotes()
            Firebase.crashlytics.recordException(exception)
        }
    }

    /**
     * A view counts as usable only if it exists and is still attached to a parent, so clicks
     * arriving through detached chips are ignored.
     */
    private fun isViewValid(view: View?): Boolean {
        return view != null && view.parent != null
    }

    /**
     * Every chip handler follows the same order. It checks the chip, removes all rows using the
     * old count, inserts the tag's cache, then requests the tag's next page. That page appends
     * after the cached rows, because the tag's cursor still points past them.
     */
    private fun onCheckableTagsClick(){
        forYouChip?.setOnClickListener {
            if (isViewValid(forYouChip) && isViewValid(forYouText)) {
                // Clicking the chip that is already checked skips only the restyling; the list is
                // still rebuilt from the cache and the next page is still requested.
                disablePreviousChip(forYouChip!!, forYouText!!)
                // Captured before clear, because notifyItemRangeRemoved needs the old row count.
                val lastSize = noteList.size
                noteList.clear()
                recyclerNotes.adapter!!.notifyItemRangeRemoved(0, lastSize)
                noteList.addAll(forYouNotesList)
                // The cache keeps these rows until addDataToMain rebuilds it from noteList after
                // the next page, so a page that is empty or fails loses none of them.
                recyclerNotes.adapter!!.notifyItemRangeInserted(0, noteList.size)
                getNotesData()
            }
        }

        popularChip?.setOnClickListener {
            if(isViewValid(popularChip) && isViewValid(popularText)) {
                disablePreviousChip(popularChip!!, popularText!!)
                val lastSize = noteList.size
                noteList.clear()
                recyclerNotes.adapter!!.notifyItemRangeRemoved(0, lastSize)
                noteList.addAll(popularNoteList)
                recyclerNotes.adapter!!.notifyItemRangeInserted(0, noteList.size)
                getPopularNotesData()
            }
        }

        followingChip?.setOnClickListener{
            if(isViewValid(followingChip) && isViewValid(followingText)) {
                disablePreviousChip(followingChip!!, followingText!!)
                val lastSize = noteList.size
                noteList.clear()
                recyclerNotes.adapter!!.notifyItemRangeRemoved(0, lastSize)
                noteList.addAll(followerNoteList)
                recyclerNotes.adapter!!.notifyItemRangeInserted(0, noteList.size)
                // With no followed writers, this shows a toast instead of loading anything.
                getFollowerNotesData()
            }
        }

        latestChip?.setOnClickListener {
            if(isViewValid(latestChip) && isViewValid(latestText)) {
                disablePreviousChip(latestChip!!, latestText!!)
                val lastSize = noteList.size
                noteList.clear()
                recyclerNotes.adapter!!.notifyItemRangeRemoved(0, lastSize)
                noteList.addAll(latestNoteList)
                recyclerNotes.adapter!!.notifyItemRangeInserted(0, noteList.size)
                getLatestNotesData()
            }
        }
    }

    /**
     * Moves the checked state and label colors from the previous chip to this one: the old label
     * turns colorBrownTheme and the new one white. When the chip is already checked, nothing
     * changes.
     */
    private fun disablePreviousChip(currentChip: CheckableRelativeLayout,
                                    currentChipText: TextView) {
        if(checkedChip == currentChip)
            return
        checkedChip?.isChecked = false
        currentChip.isChecked = true
        highlightedChipText?.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.colorBrownTheme, null
            )
        )
        currentChipText.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.white, null
            )
        )
        checkedChip = currentChip
        highlightedChipText = currentChipText
    }

    /**
     * Looks up every view through requireView, so it may run only while the fragment has a view.
     * It runs from onViewCreated and again from onStart after a stop.
     */
    private fun hooks() {
        forYouChip = requireView().findViewById(R.id.forYouTag)
        popularChip = requireView().findViewById(R.id.popularTag)
        latestChip = requireView().findViewById(R.id.latestTag)
        followingChip = requireView().findViewById(R.id.followingTag)

        forYouText = requireView().findViewById(R.id.forYouText)
        popularText = requireView().findViewById(R.id.popularText)
        followingText = requireView().findViewById(R.id.followingText)
        latestText = requireView().findViewById(R.id.latestText)

        recyclerNotes = requireView().findViewById(R.id.mainNotes_recycler)

        topBannerNativeAd = requireView().findViewById(R.id.homePage_banner_ad)
        topAppBanner = requireView().findViewById(R.id.quiz_playBanner_ad)
        createNoteButton = requireView().findViewById(R.id.createNote_button)
        loadNotesProgress = requireView().findViewById(R.id.loadNotes)
        noteContentScroll = requireView().findViewById(R.id.noteContentScroll)
    }

    /**
     * Starts fetching the writer's Users document and returns the shared ObjectRef's element at
     * once. The Firestore get completes asynchronously, so the row usually starts without writer
     * data.
     */
    private fun getWritersData(writerID:String, position:Int):WriterData? {
        val returnData = kotlin.jvm.internal.Ref.ObjectRef<WriterData>()
        val task = fireStoreDatabase.collection("Users").document(writerID).get()

        // The writer arrives asynchronously; WritersDataListener puts it into the note row
        task.addOnSuccessListener { WritersDataListener(returnData, writerID, position, this)(it) }
        return returnData.element
    }

    /**
     * The fallback page is dropped when its chip is no longer checked when it completes. The loading
     * flag has already been reset by the caller.
     */
    private fun loadCommonData(commonQuery: Query) {
        // Keeps the chip that was checked when the fallback started. A reply is used only if that
        // same chip is still checked.
        val chip = checkedChip
        commonQuery.get().addOnSuccessListener { documentSnapshots ->
            if (chip != checkedChip) return@addOnSuccessListener
            addDataToMain(documentSnapshots, noteList.size)
            val documents = documentSnapshots.documents
            if(documents.isNotEmpty()) {
                // The checked tag's cursor moves to the fallback's last note, so that tag's own
                // query resumes from there next time. An empty reply leaves every cursor as it
                // was.
                if (checkedChip == forYouChip) {
                    forYouLastDoc = documents[documentSnapshots.size() - 1]
                } else if (checkedChip == popularChip) {
                    popularLastDoc = documents.last()
                } else if (checkedChip == latestChip) {
                    latestLastDoc = documents[documentSnapshots.size() - 1]
                } else if (checkedChip == followingChip) {
                    followerLastDoc = documents[documentSnapshots.size() - 1]
                }
            }
        }
    }

    /**
     * When the id is listed in MainDataLists.addedWritersIds, returns the first entry in
     * writersDataList with a matching writerID. A listed id with no matching entry gives null, and
     * an unlisted id starts a fetch through getWritersData.
     */
    private fun checkIfWriterAvailable(writerID: String, position: Int): WriterData?{
        if(writerID !in MainDataLists.addedWritersIds) {
            return getWritersData(writerID, position)
        }
        else{
            for(data in MainDataLists.writersDataList){
                if(data.writerID == writerID)
                    return data
            }
        }
        return  null
    }

    /**
     * Waits for a global layout pass so createNoteButton has a position in the window, then shows
     * the DialogHighlight at those x and y coordinates.
     */
    private fun showHighlights(){
        createNoteButton.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Cleared as soon as the layout pass arrives, so the tip is not shown again on
                // later visits.
                NewUser.newForHome = false
                val menueLocation = IntArray(2)
                createNoteButton.getLocationInWindow(menueLocation)
                val x = menueLocation[0].toFloat()
                val y = menueLocation[1].toFloat()
                val title = getString(R.string.createNote_Title)
                val desc = getString(R.string.createNote_desc)
                val writerCustomHighlight = DialogHighlight(x, y, title, desc)
                // The top banner is hidden while the tip is open. On dismiss it comes back only if
                // no native ad has taken its place.
                topAppBanner.visibility = View.GONE
                writerCustomHighlight.show(parentFragmentManager, "DialogFragmentViewTag")
                writerCustomHighlight.dialog?.setOnDismissListener {
                    if (!homeFragNativeAdSuccess) {
                        topAppBanner.visibility = View.VISIBLE
                    }
                }
                // Removed after the first pass, because a global layout listener fires on every
                // layout.
                createNoteButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Requests one native ad and returns the shared ObjectRef's element straight after loadAd. The
     * ad arrives asynchronously, so the returned value is usually null, and NoteAdListener gets
     * the same ObjectRef. Without an activity, nothing is requested and null is returned.
     */
    private fun loadOnlyAd(nativeAdId: String, position: Int):NativeAd?{
        val ad = kotlin.jvm.internal.Ref.ObjectRef<NativeAd>()
        if(activity != null) {
            val adLoader = AdLoader.Builder(requireContext(), nativeAdId)
                .forNativeAd { nativeAd: NativeAd ->
                    ad.element = nativeAd
                    // An ad that arrives once the fragment is detached is destroyed right away.
                    if (isDetached) {
                        nativeAd.destroy()
                    }
                }
                // NoteAdListener puts the loaded ad into the ad row at position
                .withAdListener(NoteAdListener(position, this, ad))
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
        }
        return ad.element
    }
}
