/*
 * Shows a list of writers in a RecyclerView, each row with a name, a follow toggle and a profile
 * picture fetched in the background. Each bind starts a coroutine on the shared imageScope. It
 * resolves the writer's picture URL from Firebase Storage and loads it on the main thread.
 * Clicking the toggle unfollows the writer in the local SQLite store and in Firestore, adjusts
 * both users' profile counts and removes the row. The fields currentItem, followerDatabase,
 * firebaseFirestore and firebaseStorage are reassigned on every bind. Detaching from the
 * RecyclerView cancels imageScope, so no later bind's picture fetch runs.
 */
package com.draranix.softexs.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.draranix.softexs.R
import com.draranix.softexs.custom.CheckableRelativeLayout
import com.draranix.softexs.model.FollowerData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.sqlite_dbs.LocalFollowersDB
import com.draranix.softexs.uitel.getProgessDrawable
import com.draranix.softexs.uitel.loadImage
import com.draranix.softexs.uitel.updateTheProfile

import java.util.ArrayList

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class FollowersAdapter(c: Context, private var followersList: ArrayList<FollowerData>) :
    RecyclerView.Adapter<FollowersAdapter.FollowerViewHolder>() {

    var c: Context = c
    /**
     * Overwritten on every bind, so it only holds the right item during the synchronous part of
     * onBindViewHolder.
     */
    private lateinit var currentItem: FollowerData

    private lateinit var followerDatabase: LocalFollowersDB

    private lateinit var firebaseFirestore: FirebaseFirestore
    private lateinit var firebaseStorage: FirebaseStorage

    /**
     * SupervisorJob keeps one failed or cancelled picture fetch from cancelling the other rows'
     * fetches.
     */
    private val imageScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    class FollowerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val followingDP: ShapeableImageView = v.findViewById(R.id.followerThumbnailP)
        val followingName: TextView = v.findViewById(R.id.noteWriterNameP)

        val followingState: CheckableRelativeLayout = v.findViewById(R.id.followWriterP)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowerViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_followers, parent, false)
        return FollowerViewHolder(v)
    }

    override fun getItemCount(): Int {
        return followersList.size
    }

    override fun onBindViewHolder(holder: FollowerViewHolder, position: Int) {
        currentItem = followersList[position]
        // Each bind opens the local followers store, runs its onCreate on a writable database,
        // then closes it. The click listener reads this field when clicked, so it uses the
        // instance from the most recent bind.
        followerDatabase = LocalFollowersDB(this@FollowersAdapter.c)
        followerDatabase.onCreate(followerDatabase.writableDatabase)
        followerDatabase.close()

        firebaseFirestore = FirebaseFirestore.getInstance()
        firebaseStorage = FirebaseStorage.getInstance()

        // Capture the writer now; currentItem is shared and changes with every bind
        val refWriter = currentItem.writerUID
        // Marks the writer this holder shows now, so a late result for an earlier bind is dropped.
        holder.itemView.tag = refWriter
        imageScope.launch {
            // Skips the fetch when the scope was cancelled before this coroutine began.
            if (isActive) {
                val imageUri = getDownloadUrl(refWriter)

                withContext(Dispatchers.Main) {
                    // A null URL means the lookup failed and was already recorded, so no image
                    // load is started. Nor is one for a holder rebound to another writer meanwhile.
                    if (imageUri != null && holder.itemView.tag == refWriter) {
                        holder.followingDP.loadImage(
                            this@FollowersAdapter.c,
                            imageUri.toString(),
                            getProgessDrawable(this@FollowersAdapter.c)
                        )
                    }
                }
            }
        }

        with(holder) {
            followingName.text = currentItem.writerName
            // Every row starts checked. A click removes the row instead of unchecking it.
            followingState.isChecked = true
        }

        // Captures the item object, not its index, so a later click still acts on this writer
        // after other rows have shifted.
        val follower = followersList[holder.adapterPosition]
        holder.followingState.setOnClickListener {
            followerDatabase.unfollowWriter(this@FollowersAdapter.c, follower.writerUID)
            // The dotted path with FieldValue.delete removes only this writer's key from the
            // current user's Following map and leaves the other entries untouched.
            firebaseFirestore.collection("Users").document(FirebaseUID.userID.toString()).update(
                mapOf(
                    "Following.${follower.writerUID}" to FieldValue.delete()
                )
            )
            updateTheProfile("tracking", FirebaseUID.userID.toString(), -1L, false)

            // Update the unfollowed writer's trackers count
            firebaseFirestore.collection("Users").document(follower.writerUID).get()
                .addOnSuccessListener {
                    // The safe cast yields null when "public" is missing or is not a map. In that
                    // case the writer's counts are left unchanged.
                    val publicProfile = it.get("public") as? HashMap<String, Any>
                    if (publicProfile != null) {
                        if (publicProfile["trackers"] != null) {
                            // The last argument is true only when the public map already has a
                            // "trackers" entry.
                            updateTheProfile("trackers", follower.writerUID, -1L, true)
                        } else {
                            updateTheProfile("trackers", follower.writerUID, -1L, false)
                        }
                    }
                }
                .addOnFailureListener {
                    Firebase.crashlytics.recordException(it)
                }

            // Look up the current position, the bound one may be stale after earlier removals
            val removedPosition = followersList.indexOf(follower)
            // remove and indexOf both match the first equal element, so they refer to the same
            // row.
            followersList.remove(follower)
            // A click on a row already removed by an earlier click gives -1, and no notification
            // is sent.
            if (removedPosition >= 0) {
                notifyItemRemoved(removedPosition)
            }
        }
    }

    private suspend fun getDownloadUrl(refWriter: String):Uri? {
        // Builds the Storage path users/<refWriter>/dp.
        val imageFile = firebaseStorage
            .getReference("users")
            .child(refWriter)
            .child("dp")
            .downloadUrl

        return try {
            // await suspends until the Task finishes and rethrows its failure, which the catch
            // below records.
            withContext(Dispatchers.IO) {
                imageFile.await()
            }
        } catch (e: Exception) {
            // Cancellation on detach is not a failure; it ends the coroutine.
            if (e is CancellationException) throw e
            Firebase.crashlytics.recordException(e)
            null
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cancels every running fetch, including ones whose result was not yet posted to the main
        // thread.
        imageScope.cancel()
    }
}
