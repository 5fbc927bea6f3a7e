/*
 * Builds the signed-in user's profile screen. It reads counts, role, rewards, skills, badges and
 * profile text from the cached map in FirebaseUser.userData, shows followed accounts from a local
 * SQLite helper in a horizontal list, and draws a circular profile picture with Glide. onCreate
 * restores static user state from the Bundle and the ViewModel, then calls checkUser, which fills
 * the header and may register the messaging token in Firestore; profileUpdate, majorSettings and
 * skillsScore run after it in that order. A verified user can pick a new image, which is
 * previewed, uploaded to Firebase Storage, and has its download URL written to the user's
 * Firestore document. Values gathered by checkUser are later sent as extras to SettingsActivity.
 */
package com.draranix.softexs.user

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.adapter.BadgesAdapter
import com.draranix.softexs.adapter.FollowersAdapter
import com.draranix.softexs.adapter.SkillsAdapter
import com.draranix.softexs.databinding.ActivityUserBinding
import com.draranix.softexs.model.FollowerData
import com.draranix.softexs.model.SkillData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.sqlite_dbs.LocalFollowersDB
import com.draranix.softexs.uitel.BackgroundDataModel
import com.draranix.softexs.uitel.DPHolder
import com.draranix.softexs.uitel.MyFirebaseMessagingService
import com.draranix.softexs.uitel.createDP
import com.draranix.softexs.writer.JoinWriterActivity
import com.draranix.softexs.writer.WriterPageActivity
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class UserActivity : AppCompatActivity() {
    private lateinit var profile: ShapeableImageView
    private lateinit var skillsRecycler: RecyclerView
    /**
     * Created fresh on each skillsScore call and handed to SkillsAdapter, so it is only read after
     * skillsScore has run.
     */
    private lateinit var skillsDataList: ArrayList<SkillData>
    private lateinit var badgeRecycler: RecyclerView
    /**
     * Holds each badge entry's value as a string; the map keys are dropped.
     */
    private lateinit var badgeDataList: ArrayList<String>
    private lateinit var writerLayoutIcon: CardView
    private lateinit var settingsLayoutIcon: CardView
    private lateinit var skillLinearLayout: LinearLayout
    /**
     * Stays enabled for the activity's whole life, so Back always opens MainActivity instead of
     * the default behaviour.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Registered in onCreate because the Activity Result API needs registration before the
     * activity reaches STARTED; it cannot move into the click listener.
     */
    private lateinit var fetchDP: ActivityResultLauncher<String>
    private lateinit var binding: ActivityUserBinding
    private lateinit var userExit: ImageView
    private lateinit var followingRecyclerView: RecyclerView
    private lateinit var followerDatabase: LocalFollowersDB
    private lateinit var followingList: ArrayList<FollowerData>
    private lateinit var firebaseStorage: FirebaseStorage
    private lateinit var backgroundDataModel: BackgroundDataModel
    private lateinit var sharedPref: SharedPreferences

    lateinit var path: String
    lateinit var firebaseFirestore: FirebaseFirestore
    /**
     * remoteDP is read once in onCreate, after checkUser. profileUpdate falls back to it whenever
     * no local file is found, and loads nothing when it is null.
     */
    private var remoteDP: String? = null
    /**
     * Set by checkUser from the "writer" key, and false when that key is absent. It decides where
     * the writer card leads and is passed to SettingsActivity.
     */
    private var writer = false
    private var reward = 0L

    /**
     * Each of these stays null unless checkUser finds a non-null string under its key. The URL
     * fields are also filled only for writers.
     */
    private var realUserName: String? = null
    private var aboutUser: String? = null
    private var youtubeUrl: String? = null
    private var githubUrl: String? = null
    private var facebookUrl: String? = null
    private var websiteUrl: String? = null
    private var instagramUrl: String? = null
    private var otherUrl: String? = null
    private var mobileNumber: String? = null
    private var birthday: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor =
            ResourcesCompat.getColor(resources, R.color.colorOrangeTheme, null)

        firebaseFirestore = FirebaseFirestore.getInstance()
        firebaseStorage = FirebaseStorage.getInstance()
        // The ViewModel is kept across configuration changes, so a snapshot stored there in
        // onSaveInstanceState is still present when onCreate runs again.
        backgroundDataModel = ViewModelProvider(this)[BackgroundDataModel::class.java]
        sharedPref = getSharedPreferences("public_profile", MODE_PRIVATE)

        // This block restores static user fields before checkUser reads them. Without it, a
        // recreated activity would see whatever those statics hold at that moment.
        if (savedInstanceState != null) {
            FirebaseUID.userID = savedInstanceState.getString("saved_id")
            FirebaseUID.isEmailVerified = savedInstanceState.getBoolean("saved_email_verification")
            // Uses the current static value as the default, so a Bundle without "remain_quiz"
            // leaves the flag unchanged.
            FirebaseUser.isActivatedExtraQuiz = savedInstanceState.getBoolean(
                "remain_quiz",
                FirebaseUser.isActivatedExtraQuiz
            )
            // The snapshot comes from the ViewModel rather than the Bundle. It is copied back into
            // FirebaseUser.userData before onClearData() is called on the holder.
            FirebaseUser.userData = backgroundDataModel.userSnapshot
            backgroundDataModel.onClearData()
        }

        // checkUser must run before the settings and skills setup, since it fills writer, the
        // profile strings and the URLs that those listeners read. With no user id it finishes the
        // activity, yet the code below still runs.
        checkUser()

        remoteDP = DPHolder.dp?.path

        profile = findViewById(R.id.profileCB)
        skillsRecycler = binding.skillSection
        userExit = binding.userExitX
        followingRecyclerView = binding.followingRecyclerView
        // The adapter holds this same list instance, so getAndLoadFollowingData fills it in place
        // and only needs to notify the adapter.
        followingList = ArrayList()

        followingRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        followingRecyclerView.adapter = FollowersAdapter(this, followingList)

        followerDatabase = LocalFollowersDB(this)
        val db = followerDatabase.writableDatabase
        // Calling the helper's onCreate directly runs its creation code on every launch, not only
        // when the database file is first made.
        followerDatabase.onCreate(db)
        getAndLoadFollowingData()

        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // MainActivity is started without calling finish(), so this activity stays
                // underneath it in the task.
                startActivity(Intent(this@UserActivity, MainActivity::class.java))
            }
        }

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        userExit.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }

        // The verify prompt is only made visible here. When the email is verified, the views keep
        // whatever visibility the layout gives them.
        if (!FirebaseUID.isEmailVerified) {
            val verifyText = findViewById<TextView>(R.id.verifyText)
            val verifyLogo = findViewById<Button>(R.id.button2)
            verifyText.visibility = View.VISIBLE
            verifyLogo.visibility = View.VISIBLE
        }

        // profileUpdate picks a local file or remoteDP, majorSettings wires the two cards, and
        // skillsScore builds the skill and badge lists.
        profileUpdate()
        majorSettings()
        skillsScore()

        fetchDP =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                uri?.let {
                    createDP(this, it)
                    // The preview is drawn before the upload starts. With a null url, loadProfile
                    // needs DPHolder.dp to be non-null, because load(file ?: url!!) would
                    // otherwise throw.
                    loadProfile(DPHolder.dp, null, profileProgressDrawable())
                    // The reference is fixed per user id, so each upload replaces the previous
                    // object at users/<id>/dp.
                    val path = firebaseStorage.getReference("users/${FirebaseUID.userID}/dp")
                    // The catch covers exceptions thrown synchronously here, such as the !! on
                    // DPHolder.dp, and records them in Crashlytics. Failures inside the async
                    // listeners are not caught by it.
                    try {
                        if (!DPHolder.dp!!.path.isNullOrEmpty()) {
                            path.putFile(Uri.fromFile(DPHolder.dp)).addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    // The download URL is only available after the upload
                                    // succeeds. It is written to the "path" field of the Users
                                    // document, then reloaded into the view in place of the local
                                    // preview.
                                    path.downloadUrl.addOnSuccessListener {
                                        firebaseFirestore.collection("Users").document(FirebaseUID.userID.toString())
                                            .update(mapOf("path" to it.toString()))
                                        loadProfile(null, it.toString(), profileProgressDrawable())
                                    }
                                } else {
                                    Toast.makeText(this, "O0PS! Profile load failed", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        } else {
                            Toast.makeText(this, "Profile Update Failed", Toast.LENGTH_SHORT).show()

                        }
                    } catch (e: Exception) {
                        Firebase.crashlytics.recordException(e)
                    }

                }
            }

        // The picker opens only for verified emails; others just get a toast.
        profile.setOnClickListener {
            if (!FirebaseUID.isEmailVerified) {
                Toast.makeText(this, "Your mail Not Verified", Toast.LENGTH_SHORT).show()
            } else {
                fetchDP.launch("image/*")
            }

        }
    }

    /**
     * The id and flags go into the Bundle, but the user map is parked in the ViewModel. These puts
     * come before super so they are part of the saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("saved_id", FirebaseUID.userID)
        outState.putBoolean("saved_email_verification", FirebaseUID.isEmailVerified)
        outState.putBoolean("remain_quiz", FirebaseUser.isActivatedExtraQuiz)
        backgroundDataModel.userSnapshot = FirebaseUser.userData
        super.onSaveInstanceState(outState)
    }


    /**
     * Only onCreate calls this, while the list is still empty, so reporting an insert of the whole
     * range matches the adapter's previous empty state.
     */
    private fun getAndLoadFollowingData() {
        followingList.clear()
        followingList.addAll(followerDatabase.getFollowers(this))
        followingRecyclerView.adapter?.notifyItemRangeInserted(0, followingList.size)
    }

    /**
     * Expects userData["Skills"] to hold "Quiz Results", a map of maps, and "Badges". For example,
     * {"q1": {"Qname": "Kotlin", "QCount": 5, "Correct": 4, "Rewards": 20}} yields one
     * SkillData("Kotlin", 5, 4, 20). If "Skills" is missing, neither recycler gets an adapter.
     */
    private fun skillsScore() {
        skillsDataList = ArrayList()
        badgeDataList = ArrayList()
        (FirebaseUser.userData?.get("Skills") as? HashMap<String, Any?>)?.let { skills ->
            (skills["Quiz Results"] as? HashMap<String, Any?>)?.let { quiz ->
                quiz.entries.forEach { entry ->
                    quiz[entry.key].let {
                        it as HashMap<String, Any?>
                        // A missing "Qname" becomes the text "null" through toString().
                        val name: String = it["Qname"].toString()
                        // Firestore returns whole numbers as Long, so these casts fit stored
                        // integers. A missing key gives null, but a stored double would throw.
                        val quizCount: Long? = it["QCount"] as Long?
                        val totalCorrect: Long? = it["Correct"] as Long?
                        val rewards: Long? = it["Rewards"] as Long?
                        val skillData = SkillData(name, quizCount, totalCorrect, rewards)
                        skillsDataList.add(skillData)
                    }
                }
                skillsRecycler.layoutManager =
                    LinearLayoutManager(this)
                // The adapter is set only when "Quiz Results" exists, so an empty map still gets
                // an adapter with no rows.
                skillsRecycler.adapter = SkillsAdapter(skillsDataList)
            }

            (skills["Badges"] as? HashMap<String, Any?>)?.let { badge ->
                badge.entries.forEach { entry ->
                    badgeDataList.add(entry.value.toString())
                }
                // The badge order follows HashMap iteration, not the order in which the badges
                // were stored.
                badgeRecycler = binding.badgesRecyclerView
                badgeRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                badgeRecycler.adapter = BadgesAdapter(this, badgeDataList)

            }
        }

    }

    private fun majorSettings() {
        writerLayoutIcon = binding.writerLayoutIcon
        settingsLayoutIcon = binding.settingsLayoutIcon
        skillLinearLayout = binding.layoutSkills
        // writer is read at click time, so it reflects the value checkUser set during onCreate.
        writerLayoutIcon.setOnClickListener {
            if (writer) {
                startActivity(Intent(this, WriterPageActivity::class.java))
            } else {
                joinAsWriter()
            }
        }
        settingsLayoutIcon.setOnClickListener {

            // The four text extras are always put and may be null, while each URL extra is added
            // only when it is non-null. SettingsActivity can therefore tell an absent URL apart by
            // a missing key.
            val settingsIntent = Intent(this, SettingsActivity::class.java)
            settingsIntent.putExtra("writer", writer)
            settingsIntent.putExtra("real name", realUserName)
            settingsIntent.putExtra("about", aboutUser)
            settingsIntent.putExtra("mobile", mobileNumber)
            settingsIntent.putExtra("birthday", birthday)
            youtubeUrl?.let {
                settingsIntent.putExtra("youtubeUrl", it)
            }
            githubUrl?.let {
                settingsIntent.putExtra("githubUrl", it)
            }
            facebookUrl?.let {
                settingsIntent.putExtra("facebookUrl", it)
            }
            websiteUrl?.let {
                settingsIntent.putExtra("websiteUrl", it)
            }
            instagramUrl?.let {
                settingsIntent.putExtra("instagramUrl", it)
            }
            otherUrl?.let {
                settingsIntent.putExtra("otherUrl", it)
            }

            startActivity(settingsIntent)
        }
    }

    private fun joinAsWriter() {
        startActivity(Intent(this, JoinWriterActivity::class.java))
    }

    private fun profileUpdate() {
        // getDir creates the directory if needed and prefixes it with "app_". File.delete only
        // removes the "DP" directory when it is empty.
        val path = applicationContext.getDir("DP${FirebaseUID.userID}", Context.MODE_PRIVATE)
        val oldPath = applicationContext.getDir("DP", Context.MODE_PRIVATE)
        if (oldPath.exists()) {
            oldPath.delete()
        }
        if (path.exists()) {
            // Only the first entry returned by listFiles is used, and File.listFiles gives no
            // defined order. Every branch that finds no usable file falls back to remoteDP; for
            // example, an empty directory with a remoteDP URL loads the URL.
            path.listFiles()?.let {
                if (it.isNotEmpty()) {
                    it[0]?.let { updateImage ->
                        if (updateImage.exists()) {
                            loadProfile(updateImage, null, profileProgressDrawable())
                        } else {
                            remoteDP?.let {
                                loadProfile(null, it, profileProgressDrawable())
                            }
                        }
                    } ?: remoteDP?.let {
                        loadProfile(null, it, profileProgressDrawable())
                    }
                } else {
                    remoteDP?.let {
                        loadProfile(null, it, profileProgressDrawable())
                    }
                }
            } ?: remoteDP?.let {
                loadProfile(null, it, profileProgressDrawable())
            }
        } else {
            remoteDP?.let {
                loadProfile(null, it, profileProgressDrawable())
            }
        }
    }

    private fun checkUser() {
        val userId = FirebaseUID.userID
        if (userId != null) {
            // This runs before the registeredToken check, so on a first run storeKeyUserData can
            // be called from both places.
            collectionUpdate(userId)
            val tokenRegisterSharedPref = getSharedPreferences("registeredToken", MODE_PRIVATE)
            // The flag is written once the token lookup answers, so a failed lookup or a missing
            // token is tried again on a later launch. This flag is separate from "collected" in
            // collectionUpdate, so on a first run storeKeyUserData can be called twice.
            if (!tokenRegisterSharedPref.getBoolean("registeredToken", false)) {
                // The messaging service's preferences are set before its token is read, so a
                // token never saved reads as "".
                MyFirebaseMessagingService.sharedPref = getSharedPreferences("sharedPref", MODE_PRIVATE)
                val token = MyFirebaseMessagingService.token.toString()
                storeKeyUserData(token, FirebaseUID.userID!!)
            }
            // Every read uses it?., so a null userData leaves the name showing "null", every count
            // showing "0" and the role "Reader".
            FirebaseUser.userData.let {
                // toString() on a missing name gives the text "null" rather than an empty label.
                val userName = it?.get("name").toString()
                val realName = it?.get("real name") as String?
                val about = it?.get("about") as String?
                val mobile = it?.get("mobile") as String?
                val userBirthday = it?.get("birthday") as String?
                val followers = it?.get("trackers") as Long?
                val following = it?.get("tracking") as Long?
                val publicNotes = it?.get("notes") as Long?
                val userQuizzes = it?.get("quizzes") as Long?
                if (it?.get("writer") == null) {
                    writer = false
                } else {
                    // A stored value that is not a Boolean makes this cast throw.
                    writer = it?.get("writer") as Boolean
                }
                // Null, zero or negative counts all show "0"; for example, followers = 12 shows
                // "12", and -1 shows "0".
                if (followers != null && followers > 0) {
                    binding.followersCountUser.text = followers.toString()
                } else {
                    binding.followersCountUser.text = "0"
                }
                if (following != null && following > 0) {
                    binding.followingCountUser.text = following.toString()
                } else {
                    binding.followingCountUser.text = "0"
                }
                if (publicNotes != null && publicNotes > 0) {
                    binding.notesCountUser.text = publicNotes.toString()
                } else {
                    binding.notesCountUser.text = "0"
                }
                if (userQuizzes != null && userQuizzes > 0) {
                    binding.quizzesCountUser.text = userQuizzes.toString()
                } else {
                    binding.quizzesCountUser.text = "0"
                }

                // Each field is set only when its key holds a non-null string, so a missing key
                // leaves the field at its previous value.
                if (userBirthday != null) {
                    birthday = userBirthday
                }

                if (mobile != null) {
                    mobileNumber = mobile
                }

                if (about != null) {
                    aboutUser = about
                }

                if (realName != null) {
                    realUserName = realName
                }

                if (writer) {
                    binding.userPosition.text = "Reader & Writer"
                    // Social links are read only for writers, so a reader's URL fields stay null
                    // and none of them reach SettingsActivity.
                    if (it?.get("social") != null) {
                        it?.get("social").let { writerSocial ->
                            writerSocial as HashMap<String, Any?>
                            youtubeUrl = writerSocial["youtube"] as String?
                            githubUrl = writerSocial["github"] as String?
                            facebookUrl = writerSocial["facebook"] as String?
                            websiteUrl = writerSocial["website"] as String?
                            instagramUrl = writerSocial["instagram"] as String?
                            otherUrl = writerSocial["other"] as String?
                        }
                    }

                } else {
                    binding.userPosition.text = "Reader"
                }
                // A missing or null "Rewards" becomes 0L; for example, an absent key shows "0".
                reward = it?.get("Rewards") as Long? ?: 0L
                binding.userNt.text = userName
                if (reward.toString() != "null") {
                    binding.rewardCount.text = reward.toString()
                } else {
                    binding.rewardCount.text = "0"
                }

            }
        } else {
            // MainActivity is started and this one finishes; the rest of onCreate still runs with
            // no user id before it closes.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        // This runs in both branches, including after finish(), so R.id.verify must exist in the
        // layout.
        val verify = findViewById<ImageView>(R.id.verify)
        if (FirebaseUID.isEmailVerified) {
            verify.visibility = View.VISIBLE
        } else {
            verify.visibility = View.GONE
        }
    }

    private fun collectionUpdate(userId: String) {
        // The "collected" flag is stored with apply() before the token lookup starts, so a failed
        // or empty lookup is not retried through this method.
        val newDataSetShared = getSharedPreferences("newDataSet", MODE_PRIVATE)
        val pref = newDataSetShared.edit()
        if (!newDataSetShared.getBoolean("collected", false)) {
            pref.putBoolean("collected", true)
            pref.apply()
            MyFirebaseMessagingService.sharedPref = getSharedPreferences("sharedPref", MODE_PRIVATE)
            val token = MyFirebaseMessagingService.token.toString()
            storeKeyUserData(token, userId)
        }
    }

    // Moves the token's entry from "No Account Notifications" to the user's "Notification Tokens" document
    private fun storeKeyUserData(token: String, userId: String) {
        // getInstance() returns the default Firestore instance, the same one held in
        // firebaseFirestore.
        val dbRef = FirebaseFirestore.getInstance()
        // The query matches every unlinked document that holds this token; duplicates are possible
        // and are handled below.
        val tokenQuery = dbRef.collection("No Account Notifications").whereEqualTo("token", token).get()
        tokenQuery.addOnSuccessListener {
            // The flag depends only on the token being non-empty, not on any document matching. An
            // empty token leaves it false, so the call repeats on the next launch.
            if (token.isNotEmpty()) getSharedPreferences("registeredToken", MODE_PRIVATE).edit()
                .putBoolean("registeredToken", true).apply()
            // Only the first matching document is copied to the user's entry.
            if (it.documents.isNotEmpty() && it.documents[0].exists()) {
                val tokenData = it.documents[0].data
                tokenData as HashMap<String, Any>
                tokenData["account_create"] = System.currentTimeMillis()
                // HashMap.replace changes "writer" only when the key already exists; otherwise the
                // copied data gets no "writer" field.
                tokenData.replace("writer", userId)
                // set() overwrites the user's whole Notification Tokens document with the copied
                // map.
                val tokenCopy = dbRef.collection("Notification Tokens").document(userId).set(tokenData)
                tokenCopy.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // Deletion happens only after the copy succeeds, so a failed write leaves
                        // the unlinked documents in place. On success, every matching document is
                        // removed, not just the first.
                        val size = it.size()
                        for (i in 0 until size) {
                            val delId = it.documents[i].id
                            dbRef.collection("No Account Notifications").document(delId).delete()
                        }
                    }
                }

            }
        }

    }

    /**
     * The file is preferred over the url, and if both are null, url!! throws. The time-based
     * signature gives each call a new cache key, so a replaced image at the same path or URL is
     * never served from Glide's cache. Using applicationContext ties the request to the
     * application, not to this activity.
     */
    fun loadProfile(file: File?, url: String?, progressDrawable: CircularProgressDrawable) {
        val options = RequestOptions().placeholder(progressDrawable)
            .error(R.drawable.no_internet).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        Glide.with(applicationContext).setDefaultRequestOptions(options).load(file ?: url!!)
            .signature(ObjectKey(System.currentTimeMillis())).circleCrop().into(profile)
    }

    fun profileProgressDrawable(): CircularProgressDrawable {
        // A new animated drawable is made for each load, because each request gets its own
        // placeholder. Stroke width and radius are in pixels, and start() is needed or the spinner
        // stays still.
        val profileProgressDrawable = CircularProgressDrawable(this)
        profileProgressDrawable.strokeWidth = 5F
        profileProgressDrawable.centerRadius = 40F
        profileProgressDrawable.start()
        return profileProgressDrawable
    }

}
