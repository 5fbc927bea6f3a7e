/*
 * Lets a user write a rich-text note with an optional picture and save it to the Firestore "Notes"
 * collection as document "<id>_<uid>". Any picture goes to Storage at
 * users/<uid>/res/<id>_<uid>.jpeg. A non-zero "id" extra opens an existing note for editing;
 * otherwise the id is the current time in milliseconds. Pressing send runs the account checks,
 * then ML Kit language identification, then sendToFirebase. An edit ends by returning a result. A
 * new note goes on to rewards, counts, the badge dialog and checkWriter's navigation. The id, the
 * three thumbnail fields and fireCount are shared state that these steps read as the user works.
 */
package com.draranix.softexs.writer

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.draranix.softexs.MainActivity
import com.draranix.softexs.R
import com.draranix.softexs.custom.CheckableImageView
import com.draranix.softexs.databinding.ActivityCreateNoteBinding
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.uitel.BackgroundDataModel
import com.draranix.softexs.uitel.LanguageIdentificationCallback
import com.draranix.softexs.uitel.getUserCountry
import com.draranix.softexs.uitel.loadImage
import com.draranix.softexs.uitel.updateTheProfile
import io.github.mthli.knife.KnifeText
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Holds the note editor screen; most behaviour is wired as listeners in onCreate and runs later on
 * user clicks or Firebase task callbacks.
 */
class CreateNoteActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCreateNoteBinding
    private lateinit var firebaseFireStore: FirebaseFirestore
    private lateinit var firebaseStorage: FirebaseStorage
    private lateinit var backgroundDataModel: BackgroundDataModel
    private lateinit var languageIdentifier: LanguageIdentifier

    /**
     * Set only when a non-zero id arrives in the intent; sendToFirebase uses it to choose update
     * of an existing document over set of a new one.
     */
    private var isEditing = false

    internal lateinit var loadingDialog: Dialog
    private lateinit var hyperLinkDialog: Dialog

    private lateinit var noteSendButton: MaterialButton
    internal lateinit var noteEditText: KnifeText
    private lateinit var formatBold: CheckableImageView
    private lateinit var formatItalic: CheckableImageView
    private lateinit var formatUnderline: CheckableImageView
    private lateinit var formatStrikeThrough: CheckableImageView
    private lateinit var addHyperLink: CheckableImageView

    private lateinit var noteImageView: ShapeableImageView
    private lateinit var deleteImageView: CheckableImageView
    /**
     * The picked image re-encoded as a temporary JPEG; non-null only after a successful pick and
     * before a delete, and non-null is what triggers an upload.
     */
    private var tempThumbnail: File? = null

    private lateinit var activityCreateNoteClose: ImageView

    private lateinit var fetchThumbnail: ActivityResultLauncher<String>

    /**
     * Part of both the document key and the image file name; for example id 42 and uid "u1" give
     * "42_u1" and "42_u1.jpeg".
     */
    internal var id = 0L
    /**
     * hasThumbnail is whether the note should have an image now; hadThumbnail is whether a stored
     * image was found when editing began, so a send can tell a removal from no change.
     */
    internal var hasThumbnail = false
    private var hadThumbnail = false
    /**
     * Read from the intent and written back unchanged in the send map.
     */
    internal var fireCount = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        firebaseFireStore = FirebaseFirestore.getInstance()
        firebaseStorage = FirebaseStorage.getInstance()
        backgroundDataModel = ViewModelProvider(this)[BackgroundDataModel::class.java]
        languageIdentifier = LanguageIdentification.getClient()

        // Must run before the state restore below, which touches noteEditText; a lateinit field
        // read before hooks assigns it throws.
        hooks()


        // The note comes back as plain text, since onSaveInstanceState stored text.toString(); in
        // edit mode the intent HTML loaded just below then replaces it.
        if (savedInstanceState != null) {
            noteEditText.setText(savedInstanceState.getString("saved_note"))
            FirebaseUID.userID =
                savedInstanceState.getString("saved_id")
            FirebaseUID.isEmailVerified =
                savedInstanceState.getBoolean("saved_email_verification")
            FirebaseUser.isActivatedExtraQuiz =
                savedInstanceState.getBoolean(
                    "remain_quiz",
                    FirebaseUser.isActivatedExtraQuiz
                )
            // The user snapshot was parked in the ViewModel by onSaveInstanceState; it is copied
            // back to the global and the ViewModel copy is cleared.
            FirebaseUser.userData =
                backgroundDataModel.userSnapshot
            backgroundDataModel.onClearData()
        }


        // A missing extra gives 0, which marks a new note.
        id = intent.getLongExtra("id", 0)
        if (id != 0L) {
            isEditing = true
            val content = intent.getStringExtra("note")
            if (content != null) {
                noteEditText.fromHtml(content)
            }
            fireCount = intent.getLongExtra("fireCount", 0)
            // The download URL lookup is asynchronous; on failure it is only logged, so both image
            // flags stay false and the note counts as imageless.
            if (intent.getBooleanExtra("image", false)) {
                val imageRef = firebaseStorage.getReference("users")
                    .child(FirebaseUID.userID.toString())
                    .child("res")
                    .child("${id}_${FirebaseUID.userID}.jpeg").downloadUrl

                imageRef.addOnSuccessListener {
                    noteImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    binding.createNoteAddImageDesc.visibility = View.GONE
                    // The stored image loads by its URL; tempThumbnail holds only a newly picked file.
                    hasThumbnail = true
                    hadThumbnail = true
                    noteImageView.loadImage(it.toString())
                }.addOnFailureListener {
                    Firebase.crashlytics.recordException(it)
                }
            }

        } else
            id = System.currentTimeMillis()

        activityCreateNoteClose.setOnClickListener {
            finish()
        }

        // hadThumbnail is left as it was, so an edited note that had a stored image will have that
        // file deleted on send.
        deleteImageView.setOnClickListener {
            hasThumbnail = false
            tempThumbnail = null
            noteImageView.scaleType = ImageView.ScaleType.CENTER
            binding.createNoteAddImageDesc.visibility = View.VISIBLE
        }

        // Built before the send listener can run, because that listener and sendToFirebase show
        // and dismiss it.
        loadingDialog = Dialog(this)
        loadingDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        loadingDialog.setContentView(R.layout.no_loading_popup)
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Checks run in order: signed in, email verified, then non-empty text; the loading dialog
        // appears only after the first two pass and is dismissed again if the text is empty.
        noteSendButton.setOnClickListener {
            if (FirebaseUID.userID != null) {
                if (FirebaseUID.isEmailVerified) {
                    loadingDialog.show()
                    if (checkNoteAvailable()) {
                        // The map is built inside the callback so "lang" holds the identified
                        // code, or an empty string when identification failed.
                        checkLanguage(object : LanguageIdentificationCallback {
                            override fun onLanguageIdentified(languageCode: String) {
                                val noteCloudSend = mapOf(
                                    "id" to id,
                                    "writer" to FirebaseUID.userID,
                                    "note" to noteEditText.toHtml(),
                                    "image" to hasThumbnail,
                                    "region" to getUserCountry(this@CreateNoteActivity),
                                    "lang" to languageCode,
                                    "fireCount" to fireCount
                                )
                                sendToFirebase(noteCloudSend)
                            }
                        })
                    } else {
                        loadingDialog.dismiss()
                        Toast.makeText(this, "You miss to add the note", Toast.LENGTH_SHORT).show()
                    }
                } else
                    Toast.makeText(this, "Please verify your email", Toast.LENGTH_SHORT).show()
            } else
                Toast.makeText(this, "Please create an account first", Toast.LENGTH_SHORT).show()
        }

        // Registered during onCreate because activity result launchers must be registered before
        // the activity is started.
        fetchThumbnail = registerForActivityResult(ActivityResultContracts.GetContent()) {

            if (it != null) {
                noteImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.createNoteAddImageDesc.visibility = View.GONE
                try {
                    contentResolver.openInputStream(it).use { inputStream ->

                        // A file that is not an image decodes to null and takes the IOException path.
                        val decodedBitmap = BitmapFactory.decodeStream(inputStream)
                            ?: throw IOException("The picked file is not an image")

                        // createTempFile adds random characters to the prefix, so the upload path
                        // depends on id and uid, not on this file's name.
                        tempThumbnail =
                            File.createTempFile("${id}_${FirebaseUID.userID}", ".jpeg")

                        // Quality 100 keeps the highest JPEG quality for the re-encoded picture.
                        tempThumbnail?.let { file ->
                            FileOutputStream(file).use { fos ->
                                decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            }
                        }
                        // Set only after the file is written, so hasThumbnail true from the picker
                        // always comes with a non-null tempThumbnail.
                        hasThumbnail = true

                        noteImageView.loadImage(tempThumbnail!!.path)
                    }
                } catch (e: IOException) {
                    Firebase.crashlytics.recordException(e)
                }
            }
        }

        noteImageView.setOnClickListener {
            fetchThumbnail.launch("image/*")
        }

        editorSettings()
    }

    /**
     * The user snapshot goes into the ViewModel rather than the Bundle; it survives a
     * configuration change alongside the saved strings and flags.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("saved_note", noteEditText.text.toString())
        outState.putString("saved_id", FirebaseUID.userID)
        outState.putBoolean("saved_email_verification", FirebaseUID.isEmailVerified)
        outState.putBoolean("remain_quiz", FirebaseUser.isActivatedExtraQuiz)
        backgroundDataModel.userSnapshot = FirebaseUser.userData
        super.onSaveInstanceState(outState)
    }

    /**
     * Writes the note map, then handles the image and the follow-up steps only inside the write's
     * success listener, so nothing else happens if Firestore rejects the write.
     */
    internal fun sendToFirebase(noteCloudSendMap: Map<String, Any?>) {
        if (isEditing) {
            firebaseFireStore.collection("Notes").document("${id}_${FirebaseUID.userID}")
                .update(noteCloudSendMap)
                .addOnSuccessListener {
                    // Three cases: a newly picked file overwrites the stored image at the same
                    // path; with no new pick, an image that existed and was removed is deleted
                    // (had true, has false); otherwise Storage is left alone. Neither upload nor
                    // delete is awaited before finish.
                    if (tempThumbnail != null) {
                        val noteImagePath =
                            firebaseStorage.getReference("users").child(
                                FirebaseUID.userID.toString()
                            ).child("res").child("${id}_${FirebaseUID.userID}.jpeg")
                        noteImagePath.putFile(tempThumbnail!!.toUri())
                    } else if (hasThumbnail != hadThumbnail && hadThumbnail) {
                        val noteImagePath =
                            firebaseStorage.getReference("users/${FirebaseUID.userID}/res/${id}_${FirebaseUID.userID}.jpeg")
                        noteImagePath.delete()
                    }
                    loadingDialog.dismiss()
                    Toast.makeText(this, "Note sent", Toast.LENGTH_SHORT).show()
                    // The caller receives the id, the HTML and the image flag, so it can
                    // refresh its copy of the note without another read.
                    val resultIntent = Intent()
                    resultIntent.putExtra("noteId", id)
                    resultIntent.putExtra("note", noteEditText.toHtml())
                    resultIntent.putExtra("noteImg", hasThumbnail)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
                .addOnFailureListener {
                    Firebase.crashlytics.recordException(it)
                    loadingDialog.dismiss()
                    Toast.makeText(this, "Failed to send Note", Toast.LENGTH_SHORT).show()
                }
        } else
            firebaseFireStore.collection("Notes").document("${id}_${FirebaseUID.userID}")
                .set(noteCloudSendMap)
                .addOnSuccessListener {
                    // In new-note mode hasThumbnail becomes true only through the picker, which
                    // sets tempThumbnail first, so the non-null assertion below holds unless the
                    // file was deleted.
                    if (hasThumbnail) {
                        val noteImagePath =
                            firebaseStorage.getReference("users").child(
                                FirebaseUID.userID.toString()
                            ).child("res").child("${id}_${FirebaseUID.userID}.jpeg")
                        // The reward, count update and badge run only after the upload succeeds;
                        // if the upload fails, the note document already exists but no reward is
                        // given.
                        noteImagePath.putFile(tempThumbnail!!.toUri()).addOnSuccessListener {
                            loadingDialog.dismiss()
                            Toast.makeText(this, "Note sent", Toast.LENGTH_SHORT).show()
                            updateTheProfile(
                                "Rewards",
                                FirebaseUID.userID!!,
                                10,
                                false
                            )
                            Toast.makeText(this, "You got 10 coins now", Toast.LENGTH_SHORT).show()
                            updateCounts()
                            loadWriterBadge()
                        }
                            .addOnFailureListener {
                                Firebase.crashlytics.recordException(it)
                                loadingDialog.dismiss()
                                Toast.makeText(this, "Failed to send Note", Toast.LENGTH_SHORT)
                                    .show()
                            }
                    } else {
                        // Without an image the same reward, count and badge steps run at once,
                        // with the dialog dismissed after the profile calls.
                        updateTheProfile("Rewards", FirebaseUID.userID!!, 10, false)
                        updateCounts()
                        loadingDialog.dismiss()
                        Toast.makeText(this, "Note sent", Toast.LENGTH_SHORT).show()
                        Toast.makeText(this, "You got 10  coins now", Toast.LENGTH_SHORT).show()
                        loadWriterBadge()
                    }
                }
                .addOnFailureListener {
                    Firebase.crashlytics.recordException(it)
                    loadingDialog.dismiss()
                    Toast.makeText(this, "Failed to send Note", Toast.LENGTH_SHORT).show()
                }
    }

    /**
     * Both branches add 1 to "notes"; the "public_profile" preference, true by default, only
     * chooses the last argument passed to updateTheProfile.
     */
    internal fun updateCounts() {
        if (this.getSharedPreferences("public_profile", Context.MODE_PRIVATE)
                .getBoolean("notes", true)
        ) updateTheProfile("notes", FirebaseUID.userID.toString(), 1, true)
        else updateTheProfile("notes", FirebaseUID.userID.toString(), 1, false)
    }

    private fun editorSettings() {
        noteEditText.setPadding(4, 4, 4, 4)

        // A new dialog is built on each click and replaces the previous one in hyperLinkDialog.
        addHyperLink.setOnClickListener {
            hyperLinkDialog = Dialog(this)
            hyperLinkDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            hyperLinkDialog.setContentView(R.layout.hyperlink_popup)
            hyperLinkDialog.setCanceledOnTouchOutside(false)
            hyperLinkDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val link = hyperLinkDialog.findViewById<TextInputEditText>(R.id.hyperLinkEt)
            val done = hyperLinkDialog.findViewById<MaterialButton>(R.id.placeLinkButton)
            done.setOnClickListener {
                if (!link.text.isNullOrEmpty()) {
                    // The link text is appended at the end of the note, not at the cursor, and the
                    // span covers the last link-length characters; for "Hi" plus "ab.c" the text
                    // becomes six characters long and the span runs from 2 to 6.
                    noteEditText.append(link.text.toString())
                    noteEditText.link(
                        link.text.toString(),
                        noteEditText.text.length - link.text!!.length,
                        noteEditText.text.length
                    )
                }
                hyperLinkDialog.dismiss()
            }
            hyperLinkDialog.show()
        }

        // Each format button passes true to its KnifeText call.
        formatBold.setOnClickListener {
            noteEditText.bold(true)
        }
        formatItalic.setOnClickListener {
            noteEditText.italic(true)
        }
        formatUnderline.setOnClickListener {
            noteEditText.underline(true)
        }
        formatStrikeThrough.setOnClickListener {
            noteEditText.strikethrough(true)
        }
    }


    /**
     * Identification failure still calls the callback, with an empty code, so a send is never
     * blocked by language detection.
     */
    private fun checkLanguage(callback: LanguageIdentificationCallback) {
        languageIdentifier.identifyLanguage(noteEditText.text.toString())
            .addOnSuccessListener { result ->
                callback.onLanguageIdentified(result)
            }
            .addOnFailureListener { exception ->
                callback.onLanguageIdentified("")
                Firebase.crashlytics.recordException(exception)
            }
    }


    private fun checkWriter() {
        // The cached user's "writer" flag picks the next screen. If there is no cached data or no
        // flag, no screen is started. The sent note is done either way, so this one finishes.
        when (FirebaseUser.userData?.getBoolean("writer")) {

            true ->
                startActivity(Intent(this, MainActivity::class.java))

            false ->
                startActivity(Intent(this, JoinWriterActivity::class.java))

            null -> {}
        }
        finish()
    }

    /**
     * Uses the no_wifi_popup layout with new text and a badge animation. If the writer badge
     * already exists, the dialog is skipped and checkWriter runs at once. Otherwise the dialog is
     * shown, the badge field is written, and checkWriter runs whether that write succeeds or
     * fails.
     */
    internal fun loadWriterBadge() {
        val badgeDialog = Dialog(this)
        badgeDialog.setContentView(R.layout.no_wifi_popup)
        val lottie = badgeDialog.findViewById<LottieAnimationView>(R.id.lottie)
        badgeDialog.findViewById<TextView>(R.id.text_lottie).text =
            "NICE!! You GOT a NEW BADGE\n Create more Notes"
        lottie.setAnimation(R.raw.badge_earned)
        badgeDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lottie.minimumWidth = 400
        lottie.minimumHeight = 400
        badgeDialog.setCancelable(true)

        // The safe casts give null when the data is missing or has another shape, and that takes
        // the same path as a user with no badges.
        val skills =
            FirebaseUser.userData?.get("Skills") as? HashMap<String, Any?>
        val badges = skills?.get("Badges") as? HashMap<String, Any?>
        val userDocRef = firebaseFireStore.collection("Users").document(FirebaseUID.userID.toString())
        if (badges != null) {
            if (badges["Badge for been a writer"] != null) {
                checkWriter()
            } else {
                badgeDialog.show()
                // The dotted field path updates only this entry inside the nested Badges map,
                // leaving other badges in place.
                userDocRef.update(mapOf("Skills.Badges.Badge for been a writer" to "Badge for been a writer"))
                    .addOnSuccessListener { checkWriter() }
                    .addOnFailureListener { checkWriter() }
            }
        } else {
            badgeDialog.show()
            userDocRef.update(mapOf("Skills.Badges.Badge for been a writer" to "Badge for been a writer"))
                .addOnSuccessListener { checkWriter() }
                .addOnFailureListener { checkWriter() }
        }
    }

    /**
     * Only empty text fails; text of spaces or line breaks counts as a note.
     */
    private fun checkNoteAvailable(): Boolean {
        return !noteEditText.text.isNullOrEmpty()
    }

    /**
     * Copies binding views into fields; it must run before any code that touches those fields.
     */
    private fun hooks() {
        noteEditText = binding.createNote
        noteImageView = binding.createNoteThumbnail
        deleteImageView = binding.dltNoteImage
        activityCreateNoteClose = binding.exitCreateNote
        noteSendButton = binding.sendNoteButton
        formatBold = binding.formatBOLD
        formatItalic = binding.formatITALIC
        formatUnderline = binding.formatUNDERLINE
        formatStrikeThrough = binding.formatSTRIKETHROUGH
        addHyperLink = binding.addHYPERLINK
    }
}
