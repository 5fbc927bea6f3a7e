package com.draranix.softexs.fragments

import com.google.firebase.firestore.DocumentSnapshot
import com.draranix.softexs.model.WriterData
import com.draranix.softexs.objects.MainDataLists
import kotlin.jvm.internal.Ref

/**
 * Fills one writer's data from a snapshot, caches it, and patches the home list row at index
 * position only if that row still exists.
 */
class WritersDataListener(
    private val returnData: Ref.ObjectRef<WriterData>,
    private val writerID: String,
    private val position: Int,
    private val fragment: HomeFragment
) :
    Function1<DocumentSnapshot, Unit> {
    override fun invoke(snapshot: DocumentSnapshot) {
        // Counters come from the "public" map; a missing map or a non-Long value yields null.
        returnData.element = WriterData(
            snapshot.getString("name"), snapshot.getString("path"), snapshot.getString("real name"),
            snapshot.getString("about"), snapshot.getLong("Rewards"), (snapshot.get("public") as? HashMap<*, *>)?.get("trackers") as? Long,
            (snapshot.get("public") as? HashMap<*, *>)?.get("quizzes") as? Long,
            (snapshot.get("public") as? HashMap<*, *>)?.get("notes") as? Long,
            writerID
        )
        MainDataLists.writersDataList.add(returnData.element!!)
        MainDataLists.addedWritersIds.add(writerID)


        //UPDATE RECYCLER VIEW
        if (position < fragment.noteList.size) {
            fragment.noteList[position].writerData = returnData.element
            fragment.recyclerNotes.adapter?.notifyItemChanged(position)
        }
    }

}
