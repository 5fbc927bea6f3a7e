/*
 * Drives MainActivity under Robolectric and checks what a user sees or what gets stored. Before
 * each test, setUp calls TestSupport.reset. A test usually sets first-run flags through seen() and
 * starts the activity through launch(), which also settles pending work. It then reads the screen
 * with shown(), texts() and highlights(), or reads Firestore, SharedPreferences and started
 * intents. Tests that launch several times rely on preferences, databases and Firestore data
 * carrying over from one start to the next within the same test.
 */
package com.draranix.softexs

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.draranix.softexs.custom.DialogHighlight
import com.draranix.softexs.fragments.FavourFragment
import com.draranix.softexs.fragments.HomeFragment
import com.draranix.softexs.fragments.QuizFragment
import com.draranix.softexs.fragments.SearchFragment
import com.draranix.softexs.fragments.SignInFragment
import com.draranix.softexs.fragments.SignUpFragment
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.objects.NewUser
import com.draranix.softexs.objects.PlayQuiz
import com.draranix.softexs.quiz.QuestionsActivity
import com.draranix.softexs.sqlite_dbs.LocalFavouritesDB
import com.draranix.softexs.uitel.CountryCode
import com.draranix.softexs.user.UserActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Every launch in a test runs in this one application, so its preferences and databases
     * persist between launches.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val store = FirebaseFirestore.getInstance()

    @Before
    fun setUp() = TestSupport.reset()

    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** Clears the first-run flags up to [upTo] (firstTime, version_10_data, showHighlights). */
    private fun seen(upTo: Int = 3) = listOf("firstTime", "version_10_data", "showHighlights").take(upTo)
        .forEach { prefs(it).edit().putBoolean(it, false).commit() }

    /**
     * setup runs create, start and resume and shows the activity; settle then lets posted work
     * finish before callers read the screen.
     */
    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { TestSupport.settle() }

    /**
     * The fragment held in the container with id drawerLayout is taken as the screen on show.
     */
    private fun shown(a: FragmentActivity) = a.supportFragmentManager.findFragmentById(R.id.drawerLayout)

    /**
     * Collects the text of every shown TextView in tree order, buttons included. A hidden view
     * drops its whole subtree.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tab(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); TestSupport.settle() }

    /**
     * Reads the title of each DialogHighlight the fragment manager still holds; requireView throws
     * if one has no view yet.
     */
    private fun highlights(a: FragmentActivity) = a.supportFragmentManager.fragments.filterIsInstance<DialogHighlight>()
        .map { it.requireView().findViewById<TextView>(R.id.highlight_title).text.toString() }

    /**
     * The no-network popup is recognised by its text_lottie view. The isShowing check drops
     * dialogs that were recorded but have since been dismissed.
     */
    private fun noWifiShown() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.text_lottie) != null }

    @Test
    fun launcherActivityOpensHomeWithItsTagsAndBars() {
        seen()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test unless exactly one activity answers the launcher intent.
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        val a = Robolectric.buildActivity(Class.forName(info.name) as Class<FragmentActivity>, launch.setClassName(app, info.name))
            .setup().get()
        TestSupport.settle()

        assertTrue(shown(a) is HomeFragment)
        // containsAll ignores order and extra texts; the tab and bottom-bar labels only need to be
        // visible somewhere.
        assertTrue(texts(a.window.decorView).containsAll(listOf("For You", "Popular", "Latest", "Following", "Home", "Favourites", "Quiz")))
        listOf(R.id.searchGo, R.id.accountGo, R.id.bottomNav).forEach { assertTrue(a.findViewById<View>(it).isShown) }
        assertEquals(R.id.homeView, a.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
        assertFalse(noWifiShown())
        // Takes the window y of the create-note button and of the bottom bar. The next line
        // requires the button's bottom edge to be at or above the bar's top, so the bar never
        // covers it.
        val (fab, nav) = listOf(R.id.createNote_button, R.id.bottomNav).map { id -> IntArray(2).also { a.findViewById<View>(id).getLocationInWindow(it) }[1] }
        assertTrue(fab + a.findViewById<View>(R.id.createNote_button).height <= nav)
    }

    @Test
    fun noWifiOrCellularNetworkShowsTheNoNetworkPopup() {
        seen()
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val caps = ShadowNetworkCapabilities.newInstance()
        // With only an ethernet transport, the popup is expected, so ethernet alone does not count
        // as a connection.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        cm.setNetworkCapabilities(app.getSystemService(ConnectivityManager::class.java).activeNetwork, caps)
        launch()
        assertTrue(noWifiShown())

        ShadowDialog.reset()
        // caps is the same object registered above, so adding cellular changes what the next
        // launch sees without registering it again.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        launch()
        assertFalse(noWifiShown())

        // With no active network and no network info, the popup is expected again.
        cm.setDefaultNetworkActive(false)
        cm.setActiveNetworkInfo(null)
        launch()
        assertTrue(noWifiShown())
    }

    @Test
    fun firstRunClearsFlagsAsksForNotificationsAndRegistersTheToken() {
        // No seen() call, so all three flags are unset and the first-run path runs.
        val a = launch()

        listOf("firstTime", "version_10_data", "showHighlights").forEach { assertFalse(prefs(it).getBoolean(it, true)) }
        // Launch asks for the notification permission, and newForHome stays false until the answer
        // arrives.
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertFalse(NewUser.newForHome)
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        TestSupport.settle()
        assertEquals("You will receive notification from us", ShadowToast.getTextOfLatestToast())
        assertTrue(NewUser.newForHome && NewUser.newForQuiz && NewUser.newForNotesRecycler)

        // The token stored under sharedPref and the single document in No Account Notifications
        // must both equal the messaging token.
        val token = TestSupport.await(FirebaseMessaging.getInstance().token)
        assertEquals(token, prefs("sharedPref").getString("token", null))
        val docs = TestSupport.await(store.collection("No Account Notifications").get()).documents
        assertEquals(listOf(token), docs.map { it.getString("token") })
    }

    @Test
    fun laterStartsFollowTheFlagOrder() {
        // Refused permission still turns the hints on.
        val first = launch()
        val request = shadowOf(first).lastRequestedPermission
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        TestSupport.settle()
        assertEquals("You want receive notification from us", ShadowToast.getTextOfLatestToast())
        assertTrue(NewUser.newForHome)

        // An update from before version 10: the token is sent again, nothing else.
        TestSupport.reset()
        // firstTime false with version_10_data true takes the upgrade path. showHighlights stays
        // true, so the test can check that it is used on the next start and not this one.
        prefs("firstTime").edit().putBoolean("firstTime", false).commit()
        prefs("version_10_data").edit().putBoolean("version_10_data", true).commit()
        prefs("showHighlights").edit().putBoolean("showHighlights", true).commit()
        val upgraded = launch()
        assertNull(shadowOf(upgraded).lastRequestedPermission)
        assertFalse(prefs("version_10_data").getBoolean("version_10_data", true))
        assertTrue(prefs("showHighlights").getBoolean("showHighlights", false))
        assertEquals(1, TestSupport.await(store.collection("No Account Notifications").get()).size())
        assertFalse(NewUser.newForHome)

        // The next start turns the hints on once.
        launch()
        // This start uses up showHighlights and sets the quiz and notes flags.
        assertFalse(prefs("showHighlights").getBoolean("showHighlights", true))
        assertTrue(NewUser.newForQuiz && NewUser.newForNotesRecycler)
        // Clearing newForQuiz by hand and launching again shows that the flags are not set a
        // second time and that no further token document is written.
        NewUser.newForQuiz = false
        launch()
        assertFalse(NewUser.newForQuiz)
        assertEquals(1, TestSupport.await(store.collection("No Account Notifications").get()).size())
    }

    @Test
    fun bottomBarAndSearchOpenTheirScreensAndFavouritesShowsItsCount() {
        seen()
        // Favourites go straight into the local database before launch, so the badge reflects
        // stored rows.
        val favourites = LocalFavouritesDB(app)
        (1..3L).forEach { favourites.addFavouriteItem(app, NoteData(it, "w", "<p>n$it</p>", false, null, "en", 0L, "l")) }
        val a = launch()
        val nav = a.findViewById<BottomNavigationView>(R.id.bottomNav)
        assertEquals(3, nav.getBadge(R.id.FavourView)!!.number)

        tab(a, R.id.profileView); assertTrue(shown(a) is QuizFragment)
        tab(a, R.id.FavourView); assertTrue(shown(a) is FavourFragment)
        tab(a, R.id.homeView); assertTrue(shown(a) is HomeFragment)
        a.findViewById<View>(R.id.searchGo).performClick(); TestSupport.settle()
        assertTrue(shown(a) is SearchFragment)

        (4..120L).forEach { favourites.addFavouriteItem(app, NoteData(it, "w", "<p>n$it</p>", false, null, "en", 0L, "l")) }
        // With 120 stored favourites the badge reads 99, so the shown count is capped there.
        assertEquals(99, launch().findViewById<BottomNavigationView>(R.id.bottomNav).getBadge(R.id.FavourView)!!.number)
    }

    @Test
    fun accountButtonOffersSignInAndSignUpOrOpensTheUser() {
        seen()
        val a = launch()
        // Each pass opens the account popup again and calls its item listener directly with the
        // sign-in or sign-up item.
        for ((item, screen) in listOf(R.id.login to SignInFragment::class, R.id.signUp to SignUpFragment::class)) {
            a.findViewById<View>(R.id.accountGo).performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
            TestSupport.settle()
            assertTrue(screen.isInstance(shown(a)))
        }

        TestSupport.signedInUser()
        val signedIn = launch()
        signedIn.findViewById<View>(R.id.accountGo).performClick()
        assertEquals(UserActivity::class.java.name, shadowOf(signedIn).nextStartedActivity.component!!.className)
    }

    @Test
    fun aClosedStartScreenNoLongerFollowsTheUser() {
        seen()
        val uid = TestSupport.signedInUser("lou")
        // The activity is paused, stopped and destroyed before the user document changes.
        Robolectric.buildActivity(MainActivity::class.java).setup().also { TestSupport.settle() }.pause().stop().destroy()
        TestSupport.await(store.collection("Users").document(uid).update("name", "lu"))
        TestSupport.settle()
        // The rename made after destroy must not reach FirebaseUser.userData, which keeps the name
        // read while the activity was alive.
        assertEquals("lou", FirebaseUser.userData!!.getString("name"))
    }

    /**
     * Builds a short dynamic link whose deep link carries page and name as query parameters; only
     * page=quiz is expected to open a quiz.
     */
    private fun quizLink(name: String, page: String = "quiz"): Uri {
        val builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
        builder.setLink(Uri.parse("https://quizapp.example/?page=$page&name=$name"))
        builder.setDomainUriPrefix("https://quizapp.example")
        builder.setAndroidParameters(DynamicLink.AndroidParameters.Builder("com.draranix.softexs").build())
        return TestSupport.await(builder.buildShortDynamicLink()).shortLink
    }

    @Test
    fun sharedQuizLinkOpensTheQuiz() {
        seen()
        // The document id joins a numeric id and the quiz name with a colon. The same string is
        // the link's name parameter and the expected Qname extra.
        val name = "1700000000000:Capitals"
        val link = quizLink(name)
        TestSupport.await(store.collection("Quiz").document(name).set(hashMapOf("qname" to "Capitals", "id" to 1700000000000L, "link" to link.toString())))
        val view = Intent(Intent.ACTION_VIEW, link)
        // Checks that a VIEW intent for the short link resolves to MainActivity, so launch(view)
        // below follows the same route.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)

        val started = shadowOf(launch(view)).nextStartedActivity
        assertEquals(QuestionsActivity::class.java.name, started.component!!.className)
        assertEquals(name, started.getStringExtra("Qname"))
        assertEquals(link.toString(), started.getStringExtra("Qlink"))
        // PlayQuiz.currentPlayQuiz must hold the Quiz document, and no dialog is left showing.
        assertEquals("Capitals", PlayQuiz.currentPlayQuiz!!.getString("qname"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun otherLinksAndExplicitStartScreensOpenNoQuiz() {
        seen()
        val other = launch(Intent(Intent.ACTION_VIEW, quizLink("x", page = "writer")))
        assertNull(shadowOf(other).nextStartedActivity)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // An explicit fragment extra wins over a quiz link: no activity starts and the quiz tab is
        // selected.
        val a = launch(Intent(Intent.ACTION_VIEW, quizLink("1:Q")).putExtra("fragment", "QuizFragment()"))
        assertNull(shadowOf(a).nextStartedActivity)
        assertTrue(shown(a) is QuizFragment)
        assertEquals(R.id.profileView, a.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
    }

    private fun note(id: Long) = hashMapOf("id" to id, "writer" to "w1", "note" to "<p>note $id</p>", "image" to false,
        "lang" to "en", "fireCount" to 0L, "link" to "l$id")

    @Test
    fun firstRunHintsShowOnceOverHomeNotesAndQuiz() {
        // seen(2) clears firstTime and version_10_data but leaves showHighlights set, so this
        // start turns the hints on.
        seen(2)
        (1..3L).forEach { TestSupport.await(store.collection("Notes").document("$it").set(note(it))) }
        // Opening on the quiz screen shows only its own hint. newForHome still being true shows
        // the home hints are held back.
        val a = launch(Intent(app, MainActivity::class.java).putExtra("fragment", "QuizFragment()"))
        assertEquals(listOf(app.getString(R.string.createQuiz_title)), highlights(a))
        assertTrue(NewUser.newForHome)
        a.supportFragmentManager.fragments.filterIsInstance<DialogHighlight>().forEach { it.dismiss() }
        TestSupport.settle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.quizBanner).visibility)

        tab(a, R.id.homeView)
        // Home shows two hints, compared as a set so their order does not matter. After they are
        // dismissed, the quiz play banner must be visible.
        assertEquals(setOf(app.getString(R.string.createNote_Title), app.getString(R.string.fire_Title)), highlights(a).toSet())
        a.supportFragmentManager.fragments.filterIsInstance<DialogHighlight>().forEach { it.dismiss() }
        TestSupport.settle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.quiz_playBanner_ad).visibility)
        // Leaving home and coming back shows no hint, so each hint appears only once.
        tab(a, R.id.profileView)
        tab(a, R.id.homeView)
        assertEquals(emptyList<String>(), highlights(a))
    }

    @Test
    fun regionFromTheSimPicksTheRegionalQuizzes() {
        seen()
        // The SIM country IN must become the lowercase code in CountryCode.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("IN")
        // Quiz 1 is tagged region in and quiz 2 has no region; only the first may be listed.
        for ((id, region) in listOf(1L to "in", 2L to null)) TestSupport.await(store.collection("Quiz").document("$id:Q$id")
            .set(hashMapOf("qname" to "Q$id", "id" to id, "private" to false, "writer" to "w", "count" to 1L, "rewards" to 5L, "region" to region)))
        val a = launch(Intent(app, MainActivity::class.java).putExtra("fragment", "QuizFragment()"))
        assertEquals("in", CountryCode.countryCode)
        val quizzes = texts(a.findViewById(R.id.publicPostsList))
        assertTrue("Q1" in quizzes)
        assertFalse("Q2" in quizzes)
    }

    /**
     * A 4x4 PNG of one solid colour lets a single centre pixel identify which picture is shown.
     */
    private fun png(color: Int, file: File): File {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Glide decodes off the main thread: waits until the account button shows a picture of [color]. */
    private fun showsPicture(a: Activity, color: Int): Boolean = (1..100).any {
        // Up to 100 settle rounds. any stops at the first round whose drawable has the colour at
        // its centre pixel, and a drawable that is not a bitmap counts as a miss.
        TestSupport.settle(1)
        (a.findViewById<ImageView>(R.id.accountGo).drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) } == color
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun accountButtonShowsTheUsersPictureAndFollowsItsChanges() {
        seen()
        // The path value p1 is the one the later update changes to p2, which must then appear in
        // DpCacheLink.
        val uid = TestSupport.signedInUser(extra = mapOf("path" to "p1"))
        val dp = FirebaseStorage.getInstance().getReference("users").child(uid).child("dp")
        val blue = 0xFF0000FF.toInt()
        val green = 0xFF00FF00.toInt()
        val first = png(blue, File.createTempFile("dpa", ".png"))
        TestSupport.await(dp.putFile(Uri.fromFile(first)))
        val a = launch()
        // The downloaded picture must be the only file in the private DP<uid> directory and match
        // the upload byte for byte.
        val dir = app.getDir("DP$uid", Context.MODE_PRIVATE)
        assertEquals(first.readBytes().toList(), dir.listFiles()!!.single().readBytes().toList())
        assertTrue(showsPicture(a, blue))

        val second = png(green, File.createTempFile("dpb", ".png"))
        TestSupport.await(dp.putFile(Uri.fromFile(second)))
        // Changing path after a new upload makes the running activity replace the stored file and
        // the picture.
        TestSupport.await(store.collection("Users").document(uid).update("path", "p2"))
        TestSupport.settle()
        assertEquals(second.readBytes().toList(), dir.listFiles()!!.single().readBytes().toList())
        assertEquals("p2", prefs("DpCacheLink").getString("DpLink", null))
        assertTrue(showsPicture(a, green))

        // A later start shows the stored copy without asking Storage.
        TestSupport.await(dp.delete())
        val again = launch()
        assertTrue(showsPicture(again, green))
        assertEquals(second.readBytes().toList(), dir.listFiles()!!.single().readBytes().toList())
    }
}
