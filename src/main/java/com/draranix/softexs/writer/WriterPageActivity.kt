/*
 * Shows the signed-in writer's own notes in one RecyclerView and switches between an "All" list
 * and a "Suspend" list with two checkable chips. onCreate creates the lists and binds the views
 * through hooks. It marks the All chip as checked and wires a single NotesAdapter, whose edit
 * clicks open CreateNoteActivity through editNoteLauncher. getMyPostsData runs two Firestore
 * queries on the writer field. Each query fills its own list and chip count, and myPostsArray
 * gathers both lists to decide whether the empty layout shows. Chip taps go through
 * disablePreviousChip, which needs checkedChip and highlightedChipText to be set first.
 */
package com.draranix.softexs.writer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.R
import com.draranix.softexs.adapter.NotesAdapter
import com.draranix.softexs.custom.CheckableRelativeLayout
import com.draranix.softexs.databinding.ActivityWriterPageBinding
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.model.WriterData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.uitel.OnDeleteNoteClickListener
import com.draranix.softexs.uitel.OnEditNoteClickListener
import java.util.LinkedList

class WriterPageActivity : AppCompatActivity() {

    // Applies the edited note text and image flag back to the matching list item
    private val editNoteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                // A missing extra reads as 0L, so the search then looks for id 0; editPostID is
                // null only when no Intent came back.
                val editPostID = data?.getLongExtra("noteId", 0L)
                val editNote = data?.getStringExtra("note")
                val editImage = data?.getBooleanExtra("noteImg", false)
                if (editPostID != null) {
                    val index =
                        myAllPosts.indexOfFirst {
                            it.id == editPostID
                        }
                    // indexOfFirst gives -1 when no note in myAllPosts has this id, and then
                    // nothing is changed.
                    if (index != -1) {
                        myAllPosts[index].note = editNote
                        myAllPosts[index].image = editImage!!
                        // index is taken from myAllPosts, the list the adapter holds after
                        // onCreate or a tap on the All chip.
                        myPostsRecyclerView.adapter?.notifyItemChanged(index)
                    }
                }
            }
        }

    private lateinit var binding: ActivityWriterPageBinding

    /**
     * Gathers the notes from both queries; only its emptiness decides whether emptyNotesLayout is
     * shown.
     */
    private lateinit var myPostsArray: LinkedList<NoteData>
    /**
     * Notes from the writer-only query, highest id first; the adapter starts on this list.
     */
    private lateinit var myAllPosts: LinkedList<NoteData>
    /**
     * Notes from the query that also needs suspend == true; they are shown after a tap on the
     * Suspend chip.
     */
    private lateinit var myErrorPosts: LinkedList<NoteData>

    private lateinit var allChip: CheckableRelativeLayout
    private lateinit var allChipText: TextView
    private lateinit var suspendChip: CheckableRelativeLayout
    private lateinit var suspendChipText: TextView

    /**
     * The chip that is checked now; a tap on another chip unchecks it through disablePreviousChip.
     */
    private lateinit var checkedChip: CheckableRelativeLayout
    /**
     * Label of checkedChip, which is colored white while its chip is checked.
     */
    private lateinit var highlightedChipText: TextView

    private lateinit var myPostsRecyclerView: RecyclerView
    private lateinit var notesAdapter : NotesAdapter

    private lateinit var writersDataList: LinkedList<WriterData>
    private lateinit var firebaseFirestore: FirebaseFirestore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWriterPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        firebaseFirestore = FirebaseFirestore.getInstance()

        myPostsArray = LinkedList()
        myAllPosts = LinkedList()
        myErrorPosts = LinkedList()

        writersDataList = LinkedList()

        // Must run before the chip lines below, since they read allChip and allChipText, which
        // hooks assigns.
        hooks()

        // checkedChip and highlightedChipText must be set before any chip tap, because
        // disablePreviousChip reads both lateinit fields first.
        allChip.isChecked = true
        checkedChip = allChip
        highlightedChipText = allChipText
        onCheckableTagsClick()

        myPostsRecyclerView.layoutManager = LinearLayoutManager(this)

        binding.exitMyPosts.setOnClickListener {
            finish()
        }

        // A new note is started with startActivity, so no result reaches editNoteLauncher for it.
        binding.createPost.setOnClickListener {
            startActivity(Intent(this, CreateNoteActivity::class.java))
        }

        // listener is null here; the edit and delete callbacks are set afterwards through the
        // setters below.
        notesAdapter = NotesAdapter(
            c              = this,
            noteList       = myAllPosts,
            listener       = null,
            fragmentManager = supportFragmentManager
        )
        myPostsRecyclerView.adapter = notesAdapter

        notesAdapter.setOnEditNoteClickListener(object : OnEditNoteClickListener {
            override fun onEditNoteClicked(
                noteId: Long?,
                note: String?,
                noteImg: Boolean,
                fireCount: Long?
            ) {
                // These extras use the keys id and image, while editNoteLauncher reads the result
                // back under noteId, note and noteImg.
                val intent =
                    Intent(this@WriterPageActivity, CreateNoteActivity::class.java).apply {
                        putExtra("id", noteId)
                        putExtra("note", note)
                        putExtra("image", noteImg)
                        putExtra("fireCount", fireCount)
                    }
                editNoteLauncher.launch(intent)
            }
        })

        notesAdapter.setOnDeleteNoteClickListener(object : OnDeleteNoteClickListener {
            override fun onDeleteNoteClicked(noteCount: Long) {
                // Shows the count passed by the adapter; for example, a noteCount of 4 gives "All
                // 4".
                allChipText.text = "All ${noteCount}"
            }
        })

        // Both loads start here; the WriterData returned by getWritersData is not used at this
        // call.
        getMyPostsData()
        getWritersData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes teardown on to the adapter, which onCreate assigned before this can run.
        notesAdapter.onDestroy()
    }

    /**
     * Returns null when no user data is loaded. The "public" map casts yield null for keys that
     * are missing or not Long. userID must be non-null once userData is set, or the assertion
     * throws.
     */
    private fun getWritersData(): WriterData? {
        var writerData: WriterData? = null
        FirebaseUser.userData?.let {
            // "public" holds the trackers, quizzes and notes counts as a nested map.
            val publicCounts = it["public"] as? HashMap<String, Any?>
            writerData = WriterData(
                name            = it.getString("name"),
                path            = it.getString("path"),
                realname        = it.getString("real name"),
                about           = it.getString("about"),
                Rewards         = it.getLong("Rewards"),
                trackers        = publicCounts?.get("trackers") as? Long,
                quizzes         = publicCounts?.get("quizzes") as? Long,
                notes           = publicCounts?.get("notes") as? Long,
                writerID        = FirebaseUID.userID!!
            )
        }
        return writerData
    }

    private fun hooks() {
        myPostsRecyclerView = binding.myPostsRecyclerView

        allChip = binding.allPosts
        allChipText = binding.allPostsText
        suspendChip = binding.errorPosts
        suspendChipText = binding.errorPostsText
    }

    private fun getMyPostsData() {
        // FirebaseUID.userID.toString() gives "null" when userID is null, so the query then
        // matches writer "null".
        firebaseFirestore.collection("Notes").whereEqualTo("writer", FirebaseUID.userID.toString())
            .orderBy(
                "id", Query.Direction.DESCENDING
            ).get().addOnSuccessListener {
                // On an empty result nothing changes: the lists, the chip count and the empty
                // layout keep their previous state.
                if (!it.isEmpty) {
                    // Takes myAllPosts' current notes out of myPostsArray; clearAll does not empty
                    // myAllPosts itself.
                    clearAll(myAllPosts)
                    for (documentSnapshot in it.documents) {
                        // Each document becomes one NoteData. getBoolean("image")!! throws when
                        // the field is missing, while other missing fields stay null. writerData
                        // is the signed-in user's data for every note.
                        myAllPosts.add(
                            NoteData(
                                documentSnapshot.getLong("id"),
                                documentSnapshot.getString("writer"),
                                documentSnapshot.getString("note"),
                                documentSnapshot.getBoolean("image")!!,
                                lang = documentSnapshot.getString("lang"),
                                fireCount = documentSnapshot.getLong("fireCount"),
                                link = documentSnapshot.getString("link"),
                                writerData = getWritersData()
                            )
                        )
                    }
                    // Redraws whichever list the adapter holds at the moment, which may be
                    // myErrorPosts.
                    myPostsRecyclerView.adapter?.notifyDataSetChanged()
                    // For example, three documents in myAllPosts give "All 3".
                    allChipText.text = "All ${myAllPosts.size}"

                    // Appends the fetched notes, so the empty layout hides as soon as either query
                    // has filled myPostsArray.
                    myPostsArray.addAll(myAllPosts)
                    if (myPostsArray.isEmpty()) {
                        binding.emptyNotesLayout.visibility = View.VISIBLE
                    } else {
                        binding.emptyNotesLayout.visibility = View.GONE
                    }
                }
            }.addOnFailureListener {
                Firebase.crashlytics.recordException(it)
                Firebase.crashlytics.setUserId(FirebaseUID.userID.toString())
            }

        // Adds suspend == true to the same writer filter, so every note this returns is also
        // returned by the first query.
        firebaseFirestore.collection("Notes")
            .whereEqualTo("writer", FirebaseUID.userID.toString())
            .whereEqualTo("suspend", true)
            .orderBy(
                "id",
                Query.Direction.DESCENDING
            ).get().addOnSuccessListener {
                if (!it.isEmpty) {
                    clearAll(myErrorPosts)
                    for (documentSnapshot in it.documents) {
                        myErrorPosts.add(
                            NoteData(
                                documentSnapshot.getLong("id"),
                                documentSnapshot.getString("writer"),
                                documentSnapshot.getString("note"),
                                documentSnapshot.getBoolean("image")!!,
                                lang = documentSnapshot.getString("lang"),
                                fireCount = documentSnapshot.getLong("fireCount"),
                                link = documentSnapshot.getString("link"),
                                writerData = getWritersData()
                            )
                        )
                    }
                    myPostsRecyclerView.adapter?.notifyDataSetChanged()
                    // For example, two suspended notes give "Suspend 2".
                    suspendChipText.text = "Suspend ${myErrorPosts.size}"

                    // The two success callbacks run in the order their queries complete; each one
                    // appends to myPostsArray and then checks it.
                    myPostsArray.addAll(myErrorPosts)
                    if (myPostsArray.isEmpty()) {
                        binding.emptyNotesLayout.visibility = View.VISIBLE
                    } else {
                        binding.emptyNotesLayout.visibility = View.GONE
                    }
                }
            }.addOnFailureListener {
                Firebase.crashlytics.recordException(it)
                Firebase.crashlytics.setUserId(FirebaseUID.userID.toString())
            }
    }

    /**
     * Removes each note of post from myPostsArray, matched by equals, and then redraws. The !!
     * throws if no adapter is set; onCreate sets one before loading starts.
     */
    private fun clearAll(post: LinkedList<NoteData>) {
        for (postData in post) {
            myPostsArray.remove(postData)
        }
        myPostsRecyclerView.adapter!!.notifyDataSetChanged()
    }

    private fun onCheckableTagsClick() {
        allChip.setOnClickListener {
            disablePreviousChip(allChip, allChipText)
            // The one adapter, with its edit and delete listeners, is given the chip's list.
            myPostsRecyclerView.adapter = notesAdapter.apply { noteList = myAllPosts }
        }
        suspendChip.setOnClickListener {
            disablePreviousChip(suspendChip, suspendChipText)
            myPostsRecyclerView.adapter = notesAdapter.apply { noteList = myErrorPosts }
        }
    }

    private fun disablePreviousChip(
        chip: CheckableRelativeLayout,
        text: TextView
    ) {
        // Tapping the chip that is already checked returns early, so neither the checked states
        // nor the colors change.
        if (checkedChip == chip) {
            return
        }
        checkedChip.isChecked = false
        chip.isChecked = true

        // The former label goes back to the brown theme color, and the new label is set to white
        // below.
        highlightedChipText.setTextColor(
            ResourcesCompat.getColor(
                resources, R.color.colorBrownTheme, null
            )
        )
        text.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))

        // Stored last, so the next tap on the other chip unchecks this one and recolors its label.
        checkedChip = chip
        highlightedChipText = text
    }
}
