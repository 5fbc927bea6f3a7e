/*
 * Shows the signed-in user's favourite notes in a RecyclerView, rebuilt each time the fragment
 * starts. If a per-user favourites table exists, notes are first read from LocalFavouritesDB and
 * then reconciled against the "Favourites" map in FirebaseUser.userData. Notes only in the cloud
 * are fetched from the Firestore "Notes" collection and stored locally, and notes only stored
 * locally are deleted. Without that table, every cloud favourite is fetched. Writer profiles come
 * from the shared MainDataLists cache or from Firestore "Users", and each profile is attached to
 * its rows when it arrives; with no user ID, a sign-up dialog is shown instead.
 */
package com.draranix.softexs.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.R
import com.draranix.softexs.adapter.NotesAdapter
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.model.WriterData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.objects.MainDataLists
import com.draranix.softexs.sqlite_dbs.LocalFavouritesDB
import com.draranix.softexs.uitel.FragmentViewModel
import com.draranix.softexs.uitel.OnFavouriteRemovedListener
import java.util.LinkedList

/**
 * The list, adapter and view fields are all created in onStart, so every member that touches them
 * relies on onStart having run, and each new start begins from an empty favRecLists.
 */
@Suppress("NAME_SHADOWING")
class FavourFragment : Fragment() {

    /**
     * Looked up from R.id.favourRecView in onStart; its adapter may be replaced by the local-table
     * branch.
     */
    lateinit var favouriteView: RecyclerView
    /**
     * Shown when favRecLists is empty and hidden otherwise; every path that changes the list sets
     * it again.
     */
    private lateinit var emptyLayout: LinearLayout

    private lateinit var firebaseFirestore: FirebaseFirestore

    private var addedWritersList : LinkedList<String>? = null

    /**
     * Local favourites store, created in onStart with the activity as its context.
     */
    private lateinit var favouritesDB : LocalFavouritesDB

    /**
     * Filled by loadFromCloud with the cloud favourite values, skipping any equal to the string
     * "null".
     */
    private var favouritesLists : ArrayList<String>? = null

    // Create an instance of our FragmentModel using activityViewModels():
    private val fragmentModel: FragmentViewModel by activityViewModels()

    //list in case of account
    lateinit var favRecLists: LinkedList<NoteData>

    /**
     * Holds the adapter created first in onStart; onStop and onDestroy both call its onDestroy.
     */
    private lateinit var notesAdapter: NotesAdapter //Adapter
    /**
     * Only inflates the layout; the view lookups and data loading happen in onStart.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_favour, container, false)
    }

    /**
     * The order matters: Firestore, the local DB, the views, the list and an adapter must all
     * exist before loading, because the loaders and the writer callbacks write into favRecLists
     * and notify favouriteView.adapter.
     */
    override fun onStart() {
        super.onStart()

        firebaseFirestore = FirebaseFirestore.getInstance()

        favouritesDB = LocalFavouritesDB(requireActivity())

        // view is non-null once onCreateView has returned a layout; the !! throws if it has not.
        favouriteView = view?.findViewById<RecyclerView>(R.id.favourRecView)!!
        emptyLayout = view?.findViewById<LinearLayout>(R.id.emptyFavLayout)!!

        favouriteView.layoutManager = LinearLayoutManager(context)


        //list in case of account
        favRecLists = LinkedList()

        addedWritersList = LinkedList()

        // The adapter is given favRecLists itself, so removals made here and notes appended by the
        // loaders are what it displays.
        notesAdapter = NotesAdapter(
            requireActivity(), favRecLists,
            object : OnFavouriteRemovedListener {
                override fun onFavouriteRemoved(position: Int) {
                    try {

                        // A position outside 0 until size makes removeAt throw; the catch records
                        // this to Crashlytics, and the empty layout is then left unchanged.
                        favRecLists.removeAt(position)
                        favouriteView.adapter?.notifyItemRemoved(position)

                        if (favRecLists.isEmpty())
                            emptyLayout.visibility = View.VISIBLE
                        else
                            emptyLayout.visibility = View.GONE

                    }
                    catch (e: Exception) {
                        Firebase.crashlytics.recordException(e)
                    }
                }
            }, parentFragmentManager)

        favouriteView.adapter = notesAdapter

        // A null ID means there is no signed-in account, so nothing is loaded and the dialog is
        // shown.
        val onlineUserID = FirebaseUID.userID

        if (onlineUserID != null) {
            try {
                // The database is opened only to look in sqlite_master for the per-user table,
                // whose name is "MyFavourites" followed by the ID; user "u1" gives
                // "MyFavouritesu1".
                val openDB = requireActivity().openOrCreateDatabase("USER_COMMON", Context.MODE_PRIVATE, null)

                if (openDB != null) {
                    val hasTable = openDB.rawQuery("SELECT * FROM sqlite_master WHERE type='table' AND name=?", arrayOf("MyFavourites$onlineUserID"))

                    // moveToFirst is true only when a matching row exists, that is, when the table
                    // exists.
                    if(hasTable.moveToFirst()) {
                        favRecLists.addAll(favouritesDB.getFavouriteItem(requireActivity()))

                        // For a writer already cached, the stored WriterData is assigned at once;
                        // otherwise a fetch starts and null is assigned for now. A null writer
                        // makes the !! throw, which is caught below and skips the rest of this
                        // branch.
                        for (note in favRecLists) {
                            // Fetch the writer's data for notes stored without it
                            if(note.writerData==null)
                                // Writer data that arrives asynchronously lands on every row
                                // of this writer, wherever the rows are by then.
                                favRecLists[favRecLists.indexOf(note)].writerData = checkIfWriterAvailable(note.writer!!, favRecLists.indexOf(note))
                        }

                        if (favRecLists.isEmpty())
                            emptyLayout.visibility = View.VISIBLE
                        else
                            emptyLayout.visibility = View.GONE

                        // Replaces the adapter on the same favRecLists; this listener ignores
                        // positions outside the list instead of throwing.
                        favouriteView.adapter = NotesAdapter( requireActivity(), favRecLists, object :
                            OnFavouriteRemovedListener {
                            override fun onFavouriteRemoved(position: Int) {
                                try {
                                    // Ensure position is within bounds
                                    if (position >= 0 && position < favRecLists.size) {
                                        // Remove the item from the list
                                        favRecLists.removeAt(position)
                                        favouriteView.adapter?.notifyItemRemoved(position)

                                        // Update the empty layout visibility based on the list state
                                        if (favRecLists.isEmpty()) {
                                            emptyLayout.visibility = View.VISIBLE
                                        } else {
                                            emptyLayout.visibility = View.GONE
                                        }
                                    }
                                } catch (e: Exception) {
                                    Firebase.crashlytics.recordException(e)
                                }
                            }
                        }, parentFragmentManager)

                        openDB.close()

                        // Keys take the form id_writer, so id 42 by writer "abc" becomes "42_abc".
                        // This is the same form compared with the cloud values.
                        val loadedList = LinkedList<String>()

                        for (item in favRecLists) {
                            loadedList.add("${item.id}_${item.writer}")
                        }

                        loadWhatMissedInLocal(loadedList)
                    }
                    else {
                        // Without the table, the whole list comes from the cloud.
                        openDB.close()
                        loadFromCloud()
                    }

                    hasTable.close()
                }
                else {
                    loadFromCloud()
                }

            }
            catch (e : Exception) {
                Firebase.crashlytics.recordException(e)
            }
        }
        else {
            showNoAccountDialog()
        }

    }

    /**
     * notesAdapter.onDestroy runs on every stop; the next onStart builds a new adapter.
     */
    override fun onStop() {
        super.onStop()

        notesAdapter.onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()

        notesAdapter.onDestroy()
    }

    /**
     * The window background is made transparent so the popup layout's own shape shows. Login sets
     * SignUpFragment on the activity-scoped FragmentViewModel, which the hosting activity shares,
     * and both buttons dismiss the dialog.
     */
    private fun showNoAccountDialog() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.no_favourites_popup)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val closeButton = dialog.findViewById<TextView>(R.id.favPopClose)
        val loginButton = dialog.findViewById<Button>(R.id.favLogin)

        dialog.show()

        closeButton.setOnClickListener {
            dialog.dismiss()
        }
        loginButton.setOnClickListener {
            val signUpFragment = SignUpFragment()
            fragmentModel.setFragment(signUpFragment)
            dialog.dismiss()
        }
    }

    /**
     * Reconciles by key. With local ["1_a","2_b"] and cloud ["2_b","3_c"], "3_c" is fetched and
     * added, and note 1 is removed from both the local DB and the list.
     */
    private fun loadWhatMissedInLocal(localLoaded: LinkedList<String>) {

        val cloudLoaded = LinkedList<String>()

        val deleteList = LinkedList<NoteData>()

        // If the user data or its Favourites entry is missing, nothing changes and the locally
        // loaded list stays as it is.
        if (FirebaseUser.userData?.data != null) {

            val favourites = FirebaseUser.userData!!.data!!["Favourites"]

            if (favourites != null) {
                // Only the map's values are used, and its keys are ignored. The cast throws if
                // Favourites is not a map, which the try in onStart catches.
                for ((_, value) in favourites as Map<*, *>) {
                    cloudLoaded.add("$value")
                }

                for (item in cloudLoaded) {
                   if(!localLoaded.contains(item)) {
                       // Each fetch is asynchronous, so its note is appended to favRecLists later,
                       // when the fetch arrives.
                       loadToLocalDatabase(item)
                   }
                }

                for (item in localLoaded) {
                    if(!cloudLoaded.contains(item)) {
                        // Matches are collected first and removed after the loop, because removing
                        // from favRecLists while iterating it would throw
                        // ConcurrentModificationException.
                        for (note in favRecLists) {
                            if ("${note.id}_${note.writer}" == item) {
                                deleteList.add(note)
                                // The local row is removed by note ID alone.
                                favouritesDB.removeFavouriteItem(requireActivity(), note.id)
                            }
                        }
                        for (note in deleteList) {
                            favRecLists.remove(note)
                        }
                    }
                }

                if (favRecLists.isEmpty())
                    emptyLayout.visibility = View.VISIBLE
                else
                    emptyLayout.visibility = View.GONE

                // A full refresh is used because removals can shift many positions.
                favouriteView.adapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * The cloud value is used as it is as the document ID in "Notes".
     */
    private fun loadToLocalDatabase(noteID: String) {
        firebaseFirestore.collection("Notes")
            .document(noteID)
            .get().addOnSuccessListener { result ->
                if (!isAdded) return@addOnSuccessListener
                // The fields are read one by one; a missing "image" field makes the !! throw
                // inside the listener.
                if (result.exists()) {
                    val id = result.getLong("id")
                    val writer = result.getString("writer")
                    val note = result.getString("note")
                    val image = result.getBoolean("image")!!
                    val lang = result.getString("lang")
                    val fireCount = result.getLong("fireCount")
                    val link = result.getString("link")
                    // Reads the same "writer" field as writer, used here as the key into "Users".
                    val writerID = result.getString("writer")

                    // favRecLists.size is the index the new note gets when it is appended below.
                    val writerData = checkIfWriterAvailable(writerID!!, favRecLists.size)

                    val favNote = NoteData(
                        id, writer, note, image,
                        null, lang, fireCount, link, false, null, writerData)

                    // Notes are appended in the order their fetches complete, not in the order of
                    // the cloud map.
                    favRecLists.add(favNote)

                    // Saving the note locally lets the next start find it through the per-user
                    // table.
                    favouritesDB.addFavouriteItem(requireActivity(), favNote)
                }

                // This also runs when the document does not exist, so the empty layout reflects
                // the current list.
                if (favRecLists.isEmpty())
                    emptyLayout.visibility = View.VISIBLE
                else
                    emptyLayout.visibility = View.GONE

                favouriteView.adapter?.notifyDataSetChanged()

            }
    }

    /**
     * Starts one "Notes" fetch per cloud favourite and rebuilds favouritesLists on every call; the
     * list fills as the fetches complete.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadFromCloud() {

        if (FirebaseUser.userData?.data != null) {

            val favourites = FirebaseUser.userData!!.data!!["Favourites"]

            if (favourites != null) {
                favouritesLists = ArrayList()
                for ((_, value) in favourites as Map<*, *>) {
                    if(value!="null")
                        favouritesLists!!.add("$value")
                }

                for (noteID in favouritesLists!!) {
                    loadToLocalDatabase(noteID)
                }
            }

        }
    }

    /**
     * The counts from the "public" map are read with safe casts, so a missing or mistyped value
     * becomes null rather than throwing.
     */
    private fun getWritersData(writerID: String, size:Int): WriterData? {
        var returnData: WriterData? = null

        firebaseFirestore.collection("Users").document(writerID).get().addOnSuccessListener { result ->

            val publicItems = result["public"]

            returnData = WriterData(
                result.getString("name"),
                result.getString("path"),
                result.getString("real name"),
                result.getString("about"),
                result.getLong("Rewards"),
                (publicItems as? HashMap<*, *>)?.get("trackers") as? Long,
                (publicItems as? HashMap<*, *>)?.get("quizzes") as? Long,
                (publicItems as? HashMap<*, *>)?.get("notes") as? Long,
                writerID
            )

            // Adding the data and its ID together lets checkIfWriterAvailable serve this writer
            // from the cache next time. Until this success runs, each call for the same writer
            // starts a new fetch.
            MainDataLists.writersDataList.add(returnData!!)

            MainDataLists.addedWritersIds.add(writerID)

            // Rows are matched by writer, as they may have moved since the request (a local-only
            // favourite was dropped or one was removed).
            favRecLists.forEachIndexed { index, note ->
                if (note.writer == writerID) {
                    note.writerData = returnData
                    favouriteView.adapter?.notifyItemChanged(index)
                }
            }

        }.addOnFailureListener {
            // On failure, nothing is cached and the rows keep a null writerData, so a later call
            // fetches the writer again.
            returnData = null
        }

        // The Firestore fetch is asynchronous, so this returns before the success listener runs.
        // Callers get null here, and the data reaches the writer's rows in favRecLists and
        // notifyItemChanged.
        return returnData
    }

    /**
     * Checks the ID cache first. For a cached writer, writersDataList is searched for the matching
     * entry; otherwise a fetch starts, and null is returned at once.
     */
    private fun checkIfWriterAvailable(writerID: String, size: Int): WriterData? {
        var returnedData: WriterData? = null

        if(!MainDataLists.addedWritersIds.contains(writerID)) {

            returnedData = getWritersData(writerID, size)

        }
        else {

            for (writer in MainDataLists.writersDataList) {

                if(writer.writerID == writerID) {
                    returnedData = writer
                    break
                }

            }

        }

        return returnedData
    }
}
