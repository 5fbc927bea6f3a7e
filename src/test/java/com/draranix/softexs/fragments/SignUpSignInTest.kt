/*
 * Tests the email and Google paths of the sign-up and sign-in screens in MainActivity. Each test
 * builds the activity, opens a screen from the account menu, fills EditTexts and clicks buttons
 * inside whichever fragment is shown. It then checks the Firestore Users document, the name stored
 * in the Realtime Database, the process-wide FirebaseUID and FirebaseUser, toasts and dialogs, and
 * whether UserActivity was started. controller and main always refer to the live activity; turn()
 * replaces both, so the helpers look up views in the recreated screen.
 */
package com.draranix.softexs.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.TestSupport
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.user.UserActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * There is no screen-size qualifier here, because these tests check fragments and dialogs rather
 * than laid-out rows.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpSignInTest {
    /**
     * Set by openFromMenu or by a test, and replaced by turn(); every helper reads them, so one
     * must be set first.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    /**
     * A getter, so each use fetches the instance again.
     */
    private val auth get() = FirebaseAuth.getInstance()

    @Before
    fun setUp() {
        // Clears the signed-in user and the process-wide objects, so FirebaseUID and FirebaseUser
        // start null in each test.
        TestSupport.reset()
    }

    /** Starts MainActivity and picks an item of the account button's menu (signed out). */
    private fun openFromMenu(item: Int): Fragment {
        // Builds a new activity on each call, so calling it again inside one test starts afresh.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        TestSupport.settle()
        main.findViewById<View>(R.id.accountGo).performClick()
        // Picks the menu item directly on the latest popup, with no tap on a menu view.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        TestSupport.settle()
        return shown()
    }

    /**
     * Reads whichever fragment fills the container now, so after a navigation it returns the new
     * screen; the !! throws if none is shown.
     */
    private fun shown() = main.supportFragmentManager.findFragmentById(R.id.drawerLayout)!!

    /**
     * Looks the id up in the current fragment's view; after a navigation, earlier references point
     * at views that are gone.
     */
    private fun edit(id: Int) = shown().requireView().findViewById<EditText>(id)

    private fun type(vararg pairs: Pair<Int, String>) = pairs.forEach { edit(it.first).setText(it.second) }

    private fun click(id: Int) {
        shown().requireView().findViewById<View>(id).performClick()
        TestSupport.settle()
    }

    /**
     * Moves the main looper's clock forward so posted delays, such as the 2 s dialog timeout, run;
     * the settle then finishes the work they start.
     */
    private fun later(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        TestSupport.settle()
    }

    private fun startedUser(): Boolean {
        while (true) {
            // Takes started intents off the queue one by one and returns false when the queue is
            // empty.
            val next = shadowOf(main).nextStartedActivity ?: return false
            // Intents it passes over are consumed, so a later call only sees activities started
            // after this one.
            if (next.component?.className == UserActivity::class.java.name) return true
        }
    }

    /** Answers the Google chooser the fragment launched, as the stand-in defines its result. */
    private fun chooseGoogle(email: String?, name: String? = null, family: String? = null) {
        // Takes the next started-for-result intent, so it must follow a click on a Google button.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.action)
        val data = Intent()
        // Extras are added only for non-null arguments. With no email, the fragment toasts a
        // message that contains 12501.
        email?.let { data.putExtra(GoogleSignIn.EXTRA_EMAIL, it) }
        name?.let { data.putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, it) }
        family?.let { data.putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, it) }
        // Delivers the result as if the chooser returned OK, which runs the fragment's result
        // handling.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, data)
        TestSupport.settle()
    }

    /**
     * Blocks for the Users document of the given uid.
     */
    private fun user(uid: String) = TestSupport.await(FirebaseFirestore.getInstance().collection("Users").document(uid).get())


    @Test
    fun signUpWithEmailWritesTheAccountAndAsksToVerify() {
        assertTrue(openFromMenu(R.id.signUp) is SignUpFragment)
        // The three fields are all typed before the single click, so none of the field checks stop
        // the sign-up.
        type(R.id.emailEt to "ann@example.com", R.id.passwordEtS to "secret123", R.id.userEt to "ann")
        click(R.id.signUpBtn)

        val uid = auth.currentUser!!.uid
        val doc = user(uid)
        assertEquals("ann", doc.getString("name"))
        assertEquals(100L, doc.getLong("Rewards"))
        assertEquals(mapOf("Badges" to mapOf("Create Profile Badge" to "Create Profile Badge")), doc.get("Skills"))
        // Sign-up fills Following with at least one entry; its exact contents are not checked.
        assertTrue((doc.get("Following") as Map<*, *>).isNotEmpty())
        assertEquals(mapOf("trackers" to 0L, "quizzes" to 0L, "notes" to 0L), doc.get("public"))
        assertEquals("ann", TestSupport.databaseName(uid))
        assertEquals("Email Sent", ShadowToast.getTextOfLatestToast())
        val animation = ShadowDialog.getLatestDialog()
        // The loading animation dialog is showing with an empty caption.
        assertTrue(animation.isShowing && animation.findViewById<TextView>(R.id.text_lottie).text.isEmpty())

        // After 2 s the animation closes and the verification dialog appears.
        later(2000)
        assertFalse(animation.isShowing)
        val verify = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Verify Your Email to Login", verify.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // An unverified sign-up is signed out again, and the process-wide uid stays null.
        assertNull(auth.currentUser)
        assertNull(FirebaseUID.userID)
        verify.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestSupport.settle()
        assertTrue(shown() is HomeFragment)
        assertTrue(FirebaseAuth.followVerificationLink("ann@example.com"))
    }

    @Test
    fun signUpChecksEachFieldInTurnAndATakenEmailFails() {
        FirebaseDatabase.getInstance().getReference("Users").child("other").child("name").setValue("taken")
        openFromMenu(R.id.signUp)
        val email = edit(R.id.emailEt)
        val password = edit(R.id.passwordEtS)
        val name = edit(R.id.userEt)
        click(R.id.signUpBtn)
        // Each click stops at the first failing field, so the errors appear in order: email, empty
        // password, short password, name.
        assertEquals("Invalid email format", email.error)
        type(R.id.emailEt to "bea@example.com")
        click(R.id.signUpBtn)
        assertEquals("Please  enter a password", password.error)
        type(R.id.passwordEtS to "short")
        click(R.id.signUpBtn)
        // "short" has 5 characters, fewer than the 8 required.
        assertEquals("Password must at least 8  characters", password.error)
        type(R.id.passwordEtS to "longenough")
        click(R.id.signUpBtn)
        assertEquals("You might have a user name", name.error)
        type(R.id.userEt to "taken")
        // The error appears as soon as the text is typed, before any click, because
        // Users/other/name in the Realtime Database already holds that name.
        assertEquals("User Name Already Exits", name.error)
        click(R.id.signUpBtn)
        // With the name error in place, the click creates no account.
        assertNull(auth.currentUser)

        // Makes the account whose email the sign-up form then tries again.
        TestSupport.signedInUser("bea")
        auth.signOut()
        // Going to sign-in and back to sign-up gives a fresh form, so this check does not depend
        // on the earlier field errors.
        click(R.id.backSignIn)
        click(R.id.noAccountTv)
        type(R.id.emailEt to "bea@example.com", R.id.passwordEtS to "longenough", R.id.userEt to "bea2")
        click(R.id.signUpBtn)
        // The toast ends with the auth library's message for an address already in use.
        assertEquals("Sign Up failed due to the The email address is already in use by another account.", ShadowToast.getTextOfLatestToast())
        assertNull(auth.currentUser)
    }

    @Test
    fun signInWithEmailLoadsTheUserAndOpensTheProfile() {
        val uid = TestSupport.signedInUser("cat")
        auth.signOut()
        assertTrue(openFromMenu(R.id.login) is SignInFragment)
        type(R.id.emailEt to "cat@example.com", R.id.passwordEt to "secret123")
        click(R.id.logBtn)

        assertEquals("Logged in success", ShadowToast.getTextOfLatestToast())
        // A successful sign-in fills FirebaseUID and loads FirebaseUser.userData from the Users
        // document.
        assertEquals(uid, FirebaseUID.userID)
        assertTrue(FirebaseUID.isEmailVerified)
        assertEquals("cat", FirebaseUser.userData!!.getString("name"))
        assertTrue(startedUser())
    }

    @Test
    fun signInChecksItsFieldsAndAWrongPasswordFails() {
        TestSupport.signedInUser("dan")
        auth.signOut()
        openFromMenu(R.id.login)
        click(R.id.logBtn)
        // Like sign-up, the email is checked before the password.
        assertEquals("Invalid email format", edit(R.id.emailEt).error)
        type(R.id.emailEt to "dan@example.com")
        click(R.id.logBtn)
        assertEquals("Please Enter Password", edit(R.id.passwordEt).error)
        type(R.id.passwordEt to "wrongpass")
        click(R.id.logBtn)
        // The failure toast ends with the auth library's own message for a wrong password.
        assertEquals("Login Failed The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast())
        assertNull(auth.currentUser)
        // A failed sign-in starts no profile activity.
        assertFalse(startedUser())
    }

    @Test
    fun signInWithGoogleOpensTheProfileOrSendsToSignUp() {
        TestSupport.signedInUser("eve")
        auth.signOut()
        openFromMenu(R.id.login)
        click(R.id.googleLogin)
        chooseGoogle(null)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("12501"))
        click(R.id.googleLogin)
        chooseGoogle("nobody@gmail.com", "No Body")
        assertEquals("Account not registered. Please Sign Up first", ShadowToast.getTextOfLatestToast())
        // An email with no account sends the user to the sign-up screen without signing anyone in.
        assertTrue(shown() is SignUpFragment)
        assertNull(auth.currentUser)

        click(R.id.backSignIn)
        click(R.id.googleLogin)
        // The Google email matches the account created with email and password, so it signs into
        // that same account and loads its data.
        chooseGoogle("eve@example.com", "Eve")
        assertEquals("Logged in success", ShadowToast.getTextOfLatestToast())
        assertEquals("eve", FirebaseUser.userData!!.getString("name"))
        assertTrue(startedUser())
    }

    @Test
    fun signUpWithGoogleMakesTheUserOrJustSignsIn() {
        openFromMenu(R.id.signUp)
        click(R.id.googleSignUp)
        chooseGoogle("fay.lee@gmail.com", "Fay Lee", "Lee")
        val uid = auth.currentUser!!.uid
        assertEquals(uid, FirebaseUID.userID)
        // The new name is the display name with the space removed, so "Fay Lee" becomes "FayLee".
        assertEquals("FayLee", user(uid).getString("name"))
        assertEquals("FayLee", TestSupport.databaseName(uid))
        assertEquals("FayLee", FirebaseUser.userData!!.getString("name"))
        // The same 2 s dialog as email sign-up is shown before the profile opens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        later(2000)
        assertTrue(startedUser())

        auth.signOut()
        FirebaseUser.userData = null
        // Changed in the cloud after userData is cleared, so the assert at 841 shows the data is
        // read again on the second sign-up.
        FirebaseFirestore.getInstance().collection("Users").document(uid).update(mapOf("Rewards" to 150L))
        click(R.id.googleSignUp)
        chooseGoogle("fay.lee@gmail.com", "Fay Lee", "Lee")
        later(2000)
        // The same Google email signs into the existing account; no second account is made.
        assertEquals(uid, auth.currentUser!!.uid)
        assertEquals(150L, FirebaseUser.userData!!.getLong("Rewards"))
        assertTrue(startedUser())

        auth.signOut()
        click(R.id.googleSignUp)
        // With no family name passed, the display name still loses its space.
        chooseGoogle("gus.hill@gmail.com", "Gus Hill")
        assertEquals("GusHill", user(auth.currentUser!!.uid).getString("name"))

        auth.signOut()
        click(R.id.googleSignUp)
        // A one-word display name is kept as it is.
        chooseGoogle("cher@gmail.com", "Cher")
        assertEquals("Cher", user(auth.currentUser!!.uid).getString("name"))
    }

    @Test
    fun googleLookupWithoutNetworkClosesTheLoadingAndSaysSo() {
        // The same offline check runs for both screens, each in a newly built activity.
        for ((item, button) in listOf(R.id.login to R.id.googleLogin, R.id.signUp to R.id.googleSignUp)) {
            openFromMenu(item)
            click(button)
            FirebaseAuth.offline = true
            // The flag is set only while the chooser result is handled. finally clears it even if
            // chooseGoogle's assertion throws, so later iterations and tests are not offline.
            try { chooseGoogle("kay.lin@gmail.com", "Kay Lin") } finally { FirebaseAuth.offline = false }
            // The loading dialog closes on failure and does not stay open.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login Failed A network error"))
            assertNull(auth.currentUser)
        }
    }

    /** The phone is turned: the activity and its screen are made anew, as a rotation does. */
    private fun turn() {
        // recreate() destroys the activity and builds a new one; main must then point to it, or
        // helpers would look up views in the dead one.
        controller.recreate()
        main = controller.get()
    }

    @Test
    fun turningThePhoneBeforeSignUpOrSignInEndsKeepsTheUserSignedIn() {
        // The "fragment" extra opens the sign-up screen directly, without going through the
        // account menu.
        val start = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("fragment", "SignUpFragment()")
        controller = Robolectric.buildActivity(MainActivity::class.java, start).setup()
        main = controller.get()
        TestSupport.settle()
        click(R.id.googleSignUp)
        chooseGoogle("jo.kim@gmail.com", "Jo Kim")
        // Rotated before the 2 s delay ends, so the sign-up that is still running must complete
        // against the new activity.
        turn()
        later(2000)
        assertEquals("JoKim", FirebaseUser.userData!!.getString("name"))

        val uid = TestSupport.signedInUser("ida")
        auth.signOut()
        openFromMenu(R.id.login)
        type(R.id.emailEt to "ida@example.com", R.id.passwordEt to "secret123")
        // performClick is used without the click() helper, so nothing settles before the rotation
        // and the sign-in is still pending.
        shown().requireView().findViewById<View>(R.id.logBtn).performClick()
        turn()
        TestSupport.settle()
        // The sign-in started before the rotation still completes, and the user data loads.
        assertEquals(uid, auth.currentUser!!.uid)
        assertEquals("ida", FirebaseUser.userData!!.getString("name"))
    }

    @Test
    fun backToSignInAndASignedInUserGoesToTheProfile() {
        openFromMenu(R.id.signUp)
        click(R.id.backSignIn)
        assertTrue(shown() is SignInFragment)
        // Going back while signed out starts no profile.
        assertFalse(startedUser())
        click(R.id.noAccountTv)
        TestSupport.signedInUser("gus")
        // Now signed in, going back to sign-in also starts the profile.
        click(R.id.backSignIn)
        assertTrue(shown() is SignInFragment)
        assertTrue(startedUser())
    }
}
