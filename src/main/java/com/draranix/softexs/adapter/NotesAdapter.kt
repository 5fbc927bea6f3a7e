/*
 * Binds a mixed list of notes and native ad slots into a RecyclerView, picking the row layout from
 * each item's adUnit flag. Note rows show HTML text folded at seven lines, the writer's photo and
 * name, and an optional image fetched from Firebase Storage on a coroutine scope the adapter owns,
 * which onDestroy cancels. The fire, favourite and follow buttons each flip their checked state at
 * once, then update a local SQLite store, an in-memory set read from that store at construction,
 * and Firestore, where a note is keyed as its id, an underscore and its writer. Click handlers
 * look the note up again by the holder's current adapterPosition instead of keeping the item seen
 * at bind time.
 */
package com.draranix.softexs.adapter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.draranix.softexs.R
import com.draranix.softexs.custom.CheckableImageView
import com.draranix.softexs.custom.CheckableRelativeLayout
import com.draranix.softexs.custom.ImageViewer
import com.draranix.softexs.model.FireData
import com.draranix.softexs.model.FollowerData
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.NewUser
import com.draranix.softexs.sqlite_dbs.LocalFavouritesDB
import com.draranix.softexs.sqlite_dbs.LocalFireDB
import com.draranix.softexs.sqlite_dbs.LocalFollowersDB
import com.draranix.softexs.uitel.OnDeleteNoteClickListener
import com.draranix.softexs.uitel.OnEditNoteClickListener
import com.draranix.softexs.uitel.OnFavouriteRemovedListener

import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * The context c serves resources, toasts, dialogs, Glide, the local databases and the writer-page
 * check. noteList is shared with the caller and is mutated here: delete removes from it. listener
 * hears about removed favourites. When fragmentManager is null, the image viewer and the first-run
 * highlight are skipped.
 */
class NotesAdapter(
    var c: Context,
    internal var noteList: LinkedList<NoteData>,
    private val listener: OnFavouriteRemovedListener?,
    var fragmentManager: FragmentManager?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Notes use view type 1 and ad slots use type 0. onCreateViewHolder treats any type other than
     * 1 as an ad.
     */
    private val REGULAR_ITEM_TYPE: Int = 1
    private var AD_ITEM_TYPE: Int = 0

    /**
     * Each item decides its own type, so ads may sit at any index. For example, a list of note,
     * ad, note gives the types 1, 0, 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (noteList[position].adUnit) AD_ITEM_TYPE
        else REGULAR_ITEM_TYPE
    }

    /**
     * The row is inflated against the parent with attachToRoot set to false, so it gets the
     * parent's layout params while RecyclerView does the attaching.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View
        return if (viewType == REGULAR_ITEM_TYPE) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_notes, parent, false)
            NoteViewHolder(view)
        }else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ads, parent, false)
            AdViewHolder(view)
        }
    }

    /**
     * The count covers ad slots as well as notes, because both live in the same list.
     */
    override fun getItemCount(): Int {
        return noteList.size
    }

    /**
     * All image URL lookups run on this IO scope. Because of the SupervisorJob, one failed lookup
     * does not cancel the others. It lives until onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * This is overwritten at the start of every bind. It is only valid for the rest of that bind,
     * which is why the click handlers read noteList at the holder's position instead.
     */
    private lateinit var currentItem: NoteData

    /**
     * Firestore holds the Notes and Users documents and the report collection. Storage holds note
     * images.
     */
    private val firebaseFirestore = FirebaseFirestore.getInstance()
    internal val firebaseStorage = FirebaseStorage.getInstance()

    //using sqlite database after calling
    private val followerDatabase = LocalFollowersDB(c)
    /**
     * These local stores and the sets read from them below are the source of the checked state
     * shown on each row.
     */
    private val favouritesDB = LocalFavouritesDB(c)
    private val fireDB = LocalFireDB(c)

    //setting favourite items to corresponding checkbox
    private val favouritesArray = favouritesDB.getFavouriteNoteIds(c)

    /**
     * These sets are read once when the adapter is built, and after that only this adapter's own
     * toggles change them. The favourite and fire sets hold id_writer keys, for example "42_abc",
     * while the followed set holds writer UIDs.
     */
    private val followingWritersArray = followerDatabase.getFollowersUIDs(c)

    private val fireArray = fireDB.getFireNoteIds(c)


    /**
     * Ad rows only get their native ad. Note rows reset and re-derive every checkable state and
     * listener, because a recycled holder still carries the previous note's views.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Shared with the helpers called during this bind. The cast below relies on
        // getItemViewType having chosen the matching holder for this flag.
        currentItem = noteList[position]

         //assigning all items from model class
        if (currentItem.adUnit) {
            // If the item has no loaded ad yet, the template is left as it is.
            val adHolder = holder as AdViewHolder
            if (currentItem.adView != null) {
                adHolder.nativeAd.setNativeAd(currentItem.adView!!)
            }
        }else {
            val holderItem = holder as NoteViewHolder
            // This guards the index lookups by adapterPosition that follow, and that bindImage and
            // loadWriterData repeat.
            if (holderItem.adapterPosition < noteList.size) {
                // The highlight listener is attached only to the second row (position 1), only
                // while the new-user flag is set, and only when a fragment manager exists.
                if (NewUser.newForNotesRecycler && holderItem.adapterPosition == 1) {
                    val fm = fragmentManager
                    if (fm != null) {
                        holderItem.fire.viewTreeObserver.addOnGlobalLayoutListener(
                            NotesAdapterFireHighlightListener(holderItem, this)
                        )
                    }
                }

                // Notes are stored as HTML. LinkMovementMethod makes the links in them tappable.
                // If the note is null, the text view is not touched.
                val note = currentItem.note
                if (note != null) {
                    val noteText: TextView = holderItem.note
                    noteText.text = Html.fromHtml(note, Html.FROM_HTML_MODE_LEGACY)
                    noteText.movementMethod = LinkMovementMethod.getInstance()
                }

                // Must run after the adapterPosition guard, since bindImage indexes noteList with
                // it.
                bindImage(holderItem)

                // lineCount is only known after layout, so the check waits for the first global
                // layout and then removes itself, which makes it run once per bind. For example, a
                // note that lays out at 10 lines is clamped to 7 and shows "read more", while one
                // at 7 lines hides it.
                holderItem.note.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (holderItem.note.lineCount > 7) {
                            holderItem.readMore.visibility = VISIBLE
                            holderItem.note.maxLines = 7
                        }else {
                            holderItem.readMore.visibility = GONE
                        }
                        holderItem.note.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })

                // Expanding lifts the clamp completely. The next bind folds it again through the
                // layout check above.
                holderItem.readMore.setOnClickListener {
                    holderItem.note.maxLines = Int.MAX_VALUE
                    holderItem.readMore.visibility = GONE
                }

                // Fills the writer's name and photo from the note's embedded writer data.
                loadWriterData(holderItem)

                //writer profile layout
                holderItem.writerDP.setOnClickListener {
                    // A new bottom sheet is built on every tap. writerProfileMain must run after
                    // setContentView, because it looks views up inside that content.
                    val writerProfile = BottomSheetDialog(c)
                    writerProfile.setContentView(R.layout.writer_profile_popup)
                    writerProfileMain(writerProfile, holderItem)
                    writerProfile.setCanceledOnTouchOutside(true)
                    writerProfile.show()
                }

                //setting up follow button
                holderItem.followWriter.isChecked = false
                holderItem.followWriterText.text = c.resources.getString(R.string.track)
                holderItem.followWriterText.setTextColor(ResourcesCompat.getColor(c.resources, R.color.colorBrownTheme, null))
                // The button was reset to the "track" look just above. It switches to "un_track"
                // with white text only for a signed-in user whose followed set contains this
                // note's writer.
                if (FirebaseUID.userID != null) {
                    if (followingWritersArray.contains(noteList[holderItem.adapterPosition].writer)) {
                        holderItem.followWriter.isChecked = true
                        holderItem.followWriterText.text =
                            c.resources.getString(R.string.un_track)
                        holderItem.followWriterText.setTextColor(
                            ResourcesCompat.getColor(
                                c.resources,
                                R.color.white, null
                            )
                        )
                    }
                }
                holderItem.followWriter.setOnClickListener(NotesAdapterFollowWriterClickListener(
                    this, holderItem.followWriter, holderItem.followWriterText, holderItem.writerName, holderItem
                ))

                // Same pattern as follow: reset first, then check only if the signed-in user's
                // fire set has this note's id_writer key.
                holderItem.fire.isChecked = false
                if (FirebaseUID.userID != null) {
                    if (fireArray.contains(currentItem.id.toString() + "_" + currentItem.writer)) {
                        holderItem.fire.isChecked = true
                    }
                }
                // Without a user only a toast is shown. Otherwise the tap toggles based on the
                // checked state before it.
                holderItem.fire.setOnClickListener {

                    if (FirebaseUID.userID != null) {
                        // Firing: the icon, local store, in-memory set and cached fireCount all
                        // change at once, before any server reply. For example, a fireCount of
                        // null becomes 1, and one of 4 becomes 5.
                        if (!holderItem.fire.isChecked) {
                            holderItem.fire.isChecked = true

                            val currentItem = noteList[holderItem.adapterPosition]

                            // The batch makes the note's counter and the user's Fire map entry
                            // commit together or not at all.
                            val batch = firebaseFirestore.batch()

                            fireDB.addFire(
                                newData = FireData(
                                    noteId = currentItem.id.toString() + "_" + currentItem.writer,
                                    date = System.currentTimeMillis()
                                ),
                                c
                            )
                            fireArray.add(currentItem.id.toString() + "_" + currentItem.writer)
                            currentItem.fireCount = (currentItem.fireCount ?: 0) + 1

                            val noteDocument = firebaseFirestore.collection("Notes").document(
                                currentItem.id.toString() + "_"
                                        + currentItem.writer
                            )

                            // A server-side increment, so concurrent fires from other users are
                            // not lost the way a read-then-write would lose them.
                            batch.update(noteDocument, "fireCount", FieldValue.increment(1))


                            val userDocument = firebaseFirestore.collection("Users")
                                .document(FirebaseUID.userID.toString())

                            // The dotted path sets one entry inside the user's Fire map, keyed and
                            // valued by id_writer, without replacing the rest of the map.
                            batch.update(
                                userDocument,
                                "Fire." + currentItem.id.toString() + "_" + currentItem.writer,
                                currentItem.id.toString() + "_" + currentItem.writer
                            )

                            // The writer's reward only changes after the batch succeeds, so a
                            // failed fire grants nothing. A failure is only recorded and does not
                            // roll back the local state.
                            batch.commit()
                                .addOnSuccessListener {

                                    //updating reward
                                    val writerDocument = FirebaseFirestore.getInstance()
                                        .collection("Users")
                                        .document(currentItem.writer.toString())

                                    // The transaction reads Rewards and writes it back atomically.
                                    // A missing field counts as 0, so a writer without Rewards
                                    // ends up with 45.
                                    FirebaseFirestore.getInstance().runTransaction { transaction ->
                                        val snapshot: DocumentSnapshot = transaction[writerDocument]

                                        var totalRewards = snapshot.getLong("Rewards")

                                        if (totalRewards == null) {
                                            totalRewards = 0
                                        }

                                        transaction.update(writerDocument, "Rewards", totalRewards + 45)
                                    }
                                }
                                .addOnFailureListener {
                                    Firebase.crashlytics.recordException(it)
                                }
                            // The toast depends only on the local store's answer and is shown
                            // without waiting for the batch.
                            if (fireDB.realtimeFireReward(c)) {
                                Toast.makeText(
                                    c,
                                    "Congratz!!, You got 45 coins now!",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // Unfiring mirrors the fire path: the local record and set entry are
                            // removed first, then the remote batch runs.
                            holderItem.fire.isChecked = false

                            val currentItem = noteList[holderItem.adapterPosition]

                            val batch = firebaseFirestore.batch()

                            fireDB.removeFire(
                                noteId = currentItem.id.toString() + "_" + currentItem.writer,
                                c
                            )
                            fireArray.remove(currentItem.id.toString() + "_" + currentItem.writer)

                            val noteDocument = firebaseFirestore
                                .collection("Notes").document(
                                    currentItem.id.toString() + "_"
                                            + currentItem.writer
                                )

                            // The counter is only decremented when the cached count is above zero,
                            // so neither copy goes below zero. For example, with a count of 0 only
                            // the Fire map entry is deleted.
                            if (currentItem.fireCount!! > 0) {
                                batch.update(noteDocument, "fireCount", FieldValue.increment(-1))
                                currentItem.fireCount = currentItem.fireCount!! - 1
                            }

                            val userDocument = firebaseFirestore.collection("Users")
                                .document(FirebaseUID.userID.toString())

                            // FieldValue.delete removes this note's entry from the user's Fire
                            // map. There is no reward change on unfire.
                            batch.update(
                                userDocument,
                                "Fire." + currentItem.id.toString() + "_" + currentItem.writer,
                                FieldValue.delete()
                            )

                            batch.commit()
                                .addOnFailureListener {
                                    Firebase.crashlytics.recordException(it)
                                }
                        }
                    } else {
                        // This branch applies to both directions of the toggle, since either one
                        // needs a user document.
                        Toast.makeText(
                            c,
                            "Please create an account first",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }

                // This matches on the context's string form, which for an activity starts with its
                // class name, to tell whether the list sits on the writer page.
                val isWriterPageActivity =
                    c.toString().contains("WriterPageActivity")
                if (isWriterPageActivity) {
                    //Checking current writer page can be different from the post writer that's why using userID
                    if (FirebaseUID.userID == currentItem.writer) {
                        holderItem.delete.visibility = VISIBLE
                        holderItem.edit.visibility = VISIBLE
                    }else {
                        holderItem.delete.visibility = GONE
                        holderItem.edit.visibility = GONE
                    }
                }else {
                    holderItem.delete.visibility = GONE
                    holderItem.edit.visibility = GONE
                }

                // The note and position are read at tap time and passed on. The actual deletion
                // waits for the confirm dialog.
                holderItem.delete.setOnClickListener {
                    val deleteItem = noteList[holderItem.adapterPosition]
                    deleteNote(deleteItem, holderItem.adapterPosition)
                }

                // Nothing happens unless a listener was registered through
                // setOnEditNoteClickListener. It receives the fields the editor needs, including
                // the image flag and the current fireCount.
                holderItem.edit.setOnClickListener {
                    val editItem = noteList[holderItem.adapterPosition]
                    editNoteClickListener?.onEditNoteClicked(
                        editItem.id,
                        editItem.note,
                        editItem.image,
                        editItem.fireCount
                    )
                }

                // A new popup is built on each tap. Only the report item is handled, and returning
                // true marks it as consumed.
                holderItem.moreOpt.setOnClickListener {
                    val popup = PopupMenu(
                        c, holderItem.moreOpt
                    )
                    popup.inflate(
                        R.menu.note_options_menu
                    )
                    popup.setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.report -> {
                                if (FirebaseUID.userID != null) {
                                    val reportItem =
                                        noteList[holderItem.adapterPosition]
                                    //we can get more details after user's selection about the report
                                    val reportDialog = Dialog(c)
                                    reportDialog.setContentView(R.layout.report_content)
                                    // A transparent window background lets the report layout's own
                                    // shape show without the dialog's default frame.
                                    reportDialog.window?.setBackgroundDrawable(
                                        ColorDrawable(Color.TRANSPARENT)
                                    )

                                    // The ids are passed as strings. A null id or writer arrives
                                    // as "null", because of toString.
                                    reportDialogMain(
                                        reportDialog, reportItem.id.toString(),
                                        reportItem.writer.toString()
                                    )
                                    reportDialog.show()
                                } else {
                                    Toast.makeText(
                                        c, "You need an account to report content",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                true
                            }
                            else -> false
                        }
                    }
                    popup.show()
                }

                // The favourite check also requires a signed-in user, so a signed-out user always
                // sees it unchecked.
                holderItem.favourite.isChecked = false
                if (FirebaseUID.userID != null) {
                    if (favouritesArray.contains(
                            currentItem.id.toString() + "_"
                                    + currentItem.writer
                        )
                    ) {
                        holderItem.favourite.isChecked = true
                    }
                }
                holderItem.favourite.setOnClickListener {
                    // the row's place now, as rows above may have gone since it was bound
                    val position = holderItem.adapterPosition
                    // The icon flips before the local and remote work. If the position has gone
                    // stale, only the icon changes.
                    if (FirebaseUID.userID != null) {
                        if (holderItem.favourite.isChecked) {
                            holderItem.favourite.isChecked = false
                            if (position < noteList.size) {
                                val removeItem = noteList[position]
                                //removing that item from fav
                                onRemoveFavourite(holderItem, removeItem)
                            }
                        }else {
                            holderItem.favourite.isChecked = true
                            if (position < noteList.size) {
                                val favItem = noteList[position]
                                //adding that item to fav
                                onAddingFavourite(favItem)
                            }
                        }
                    }else {
                        Toast.makeText(
                            c,
                            "Please create an account to save favourites",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }

                // Shares the note's rendered plain text and the writer's displayed name as
                // text/plain through the system chooser.
                holderItem.share.setOnClickListener {
                    val intent: Intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(
                        Intent.EXTRA_TEXT, "${holderItem.note.text} \n\n" +
                                " By Streamy @${holderItem.writerName.text}"
                    )
                    intent.type = "text/plain"
                    val share = Intent.createChooser(intent, null)
                    c.startActivity(share)
                }
            }
        }
    }

    /**
     * Writes the favourite remotely as a dotted map entry, Favourites.<key> = key, then records it
     * in the local store and set. Any exception thrown here is recorded and swallowed, so the icon
     * stays checked.
     */
    private fun onAddingFavourite(favItem: NoteData) {
        val noteForUpdate = favItem.id.toString() + "_" + favItem.writer
        try {
            // An id and writer that are both null turn into "null_null" through toString. In that
            // case the remote write is skipped, while the local store and set are still updated.
            if (noteForUpdate != "null_null") {
                firebaseFirestore.collection("Users")
                    .document(
                        FirebaseUID.userID.toString()
                    )
                    .update(
                        mapOf(
                            "Favourites.$noteForUpdate" to noteForUpdate
                        )
                    ).addOnFailureListener {
                        Firebase.crashlytics.recordException(it)
                    }
            }

            favouritesDB.addFavouriteItem(c, favItem)
            favouritesArray.add(
                favItem.id.toString() + "_"
                        + favItem.writer
            )

        }catch(e: Exception) {
            Firebase.crashlytics.recordException(e)
        }

    }

    /**
     * Removes a favourite locally first, tells the listener the holder's current position, and
     * then deletes the remote map entry. Only the remote delete's success shows a toast.
     */
    private fun onRemoveFavourite(
        holder: NoteViewHolder,
        favItem: NoteData
    ) {

        val noteForUpdate = favItem.id.toString()
            .plus("_").plus(favItem.writer)

        try {
            favouritesDB.removeFavouriteItem(
                c, favItem.id
            )
            favouritesArray.remove(
                favItem.id.toString() + "_"
                        + favItem.writer
            )
            // The position is read after the local removal. A host such as a favourites list can
            // use it to drop the row.
            listener?.onFavouriteRemoved(holder.adapterPosition)

            // FieldValue.delete on the dotted path removes just this key from the user's
            // Favourites map.
            firebaseFirestore.collection("Users")
                .document(
                    FirebaseUID.userID.toString()
                )
                .update(
                    mapOf(
                        "Favourites.$noteForUpdate" to FieldValue.delete()
                    )
                ).addOnSuccessListener {
                    Toast.makeText(
                        c,
                        "Removed from favourites",
                        Toast.LENGTH_SHORT
                    ).show()
                }.addOnFailureListener {
                    Firebase.crashlytics.recordException(it)
                }


        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
            // Unlike the remote failure, an exception thrown here is also shown to the user as a
            // toast.
            Toast.makeText(c, "$e", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Re-registered every time an image URL resolves. Without a fragment manager the tap does
     * nothing.
     */
    internal fun onImageViewClickListener(holderItem: NoteViewHolder, uri: Uri) {
        holderItem.image.setOnClickListener {
            val fm = fragmentManager
            if (fm != null) {
                ImageViewer.newInstance(uri.toString()).show(
                    fm, "ImageViewerDialog")
            }
        }
    }

    /**
     * Asks for confirmation first. The Notes document id is built from the note id and the
     * signed-in user's UID, which lines up with delete only being shown on the user's own notes.
     */
    private fun deleteNote(deleteItem: NoteData, notePosition: Int) {
        val dltDialog = MaterialAlertDialogBuilder(c)
        dltDialog.setMessage(
            "Do you really want to delete this note, You " +
                    "won't able to recover it back"
        )
        dltDialog.setTitle("Delete.. ?")
        dltDialog.setCancelable(true)
        dltDialog.setPositiveButton(
            "Delete"
        ) { dialogInterface, _ ->
            firebaseFirestore.collection("Notes")
                .document(
                    deleteItem.id.toString()
                            + "_" + FirebaseUID.userID
                )
                .delete()
                .addOnSuccessListener {
                    // The helper runs with the item and its captured position before the row is
                    // taken out of noteList. The removal happens only after Firestore confirms the
                    // delete.
                    NotesAdapterDeleteNote(this, deleteItem, notePosition)(it)
                    noteList.removeAt(notePosition)
                }.addOnFailureListener {
                    Firebase.crashlytics.recordException(it)
                    Toast.makeText(c, "Couldn't delete note", Toast.LENGTH_SHORT).show()
                }
            // The dialog closes right away. The outcome arrives later as a list change or a
            // failure toast.
            dialogInterface.dismiss()
        }
        dltDialog.show()
    }

    /**
     * This is shared by the row's follow button and the profile sheet, and the layout passed in is
     * whichever one was tapped. The note is still looked up through the row holder's position.
     * Each branch changes the local store, the set and the remote document only when the set
     * disagrees with the tapped direction.
     */
    internal fun followWriter(
        layout: CheckableRelativeLayout,
        followWriterText: TextView,
        writerName: String,
        holder: RecyclerView.ViewHolder
    ) {
        if (FirebaseUID.userID != null) {
            // The current position is used, not a bind-time item, so the writer matches the row
            // that is on screen now.
            val item = noteList[holder.adapterPosition]

            if (layout.isChecked) {
                //unfollow
                layout.isChecked = false
                followWriterText.text = c.resources
                    .getString(R.string.track)
                followWriterText.setTextColor(
                    ResourcesCompat.getColor(
                        c.resources, R.color.colorBrownTheme, null
                    )
                )
                // Unfollowing drops the writer from the local store and set, then in one update
                // decrements the user's tracking counter and deletes the Following entry.
                if (item.writer!! in followingWritersArray) {
                    //writer's userUID of widget and position same, so updating follow data locally
                    followerDatabase.unfollowWriter(c, item.writer.toString())
                    followingWritersArray.remove(item.writer)
                    //updating remote follow table of the user itself
                    firebaseFirestore.collection("Users")
                        .document(FirebaseUID.userID.toString())
                        .update(
                            mapOf(
                                "tracking" to FieldValue.increment(-1),
                                "Following.${item.writer}" to FieldValue.delete()
                            )
                        ).addOnSuccessListener(NotesAdapterUnfollowWriterLambda(item, this)).addOnSuccessListener {
                            //updating reward
                            val writerDocument = firebaseFirestore
                                .collection("Users")
                                .document(item.writer.toString())

                            // This runs only after the user document update succeeds. It takes 17
                            // from the writer's Rewards, with a missing field counted as 0, so the
                            // result can be -17.
                            firebaseFirestore.runTransaction { transaction ->
                                val snapshot: DocumentSnapshot =
                                    transaction[writerDocument]


                                var totalRewards = snapshot.getLong("Rewards")

                                if (totalRewards == null) {
                                    totalRewards = 0
                                }

                                transaction.update(
                                    writerDocument, "Rewards",
                                    totalRewards - 17
                                )
                            }
                        }
                }
            }else {
                layout.isChecked = true
                followWriterText.text = c.resources
                    .getString(R.string.un_track)
                followWriterText.setTextColor(
                    ResourcesCompat.getColor(
                        c.resources, R.color.white, null
                    )
                )
                // Following stores the writer's UID, the shown name, the photo path as a string (a
                // missing path becomes "null"), and the current time.
                if (item.writer!! !in followingWritersArray) {

                    followerDatabase.addNewFollowers(
                        FollowerData(
                            item.writer.toString(), writerName,
                            item.writerData?.path.toString(),
                            System.currentTimeMillis()
                        ), c
                    )

                    followingWritersArray.add(item.writer.toString())

                    // Mirrors the unfollow update: tracking goes up by 1, and Following.<uid> maps
                    // the UID to itself.
                    firebaseFirestore.collection("Users")
                        .document(FirebaseUID.userID.toString())
                        .update(
                            mapOf(
                                "tracking" to FieldValue.increment(1),
                                "Following.${item.writer}" to item.writer.toString()
                            )
                        ).addOnSuccessListener(NotesAdapterFollowWriterIncrementLambda(item)).addOnSuccessListener {
                            val writerDocument = FirebaseFirestore.getInstance()
                                .collection("Users")
                                .document(item.writer.toString())

                            // This runs after the user update succeeds and adds 17 to the writer's
                            // Rewards, using the same read-then-write pattern as the unfollow
                            // path.
                            FirebaseFirestore.getInstance().runTransaction { transaction ->
                                val snapshot: DocumentSnapshot =
                                    transaction[writerDocument]


                                var totalRewards = snapshot.getLong("Rewards")

                                if (totalRewards == null) {
                                    totalRewards = 0
                                }

                                transaction.update(writerDocument, "Rewards", totalRewards + 17)
                            }
                        }
                    try {
                        // filterIndexed is used only for its side effect. Every other row by the
                        // same writer is rebound, so its button now reads "un_track". The filtered
                        // list is discarded.
                        noteList.filterIndexed { index, it ->
                            if (it.writer == item.writer) {
                                notifyItemChanged(index)
                                true
                            }else {
                                false
                            }
                        }
                    } catch (e: Exception) {
                        Firebase.crashlytics.recordException(e)
                    }
                }
            }
        }else {
            Toast.makeText(
                c, "You don't have an account to follow " +
                        "writers", Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The sheet's findViewById returns nullable views, so every write is a safe call. A missing
     * view is simply skipped.
     */
    private fun writerProfileMain(writerProfile: BottomSheetDialog, holderItem: NoteViewHolder) {
        val writerImage = writerProfile.findViewById<ShapeableImageView>(R.id.writerDProfile)
        val writerNameView = writerProfile.findViewById<TextView>(R.id.writerNameProfile)
        val writerRealName = writerProfile.findViewById<TextView>(R.id.writerRealNameProfile)
        val writerDesc = writerProfile.findViewById<TextView>(R.id.writerDescProfile)
        val followWriter = writerProfile.findViewById<CheckableRelativeLayout>(R.id.followWriterProfile)
        val followWriterText = writerProfile.findViewById<TextView>(R.id.followTextProfile)
        val totalWriterRewards = writerProfile.findViewById<TextView>(R.id.rewardCountProfile)
        val writerFollowers = writerProfile.findViewById<TextView>(R.id.followersCountProfile)
        val writerFollower = writerProfile.findViewById<TextView>(R.id.followersTextProfile)
        val writerQuizzes = writerProfile.findViewById<TextView>(R.id.quizzesCountProfile)
        val writerQuiz = writerProfile.findViewById<TextView>(R.id.quizzesTextProfile)
        val writerNotes = writerProfile.findViewById<TextView>(R.id.notesCountProfile)
        val writerNote = writerProfile.findViewById<TextView>(R.id.notesTextProfile)

        // The profile is filled from the note currently at the row's position, not from the note
        // that was shown when the photo was tapped.
        if (holderItem.adapterPosition < noteList.size) {
            val writerProfileItem = noteList[holderItem.adapterPosition]
            if (writerImage != null) {
                if (writerProfileItem.writerData?.path != null) {
                    Glide.with(c).load(
                        writerProfileItem.writerData!!.path
                    ).circleCrop().into(writerImage)
                }
            }
            // The name is copied from the row's already bound text rather than from the writer
            // data.
            writerNameView?.text = holderItem.writerName.text.toString()

            // The sheet's button goes through the same followWriter path as the row button, with
            // the sheet's own views and the row holder.
            followWriter?.setOnClickListener {
                followWriter(
                    followWriter,
                    followWriterText!!, writerNameView?.text.toString(),
                    holderItem
                )
            }
            //check if this user's profile is
            // already tracked by current user
            if (FirebaseUID.userID != null) {
                // Only the followed case is applied here. The unfollowed look comes from the
                // sheet's layout defaults.
                if (followingWritersArray.contains(
                        writerProfileItem.writer
                    )) {
                    followWriter?.isChecked = true
                    followWriterText?.text = c.resources
                        .getString(R.string.un_track)
                    followWriterText?.setTextColor(
                        ResourcesCompat.getColor(
                            c.resources,
                            R.color.white, null
                        )
                    )
                }
            }
            // Each stat is written only if present. The follower, quiz and note counts and their
            // labels are made visible only when a value exists.
            if (writerProfileItem.writerData != null) {

                if (writerProfileItem.writerData!!.realname != null) {
                    writerRealName?.text = writerProfileItem.writerData!!.realname
                }
                if (writerProfileItem.writerData!!.about != null) {
                    writerDesc?.text = writerProfileItem.writerData!!.about
                }
                if (writerProfileItem.writerData!!.Rewards != null) {
                    totalWriterRewards?.text = "${writerProfileItem.writerData!!.Rewards}"
                }
                if (writerProfileItem.writerData!!.trackers != null) {
                    writerFollowers?.visibility = VISIBLE
                    writerFollower?.visibility = VISIBLE
                    writerFollowers?.text = "${writerProfileItem.writerData!!.trackers}"
                }
                if (writerProfileItem.writerData!!.quizzes != null) {
                    writerQuizzes?.visibility = VISIBLE
                    writerQuiz?.visibility = VISIBLE
                    writerQuizzes?.text = "${writerProfileItem.writerData!!.quizzes}"
                }
                if (writerProfileItem.writerData!!.notes != null) {
                    writerNotes?.visibility = VISIBLE
                    writerNote?.visibility = VISIBLE
                    writerNotes?.text = "${writerProfileItem.writerData!!.notes}"
                }
            }
        }

    }

    /**
     * Shared by every report dialog this adapter opens. reportDialogMain clears both at the start
     * of each dialog, so a previous choice never carries over.
     */
    private var currentReportTopic: String? = null
    //checkbox for only one at a time view
    private var currentCheckedReport: CheckBox? = null

    /**
     * The six boxes act as a single choice through reportingContentSelection. Boxes 1 to 5 take
     * their reason from the label next to them, while box 6 takes it from the free text field.
     * Submit only sends when a reason is set.
     */
    private fun reportDialogMain(
        reportDialog: Dialog,
        noteID: String,
        writerID: String
    ) {

        val reportCheckBox1 = reportDialog.findViewById<CheckBox>(R.id.reportCheckBox1)
        val reportCheckBox2 = reportDialog.findViewById<CheckBox>(R.id.reportCheckBox2)
        val reportCheckBox3 = reportDialog.findViewById<CheckBox>(R.id.reportCheckBox3)
        val reportCheckBox4 = reportDialog.findViewById<CheckBox>(R.id.reportCheckBox4)
        val reportCheckBox5 = reportDialog.findViewById<CheckBox>(R.id.reportCheckBox5)
        val reportCheckBox6 = reportDialog.findViewById<CheckBox>(R.id.reportCheckBox6)
        val reportText1 = reportDialog.findViewById<TextView>(R.id.reportText1)
        val reportText2 = reportDialog.findViewById<TextView>(R.id.reportText2)
        val reportText3 = reportDialog.findViewById<TextView>(R.id.reportText3)
        val reportText4 = reportDialog.findViewById<TextView>(R.id.reportText4)
        val reportText5 = reportDialog.findViewById<TextView>(R.id.reportText5)
        val additionalDesc = reportDialog.findViewById<EditText>(R.id.otherDescEt)
        val submitReportButton =
            reportDialog.findViewById<MaterialButton>(R.id.submitReportButton)
        val cancelReportButton =
            reportDialog.findViewById<MaterialButton>(R.id.cancelReportButton)
        //a new dialog starts with no reason picked
        currentReportTopic = null
        currentCheckedReport = null

        // Choosing a fixed reason hides the free text field again, in case box 6 had shown it.
        reportCheckBox1.setOnClickListener {
            additionalDesc.visibility = GONE
            reportingContentSelection(reportCheckBox1,
                reportText1!!.text.toString()
            )
        }

        reportCheckBox2.setOnClickListener {
            additionalDesc.visibility = GONE
            reportingContentSelection(reportCheckBox2,
                reportText2!!.text.toString()
            )
        }

        reportCheckBox3.setOnClickListener {
            additionalDesc.visibility = GONE
            reportingContentSelection(reportCheckBox3,
                reportText3!!.text.toString()
            )
        }

        reportCheckBox4.setOnClickListener {
            additionalDesc.visibility = GONE
            reportingContentSelection(reportCheckBox4,
                reportText4!!.text.toString()
            )
        }

        reportCheckBox5.setOnClickListener {
            additionalDesc.visibility = GONE
            reportingContentSelection(reportCheckBox5,
                reportText5!!.text.toString()
            )
        }

        //the last option takes its reason from the free text field
        reportCheckBox6.setOnClickListener {
            // The text captured here is just what was typed at tap time. Submit reads it again.
            additionalDesc.visibility = VISIBLE
            reportingContentSelection(reportCheckBox6,
                additionalDesc.text.toString()
            )
        }

        submitReportButton.setOnClickListener {

            // If box 6 is still the selection, the reason is the field's text at submit time, and
            // an empty field clears the reason. For example, ticking box 6 and leaving the field
            // blank gets the prompt toast.
            if (reportCheckBox6!!.isChecked) {
                if (additionalDesc!!.text.isNotEmpty()) {
                    currentReportTopic = additionalDesc.text.toString()
                }else {
                    currentReportTopic = null
                }
            }
            // Creates a new auto-id document with the reporter, writer, note and reason. The toast
            // and dismissal do not wait for the write.
            if (currentReportTopic != null) {
                //uploading this data to remote database
                val reportData = mapOf(
                    "userID" to FirebaseUID.userID,
                    "writerID" to writerID,
                    "noteID" to noteID,
                    "report_reason" to currentReportTopic
                )
                firebaseFirestore.collection("Content Reports").document().set(
                    reportData
                )
                Toast.makeText(
                    c, "Report Sent", Toast.LENGTH_SHORT
                ).show()
                reportDialog.dismiss()
            }else {
                Toast.makeText(
                    c, "Please select at" +
                            " least one of above topics", Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Cancelling leaves the shared selection fields as they are. The next dialog resets them.
        cancelReportButton.setOnClickListener {
            reportDialog.dismiss()
        }
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so setting it back to checked here
     * stops a second tap from clearing it. The previously chosen box is unchecked. For example,
     * tapping box 2 and then box 4 leaves only box 4 checked, with box 4's text as the reason.
     */
    private fun reportingContentSelection(checkBox: CheckBox, topic: String) {
        currentCheckedReport?.isChecked = false
        checkBox.isChecked = true
        currentCheckedReport = checkBox
        currentReportTopic = topic
    }

    /**
     * The name is set only when the writer data has one, and the photo only when a path exists.
     * Either way the photo is cropped to a circle by Glide.
     */
    private fun loadWriterData(holderItem: NoteViewHolder) {
        val item = noteList[holderItem.adapterPosition]
        if (item.writerData != null) {
            if (item.writerData!!.name != null) {
                holderItem.writerName.text = item.writerData?.name
            }
        }

        if (item.writerData?.path != null) {
            Glide.with(c).load(
                item.writerData?.path
            ).circleCrop().into(holderItem.writerDP)
        }
    }

    /**
     * The Storage path is users/<writer>/res/<id>_<writer>.jpeg. For example, id 42 with writer
     * "abc" gives users/abc/res/42_abc.jpeg.
     */
    private suspend fun getDownloadUrl(refId: String, refWriter: String): Uri? {
        val downloadUrl = firebaseStorage.getReference("users")
            .child(refWriter)
            .child("res")
            .child("${refId}_$refWriter.jpeg").downloadUrl
        // Any failure, including a missing object, is recorded and turns into null, so the caller
        // only has to check for null.
        return try {
            val deferred = CoroutineScope(Dispatchers.IO).async {
                downloadUrl.await()
            }
            deferred.await()
        }catch(e: Exception) {
            Firebase.crashlytics.recordException(e)
            null
        }
    }

    /**
     * The image and its card frame are shown at once when the note has an image, and hidden
     * otherwise. The URL lookup is asynchronous, and its result is applied on the main thread.
     */
    private fun bindImage(holderItem: NoteViewHolder) {
        val data = noteList[holderItem.adapterPosition]
        if (data.image) {
            holderItem.image.visibility = VISIBLE
            holderItem.imageHolder.visibility = VISIBLE

            scope.launch {
                // This skips the work if the scope was cancelled before the coroutine started.
                if (isActive) {
                    try {
                        val uri = getDownloadUrl(data.id.toString(), data.writer.toString())
                        try {
                            withContext(
                                Dispatchers.Main
                            ) {
                                //the view may show another note by now
                                if (noteList.getOrNull(holderItem.adapterPosition) != data) return@withContext
                                // Both the click target and the Glide load need a resolved URL.
                                // With a null URL the views stay visible but get no new image.
                                if (uri != null) {
                                    onImageViewClickListener(holderItem, uri)
                                }
                                //just incase if something went wrong, skip the image
                                if (uri != null) {
                                    Glide.with(c).load(uri)
                                        .into(holderItem.image)
                                }
                            }
                        }catch(e: IllegalArgumentException) {
                            Firebase.crashlytics.recordException(e)
                        }
                    }catch(e: IllegalArgumentException) {
                        Firebase.crashlytics.recordException(e)
                    }
                }
            }
        }else {
            // Hiding both views matters for recycled holders that showed an image before.
            holderItem.image.visibility = GONE
            holderItem.imageHolder.visibility = GONE
        }
    }

    //call onDestroy of fragment or parent
    fun onDestroy() {
        // After this the scope stays cancelled, so any later bindImage call launches coroutines
        // that never run. It should only be called once the adapter is no longer used.
        scope.cancel()
    }

    /**
     * Either listener is stored here. With no edit listener set, the edit tap does nothing.
     */
    internal var deleteNoteClickListener: OnDeleteNoteClickListener? =
        null

    private var editNoteClickListener: OnEditNoteClickListener? =
        null

    fun setOnEditNoteClickListener(listener: OnEditNoteClickListener) {
        editNoteClickListener = listener
    }

    fun setOnDeleteNoteClickListener(listener: OnDeleteNoteClickListener) {
        deleteNoteClickListener = listener
    }

    /**
     * Holds only the ad template view, which onBindViewHolder fills from the item's native ad.
     */
    class AdViewHolder(adView: View) : RecyclerView.ViewHolder(adView) {
        val nativeAd: TemplateView = adView.findViewById(R.id.notes_nativeAd)
    }

    /**
     * Looks up each row view once per inflated layout, so binding and the click handlers reuse
     * these references across recycled notes.
     */
    class NoteViewHolder(regularView: View) : RecyclerView.ViewHolder(regularView) {
        val note: TextView = regularView.findViewById(R.id.note)
        val image = regularView.findViewById<ShapeableImageView>(R.id.noteThumbnail)
        val imageHolder = regularView.findViewById<CardView>(R.id.noteThumbnailHolder)
        val readMore: TextView = regularView.findViewById(R.id.readMore)
        val writerDP = regularView.findViewById<ShapeableImageView>(R.id.noteWriterDP)
        val writerName = regularView.findViewById<TextView>(R.id.noteWriterName)
        val followWriter = regularView.findViewById<CheckableRelativeLayout>(R.id.followWriter)
        val followWriterText = regularView.findViewById<TextView>(R.id.followText)
        val moreOpt: ImageView = regularView.findViewById(R.id.more_options)
        val fire = regularView.findViewById<CheckableImageView>(R.id.fire_note)
        val favourite: CheckableImageView = regularView.findViewById(R.id.favourite_note)
        val share: CheckableImageView = regularView.findViewById(R.id.share_note)
        val delete: CheckableImageView = regularView.findViewById(R.id.dlt_note)
        val edit: CheckableImageView = regularView.findViewById(R.id.edit_note)
    }
}
