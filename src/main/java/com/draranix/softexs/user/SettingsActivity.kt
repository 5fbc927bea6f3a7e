/*
 * Shows a settings screen: profile values passed in the launching intent prefill editable fields,
 * switches store notification and privacy choices in SharedPreferences, and writer accounts can
 * edit social links through a popup. onCreate copies the extras into the current fields and the
 * OLD snapshots, wires the views, then privacySectionSettings loads the privacy switches and keeps
 * the *Current flags in step with them. socialAddPop changes only the in-memory URL fields and
 * their icons. saveToDatabase then builds one Firestore update from the edit texts, those URL
 * fields and the flags. Logout clears the shared FirebaseUID, FirebaseUser and DPHolder state
 * before returning to MainActivity.
 */
package com.draranix.softexs.user

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.databinding.ActivitySettingsBinding
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.uitel.DPHolder

class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding

    private lateinit var firebaseAuth: FirebaseAuth
    private lateinit var firebaseFirestore: FirebaseFirestore

    private lateinit var notificationSwitch: SwitchMaterial
    private lateinit var followersSwitch: SwitchMaterial
    private lateinit var quizzesSwitch: SwitchMaterial
    private lateinit var notesSwitch: SwitchMaterial

    private lateinit var realNameUser: EditText
    private lateinit var aboutEdit: EditText
    private lateinit var birthdayEdit: EditText
    private lateinit var settingsBack: ImageView

    private lateinit var youtubeSet: ImageView
    private lateinit var githubSet: ImageView
    private lateinit var facebookSet: ImageView
    private lateinit var websiteSet: ImageView
    private lateinit var instagramSet: ImageView
    private lateinit var otherSet: ImageView

    /**
     * Snapshots of the intent values, taken in onCreate before the user can edit anything.
     */
    private var realUserNameOLD: String? = null
    private var birthdayOLD: String? = null
    private var aboutOLD: String? = null
    private var mobileOLD: String? = null
    private var youtubeUrlOLD: String? = null
    private var githubUrlOLD: String? = null
    private var facebookUrlOLD: String? = null
    private var websiteUrlOLD: String? = null
    private var instagramUrlOLD: String? = null
    private var otherUrlOLD: String? = null

    /**
     * Current values. The URL fields are changed by socialAddPop and read by saveToDatabase. The
     * text fields are only used for prefill, since saving reads the EditTexts directly.
     */
    private var realUserName: String? = null
    private var birthday: String? = null
    private var about: String? = null
    private var mobile: String? = null
    private var youtubeUrl: String? = null
    private var githubUrl: String? = null
    private var facebookUrl: String? = null
    private var websiteUrl: String? = null
    private var instagramUrl: String? = null
    private var otherUrl: String? = null
    /**
     * Comes from the "writer" extra and defaults to false. It gates the prefill, the social link
     * popup and saving.
     */
    private var writer: Boolean = false

    /**
     * Mirror the three privacy switches, so saveToDatabase can choose between a count and a field
     * delete without reading the views.
     */
    private var trackingCurrent: Boolean = false
    private var quizzesCurrent: Boolean = false
    private var notesCurrent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing string extra yields null, which leaves the matching field blank and its social
        // icon unchanged.
        writer = intent.getBooleanExtra("writer", false)
        realUserName = intent.getStringExtra("real name")
        birthday = intent.getStringExtra("birthday")
        about = intent.getStringExtra("about")
        mobile = intent.getStringExtra("mobile")
        youtubeUrl = intent.getStringExtra("youtubeUrl")
        githubUrl = intent.getStringExtra("githubUrl")
        facebookUrl = intent.getStringExtra("facebookUrl")
        websiteUrl = intent.getStringExtra("websiteUrl")
        instagramUrl = intent.getStringExtra("instagramUrl")
        otherUrl = intent.getStringExtra("otherUrl")

        realUserNameOLD = realUserName
        birthdayOLD = birthday
        aboutOLD = about
        mobileOLD = mobile
        youtubeUrlOLD = youtubeUrl
        githubUrlOLD = githubUrl
        facebookUrlOLD = facebookUrl
        websiteUrlOLD = websiteUrl
        instagramUrlOLD = instagramUrl
        otherUrlOLD = otherUrl

        firebaseFirestore = FirebaseFirestore.getInstance()
        firebaseAuth = FirebaseAuth.getInstance()

        notificationSwitch = binding.notificationEnableSwitch
        followersSwitch = binding.trackersEnableSwitch
        quizzesSwitch = binding.quizEnableSwitch
        notesSwitch = binding.notesEnableSwitch

        realNameUser = binding.changeUserEdit
        aboutEdit = binding.changeAboutEdit
        birthdayEdit = binding.changeBirthEdit
        settingsBack = binding.settingExitX

        youtubeSet = binding.youtubeSetS
        githubSet = binding.githubSetS
        facebookSet = binding.facebookSetS
        websiteSet = binding.websiteSetS
        instagramSet = binding.instagramSetS
        otherSet = binding.otherSetS


        // logout section

        binding.loggoutBtn.setOnClickListener {
            // Signing out alone would leave the cached uid, user data and picture in the shared
            // objects, so each one is reset before the next screen reads them.
            firebaseAuth.signOut()
            FirebaseUID.userID = null
            FirebaseUID.isEmailVerified = false
            FirebaseUser.userData = null
            FirebaseUser.isActivatedExtraQuiz = false
            DPHolder.dp = null
            startActivity(Intent(this, MainActivity::class.java))
        }

        // back to user

        settingsBack.setOnClickListener {
            finish()
        }

        // notification section

        val notificationShared = getSharedPreferences("notification", Context.MODE_PRIVATE)
        // The listener is attached before the saved value is applied on the next lines, so setting
        // isChecked can fire it and write the same value back to "notify_enable".
        notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                notificationShared.edit().putBoolean("notify_enable", true).apply()
            }else{
                notificationShared.edit().putBoolean("notify_enable", false).apply()
            }
        }
        // A missing key counts as enabled, so a fresh install shows the switch on.
        notificationSwitch.isChecked = notificationShared.getBoolean("notify_enable", true)

        // privacy section

        privacySectionSettings()

        // data section

        if(writer){
            // Only writers get their stored values prefilled. A null value leaves the layout's
            // text in place instead of overwriting it.
            if (realUserName != null){
                realNameUser.setText(realUserName)
            }
            if (about != null){
                aboutEdit.setText(about)
            }
            if (birthday != null){
                birthdayEdit.setText(birthday)
            }
            if (mobile != null){
                binding.changeMobileEdit.setText(mobile)
            }
            // Runs after the URL fields are filled from the intent, so links that are already
            // stored show the filled icon.
            loadSocialMedia()


        }

        // social media hyperlinks

        youtubeSet.setOnClickListener {
            if(writer){
                socialAddPop("Youtube")
            }else{
                Toast.makeText(this, "You need a Writer Account", Toast.LENGTH_SHORT).show()
            }
        }
        githubSet.setOnClickListener {
            if(writer){
                socialAddPop("GitHub")
            }else{
                Toast.makeText(this, "You need a Writer Account", Toast.LENGTH_SHORT).show()
            }
        }
        facebookSet.setOnClickListener {
            if(writer){
                socialAddPop("Facebook")
            }else{
                Toast.makeText(this, "You need a Writer Account", Toast.LENGTH_SHORT).show()
            }
        }
        websiteSet.setOnClickListener {
            if(writer){
                socialAddPop("Website")
            }else{
                Toast.makeText(this, "You need a Writer Account", Toast.LENGTH_SHORT).show()
            }
        }
        instagramSet.setOnClickListener {
            if(writer){
                socialAddPop("Instagram")
            }else{
                Toast.makeText(this, "You need a Writer Account", Toast.LENGTH_SHORT).show()
            }
        }
        otherSet.setOnClickListener {
            if(writer){
                socialAddPop("Any Platform")
            }else{
                Toast.makeText(this, "You need a Writer Account", Toast.LENGTH_SHORT).show()
            }
        }

        // save section

        binding.saveSettings.setOnClickListener {
            saveToDatabase()
        }
    }

    // privacy

    private fun privacySectionSettings(){

        // All three privacy keys live in the "public_profile" file and default to true when
        // absent.
        val sharedPreferences = getSharedPreferences("public_profile", Context.MODE_PRIVATE)

        // Unlike the notification switch, the state is applied before the listener is attached, so
        // loading does not write back to preferences. The flag is set alongside so that a save
        // without any toggling still sees the stored state.
        val trackers = sharedPreferences.getBoolean("trackers", true)
        if (trackers){
            followersSwitch.isChecked = true
            trackingCurrent = true
        }else{
            followersSwitch.isChecked = false
            trackingCurrent = false
        }
        // Each toggle updates both the flag used on save and the preference, so the local choice
        // persists even if the save is never pressed.
        followersSwitch.setOnCheckedChangeListener { _, isChecked ->
            trackingCurrent = isChecked
            if (isChecked){
                sharedPreferences.edit().putBoolean("trackers", true).apply()
            }else{
                sharedPreferences.edit().putBoolean("trackers", false).apply()
            }
        }

        // Same pattern as trackers, keyed "quizzes".
        val quizzes: Boolean = sharedPreferences.getBoolean("quizzes", true)
        if (quizzes){
            quizzesSwitch.isChecked = true
            quizzesCurrent = true
        }else{
            quizzesSwitch.isChecked = false
            quizzesCurrent = false
        }
        quizzesSwitch.setOnCheckedChangeListener { _, isChecked ->
            quizzesCurrent = isChecked
            if (isChecked){
                sharedPreferences.edit().putBoolean("quizzes", true).apply()
            }else{
                sharedPreferences.edit().putBoolean("quizzes", false).apply()
            }
        }

        // Same pattern as trackers, keyed "notes".
        val notes: Boolean = sharedPreferences.getBoolean("notes", true)
        if (notes){
            notesSwitch.isChecked = true
            notesCurrent = true
        }else{
            notesSwitch.isChecked = false
            notesCurrent = false
        }
        notesSwitch.setOnCheckedChangeListener { _, isChecked ->
            notesCurrent = isChecked
            if (isChecked){
                sharedPreferences.edit().putBoolean("notes", true).apply()
            }else{
                sharedPreferences.edit().putBoolean("notes", false).apply()
            }
        }


    }

    /**
     * Visible returns the count cached in FirebaseUser.userData under the same key, or 0 when it is
     * missing. Hidden returns FieldValue.delete(), which removes the field on save. For example,
     * trackers visible with a cached trackers of 12 writes public.trackers = 12, and hidden drops
     * public.trackers.
     */
    private fun publicSetValue(publicVisibility: Boolean, dbChild: String):Any?{
        return if (publicVisibility){
            FirebaseUser.userData?.getLong(dbChild) ?: 0L
        }else{
            FieldValue.delete()
        }
    }

    /**
     * For non-writers this does nothing and shows no message.
     */
    private fun saveToDatabase(){
        // updating data to server
        if(writer){
            // Dotted keys make update() set nested fields inside the social and public maps
            // without replacing their other entries. Text fields are sent as they are, so a
            // cleared field is stored as an empty string rather than removed.
            val userMap: Map<String, Any?> = mapOf(
                "real name" to realNameUser.text.toString(),
                "about" to aboutEdit.text.toString(),
                "mobile" to binding.changeMobileEdit.text.toString(),
                "birthday" to birthdayEdit.text.toString(),
                "social.youtube" to socialSetValue(youtubeUrl),
                "social.github" to socialSetValue(githubUrl),
                "social.facebook" to socialSetValue(facebookUrl),
                "social.instagram" to socialSetValue(instagramUrl),
                "social.website" to socialSetValue(websiteUrl),
                "social.other" to socialSetValue(otherUrl),
                "public.trackers" to publicSetValue(trackingCurrent, "trackers"),
                "public.quizzes" to publicSetValue(quizzesCurrent, "quizzes"),
                "public.notes" to publicSetValue(notesCurrent, "notes")
            )

            // The document id is the cached uid turned into a string. A null uid becomes the text
            // "null".
            val updateRef: DocumentReference = firebaseFirestore.collection("Users")
                .document(FirebaseUID.userID.toString())

            // Firestore's update() only changes an existing document and fails if it is missing,
            // which ends in the failure toast below.
            val updateData: Task<Void> = updateRef.update(userMap)

            updateData.addOnSuccessListener {

                Toast.makeText(this, "Settings Saved", Toast.LENGTH_SHORT).show()
                // On success UserActivity is started and this activity is not finished, so it
                // remains on the back stack.
                startActivity(Intent(this, UserActivity::class.java))

            }.addOnFailureListener {

                Toast.makeText(this, "Failed to update Settings", Toast.LENGTH_SHORT).show()

            }
        }

    }

    // empty links are removed from the document
    private fun socialSetValue(socialMedia: String?):Any{


        // Null and "" both map to a delete, but whitespace is kept. For example, null removes
        // social.youtube, while " " is stored as a single space.
        return if (socialMedia.isNullOrEmpty()){
            FieldValue.delete()
        }else{
            socialMedia
        }

    }

    // social media hyperlink section

    private fun socialAddPop(name: String){
        // A new dialog is built on every icon tap, and the input view comes from its own layout.
        val popup = Dialog(this)
        popup.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        popup.setContentView(R.layout.hyperlink_popup)
        // Touching outside does not close the popup, but the back key still can. Closing that way
        // leaves the URL unchanged because only the button assigns it.
        popup.setCanceledOnTouchOutside(false)
        popup.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val text: TextInputEditText = popup.findViewById(R.id.hyperLinkEt)
        val title: TextView = popup.findViewById(R.id.hyperLinkTitle)
        val editBtn: MaterialButton = popup.findViewById(R.id.placeLinkButton)
        title.text = "Add Social Media"
        editBtn.text = "Add"

        // Prefills the field with the current in-memory value. A null value gives an empty field.
        when(name){
            "Youtube" -> text.setText(youtubeUrl)
            "GitHub" -> text.setText(githubUrl)
            "Facebook" -> text.setText(facebookUrl)
            "Website" -> text.setText(websiteUrl)
            "Instagram" -> text.setText(instagramUrl)
            "Any Platform" -> text.setText(otherUrl)
        }

        // Saving a link here changes only the in-memory field and the icon; nothing reaches
        // Firestore until the save button calls saveToDatabase.
        editBtn.setOnClickListener {

            // Drawable ids for the filled icon and the empty "add" icon.
            val draw = R.drawable.draw
            val add = R.drawable.add

            when(name){
                "Youtube" -> {
                    // An emptied field clears the link to null, so saveToDatabase will delete
                    // social.youtube. Any other text, e.g. "abc", is stored as typed and switches
                    // the icon to draw.
                    if (text.text.isNullOrEmpty()){
                        youtubeUrl = null
                        Glide.with(this)
                            .load(add)
                            .into(youtubeSet)
                    }else{
                        youtubeUrl = text.text.toString()
                        Glide.with(this)
                            .load(draw)
                            .into(youtubeSet)
                    }
                }
                "GitHub" -> {
                    // Same rule for GitHub, feeding social.github.
                    if (text.text.isNullOrEmpty()){
                        githubUrl = null
                        Glide.with(this)
                            .load(add)
                            .into(githubSet)
                    }else{
                        githubUrl = text.text.toString()
                        Glide.with(this)
                            .load(draw)
                            .into(githubSet)
                    }
                }
                "Facebook" -> {
                    // Same rule for Facebook, feeding social.facebook.
                    if (text.text.isNullOrEmpty()){
                        facebookUrl = null
                        Glide.with(this)
                            .load(add)
                            .into(facebookSet)
                    }else{
                        facebookUrl = text.text.toString()
                        Glide.with(this)
                            .load(draw)
                            .into(facebookSet)
                    }
                }
                "Website" -> {
                    // Same rule for Website, feeding social.website.
                    if (text.text.isNullOrEmpty()){
                        websiteUrl = null
                        Glide.with(this)
                            .load(add)
                            .into(websiteSet)
                    }else{
                        websiteUrl = text.text.toString()
                        Glide.with(this)
                            .load(draw)
                            .into(websiteSet)
                    }
                }
                "Instagram" -> {
                    // Same rule for Instagram, feeding social.instagram.
                    if (text.text.isNullOrEmpty()){
                        instagramUrl = null
                        Glide.with(this)
                            .load(add)
                            .into(instagramSet)
                    }else{
                        instagramUrl = text.text.toString()
                        Glide.with(this)
                            .load(draw)
                            .into(instagramSet)
                    }
                }
                "Any Platform" -> {
                    // Same rule for the generic platform, feeding social.other.
                    if (text.text.isNullOrEmpty()){
                        otherUrl = null
                        Glide.with(this)
                            .load(add)
                            .into(otherSet)
                    }else{
                        otherUrl = text.text.toString()
                        Glide.with(this)
                            .load(draw)
                            .into(otherSet)
                    }
                }

            }

            // Dismissed after any branch, including a name that matched none.
            popup.dismiss()

        }
        popup.show()
    }

    /**
     * Only non-null links change the icon. Null ones keep the layout's image, while an
     * empty-string link still shows the filled draw icon.
     */
    private fun loadSocialMedia(){
        if (youtubeUrl != null){
            youtubeSet.setImageResource(R.drawable.draw)
        }
        if (githubUrl != null){
            githubSet.setImageResource(R.drawable.draw)
        }
        if (facebookUrl != null){
            facebookSet.setImageResource(R.drawable.draw)
        }
        if (websiteUrl != null){
            websiteSet.setImageResource(R.drawable.draw)
        }
        if (instagramUrl != null){
            instagramSet.setImageResource(R.drawable.draw)
        }
        if (otherUrl != null){
            otherSet.setImageResource(R.drawable.draw)
        }
    }




}
