/*
 * Lets a signed-in user become a writer: a form collects username, real name, mobile, about text,
 * gender, country and birthday, and a popup per platform collects optional social links. onCreate
 * binds the views, fills the gender dropdown, starts a one-time Realtime Database read of all
 * Users, and wires the username watcher, the birthday picker and the join button. That read
 * prefills the current user's name and builds the list of taken names used by the watcher and by
 * validateData. When validateData passes, configFirebase updates the user's Firestore document,
 * mirrors the username to the Realtime Database, caches the reloaded document in
 * FirebaseUser.userData and opens UserActivity.
 */
package com.draranix.softexs.writer

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toDrawable
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.draranix.softexs.R
import com.draranix.softexs.databinding.ActivityJoinWriterBinding
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.user.UserActivity
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

class JoinWriterActivity : AppCompatActivity() {
    //Gender and Country fields
    private lateinit var autoCompleteTxtGen: AutoCompleteTextView
    private lateinit var writerCountryET: EditText
    //Text Edit Text
    private lateinit var writerUserEt: EditText
    private lateinit var writerNameEt: EditText
    private lateinit var writerMobileET: EditText
    private lateinit var writerBirthET: EditText
    private lateinit var writerAboutET: EditText
    //Button
    private lateinit var claimAndJoin: MaterialButton
    //Database
    private lateinit var firebaseDatabase: FirebaseDatabase
    private lateinit var firebaseFirestore: FirebaseFirestore
    private lateinit var firebaseStorage: FirebaseStorage
    //Binding and Array
    private lateinit var binding: ActivityJoinWriterBinding
    private lateinit var genderArray: List<String>
    /**
     * Names held by other users, filled asynchronously by loadUserNames. Until that read
     * completes, or if it is cancelled, the list is empty, so neither the watcher nor the contains
     * check in validateData rejects any name.
     */
    private lateinit var userNames: LinkedList<String>
    //Adapter
    private lateinit var stringAdapter: ArrayAdapter<String>
    //Strings
    private var facebookURL: String? = null
    /**
     * Like facebookURL above, each social link is null until its popup stores a non-empty entry,
     * and goes back to null when the popup is submitted empty. The links are read only when
     * configFirebase builds its map.
     */
    private var youtubeURL: String? = null
    private var websiteURL: String? = null
    private var instagramURL: String? = null
    private var otherURL: String? = null
    private var githubURL: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJoinWriterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        firebaseDatabase = FirebaseDatabase.getInstance()
        firebaseFirestore = FirebaseFirestore.getInstance()
        firebaseStorage = FirebaseStorage.getInstance()

        genderArray = listOf("Male", "Female", "Other")
        userNames = LinkedList()

        autoCompleteTxtGen = binding.writerGenderET
        writerUserEt = binding.writerUserET
        writerNameEt = binding.writerNameET
        writerAboutET = binding.writerAboutET
        writerBirthET = binding.writerBirthET
        writerMobileET = binding.writerMobileET
        writerCountryET = binding.writerCountryET
        claimAndJoin = binding.logBtn

        // The empty object body adds nothing to ArrayAdapter. item_strings is the row layout used
        // for each of the three gender choices in the dropdown.
        stringAdapter = object : ArrayAdapter<String>(this, R.layout.item_strings, genderArray) {}
        autoCompleteTxtGen.setAdapter(stringAdapter)

        // loadUserNames reads firebaseDatabase at once and its callback writes into writerUserEt,
        // so both must be assigned before this call.
        loadUserNames()

        writerUserEt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            // Each stored name is compared with the input. A match sets the field error, clears the
            // verified icon and ends the scan, and any other name sets the verified icon, so with an
            // empty list neither happens. The watcher never clears the error.
            override fun afterTextChanged(s: Editable?) {
                // Example: with the list ["ann", "bob"] and input "bob", "ann" first sets the
                // verified icon, then "bob" sets the error and removes the icon. With input "cat",
                // the icon is set twice and no error appears.
                for (name in userNames) {
                    if (name != s.toString()) {
                        binding.writerUserTIL.endIconDrawable = ResourcesCompat.getDrawable(resources, R.drawable.verified, null)
                    } else {
                        writerUserEt.error = "User Name Already Exits"
                        binding.writerUserTIL.endIconDrawable = null
                        break
                    }
                }
            }

        })

        socialMediaClick()

        writerBirthET.setOnClickListener { datePickerFunc() }
        claimAndJoin.setOnClickListener { validateData() }
    }
    /**
     * Each label passed here is also the key that socialAddPop switches on. A label must match one
     * of its when branches exactly, or the Add button only closes the dialog.
     */
    private fun socialMediaClick() {
        binding.youtubeSet.setOnClickListener {
            socialAddPop("Youtube")
        }
        binding.githubSet.setOnClickListener {
            socialAddPop("GitHub")
        }
        binding.facebookSet.setOnClickListener {
            socialAddPop("Facebook")
        }
        binding.websiteSet.setOnClickListener {
            socialAddPop("Website")
        }
        binding.instagramSet.setOnClickListener {
            socialAddPop("Instagram")
        }
        binding.otherSet.setOnClickListener {
            socialAddPop("Any Platform")
        }
    }
    private fun socialAddPop(name: String) {
        val dialog = Dialog(this)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        dialog.setContentView(R.layout.hyperlink_popup)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())

        // These lookups only work after setContentView has inflated hyperlink_popup into the
        // dialog. A new dialog is built on each click, and the code does not put a saved link back
        // into the field.
        val links = dialog.findViewById<TextInputEditText>(R.id.hyperLinkEt)
        val addBtn = dialog.findViewById<MaterialButton>(R.id.placeLinkButton)
        val title = dialog.findViewById<TextView>(R.id.hyperLinkTitle)

        title.text = "Add Social Media"
        addBtn.text = "Add"

        // A non-empty entry stores the text and swaps the platform icon to the draw image. An
        // empty entry clears the URL and restores the add image. In every branch the dialog is
        // then dismissed.
        addBtn.setOnClickListener {
            when (name) {
                "Youtube" -> {
                    // Only a zero-length field counts as no link; a field of spaces is stored as
                    // it is.
                    if (links.text != null && links.text?.length != 0) {
                        youtubeURL = links.text.toString()
                        Glide.with(this).load(R.drawable.draw).into(binding.youtubeSet)
                    } else {
                        youtubeURL = null
                        Glide.with(this).load(R.drawable.add).into(binding.youtubeSet)
                    }
                }
                "Facebook" -> {
                    if (links.text != null && links.text?.length != 0) {
                        facebookURL = links.text.toString()
                        Glide.with(this).load(R.drawable.draw).into(binding.facebookSet)
                    } else {
                        facebookURL = null
                        Glide.with(this).load(R.drawable.add).into(binding.facebookSet)
                    }
                }
                "Website" -> {
                    if (links.text != null && links.text?.length != 0) {
                        websiteURL = links.text.toString()
                        Glide.with(this).load(R.drawable.draw).into(binding.websiteSet)
                    } else {
                        websiteURL = null
                        Glide.with(this).load(R.drawable.add).into(binding.websiteSet)
                    }
                }
                "Instagram" -> {
                    if (links.text != null && links.text?.length != 0) {
                        instagramURL = links.text.toString()
                        Glide.with(this).load(R.drawable.draw).into(binding.instagramSet)
                    } else {
                        instagramURL = null
                        Glide.with(this).load(R.drawable.add).into(binding.instagramSet)
                    }
                }
                "GitHub" -> {
                    if (links.text != null && links.text?.length != 0) {
                        githubURL = links.text.toString()
                        Glide.with(this).load(R.drawable.draw).into(binding.githubSet)
                    } else {
                        githubURL = null
                        Glide.with(this).load(R.drawable.add).into(binding.githubSet)
                    }
                }
                "Any Platform" -> {
                    if (links.text != null && links.text?.length != 0) {
                        otherURL = links.text.toString()
                        Glide.with(this).load(R.drawable.draw).into(binding.otherSet)
                    } else {
                        otherURL = null
                        Glide.with(this).load(R.drawable.add).into(binding.otherSet)
                    }
                }
            }
            dialog.dismiss()
        }

        dialog.show()
    }
    private fun loadUserNames() {
        val usersRef = firebaseDatabase.getReference("Users")
        usersRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // userID must be non-null here or the !! throws. If the current user has no name
                // child, the value's toString gives the text "null", and that text is put into the
                // field.
                writerUserEt.setText(snapshot.child(FirebaseUID.userID!!).child("name").value.toString())
                // Collect the users' names to detect duplicates
                for (user in snapshot.children){
                    // Every child adds one entry, so a name shared by two users appears twice, and
                    // a user without a name adds "null".
                    userNames.add(user.child("name").value.toString())
                }
                // One copy of the current user's own name is taken out again, so keeping one's
                // existing name passes the duplicate check unless another user holds it too.
                userNames.remove(snapshot.child(FirebaseUID.userID!!).child("name").value.toString())
            }

            // On cancellation the list stays empty, so the duplicate checks find no clashes.
            override fun onCancelled(error: DatabaseError) {
                Firebase.crashlytics.apply {
                    recordException(error.toException())
                    sendUnsentReports()
                }
            }

        })
    }
    private fun datePickerFunc() {
        // The picker opens on today's date. A birthday has to be chosen by moving back from it.
        val datePicker = MaterialDatePicker.Builder.datePicker()
        val today = MaterialDatePicker.todayInUtcMilliseconds()

        datePicker.setTitleText("Select Birthday")
        datePicker.setSelection(today)
        val pick = datePicker.build()

        pick.show(supportFragmentManager, "DATE_PICKER")

        pick.addOnPositiveButtonClickListener {
            // it is the selected day as UTC epoch milliseconds.
            if (it != null) {
                // The picker gives the picked day's midnight in UTC, so the day is printed in UTC
                // too; in the local zone it would be the day before west of UTC.
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(it)
                writerBirthET.setText(date, TextView.BufferType.EDITABLE)
            }
        }

    }
    /**
     * The checks run in order and stop at the first failure, so only one field is flagged per
     * press. For example, with gender and country both empty, only gender gets an error; country
     * is flagged on the next press. The mobile number has no check and may be empty.
     */
    private fun validateData() {
        val userName = writerUserEt.text.toString().trim()
        val realName = writerNameEt.text.toString().trim()
        val mobileNumber = writerMobileET.text.toString().trim()
        val aboutWriter = writerAboutET.text.toString().trim()
        val gender = autoCompleteTxtGen.text.toString().trim()
        val country = writerCountryET.text.toString().trim()
        val birth = writerBirthET.text.toString().trim()
        // Without a verified email only a message is shown.
        if (FirebaseUID.isEmailVerified) {
            if (gender.isEmpty()) {
                autoCompleteTxtGen.error = "You Might Fill this section"
            } else if (country.isEmpty()) {
                writerCountryET.error = "You Might Fill this section"
            } else if (birth.isEmpty()) {
                writerBirthET.error = "You Might Fill this section"
            } else if (userNames.contains(userName)) {
                writerUserEt.error = "Username Already Exits"
            } else if (aboutWriter.length > 150) {
                writerAboutET.error = "Characters Count Must limit for 150"
            } else if (realName.isEmpty()) {
                writerNameEt.error = "You Might Fill this section"
            } else if (!binding.writerUserET.error.isNullOrEmpty()) {
                binding.writerUserET.error = "User Name Already Exits"
            } else {
                configFirebase(userName, mobileNumber, aboutWriter, gender, country, birth, realName)
            }
        } else {
            Toast.makeText(this, "Please verify your Email", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * The loading dialog stays up until one of the Firestore callbacks dismisses it. The success
     * path leads to UserActivity without finishing this activity.
     */
    private fun configFirebase(userName: String, mobileNo: String, aboutData: String, gender: String, country: String, birthDate: String, name: String) {
        val loading = Dialog(this)
        loading.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        loading.setContentView(R.layout.no_loading_popup)
        loading.setCanceledOnTouchOutside(false)
        loading.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        loading.show()

        // Dotted keys such as social.youtube are treated by Firestore's update as field paths.
        // Each one sets or deletes a single nested field and leaves its sibling fields in place.
        // The public counters are written back from the cached document, so existing counts are
        // kept.
        val map = mapOf(
            "writer" to true,
            "name" to userName,
            "gender" to gender,
            "country" to country,
            "birthday" to birthDate,
            "real name" to name,
            "about" to aboutData,
            "mobile" to mobileNo,
            "social.youtube" to checkBeforeUpdate(youtubeURL),
            "social.github" to checkBeforeUpdate(githubURL),
            "social.facebook" to checkBeforeUpdate(facebookURL),
            "social.instagram" to checkBeforeUpdate(instagramURL),
            "social.website" to checkBeforeUpdate(websiteURL),
            "social.other" to checkBeforeUpdate(otherURL),
            "public.trackers" to publicSetValue("trackers"),
            "public.quizzes" to publicSetValue("quizzes"),
            "public.notes" to publicSetValue("notes")
        )
        // validateData checks this first and shows the same message.
        if (FirebaseUID.isEmailVerified) {
            // update fails if the user's document does not exist yet. In that case the failure
            // branch shows the error toast and records the exception.
            firebaseFirestore.collection("Users").document(FirebaseUID.userID!!).update(map).addOnSuccessListener {
                // The Realtime Database name is written only after the Firestore update succeeds,
                // and this write has no listener of its own. Its result is not awaited before the
                // reload below.
                firebaseDatabase.getReference("Users").child(FirebaseUID.userID!!).child("name").setValue(userName)
                firebaseFirestore.collection("Users").document(FirebaseUID.userID!!)
                    .get().addOnSuccessListener {
                        // Caching the reloaded document lets other screens, and later
                        // publicSetValue calls, see the new writer fields.
                        FirebaseUser.userData = it
                        loading.dismiss()
                        Toast.makeText(this, "Congratz, You're Writer Now", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this, UserActivity::class.java))
                    }.addOnFailureListener { loading.dismiss() }
            }.addOnFailureListener {
                loading.dismiss()
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
                Firebase.crashlytics.recordException(it)
            }
        } else {
            Toast.makeText(this, "Please verify your Email", Toast.LENGTH_SHORT).show()
        }
    }
    // Empty links remove the field from the document
    private fun checkBeforeUpdate(value: String?): Any {
        return if (value != null && value.isNotEmpty()) value
        else FieldValue.delete()
    }
    /**
     * getLong gives the stored counter or null. The elvis falls back to 0, so a cached count of 4
     * is written as 4. If FirebaseUser.userData is not loaded or lacks the field, 0 is written
     * over whatever the server holds.
     */
    private fun publicSetValue(dbChild: String): Any {
        return FirebaseUser.userData?.getLong(dbChild) ?: 0
    }
}
