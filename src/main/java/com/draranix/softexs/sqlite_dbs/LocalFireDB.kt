/*
 * Keeps the notes the current user has given a fire to, as (note id, date) rows in a table named
 * MyFires plus FirebaseUID.userID inside the shared USER_COMMON database. Reads, writes and
 * deletes run only when the open database's version equals DB_VERSION; otherwise an onUpgrade call
 * drops the user's tables. checkCloudAndLocalDiffFire compares these rows with the Fire map in
 * FirebaseUser.userData. Through fireDatabaseUpdate, it adds cloud ids that are missing locally
 * and removes local ids that are absent from the cloud. realtimeFireReward uses the local row
 * count to decide whether to call updateTheProfile.
 */
package com.draranix.softexs.sqlite_dbs

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.widget.Toast

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.model.FireData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.uitel.updateTheProfile

class LocalFireDB(context: Context?) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        // It is the time when rooms will be created on local database
        db.onCreateDB()
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldV: Int, newV: Int) {
        // It is the time when a room will be drop and created a new one
        db.onUpgradeDB()
    }

    /**
     * Inserts the row, or updates it if it exists, keyed on note_id, the primary key. A duplicate
     * id raises SQLiteConstraintException, and the catch then rewrites that row's date. Other
     * failures show their message in a toast and are sent to Crashlytics.
     */
    fun addFire(newData: FireData, context: Context) {
        val db = this.writableDatabase
        if (db.version == DB_VERSION) {
            try {
                this.writableDatabase.version = DB_VERSION
                db.execSQL(
                    "INSERT INTO $TABLE_NAME${FirebaseUID.userID}" +
                            " ($COL1, $COL2) VALUES (?, ?);",
                    arrayOf<Any>(newData.noteId, newData.date)
                )
            } catch (ex: SQLiteConstraintException) {
                db.execSQL(
                    "UPDATE $TABLE_NAME${FirebaseUID.userID}" +
                            " SET $COL1=?, $COL2=? WHERE $COL1=?",
                    arrayOf<Any>(newData.noteId, newData.date, newData.noteId)
                )
            } catch (e: Exception) {
                Toast.makeText(context, "Error Occurred${e.message}", Toast.LENGTH_LONG).show()
                Firebase.crashlytics.recordException(e)
            }
        } else LocalFollowersDB(context).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)
    }

    /**
     * Returns every stored row as FireData. On a version mismatch the list stays empty and db is
     * not closed here.
     */
    fun getFire(c: Context): ArrayList<FireData> {
        val fires = ArrayList<FireData>()
        val db = this.readableDatabase

        if (db.version == DB_VERSION) {
            this.readableDatabase.version = DB_VERSION
            if (db.version == DB_VERSION) {
                val tableName = TABLE_NAME + FirebaseUID.userID
                val cursor = db.rawQuery("SELECT * FROM $tableName", null)

                if (cursor.moveToFirst()) {
                    do {
                        val fire = FireData(cursor.getString(checkColumns(cursor, COL1)), cursor.getLong(checkColumns(cursor, COL2)))
                        fires.add(fire)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
            db.close()
        } else LocalFollowersDB(c).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)

        return fires
    }

    /**
     * Runs the same table scan as getFire but keeps only the note ids, in row order.
     */
    fun getFireNoteIds(c: Context): ArrayList<String> {
        val fires = ArrayList<String>()
        val db = this.readableDatabase

        if (db.version == DB_VERSION) {
            this.readableDatabase.version = DB_VERSION
            if (db.version == DB_VERSION) {
                val tableName = TABLE_NAME + FirebaseUID.userID
                val cursor = db.rawQuery("SELECT * FROM $tableName", null)

                if (cursor.moveToFirst()) {
                    do {
                        fires.add(cursor.getString(checkColumns(cursor, COL1)))
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
            db.close()
        } else LocalFollowersDB(c).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)

        return fires
    }

    fun removeFire(noteId: String, c: Context) {
        try {
            val db = this.writableDatabase
            if (db.version == DB_VERSION) {
                db.version = DB_VERSION
                val tableName = TABLE_NAME + FirebaseUID.userID
                // The note id is bound as an argument rather than placed in the SQL text.
                db.execSQL("DELETE FROM $tableName WHERE $COL1 = ?", arrayOf(noteId))
                db.close()
            } else LocalFireDB(c).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
        }
    }

    fun realtimeFireReward(c: Context): Boolean {
        var newAdded = false
        val localFires = getFire(c)
        // Rewards when the count is positive and its decimal form contains a zero digit. For
        // example, 10, 20 or 105 rows pass, while 9 or 11 do not.
        if (localFires.size > 0 && localFires.size.toString().contains("0")) {
            updateTheProfile("Rewards", FirebaseUID.userID.toString(), 45L, false)
            newAdded = true
        }
        return newAdded
    }

    /**
     * Syncs only when the cloud map is non-empty and holds more entries than the local table. With
     * 3 local and 5 cloud entries it syncs; with 5 and 5 it does nothing, even if the ids differ.
     */
    fun checkCloudAndLocalDiffFire(c: Context) {

        val localFires = getFire(c)
        // A missing Fire entry gives null, so no sync happens.
        val onlineFires = FirebaseUser.userData?.get("Fire") as Map<String, Any>?
        if (onlineFires?.isNotEmpty() == true) if (localFires.size < onlineFires.size) {
            fireDatabaseUpdate(c, localFires, onlineFires)
        }
    }

    /**
     * The cloud keys are note ids. Any key not stored locally is added with the current time as
     * its date, because the map values are never read.
     */
    private fun fireDatabaseUpdate(c: Context, fireNotes: ArrayList<FireData>, snapshot: Map<String, Any>) {
        for (fire in snapshot) { // compare all user's saved articles and give matching statements
            val isStoredLocally = fireNotes.any { it.noteId == fire.key }
            if (!isStoredLocally) {
                addFire(FireData(fire.key, System.currentTimeMillis()), c)
            }
        }

        // Loops over the list read before the additions, so only rows that existed before this
        // call are checked for removal.
        for (local in fireNotes) {
            val isInCloud = snapshot.containsKey(local.noteId) // note Id is a key in firebase
            if (!isInCloud) {
                removeFire(local.noteId, c)
            }
        }
    }

    /**
     * COL1 is the primary key, and COL2 is declared NUMERIC UNIQUE in onCreateDB, so no two rows
     * can share a date value.
     */
    companion object {
        const val COL1 = "note_id"
        const val COL2 = "date"
        var TABLE_NAME = "MyFires"
    }
}
