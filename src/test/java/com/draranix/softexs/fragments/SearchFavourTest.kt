/*
 * Tests writer search and the favourites screen in MainActivity. search() opens the search screen
 * and submits a query, then returns SearchFragment so its searchList can be read. favourites()
 * opens the favourites screen and returns its list. The favourites test seeds both Firestore and
 * the local favourites table, then checks that opening the screen brings the table in line with
 * the user's cloud Favourites map and that removing a row updates both. Two tests end the activity
 * while async work is still pending.
 */
package com.draranix.softexs.fragments

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.sqlite_dbs.LocalFavouritesDB
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Each test starts from reset() with no user signed in; only the favourites sync test signs one
 * in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SearchFavourTest {
    @Before
    fun setUp() = TestSupport.reset()

    /**
     * setQuery with submit true triggers the submit listener, and the settle lets the Firestore
     * lookup finish. The cast fails if the search fragment is not on screen.
     */
    private fun search(activity: MainActivity, text: String): SearchFragment {
        activity.findViewById<View>(R.id.searchGo).performClick()
        TestSupport.settle()
        activity.findViewById<SearchView>(R.id.searchView).setQuery(text, true)
        TestSupport.settle()
        return activity.supportFragmentManager.findFragmentById(R.id.drawerLayout) as SearchFragment
    }

    private fun favourites(activity: MainActivity): RecyclerView {
        // Signed out, this shows a sign-up dialog instead of the list, which
        // signedOutFavouritesOfferSignUp relies on.
        activity.findViewById<View>(R.id.FavourView).performClick()
        TestSupport.settle()
        return activity.findViewById(R.id.favourRecView)
    }

    @Test
    fun searchFindsWritersByExactNameUpToTwentyWithAds() {
        // 25 exact matches, more than the 20 shown. The writer whose name only starts with the
        // query must not appear.
        for (i in 1..25) Feed.seedWriter("a$i", "Ana")
        Feed.seedWriter("b1", "Anab")
        val activity = Feed.startMain()
        val fragment = search(activity, "Ana")
        // 20 writers plus 5 ad rows make 25.
        assertEquals(25, fragment.searchList.size)
        // The ads sit at 3, 8, 13, 18 and 23: one after the first three rows, then one after every
        // four.
        assertEquals(listOf(3, 8, 13, 18, 23), fragment.searchList.indices.filter { fragment.searchList[it].adUnit })
        val row = activity.findViewById<RecyclerView>(R.id.searchFilterList).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ana", row.findViewById<TextView>(R.id.textView4).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.search_background).visibility)
        // The search is logged as an analytics search event with its term.
        val event = FirebaseAnalytics.getInstance().loggedEvents.last()
        assertEquals(FirebaseAnalytics.Event.SEARCH, event.first)
        assertEquals("Ana", event.second.getString(FirebaseAnalytics.Param.SEARCH_TERM))
    }

    @Test
    fun noWritersFoundToastsAndAnEmptySearchClears() {
        Feed.seedWriter("a1", "Ana")
        val activity = Feed.startMain()
        // The match is case-sensitive: the lower-case query finds nothing although a writer with
        // the capitalised name exists.
        val fragment = search(activity, "ana")
        assertEquals("No Writers Found, Try a different", ShadowToast.getTextOfLatestToast())
        assertEquals(0, fragment.searchList.size)

        val searchView = activity.findViewById<SearchView>(R.id.searchView)
        searchView.setQuery("Ana", true)
        TestSupport.settle()
        assertEquals(1, fragment.searchList.size)
        searchView.setQuery("Bo", true)
        TestSupport.settle()
        // A search that finds no one clears the rows left by the previous search and shows the
        // background again.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.searchFilterList).childCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_background).visibility)
        // SearchView never submits blank text itself; the listener's empty branch is reached directly.
        val listener = SearchView::class.java.getDeclaredField("mOnQueryChangeListener").apply { isAccessible = true }
            .get(searchView) as SearchView.OnQueryTextListener
        // Called synchronously, so its effects can be read without a settle.
        listener.onQueryTextSubmit("")
        assertEquals(0, fragment.searchList.size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_background).visibility)
        // the app is left while a search that finds no one is pending
        searchView.setQuery("Bo", true)
        // Destroyed before the lookup for "Bo" returns; the settle then delivers it to the gone
        // activity, and the test passes if nothing throws.
        Feed.controller.pause().stop().destroy()
        TestSupport.settle()
    }

    @Test
    fun signedOutFavouritesOfferSignUp() {
        val activity = Feed.startMain()
        favourites(activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.favLogin).performClick()
        TestSupport.settle()
        // The login button in the dialog leads to the sign-up screen, not the sign-in one.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.drawerLayout) is SignUpFragment)
    }

    @Test
    fun favouritesFollowTheCloudAndRemovingOneTakesItOff() {
        Feed.seedWriter("w1", "Ana"); Feed.seedWriter("w2", "Bo")
        Feed.seedNote(5, "w1"); Feed.seedNote(6, "w1"); Feed.seedNote(7, "w1")
        // The cloud lists notes 5, 6 and 7 as favourites.
        val me = TestSupport.signedInUser("me", extra = mapOf("Favourites" to hashMapOf("5_w1" to "5_w1", "6_w1" to "6_w1", "7_w1" to "7_w1")))
        val activity = Feed.startMain()
        val local = LocalFavouritesDB(activity)
        // the dropped note comes first, and its writer is looked up
        local.addFavouriteItem(activity, NoteData(9, "w2", "<p>gone</p>", false, null, "en", 0, "l"))
        local.addFavouriteItem(activity, NoteData(5, "w1", "<p>note 5</p>", false, null, "en", 0, "l"))
        local.addFavouriteItem(activity, NoteData(7, "w1", "<p>note 7</p>", false, null, "en", 0, "l"))

        val list = favourites(activity)
        // After opening, the local ids equal the cloud's: 9 is dropped and 6 is added.
        assertEquals(setOf("5_w1", "6_w1", "7_w1"), LocalFavouritesDB(activity).getFavouriteNoteIds(activity).toSet())
        // Three rows and no ad rows.
        assertEquals(3, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ana", row.findViewById<TextView>(R.id.noteWriterName).text.toString())

        // Removing a favourite here deletes it from the local table and from the cloud map, and
        // the adapter loses the row.
        row.findViewById<View>(R.id.favourite_note).performClick()
        TestSupport.settle()
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(2, LocalFavouritesDB(activity).getFavouriteNoteIds(activity).size)
        val cloud = TestSupport.await(FirebaseFirestore.getInstance().collection("Users").document(me).get()).get("Favourites") as Map<*, *>
        assertEquals(2, cloud.size)
        // the row that moved up takes its own note off
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.favourite_note).performClick()
        TestSupport.settle()
        // Two removals leave only 6_w1 both on screen and in the local table.
        assertEquals(listOf("6_w1"), LocalFavouritesDB(activity).getFavouriteNoteIds(activity))

        // the app is left before a favourite that only the cloud holds has come
        TestSupport.await(FirebaseFirestore.getInstance().collection("Users").document(me).update("Favourites.5_w1", "5_w1"))
        activity.findViewById<View>(R.id.homeView).performClick()
        TestSupport.settle()
        activity.findViewById<View>(R.id.FavourView).performClick()
        // Runs the fragment change at once without settling, so the fetch is still pending.
        activity.supportFragmentManager.executePendingTransactions()
        // Destroyed before the fetch returns; the settle that follows delivers it late, and the
        // test passes if nothing throws.
        Feed.controller.pause().stop().destroy()
        TestSupport.settle()
    }
}
