package com.draranix.softexs.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.draranix.softexs.R
import com.draranix.softexs.uitel.getProgessDrawable
import com.draranix.softexs.uitel.loadImage
import com.draranix.softexs.user.UserActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class BadgesAdapter(
    var c: UserActivity,
    private var badgesDataList: ArrayList<String>
) :
    RecyclerView.Adapter<BadgesAdapter.BadgesViewHolder>() {

    class BadgesViewHolder(badgesView: View) : RecyclerView.ViewHolder(badgesView) {
        val badge: ImageView = badgesView.findViewById(R.id.badge)
    }

    private lateinit var firebaseStorage: FirebaseStorage
    /**
     * SupervisorJob keeps one failed badge download from cancelling the others. Once cancelled on
     * detach, this scope launches nothing new.
     */
    private val imageScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     *
     * Overridden for badges view holder
     *
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_badges, parent, false)
        return BadgesViewHolder(view)
    }

    /**
     *
     * Overridden for binding a badge from storage reference to show on UI
     *
     */

    override fun onBindViewHolder(holder: BadgesViewHolder, position: Int) {
        val badgeName = badgesDataList[position]
        // This is set on every bind, before the lateinit field is read in getDownloadUrl.
        firebaseStorage = FirebaseStorage.getInstance()
        // Marks the badge this holder shows now, so a late result for an earlier bind is dropped.
        holder.itemView.tag = badgeName
        imageScope.launch {
            if (!isActive) return@launch
            val uri = getDownloadUrl(badgeName)
            // Image loading touches views, so it runs on the main thread.
            withContext(Dispatchers.Main) {
                // A null URI means the lookup failed and was already recorded, so the view is left
                // unchanged. So is a holder that was rebound to another badge meanwhile.
                if (uri != null && holder.itemView.tag == badgeName) {
                    holder.badge.loadImage(
                        c, uri.toString(), getProgessDrawable(c)
                    )
                }
            }
        }
    }

    /**
     *
     * Getting download url of the badge reference
     *
     */

    private suspend fun getDownloadUrl(refBadge: String): Uri? {
        val downloadUrl =
            firebaseStorage.getReference("Badges").child("$refBadge.png").downloadUrl
        try {
            return withContext(Dispatchers.IO) {
                downloadUrl.await()
            }
        } catch (e: Exception) {
            // Cancellation on detach is not a failure; it ends the coroutine.
            if (e is CancellationException) throw e
            Firebase.crashlytics.recordException(e)
        }
        return null
    }

    override fun getItemCount(): Int {
        return badgesDataList.size
    }

    /**
     *
     *
     * Cancel the coroutine when it detached from recyclerview
     *
     */

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        imageScope.cancel()
    }
}
