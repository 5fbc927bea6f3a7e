/*
 * Keeps a per-user SQLite cache of followed writers and reconciles it with the "Following" map in
 * userData. Every query targets the table TABLE_NAME + userID, so which table is used depends on
 * the current userID. Writes use an insert that falls back to an update. Writers found only in the
 * cloud are fetched from the Firestore "Users" collection and then written locally through the
 * same add path. Each public method first compares the open database's version with DB_VERSION
 * and, on a mismatch, runs onUpgrade instead of its normal work.
 */
package com.draranix.softexs.sqlite_dbs

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.widget.Toast

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.model.FollowerData
import com.draranix.softexs.objects.FirebaseUID.userID
import com.draranix.softexs.objects.FirebaseUser.userData

class LocalFollowersDB(context: Context?) : SQLiteOpenHelper(
    context, DB_NAME, null, DB_VERSION) {

    companion object {
        /**
         * Only a prefix: with this value and a userID of "abc", every query below uses the table
         * "MyFollowersabc".
         */
        var TABLE_NAME = "MyFollowers"
        const val COL1 = "writerUID"
        const val COL2 = "writer_name"
        const val COL3 = "writer_DP"
        const val COL4 = "date"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db.onCreateDB()
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db.onUpgradeDB()
    }

    /**
     * Upserts one follower by inserting first, then updating the row keyed on writerUID when the
     * insert violates a constraint. Any other exception is shown in a toast and recorded to
     * Crashlytics, and the database is left open.
     */
    fun addNewFollowers(newData: FollowerData, context: Context) {
        val db = this.writableDatabase

        if (db.version == DB_VERSION) {
            try {
                db.version =
                    DB_VERSION
                db.execSQL(
                    "INSERT INTO $TABLE_NAME" + userID + " ($COL1, $COL2, $COL3, $COL4) " +
                            "VALUES (?, ?, ?, ?);",
                    arrayOf<Any?>(newData.writerUID, newData.writerName, newData.writerDP, newData.date)
                )
            } catch (e: SQLiteConstraintException) {
                // The follower already exists, so its row is refreshed instead
                db.execSQL(
                    "UPDATE $TABLE_NAME" + userID + " SET $COL1=?, " +
                            "$COL2=?, $COL3=?, $COL4=? " +
                            "WHERE $COL1=?",
                    arrayOf<Any?>(
                        newData.writerUID, newData.writerName, newData.writerDP, newData.date,
                        newData.writerUID
                    )
                )
            } catch (e: Exception) {
                Toast.makeText(context, "Error Occurred" + e.message, Toast.LENGTH_LONG).show()
                Firebase.crashlytics.recordException(e)
            }
        } else {
            // On a version mismatch only the upgrade hook runs, on this helper's open database,
            // and newData is not written in this call.
            LocalFollowersDB(context).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)
        }
    }

    @SuppressLint("Range")
    fun getFollowers(c: Context): ArrayList<FollowerData> {
        val allFollowers = ArrayList<FollowerData>()
        val db = this.readableDatabase

        if (db.version == DB_VERSION) {
            db.version = DB_VERSION
            if (db.version == DB_VERSION) {
                val tableName = "$TABLE_NAME$userID"
                val cursor: Cursor = db.rawQuery("SELECT * FROM $tableName", null)

                if (cursor.moveToFirst()) {
                    do {
                        val uid: String = cursor.getString(checkColumns(cursor, COL1))
                        val name: String = cursor.getString(checkColumns(cursor, COL2))
                        val dp: String = cursor.getString(checkColumns(cursor, COL3))
                        val date: Long = cursor.getLong(checkColumns(cursor, COL4))

                        val follower = FollowerData(uid, name, dp, date)
                        allFollowers.add(follower)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
            db.close()
        } else LocalFollowersDB(c).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)
        return allFollowers
    }

    @SuppressLint("Range")
    fun getFollowersUIDs(c: Context): ArrayList<String> {
        val uids = ArrayList<String>()
        val db = this.readableDatabase

        if (db.version == DB_VERSION) {
            db.version = DB_VERSION
            if (db.version == DB_VERSION) {
                val tableName = "$TABLE_NAME$userID"
                val cursor: Cursor = db.rawQuery("SELECT * FROM $tableName", null)

                if (cursor.moveToFirst()) {
                    do {
                        uids.add(cursor.getString(checkColumns(cursor, COL1)))
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
            db.close()
        } else LocalFollowersDB(c).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)
        return uids
    }

    /**
     * Deletes the row whose writerUID equals writerID, so an absent writer changes nothing.
     * Failures such as a missing table go to Crashlytics instead of being thrown.
     */
    fun unfollowWriter(context: Context?, writerID: String) {
        try {
            val db = this.writableDatabase

            if (db.version == DB_VERSION) {
                db.version = DB_VERSION
                val tableName = "$TABLE_NAME$userID"

                db.execSQL("DELETE FROM $tableName WHERE $COL1 = ?", arrayOf<Any?>(writerID))
                db.close()
            } else LocalFollowersDB(context).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
        }
    }

    /**
     * Compares only the sizes of the local table and the "Following" map in userData. Fewer local
     * rows fetch the missing writers; more local rows delete those whose writerUID is not a key in
     * the map. Equal sizes, a null map or an empty map change nothing.
     */
    fun checkCloudAndLocalDiff(c: Context) {
        val followers = getFollowers(c)
        // A null userData or a missing key gives null here, while a value that is not a Map makes
        // this cast throw.
        val snapshot = userData?.get("Following") as Map<*, *>?

        if (snapshot != null && snapshot.isNotEmpty()) {
            if (followers.size < snapshot.size)
                // Example: 2 local rows and 4 map entries lead to a fetch for each entry whose
                // value matches no local writerUID.
                followerDatabaseUpdate(c, followers, snapshot)
            else
                if (followers.size > snapshot.size) {
                    // Example: 3 local rows and 2 map keys delete each local writer whose
                    // writerUID is not a key.
                    for (data in followers) {
                        if (!snapshot.containsKey(data.writerUID))
                            unfollowWriter(c, data.writerUID)
                    }
                }
        }
    }

    /**
     * Does one Firestore read per map entry with no local match. The reads are asynchronous, so
     * rows appear only in the success callbacks after this method returns.
     */
    private fun followerDatabaseUpdate(
        c: Context,
        followers: ArrayList<FollowerData>,
        snapshot: Map<*, *>
    ) {
        val fs = FirebaseFirestore.getInstance()

        for (data in snapshot) {
            // Entries are matched by their value, not their key, and that value's text is used as
            // the Users document ID below.
            if (followers.any { it.writerUID == data.value }) continue

            fs.collection("Users").document(data.value.toString())
                .get().addOnSuccessListener { doc ->
                    if (doc.exists()) {
                        val uid = doc.id
                        // A missing field becomes the text "null" through the string template
                        // rather than a null value.
                        val name = "${doc.getString("name")}"
                        val dp = "${doc.getString("path")}"
                        // The stored date is the time of this sync, not a value read from the
                        // document.
                        val date = System.currentTimeMillis()

                        val followerData = FollowerData(uid, name, dp, date)
                        // Passes through the version check and the insert-or-update path, so a
                        // repeated sync can refresh an existing row.
                        addNewFollowers(followerData, c)
                    }
                }.addOnFailureListener { e -> Firebase.crashlytics.recordException(e) }
        }
    }
}
