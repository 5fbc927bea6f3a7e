/*
 * Searches the Firestore "Users" collection for writers whose name exactly equals the submitted
 * text, and shows them in a RecyclerView built over searchList, with ad-slot rows mixed in.
 * onStart binds the views, lists and adapter, then calls getSearchData to install the submit
 * listener that uses them. Each submit clears the list, logs an analytics search event and starts
 * a query of at most 20 documents. A success hands the documents to addDataToMain, which builds
 * the rows and takes each writer's data from the shared MainDataLists cache or, on a miss, from
 * the document itself, which it then caches.
 */
package com.draranix.softexs.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.R
import com.draranix.softexs.adapter.SearchAdapter
import com.draranix.softexs.model.SearchData
import com.draranix.softexs.model.WriterData
import com.draranix.softexs.objects.MainDataLists
import java.util.LinkedList

class SearchFragment : Fragment() {

    private lateinit var firebaseFirestore: FirebaseFirestore
    private lateinit var bgImageView: ImageView
    private lateinit var searchTxt: SearchView
    private lateinit var recyclerView: RecyclerView

    private lateinit var searchDescription: TextView
    private var newArray: LinkedList<SearchData>? = null

    /**
     * Passed to SearchAdapter in onStart; rows are changed here and the adapter is then notified.
     */
    internal lateinit var searchList: LinkedList<SearchData>
    // Counts submits, so an answer to an earlier search adds no rows.
    private var searchCount = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    /**
     * Runs on every start, so the lists and adapter are rebuilt and earlier results are dropped;
     * the !! lookups throw if the view or an id is missing.
     */
    override fun onStart() {
        super.onStart()
        firebaseFirestore = FirebaseFirestore.getInstance()
        bgImageView = requireView().findViewById(R.id.search_background)
        searchDescription = requireView().findViewById(R.id.search_desc)
        newArray = LinkedList()
        searchList = LinkedList()
        recyclerView = view?.findViewById<RecyclerView>(R.id.searchFilterList)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = SearchAdapter(requireContext(), searchList)


        searchTxt = view?.findViewById<SearchView>(R.id.searchView)!!
        getSearchData()
    }


    private fun getSearchData() {
        searchList.clear()
        searchTxt.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // The number taken here is checked in the callback. Example: submit "a" (1), then
                // "b" (2); if the answer for "a" arrives last, 1 != 2 and it is ignored.
                val search = ++searchCount
                searchList.clear()
                // Notifying before the query clears old results from the screen at once.
                recyclerView.adapter!!.notifyDataSetChanged()
                defaultSearchUiVisibility()
                // query!! throws on a null query; logging comes before the empty check, so empty
                // submits are logged too.
                recordAnalytics(query!!)

                if (query.isNotEmpty()) {
                    firebaseFirestore.collection("Users")
                        .whereEqualTo("name", query)
                        .limit(20).get().addOnSuccessListener(OnSuccessListener {
                            // addDataToMain calls requireContext, which throws once the fragment
                            // is detached.
                            if (!isAdded || search != searchCount) return@OnSuccessListener
                            addDataToMain(it, searchList.size)
                        }).addOnFailureListener(OnFailureListener {
                            // Failures are recorded whether or not the fragment is still attached;
                            // only the toast needs it.
                            Firebase.crashlytics.recordException(it)
                            if (!isAdded) return@OnFailureListener
                            Toast.makeText(requireContext(), "Try to Search Back", Toast.LENGTH_SHORT)
                                .show()
                        })
                } else {
                    searchList.clear()
                    defaultSearchUiVisibility()
                    recyclerView.adapter!!.notifyDataSetChanged()
                }
                // Returning false lets SearchView also run its default submit action.
                return false
            }

            // Typing starts nothing; only a submit searches.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
    }

    private fun recordAnalytics(inputTxt: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, inputTxt)
        // The value is the term's length, e.g. "Ann" gives 3.
        bundle.putInt(FirebaseAnalytics.Param.VALUE, inputTxt.length)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Notes")
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
    }

    /**
     * The background image and description show only while there are no rows.
     */
    private fun defaultSearchUiVisibility() {
        if (searchList.isNotEmpty()) {
            bgImageView.visibility = View.GONE
            searchDescription.visibility = View.GONE
        } else {
            bgImageView.visibility = View.VISIBLE
            searchDescription.visibility = View.VISIBLE
        }
    }

    /**
     * Example with 20 documents: writers 1 to 3 take rows 0 to 2, an ad takes row 3, writer 4
     * takes row 4, and so on, giving 20 writer rows and 5 ad rows, 25 in all.
     */
    internal fun addDataToMain(snapshot: QuerySnapshot?, startPos: Int) {
        if (snapshot != null && !snapshot.isEmpty) {
            val iterator = snapshot.documents.iterator()
            // i counts writers added since the last ad slot.
            var i = 0
            while (iterator.hasNext()) {
                val value = iterator.next()
                if (i < 3) {
                    // searchList.size is read before the add, so it is the index this writer's row
                    // will take.
                    searchList.add(
                        SearchData(
                            false, checkIfWriterAvailable(value.id, searchList.size, value)
                        )
                    )
                    i++
                } else {
                    // every fourth writer is preceded by an ad slot
                    searchList.add(SearchData(true, null))
                    searchList.add(
                        SearchData(
                            false, checkIfWriterAvailable(value.id, searchList.size, value)
                        )
                    )
                    i = 0
                }
            }
            // Rows are added without per-row notifications, so one full refresh follows the loop.
            defaultSearchUiVisibility()
            recyclerView.adapter!!.notifyDataSetChanged()
        } else {
            // searchList was cleared at submit, so the list stays empty.
            Toast.makeText(
                requireContext(), "No Writers Found, Try a different", Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * A cached id is looked up by a linear scan of writersDataList; it returns null if the id is
     * in addedWritersIds but no matching entry is found.
     */
    private fun checkIfWriterAvailable(writerID: String, size: Int, writerSnapshot: DocumentSnapshot): WriterData? {
        if (!MainDataLists.addedWritersIds.contains(writerID)) {
            return getWritersData(writerID, size, writerSnapshot)
        } else {
            for (item in MainDataLists.writersDataList) {
                if (item.writerID == writerID) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Each field missing or of another type becomes null; the three counts come from the nested
     * "public" map.
     */
    private fun getWritersData(writerID: String, size: Int, writerSnapshot: DocumentSnapshot): WriterData? {
        val returnData = WriterData(
            writerSnapshot.getString("name"), writerSnapshot.getString("path"), writerSnapshot.getString("real name"),
            writerSnapshot.getString("about"), writerSnapshot.getLong("Rewards"), (writerSnapshot.get("public") as? HashMap<*, *>)?.get("trackers") as? Long,
            (writerSnapshot.get("public") as? HashMap<*, *>)?.get("quizzes") as? Long,
            (writerSnapshot.get("public") as? HashMap<*, *>)?.get("notes") as? Long,
            writerID
        )
        // No duplicate check here; callers only reach this after addedWritersIds lacks writerID.
        MainDataLists.writersDataList.add(returnData)
        MainDataLists.addedWritersIds.add(writerID)


        //UPDATE RECYCLER VIEW
        if (size < searchList.size) {
            // While the row is still being built in addDataToMain, size equals searchList.size, so
            // this update is skipped and the returned value fills the row instead.
            searchList[size].writerData = returnData
            recyclerView.adapter?.notifyItemChanged(size)
        }

        return returnData
    }

}
