/*
 * Hosts the app's main screen. It swaps fragments into the drawerLayout container when a
 * bottom-navigation item is picked, when FragmentViewModel posts a fragment, or when the
 * "fragment" intent extra asks for one. It sends Back to the device home screen. On creation it
 * runs one-time setup keyed by three SharedPreferences flags, registers the messaging token, and
 * may ask for notification permission. For a signed-in user it keeps a Firestore listener on the
 * user's document, which stores the snapshot in FirebaseUser.userData, re-syncs the local
 * databases and re-downloads the profile picture when its stored path changes. A dynamic link with
 * page=quiz loads that quiz and opens QuestionsActivity.
 */
package com.draranix.softexs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.storage.FirebaseStorage
import com.draranix.softexs.databinding.ActivityMainBinding
import com.draranix.softexs.fragments.FavourFragment
import com.draranix.softexs.fragments.HomeFragment
import com.draranix.softexs.fragments.QuizFragment
import com.draranix.softexs.fragments.SearchFragment
import com.draranix.softexs.fragments.SignInFragment
import com.draranix.softexs.fragments.SignUpFragment
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.objects.NewUser
import com.draranix.softexs.objects.PlayQuiz
import com.draranix.softexs.quiz.QuestionsActivity
import com.draranix.softexs.sqlite_dbs.LocalFavouritesDB
import com.draranix.softexs.sqlite_dbs.LocalFireDB
import com.draranix.softexs.sqlite_dbs.LocalFollowersDB
import com.draranix.softexs.uitel.CountryCode
import com.draranix.softexs.uitel.DPHolder
import com.draranix.softexs.uitel.FragmentViewModel
import com.draranix.softexs.uitel.MyFirebaseMessagingService
import com.draranix.softexs.uitel.createDP
import com.draranix.softexs.uitel.getUserCountry
import com.draranix.softexs.user.UserActivity
import java.io.File
import java.util.LinkedList

class MainActivity : AppCompatActivity()
{
    private lateinit var binding: ActivityMainBinding
    private lateinit var firebaseAuth: FirebaseAuth
    lateinit var firebaseFirestore: FirebaseFirestore
    /**
     * Profile picture view, taken from the binding in onCreate. loadProfile and getRemoteDP load
     * into it with Glide, and onDestroy clears it.
     */
    lateinit var accountImage: ShapeableImageView
    private lateinit var chipNavigationBar : BottomNavigationView
    /**
     * Its fragment LiveData is observed in onCreate, and each emitted fragment replaces the
     * container.
     */
    private val fragmentModel : FragmentViewModel by viewModels()
    private lateinit var firebaseStorage: FirebaseStorage
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private var latestInstance: LinkedList<NoteData>? = null
    private var forYouInstance: LinkedList<NoteData>? = null
    private var notesInstance:  LinkedList<NoteData>? = null
    private var popularInstance:  LinkedList<NoteData>? = null
    private var followerInstance:  LinkedList<NoteData>? = null
    /**
     * Holds the "fragment" intent extra. A non-null value chooses the first fragment and makes
     * checkForDynamicLinks return without reading a link.
     */
    private var fragmentNew : String? = null
    /**
     * Registration of the user-document listener. It stays null when nobody is signed in and is
     * removed in onDestroy.
     */
    private var userListener: ListenerRegistration? = null

    override fun onCreate( savedInstanceState: Bundle? )
    {
        super.onCreate( savedInstanceState )
        binding = ActivityMainBinding.inflate( layoutInflater )
        setContentView( binding.root )
        // This must be read before checkForDynamicLinks runs further down, since that method tests
        // it.
        fragmentNew = intent?.getStringExtra( "fragment" )
        CountryCode.countryCode = getUserCountry(this)
        // Checks connectivity once and shows the no-wifi popup if offline. The check is not
        // repeated later.
        stateCheckPop()
        firebaseAuth = FirebaseAuth.getInstance()
        firebaseFirestore = FirebaseFirestore.getInstance()
        firebaseStorage = FirebaseStorage.getInstance()
        accountImage = binding.accountGo
        // loadProfile uses firebaseAuth, firebaseFirestore and firebaseStorage, so it has to come
        // after all three are assigned.
        loadProfile()
        accountImage.setOnClickListener { popMenu(accountImage, firebaseAuth) }
        binding.searchGo.setOnClickListener { searchGOFunc() }
        checkForDynamicLinks()

        // The launcher is registered while onCreate runs, as the Activity Result API requires.
        // Both a grant and a refusal end in firstTimePop, and only the toast differs.
        val requestPermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission())
            { granted ->
                if (granted) { Toast.makeText(this, "You will receive notification from us", Toast.LENGTH_SHORT).show()
                                firstTimePop() }
                else { Toast.makeText(this,"You want receive notification from us", Toast.LENGTH_LONG).show()
                                firstTimePop() } }

        val sharedPrefFirst: SharedPreferences = getSharedPreferences( "firstTime", Context.MODE_PRIVATE )
        val sharedEditorFirst: SharedPreferences.Editor = sharedPrefFirst.edit()

        val sharedPreferences: SharedPreferences = getSharedPreferences("version_10_data", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()

        val highlightsPref: SharedPreferences = getSharedPreferences("showHighlights", Context.MODE_PRIVATE)
        val highlightsEditor: SharedPreferences.Editor = highlightsPref.edit()

        // Only one branch runs per launch. On a fresh install both flags default to true, so the
        // first branch clears all three flags. An install with firstTime already false but
        // version_10_data unset takes the second branch, which leaves showHighlights true, so the
        // third branch runs on the next launch. Once all three flags are false, nothing here runs
        // again.
        if(sharedPrefFirst.getBoolean("firstTime",true)
            && sharedPreferences.getBoolean("version_10_data",true) )
        {
            sharedEditorFirst.putBoolean("firstTime",false)
            sharedEditorFirst.apply()

            editor.putBoolean("version_10_data",false )
            editor.apply()

            highlightsEditor.putBoolean("showHighlights", false )
            highlightsEditor.apply()

            // Runs only from the one-time branches, so the token document is written at most once
            // per branch taken.
            sendKeyData() //send the key data

            // On Android 13 and above notification permission is granted at runtime. firstTimePop
            // runs at once if it is already granted, otherwise from the launcher callback after
            // the user answers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                when {
                    ContextCompat.checkSelfPermission(this,android.Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED -> { firstTimePop() }
                    else -> { requestPermissionsLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS) }
                }
            }
            else{ firstTimePop() }
        }
        else if( sharedPreferences.getBoolean("version_10_data",true) )
        {
            editor.putBoolean("version_10_data",false )
            editor.apply()

            sendKeyData()
        }
        else if( highlightsPref.getBoolean("showHighlights",true) )
        {
            // These are the same flags firstTimePop sets, shown once to users who skipped the
            // first-launch branch.
            NewUser.newForHome = true
            NewUser.newForQuiz = true
            NewUser.newForNotesRecycler = true

            highlightsEditor.putBoolean("showHighlights", false )
            highlightsEditor.apply()
        }

        // Every fragment posted to the view model replaces the container and is pushed on the back
        // stack. The observer follows this activity's lifecycle.
        fragmentModel.fragment.observe(this ) { supportFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.drawerLayout,it).commit() }

        chipNavigationBar = findViewById( R.id.bottomNav )

        // Matches the exact strings "SignUpFragment()" and "QuizFragment()". Any other value,
        // including null, shows HomeFragment. The checked menu item is set by index to match.
        when (fragmentNew){
            "SignUpFragment()" -> { supportFragmentManager.beginTransaction().replace(R.id.drawerLayout, SignUpFragment()).addToBackStack(null).commit()
                                    chipNavigationBar.menu.getItem(0).isChecked= true }
            "QuizFragment()" -> { supportFragmentManager.beginTransaction().replace(R.id.drawerLayout, QuizFragment()).addToBackStack(null).commit()
                                    chipNavigationBar.menu.getItem(2).isChecked= true
            }
            else -> { supportFragmentManager.beginTransaction().replace(R.id.drawerLayout, HomeFragment()).addToBackStack(null).commit()
                      chipNavigationBar.menu.getItem(0).isChecked = true
            }
        }

        try
        {
            // The badge is capped. For example, 150 favourites shows 99, 100 shows 99 and 42 shows
            // 42. If reading the local database throws, the exception goes to Crashlytics and the
            // badge is left unset.
            val size = LocalFavouritesDB(this).getFavouriteItem(this).size
            val badgeDrawable: BadgeDrawable = chipNavigationBar.getOrCreateBadge(R.id.FavourView)
            badgeDrawable.isVisible = true
            badgeDrawable.number = if (size >= 100) 99 else size
        } catch (e: Exception) { Firebase.crashlytics.recordException(e) }

        // profileView opens QuizFragment. An unknown id leaves fragment null, so nothing is
        // replaced, but returning true still marks the item selected.
        chipNavigationBar.setOnItemSelectedListener {
            var fragment: Fragment? = null
            when (it.itemId) {
                R.id.homeView -> fragment = HomeFragment()
                R.id.profileView -> fragment = QuizFragment()
                R.id.FavourView -> fragment = FavourFragment()
            }
            if (fragment != null) { supportFragmentManager.beginTransaction().replace(R.id.drawerLayout, fragment).addToBackStack(null).commit() }
            true
        }

        // Back sends the app to the home screen instead of popping the fragment back stack. The
        // callback is enabled from creation, so it handles Back unless a later-added enabled
        // callback takes precedence.
        onBackPressedCallback = object : OnBackPressedCallback(true)
        {
            override fun handleOnBackPressed()
            {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory( Intent.CATEGORY_HOME )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onDestroy()
    {
        // This clears any pending Glide load into accountImage so it is not delivered after
        // destroy, and stops following the user's document.
        Glide.with(applicationContext).clear(accountImage); userListener?.remove(); super.onDestroy()
    }

    private fun checkForDynamicLinks()
    {
        // Returns when there is no intent or when an explicit fragment was requested.
        if (intent == null || fragmentNew != null){ return }
        else{
            // The dialog cannot be closed by an outside touch, so every path after dialog.show()
            // must call dismiss itself.
            val dialog = Dialog(this)
            @Suppress("DEPRECATION")
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            dialog.setContentView(R.layout.no_loading_popup)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.findViewById<TextView>(R.id.loading_message_text_view).text = "Loading..."
            val pendingDynamicLinkData =
                FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            // The listener is bound to this activity. The loading dialog is shown only after the
            // link lookup succeeds, whether or not a link was found.
            pendingDynamicLinkData.addOnSuccessListener(this) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link found)
                val deepLink = pendingDynamicLinkData?.link
                dialog.show()
                if (deepLink != null) {
                    // Only page=quiz is handled. Any other or missing page closes the dialog.
                    val page = deepLink.getQueryParameter("page")
                    when (page)
                    {
                        "quiz" -> {
                            // The "name" query parameter is used as the Quiz document id and is
                            // also passed on as "Qname"; a name with a path separator opens nothing.
                            val path = deepLink.getQueryParameter("name")
                            if (path.toString().contains('/')) { dialog.dismiss(); return@addOnSuccessListener }
                            firebaseFirestore.collection("Quiz")
                                .document(path.toString())
                                .get()
                                .addOnSuccessListener {
                                    // The quiz snapshot is stored before QuestionsActivity starts.
                                    // Qlink receives the full incoming intent URI as a string.
                                    PlayQuiz.currentPlayQuiz = it
                                    dialog.dismiss()
                                    val quizIntent = Intent(this, QuestionsActivity::class.java)
                                    quizIntent.putExtra("Qname", path)
                                    quizIntent.putExtra(
                                        "Qlink",
                                        intent.data.toString()
                                    )
                                    startActivity(quizIntent)
                                }
                                .addOnFailureListener {
                                    Firebase.crashlytics.recordException( it )
                                    dialog.dismiss()
                                }
                        }
                        else -> dialog.dismiss()
                    }
                }
                else{ dialog.dismiss() }
            }.addOnFailureListener {
                // On failure the dialog was never shown, so only the toast appears.
                Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * The search screen is pushed on the back stack like the navigation fragments.
     */
    private fun searchGOFunc() { supportFragmentManager.beginTransaction().replace(R.id.drawerLayout, SearchFragment()).addToBackStack(null).commit() }

    private fun loadProfile()
    {
        // When signed out, nothing happens: userListener stays null and accountImage keeps its
        // layout image.
        if (firebaseAuth.currentUser != null)
        {
            // FirebaseUID.userID is set before loadLockedDBs, which does nothing while it is null.
            FirebaseUID.userID = firebaseAuth.currentUser!!.uid
            FirebaseUID.isEmailVerified = firebaseAuth.currentUser!!.isEmailVerified
            loadLockedDBs()
            // With MetadataChanges.INCLUDE the listener also fires on metadata-only changes, such
            // as a cached snapshot becoming confirmed. loadLockedDBs can therefore run several
            // times for one server change.
            userListener = firebaseFirestore.collection("Users").document(FirebaseUID.userID!!).addSnapshotListener(MetadataChanges.INCLUDE) { snapshot, e ->
                                if (e != null) {
                                    Firebase.crashlytics.recordException(e)
                                    return@addSnapshotListener
                                }
                else {
                            // The snapshot is stored before getRemoteDP can run, because
                            // getRemoteDP does nothing while userData is null.
                            FirebaseUser.userData = snapshot; loadLockedDBs()
                            val newDpPath = FirebaseUser.userData?.getString("path")
                            val pref: SharedPreferences = getSharedPreferences("DpCacheLink", Context.MODE_PRIVATE)
                            val prefEditor: SharedPreferences.Editor = pref.edit()
                            // The "path" field is compared with the last one cached in
                            // "DpCacheLink". For example, with an empty cache and path "a", they
                            // differ, so "a" is saved and the picture is downloaded. Later
                            // snapshots still carrying "a" skip the download.
                            if (pref.getString("DpLink", "") != newDpPath) {
                                prefEditor.putString("DpLink", newDpPath)
                                prefEditor.apply()
                                getRemoteDP()
                            }
                        }
                    }

            // A private per-user directory named after the uid holds the cached picture. Only its
            // first listed file is used.
            val folder = this.applicationContext.getDir("DP".plus(firebaseAuth.currentUser!!.uid), Context.MODE_PRIVATE)

            // A missing folder, an unreadable listing, an empty folder or a missing first file
            // each fall back to getRemoteDP.
            if (folder.exists())
            {
                val files = folder.listFiles()
                if (files == null){ getRemoteDP() }
                else {
                    if (files.isNotEmpty())
                    {
                        val file = files[0]
                        if (file == null){ getRemoteDP() }
                        else {
                            if (file.exists())
                            {
                                val options = RequestOptions().error(R.drawable.profilebutton).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                // The current-time signature gives Glide a new cache key on every
                                // load, so an older cached result for the same file is not reused.
                                // profilebutton is shown if the load fails.
                                Glide.with(this).setDefaultRequestOptions(options).load(file).signature( ObjectKey( System.currentTimeMillis() )).circleCrop().into(accountImage)
                            }
                            else { getRemoteDP() }
                        }
                    }
                    else { getRemoteDP() }
                }
            }
            else { getRemoteDP() }

        }
    }

    private fun loadLockedDBs()
    {
        // Runs once from loadProfile and again on every user snapshot, so both syncs repeat with
        // each snapshot.
        if (FirebaseUID.userID != null )
        {
            LocalFollowersDB(this).apply {
                // The helper's onCreate is called directly on the writable database before the
                // cloud and local data are compared.
                onCreate( writableDatabase )
                checkCloudAndLocalDiff( this@MainActivity ) }
            // Does the same cloud-to-local comparison for the LocalFireDB store.
            LocalFireDB(this).checkCloudAndLocalDiffFire( this@MainActivity )
        }
    }

    private fun getRemoteDP()
    {
        // Until the first user snapshot arrives, userData may be null and this does nothing. The
        // snapshot listener then calls it again when the stored path changes.
        if (FirebaseUser.userData != null)
        {
            // The download goes to a temporary file from File.createTempFile, fetched from
            // users/<uid>/dp in Storage.
            val localFile = File.createTempFile("tempDP", "jpg")
            firebaseStorage.getReference("users").child("${FirebaseUID.userID}").child("dp").getFile(localFile).addOnSuccessListener {
                // createDP runs before the destroyed check, so DPHolder.dp is updated even if the
                // activity is already gone.
                createDP(this@MainActivity, Uri.fromFile(localFile))
                // Glide.with refuses a destroyed activity, so the image is only loaded while this
                // activity is alive.
                if (isDestroyed){ return@addOnSuccessListener }
                else {
                    Glide.with(this@MainActivity).load(DPHolder.dp).signature(ObjectKey(System.currentTimeMillis())).circleCrop().into(accountImage)
                }
            }
        }
    }

    private fun sendKeyData()
    {
        // The messaging service's preferences are assigned before the token request completes.
        MyFirebaseMessagingService.sharedPref = getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        FirebaseMessaging.getInstance().token.addOnCompleteListener{
            if( it.isSuccessful ) { MyFirebaseMessagingService.token = it.result
                // document() with no id creates an auto-id document, so each call adds a new entry
                // rather than updating one. "writer" is the string "null", not a null value.
                val mapData = hashMapOf( "token" to it.result, "writer" to "null", "date" to System.currentTimeMillis(), "version_name" to "2.0.2.release", "version_code" to 20 ,"build_type" to "release")
                firebaseFirestore.collection("No Account Notifications").document().set(mapData)
            }
        }
    }

    /**
     * Sets the three flags read as "show highlights" markers for home, notes list and quiz. It is
     * called directly or from the permission result.
     */
    private fun firstTimePop()
    {
        NewUser.newForHome = true
        NewUser.newForNotesRecycler = true
        NewUser.newForQuiz = true
    }

    private fun stateCheckPop()
    {
        // A new dialog is built on each call and shown only when networkCheck reports no usable
        // network.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.no_wifi_popup)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!networkCheck(this)){ dialog.show() }
        else{ dialog.dismiss() }
    }

    /**
     * Returns true only when the active network has Wi-Fi or cellular transport. No active
     * network, missing capabilities or any other transport alone, such as Ethernet, count as
     * offline.
     */
    private fun networkCheck(context: Context): Boolean
    {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return  when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    }

    private fun popMenu(accountImage: ShapeableImageView, firebaseAuth: FirebaseAuth) {
        val popupMenu = PopupMenu(this, accountImage)
        // A signed-in user goes straight to UserActivity, and the menu is never inflated on this
        // path.
        if (firebaseAuth.currentUser != null) {
            val intent = Intent( this, UserActivity::class.java )
            startActivity(intent)
        }
        else {
            popupMenu.inflate(R.menu.before_login_menu)
            popupMenu.setOnMenuItemClickListener {
                when (it.itemId) {
                    // Sign-in and sign-up replace the container without addToBackStack, unlike the
                    // other fragment changes here.
                    R.id.login -> {
                        supportFragmentManager.beginTransaction().replace(R.id.drawerLayout, SignInFragment())
                            .commit(); true
                    }

                    R.id.signUp -> {
                        supportFragmentManager.beginTransaction().replace(R.id.drawerLayout, SignUpFragment())
                            .commit(); true
                    }

                    else -> false
                }
            }
        }
        popupMenu.show()
    }

}
