/*
 * Signs a user into Firebase Authentication, either with email and password or with a Google
 * account, then loads their Firestore profile and opens UserActivity. onStart builds the shared
 * progress dialog, gets the Firebase instances, sends an already signed-in user straight on, and
 * wires the buttons. Both login paths show the dialog and end in updateUi, which stores the uid,
 * email-verified flag and user document in the FirebaseUID and FirebaseUser objects before
 * starting the activity. Screen switches go through the activity-scoped FragmentViewModel. Several
 * callbacks return early when the fragment is no longer added, so a late Firebase reply skips UI
 * work.
 */
package com.draranix.softexs.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.R
import com.draranix.softexs.databinding.FragmentSignInBinding
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.uitel.FragmentViewModel
import com.draranix.softexs.user.UserActivity

class SignInFragment : Fragment() {

    /**
     * Set in onCreateView and read from onStart onward.
     */
    private lateinit var binding: FragmentSignInBinding

    private lateinit var firebaseAuth: FirebaseAuth
    private lateinit var firebaseFirestore: FirebaseFirestore

    private lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Shown when a login starts and dismissed by whichever callback ends that attempt.
     */
    private lateinit var progressDialog: Dialog

    /**
     * Filled by validateData and read by firebaseLogin, so that call order is needed.
     */
    private var email = ""
    private var password = ""

    /**
     * Scoped to the host activity, so setFragment here changes the screen the activity shows.
     */
    private val fragmentModel: FragmentViewModel by activityViewModels()

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. Results other than RESULT_OK, such as a cancelled chooser, are
     * dropped with no message.
     */
    private val gsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val result = GoogleSignIn.getSignedInAccountFromIntent(it.data)
                handleGoogleAuthResults(result)
            }
        }

    /**
     * Method to inflate the fragment view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSignInBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Method to setup the UI elements of the fragment after the view has been created
     */
    override fun onStart() {
        super.onStart()

        // The dialog is made on the first onStart and kept, so one shown while a login runs is
        // the one its callbacks dismiss. Any method that shows or dismisses it must only run after
        // onStart.
        if (!::progressDialog.isInitialized) progressDialog = Dialog(requireContext())
        progressDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        progressDialog.setContentView(R.layout.no_loading_popup)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.findViewById<TextView>(R.id.loading_message_text_view).text = "Loading..."

        // Fetched before checkUser, which reads currentUser from this instance.
        firebaseAuth = FirebaseAuth.getInstance()
        firebaseFirestore = FirebaseFirestore.getInstance()


        // If a user is signed in, UserActivity is started, but the listeners below are still
        // wired.
        checkUser()

        binding.noAccountTv.setOnClickListener {
            fragmentModel.setFragment(SignUpFragment())
        }

        binding.logBtn.setOnClickListener {
            validateData()
        }

        binding.googleLogin.setOnClickListener {
            loginWithGoogle()
        }

        binding.clearButton.setOnClickListener {
            binding.emailEt.text.clear()
            binding.passwordEt.text.clear()
        }
    }

    /**
     * Method to handle login with Google account
     */
    private fun loginWithGoogle() {
        // Requesting an ID token makes account.idToken available to
        // GoogleAuthProvider.getCredential in firebaseGoogleLogin.
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.web_api_id))
            .requestEmail().build()
        googleSignInClient = GoogleSignIn.getClient(requireContext(), googleSignInOptions)
        // Signing out of the cached Google account first makes the chooser appear on each tap. The
        // intent is launched only once signOut succeeds, so a failed signOut opens nothing.
        googleSignInClient.signOut().addOnSuccessListener {
            val signInIntent = googleSignInClient.signInIntent
            gsLauncher.launch(signInIntent)
        }
    }

    /**
     * Method to handle the result of a Google sign-in attempt
     */
    private fun handleGoogleAuthResults(result: Task<GoogleSignInAccount>) {
        // The Task from getSignedInAccountFromIntent is already complete, so result.result can be
        // read directly.
        if (result.isSuccessful){
            val account = result.result
            firebaseGoogleLogin(account)
        }else{
            // Shows the exception's toString, including its class name, not just the message.
            Toast.makeText(requireContext(), "${result.exception}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Method to sign in the user with Google credentials
     */
    private fun firebaseGoogleLogin(account: GoogleSignInAccount) {
        progressDialog.show()

        // Only the Google ID token is used; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)

        val accountEmail = account.email
        // The email is checked against Firebase first, so a Google account with no sign-in methods
        // is sent to sign up instead of reaching signInWithCredential.
        firebaseAuth.fetchSignInMethodsForEmail(accountEmail!!).addOnSuccessListener { result ->
            if (!isAdded) return@addOnSuccessListener
            val signInMethods = result.signInMethods
            // A null list and an empty list lead to the same sign-up redirect.
            if (signInMethods != null) {
                if (signInMethods.isEmpty()) {
                    progressDialog.dismiss()
                    Toast.makeText(requireContext(), "Account not registered. Please Sign Up first", Toast.LENGTH_LONG).show()
                    fragmentModel.setFragment(SignUpFragment())

                } else {
                    // Reached only when the email has at least one sign-in method; on success the
                    // dialog stays up until updateUi dismisses it.
                    firebaseAuth.signInWithCredential(credential)
                        .addOnSuccessListener {
                            updateUi()
                        }.addOnFailureListener {
                            if (!isAdded) return@addOnFailureListener
                            progressDialog.dismiss()
                            Toast.makeText(context, "Login Failed ${it.message}", Toast.LENGTH_LONG)
                                .show()
                        }
                }
            } else {
                progressDialog.dismiss()
                Toast.makeText(requireContext(), "Account not registered. Please Sign Up first", Toast.LENGTH_LONG).show()
                fragmentModel.setFragment(SignUpFragment())
            }


        }.addOnFailureListener {
            if (!isAdded) return@addOnFailureListener
            progressDialog.dismiss()
            Toast.makeText(context, "Login Failed ${it.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Method to validate user inputs
     */
    private fun validateData() {
        // Both fields are trimmed, so a password typed with trailing spaces is sent without them.
        email = binding.emailEt.text.toString().trim()
        password = binding.passwordEt.text.toString().trim()

        // Only the first failed check sets an error; an invalid email means the password is not
        // checked.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            binding.emailEt.error = "Invalid email format"
        }else if (TextUtils.isEmpty(password)){
            binding.passwordEt.error = "Please Enter Password"
        }else{
            firebaseLogin()
        }
    }

    /**
     * Method to sign in the user with email and password
     */
    private fun firebaseLogin() {
        // On success the dialog is left for updateUi to dismiss.
        progressDialog.show()

        firebaseAuth.signInWithEmailAndPassword(email, password)
            .addOnSuccessListener {
                updateUi()

            }.addOnFailureListener { e->
                if (!isAdded) return@addOnFailureListener
                progressDialog.dismiss()
                Toast.makeText(context, "Login Failed ${e.message}", Toast.LENGTH_LONG).show()
            }
    }

    /**
     * Function that loads the user's data after a successful login, then goes to the [UserActivity]
     */

    fun updateUi() {
        // Assumes a sign-in has just succeeded, so currentUser is set.
        FirebaseUID.userID = firebaseAuth.currentUser!!.uid
        FirebaseUID.isEmailVerified = firebaseAuth.currentUser!!.isEmailVerified

        // Profiles are stored in the Users collection under the auth uid.
        val userDocRef = firebaseFirestore.collection("Users").document(FirebaseUID.userID!!)
        userDocRef.get().addOnSuccessListener { documentSnapshot ->
            FirebaseUser.userData = documentSnapshot
            // The snapshot is stored before this check, so it is kept even if the fragment has
            // been detached.
            if (!isAdded) return@addOnSuccessListener
            progressDialog.dismiss()
            Toast.makeText(context, "Logged in success", Toast.LENGTH_LONG)
                .show()
            // The host activity is not finished, so it stays on the back stack.
            startActivity(Intent(context, UserActivity::class.java))
        }.addOnFailureListener { e ->
            if (!isAdded) return@addOnFailureListener
            progressDialog.dismiss()
            Toast.makeText(context, "Logged in failed, Account data not found", Toast.LENGTH_LONG)
                .show()
            // Read failures are also sent to Crashlytics.
            Firebase.crashlytics.recordException(e)
        }
    }

    /**
     * Function that checks then sends the user to the [UserActivity] if the user is already logged in
     */
    private fun checkUser() {
        // Unlike updateUi, this sets neither FirebaseUID nor FirebaseUser before opening
        // UserActivity.
        val firebaseUser = firebaseAuth.currentUser
        if (firebaseUser != null) {
            startActivity(Intent(context, UserActivity::class.java))
        }
    }

}
