package com.draranix.softexs.fragments

import com.google.firebase.firestore.DocumentSnapshot
import com.draranix.softexs.model.WriterData
import com.draranix.softexs.objects.MainDataLists
import kotlin.jvm.internal.Ref

/**
 * Fills one writer's data from a snapshot, caches it, and patches the home list row at index size
 * only if that row still exists.
 */
class WritersDataListener(
    private val returnData: Ref.ObjectRef<WriterData>,
    private val writerID: String,
    private val size: Int,
    private val fragment: HomeFragment
) :
    Function1<DocumentSnapshot, Unit> {
    override fun invoke(it: DocumentSnapshot) {
        // Counters come from the "public" map; a missing map or a non-Long value yields null.
        returnData.element = WriterData(
            it.getString("name"), it.getString("path"), it.getString("real name"),
            it.getString("about"), it.getLong("Rewards"), (it.get("public") as? HashMap<*, *>)?.get("trackers") as? Long,
            (it.get("public") as? HashMap<*, *>)?.get("quizzes") as? Long,
            (it.get("public") as? HashMap<*, *>)?.get("notes") as? Long,
            writerID
        )
        MainDataLists.writersDataList.add(returnData.element!!)
        MainDataLists.addedWritersIds.add(writerID)


        //UPDATE RECYCLER VIEW
        if (size < fragment.noteList.size) {
            fragment.noteList[size].writerData = returnData.element
            fragment.recyclerNotes.adapter?.notifyItemChanged(size)
        }
    }

}
