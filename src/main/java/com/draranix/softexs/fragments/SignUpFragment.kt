/*
 * Creates accounts either by email and password or by Google sign-in, then stores a starter
 * profile in Firestore and the name in the Realtime Database. onStart builds the dialogs, loads
 * the taken user names and wires the buttons. The email path runs validateData, firebaseSignUp and
 * createUserProfile, then signs out behind a verify-email dialog. The Google path runs from the
 * launcher result through the sign-in-method check into signInWithGoogleCredential, which sets
 * FirebaseUID.userID that getFirebaseData later reads. Existing accounts load their profile at
 * once, while new ones load it only after the Firestore write succeeds.
 */
package com.draranix.softexs.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.R
import com.draranix.softexs.databinding.FragmentSignUpBinding
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.uitel.FragmentViewModel
import com.draranix.softexs.user.UserActivity
import java.util.LinkedList

class SignUpFragment : Fragment() {
    private lateinit var binding: FragmentSignUpBinding
    private lateinit var firebaseAuth: FirebaseAuth
    private lateinit var firebaseFireStore: FirebaseFirestore
    private lateinit var firebaseDatabase: FirebaseDatabase
    /**
     * Replaced with an empty list on every onStart and filled later by the asynchronous read in
     * loadUserNames; until that read returns, the watcher has nothing to compare against.
     */
    private lateinit var userNames: LinkedList<String>
    // The name watcher of the last start, taken off before the next start adds its own.
    private var userWatcher: TextWatcher? = null
    /**
     * The trimmed field values that validateData stores for firebaseSignUp to use.
     */
    private var email = ""
    private var password = ""
    private var user = ""

    /**
     * Scoped to the activity, so setFragment switches the screen the host activity shows.
     */
    private val fragmentModel: FragmentViewModel by activityViewModels()
    /**
     * Both dialogs are rebuilt on each onStart, and every sign-up path shows or dismisses them.
     */
    private lateinit var progressDialog: Dialog
    private lateinit var accountCreated: Dialog

    /**
     * Rebuilt with fresh options on each Google button click.
     */
    private lateinit var googleSignInClient: GoogleSignInClient


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignUpBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        progressDialog = Dialog(requireContext())
        progressDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        progressDialog.setContentView(R.layout.no_loading_popup)
        // Touching outside the progress dialog does not close it; the callbacks that follow
        // dismiss it on both success and failure.
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        firebaseDatabase  = FirebaseDatabase.getInstance()
        firebaseFireStore = FirebaseFirestore.getInstance()



        // Reuses the popup layout but swaps in the account-created animation; with repeatCount 1
        // it plays once and then repeats once.
        accountCreated = Dialog(requireActivity())
        accountCreated.setContentView(R.layout.no_wifi_popup)
        accountCreated.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lottieView: LottieAnimationView = accountCreated.findViewById(R.id.lottie)
        lottieView.minimumWidth = 300
        lottieView.minimumHeight = 300
        lottieView.setAnimation(R.raw.account_create)
        lottieView.repeatCount = 1


        binding.backSignIn.setOnClickListener {
            fragmentModel.setFragment(SignInFragment())
        }


        binding.googleSignUp.setOnClickListener{
                loginWithGoogle()
        }

        // A fresh list means names loaded by an earlier onStart are not added a second time.
        userNames = LinkedList()
        loadUserNames()

        userWatcher?.let { binding.userEt.removeTextChangedListener(it) }
        userWatcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each stored name is compared in turn; a match sets an error, clears the verified icon
            // and ends the scan, and a non-match sets the verified icon, so with an empty list
            // neither happens. The error is never cleared here.
            override fun afterTextChanged(s: Editable?) {
                // Example with names ["amy","bob"] and input "bob": "amy" differs and sets the
                // verified icon, then "bob" matches, which sets the error and removes the icon.
                for (uName in userNames){
                    if (uName == s.toString()){
                        binding.userEt.error = "User Name Already Exits"
                        binding.userTil.endIconDrawable = null
                        break
                    }else{
                        binding.userTil.endIconDrawable = ResourcesCompat.getDrawable(resources, R.drawable.verified, null)
                    }
                }
            }
        }
        binding.userEt.addTextChangedListener(userWatcher)

        // Assigned before any click can reach validateData or the Google flow, because both of
        // those use firebaseAuth.
        firebaseAuth = FirebaseAuth.getInstance()
        binding.signUpBtn.setOnClickListener {
            validateData()
        }
    }


    private fun loginWithGoogle() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.web_api_id))
                .requestEmail().build()
        googleSignInClient = GoogleSignIn.getClient(requireContext(), options)
        // Signing the client out first clears its remembered account, so the user chooses an
        // account again; if the sign-out fails, no sign-in intent is launched.
        val signOutTask: Task<Void> = googleSignInClient.signOut()
        signOutTask.addOnSuccessListener {
            val signInIntent: Intent = googleSignInClient.signInIntent
            gsLauncher.launch(signInIntent)
        }
        
    }

    // launch for google sign up
    private val gsLauncher  = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        // Any result other than RESULT_OK, such as the user backing out of the picker, is ignored
        // with no message.
        if (it.resultCode == Activity.RESULT_OK){
            val signInAccount = GoogleSignIn.getSignedInAccountFromIntent(it.data)
            handleGoogleAuthResults(signInAccount)
        }

    }
    
    private fun handleGoogleAuthResults(signInAccountTask: Task<GoogleSignInAccount>){
        if (signInAccountTask.isSuccessful){
            val account: GoogleSignInAccount? = signInAccountTask.result
            firebaseGoogleSignUp(account!!)
        }else{
            Toast.makeText(requireContext(), signInAccountTask.exception.toString(), Toast.LENGTH_LONG).show()
        }
    }
    
    private fun firebaseGoogleSignUp(account: GoogleSignInAccount){


        progressDialog.show()
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)


        // The account email is available because requestEmail was set in the options.
        val task = firebaseAuth.fetchSignInMethodsForEmail(account.email!!)
        task.addOnSuccessListener {
            // A null or empty list of sign-in methods means Firebase has no account for this
            // email, so a profile must be created.
            if (it.signInMethods != null && it.signInMethods!!.isNotEmpty()){
                // this account is exists
                signInWithGoogleCredential(credential,account, true)
            }else{
                // this account is new
                signInWithGoogleCredential(credential, account, false)
            }
        }.addOnFailureListener {
            progressDialog.dismiss()
            Toast.makeText(context, "Login Failed ${it.message}", Toast.LENGTH_LONG).show()
        }

        
    }

    /**
     * Both branches sign in with the same credential; isAccountExists only decides whether to load
     * the existing profile or create a new one.
     */
    private fun signInWithGoogleCredential(credential: AuthCredential, account: GoogleSignInAccount, isAccountExists: Boolean) {
        firebaseAuth.signInWithCredential(credential).addOnSuccessListener {
            progressDialog.dismiss()
            FirebaseUID.userID = it.user!!.uid
            FirebaseUID.isEmailVerified = it.user!!.isEmailVerified
            if (isAccountExists){
                getFirebaseData()
            }else{
                // All whitespace is removed, e.g. "Ann Lee" becomes "AnnLee"; a null display name
                // becomes the text "null".
                val uName = account.displayName.toString().replace("\\s+".toRegex(), "")
                createUserProfile(uName, FirebaseUID.userID.toString(), false)
            }
        }.addOnFailureListener{
            progressDialog.dismiss()
            Toast.makeText(context, "Login Failed ${it.message}", Toast.LENGTH_LONG).show()
        }
    }


    private fun loadUserNames(){
        val usersRef  = firebaseDatabase.getReference("Users")
        usersRef.addListenerForSingleValueEvent(object : ValueEventListener{
            // Each child's "name" value is collected as text; a child without one adds "null".
            override fun onDataChange(snapshot: DataSnapshot) {
                for (data in snapshot.children){
                    userNames.add(data.child("name").value.toString())
                }
            }

            // On failure the list stays empty, so the watcher never flags a duplicate name.
            override fun onCancelled(error: DatabaseError) {
                Firebase.crashlytics.recordException(error.toException())
                Firebase.crashlytics.sendUnsentReports()
            }
        })
    }


    private fun validateData() {
        email = binding.emailEt.text.toString().trim()
        password = binding.passwordEtS.text.toString().trim()
        user = binding.userEt.text.toString().trim()
        // Checks run in order and only the first failure is reported, e.g. a valid email with
        // password "1234567" stops at the length check with 7 < 8.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            binding.emailEt.error = "Invalid email format"
        }else if(TextUtils.isEmpty(password)){
            binding.passwordEtS.error = "Please  enter a password"
        }else if(password.length < 8){
            binding.passwordEtS.error = "Password must at least 8  characters"
        }else if(user.isEmpty()){
            binding.userEt.error = "You might have a user name"
        }else if (binding.userEt.error != null && binding.userEt.error!!.isNotEmpty()){
            binding.userEt.error = "User Name Already Exits"
        }else{
            firebaseSignUp()
        }
    }


    private fun firebaseSignUp() {
        progressDialog.show()
        val task = firebaseAuth.createUserWithEmailAndPassword(email, password)
        task.addOnSuccessListener {
            progressDialog.dismiss()
            val fUser = firebaseAuth.currentUser!!
            // The verification mail is sent without waiting; profile creation goes ahead whatever
            // its outcome.
            fUser.sendEmailVerification().addOnSuccessListener {
                Toast.makeText(context, "Email Sent", Toast.LENGTH_LONG).show()
            }.addOnFailureListener {
                Toast.makeText(context, "Fail to send a verify mail ${it.message}", Toast.LENGTH_LONG).show()
            }
            val userID = fUser.uid
            // Reads the field again, so the profile uses the text present when account creation
            // succeeded.
            user = binding.userEt.text.toString().trim()
            createUserProfile(user, userID, true)

            accountCreated.show()
            // After 2000 ms the success dialog closes; if the fragment has been detached by then,
            // it stops before showVerifyEmailDialog calls requireContext.
            Handler(Looper.getMainLooper()).postDelayed({
                accountCreated.dismiss()
                if (!isAdded) return@postDelayed
                showVerifyEmailDialog()
            }, 2000)

        }.addOnFailureListener {
            progressDialog.dismiss()
            Toast.makeText(context, "Sign Up failed due to the ${it.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun createUserProfile(user: String, userID: String, isNormalSignUp: Boolean) {
        // Starter profile with the name, 100 rewards, one badge, one followed ID and zeroed public
        // counters.
        val hashMap = mapOf<String, Any>(
                "name" to user,
                "Rewards" to 100,
                "Skills" to mapOf(
                        "Badges" to mapOf(
                                "Create Profile Badge" to  "Create Profile Badge"
                        )
                ),
                "Following" to mapOf(
                        "vpmWRAxyTTha6TmHBpCc8rQBSnK2" to "vpmWRAxyTTha6TmHBpCc8rQBSnK2"
                ),
                "public" to mapOf(
                        "trackers" to 0,
                        "quizzes" to 0,
                        "notes" to 0
                )
        )

        // set replaces the whole document at Users/<uid>; only the Google path waits for it before
        // loading the profile.
        firebaseFireStore.collection("Users").document(userID).set(hashMap).addOnSuccessListener {
           if (!isNormalSignUp){
               getFirebaseData()
           }
        }
        // Writes the name to Users/<uid>/name, the same path loadUserNames reads from; this write
        // is not awaited.
        val usersRef  = firebaseDatabase.getReference("Users")
        usersRef.child(userID).child("name").setValue(user)
    }

    /**
     * FirebaseUID.userID must already be set by signInWithGoogleCredential, or the non-null
     * assertion throws. On success the snapshot goes into FirebaseUser.userData, and after 2 s
     * UserActivity opens if the fragment is still added.
     */
    fun getFirebaseData(){
        val doc = firebaseFireStore.collection("Users").document(FirebaseUID.userID!!)
        doc.get().addOnSuccessListener {
            FirebaseUser.userData = it
            accountCreated.show()
            Handler(Looper.getMainLooper()).postDelayed({
                accountCreated.dismiss()
                if (!isAdded) return@postDelayed
                startActivity(Intent(context, UserActivity::class.java))
            }, 2000)
        }.addOnFailureListener {
            // On failure the user stays on this screen and the exception is recorded.
            Toast.makeText(context, "Logged in failed, Account data not found", Toast.LENGTH_LONG).show()
            Firebase.crashlytics.recordException(it)
        }
    }

    private fun showVerifyEmailDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage("Your email verification has been sent. Please confirm your email and Sign in  to your Account Back")
                .setCancelable(false).setNegativeButton("OK") { dialogInterface, _ ->
                    dialogInterface.cancel()
                }
        val dialog = builder.create()
        dialog.setTitle("Verify Your Email to Login")
        dialog.show()
        // Signing out and clearing FirebaseUID.userID means a new email user must sign in again
        // after verifying.
        firebaseAuth.signOut()
        FirebaseUID.userID = null
        dialog.setOnCancelListener {
            fragmentModel.setFragment(HomeFragment())
        }
    }
}
