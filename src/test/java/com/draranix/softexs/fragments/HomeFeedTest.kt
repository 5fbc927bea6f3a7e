/*
 * Seeds notes and writers into Firestore and starts MainActivity for tests of the home feed's
 * tags. The tests check For You, Popular, Latest and Following, paging on scroll, the region
 * fallback, and leaving soon after opening. Feed keeps the last controller so tests can end the
 * activity. homeList hands out the fragment's live list, so one reference shows every later tag
 * switch or page load after a settle.
 */
package com.draranix.softexs.fragments

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.model.FollowerData
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.sqlite_dbs.LocalFollowersDB
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.LinkedList

/** Seeds notes and writers as the app writes them; starts MainActivity. Shared by the notes tests. */
object Feed {
    /** Seeds a note as CreateNoteActivity writes it. */
    fun seedNote(id: Long, writer: String, region: String = "in", fireCount: Long = 0, note: String = "<p>note $id</p>", image: Boolean = false) {
        // The document key is "<id>_<writer>", for example 5 and w1 give "5_w1"; tests use the
        // same key in Users maps and Storage paths.
        TestSupport.await(FirebaseFirestore.getInstance().collection("Notes").document("${id}_$writer").set(hashMapOf(
            "id" to id, "writer" to writer, "note" to note, "image" to image, "region" to region, "lang" to "en",
            "fireCount" to fireCount, "link" to "https://x/$id")))
    }

    /**
     * The default of 10 rewards is what the profile sheet test expects to see.
     */
    fun seedWriter(uid: String, name: String, rewards: Long = 10) {
        TestSupport.await(FirebaseFirestore.getInstance().collection("Users").document(uid)
            .set(hashMapOf("name" to name, "path" to "https://x/$uid.png", "Rewards" to rewards, "about" to "about $name")))
    }

    /** The last started MainActivity's controller, to end it. */
    lateinit var controller: ActivityController<MainActivity>

    /** Starts MainActivity as a returning user (no first-run hints) and lets it settle on the home feed. */
    fun startMain(): MainActivity {
        // The flags are written before the activity is built, because it reads them while
        // starting.
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the values are stored before buildActivity runs;
        // apply() would not guarantee that.
        app.getSharedPreferences("firstTime", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).commit()
        app.getSharedPreferences("version_10_data", Context.MODE_PRIVATE).edit().putBoolean("version_10_data", false).commit()
        app.getSharedPreferences("showHighlights", Context.MODE_PRIVATE).edit().putBoolean("showHighlights", false).commit()
        // setup() drives the activity through create, start and resume, so its fragments and views
        // exist once it returns.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The first page of notes arrives asynchronously; without the settle the list would still
        // be empty.
        TestSupport.settle()
        return activity
    }

    /**
     * Throws ClassCastException if another fragment fills the container. The same LinkedList is
     * returned each time, so assertions made later see its new contents.
     */
    fun homeList(activity: MainActivity): LinkedList<NoteData> =
        (activity.supportFragmentManager.findFragmentById(R.id.drawerLayout) as HomeFragment).noteList
}

/**
 * All tests share one screen size, so the number of rows bound at once and the scroll extents stay
 * fixed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeFeedTest {
    @Before
    fun setUp() = TestSupport.reset()

    /** Thirty notes of region "in" by Ana (note 3 the most fired) and a newer one of "us"; starts on a SIM of India. */
    private fun startIndianFeed(): MainActivity {
        // Region "in" notes 1 to 30, plus note 31 in "us", the newest overall.
        Feed.seedWriter("w1", "Ana")
        for (id in 1L..30L) Feed.seedNote(id, "w1", fireCount = if (id == 3L) 9 else 0)
        Feed.seedNote(31, "w1", region = "us")
        // Set before startMain, so the feed picks its region from the SIM when it first loads.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setSimCountryIso("IN")
        return Feed.startMain()
    }

    @Test
    fun forYouPagesWithAdsAndWritersAndTagsKeepTheirLists() {
        val activity = startIndianFeed()
        val list = Feed.homeList(activity)
        // 22 notes of the region, newest first, with an ad row before every fourth
        assertEquals(27, list.size)
        assertEquals(30L, list[0].id)
        assertTrue(list[3].adUnit && list[3].adView != null)
        assertEquals("Ana", list[4].writerData?.name)
        val recycler = activity.findViewById<RecyclerView>(R.id.mainNotes_recycler)
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ana", row.findViewById<TextView>(R.id.noteWriterName).text.toString())
        assertEquals("note 30", row.findViewById<TextView>(R.id.note).text.trim().toString())

        val scroll = activity.findViewById<NestedScrollView>(R.id.noteContentScroll)
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        TestSupport.settle()
        // Notes 1 to 8 plus two ad rows: 27 + 10 = 37. The region has 30 notes in all, so the last
        // row is note 1.
        assertEquals(37, list.size)
        assertEquals(1L, list.last().id)

        activity.findViewById<View>(R.id.popularTag).performClick()
        TestSupport.settle()
        // Note 3 has fireCount 9 and every other note 0, so Popular puts it first.
        assertEquals(3L, list[0].id)
        activity.findViewById<View>(R.id.forYouTag).performClick()
        TestSupport.settle()
        // For You comes back with its 37 rows and is not reloaded from page one.
        assertEquals(37, list.size)
        assertEquals(30L, list[0].id)
        activity.findViewById<View>(R.id.latestTag).performClick()
        TestSupport.settle()
        // Latest puts note 31 first although its region is "us", so Latest does not filter by
        // region.
        assertEquals(31L, list[0].id)
    }

    @Test
    fun tagsPickedWhileAPageLoadsOrRunningOutKeepTheirOwnRows() {
        val activity = startIndianFeed()
        val list = Feed.homeList(activity)
        val scroll = activity.findViewById<NestedScrollView>(R.id.noteContentScroll)
        val tag = { id: Int -> activity.findViewById<View>(id).performClick(); TestSupport.settle() }
        val toBottom = { scroll.scrollTo(0, scroll.getChildAt(0).height); TestSupport.settle() }
        // Latest is picked while For You's second page still loads: each tag gets its own page
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        tag(R.id.latestTag)
        assertEquals(31L, list[0].id)
        // Latest shows its own first page, with none of For You's pending rows mixed in.
        assertEquals(27, list.size)
        tag(R.id.forYouTag)
        // The second page of For You that was cut off by the switch is delivered when For You is
        // picked again.
        assertEquals(37, list.size)
        assertEquals(1L, list.last().id)
        // Popular runs out with no note twice
        tag(R.id.popularTag); toBottom(); toBottom()
        // Two scrolls to the bottom past Popular's last page leave 38 rows, so an empty page adds
        // no rows.
        assertEquals(38, list.size)
        // Latest runs out (its second page, then an empty one); its rows stay when it is picked again
        tag(R.id.latestTag); tag(R.id.popularTag); tag(R.id.latestTag); tag(R.id.popularTag); tag(R.id.latestTag)
        // Switching back and forth after Latest has run out keeps 38 rows; the tag neither reloads
        // nor drops its rows.
        assertEquals(38, list.size)
    }

    @Test
    fun leavingWithinThreeSecondsOfOpening() {
        Feed.startMain()
        // Ends the activity as soon as it settles.
        Feed.controller.pause().stop().destroy()
        // Moves the clock 3 s past the destroy so delayed work posted at startup runs against a
        // destroyed activity; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun forYouFallsBackToAllAndFollowingShowsOnlyFollowedWriters() {
        Feed.seedWriter("w1", "Ana"); Feed.seedWriter("w2", "Bo")
        Feed.seedNote(1, "w1", region = "us"); Feed.seedNote(2, "w2", region = "us")
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setSimCountryIso("IN")
        val activity = Feed.startMain()
        val list = Feed.homeList(activity)
        // No note is in the SIM's region, so For You shows all notes, newest first, and two notes
        // get no ad row.
        assertEquals(listOf(2L, 1L), list.map { it.id })

        activity.findViewById<View>(R.id.followingTag).performClick()
        TestSupport.settle()
        assertEquals("Start Tracking some people", ShadowToast.getTextOfLatestToast())
        // With no followed writers, Following toasts and empties the list.
        assertEquals(0, list.size)

        // Added only to the local table; Following reads that table and not the cloud.
        LocalFollowersDB(activity).addNewFollowers(FollowerData("w1", "Ana", "p", 1L), activity)
        // Another tag is picked before Following again, so Following is picked anew after w1 is in
        // the table.
        activity.findViewById<View>(R.id.popularTag).performClick()
        TestSupport.settle()
        activity.findViewById<View>(R.id.followingTag).performClick()
        TestSupport.settle()
        assertEquals(listOf(1L), list.map { it.id })
        // The note comes with its writer's data attached, not just its id.
        assertNotNull(list[0].writerData)
    }
}
