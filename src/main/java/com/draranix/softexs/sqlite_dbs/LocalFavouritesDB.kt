/*
 * Stores the user's favourite notes in a SQLite table named MyFavourites plus the current
 * FirebaseUID.userID, inside the USER_COMMON database that the other helpers share through the
 * same create and drop functions. Each public method first compares the open database's version
 * with DB_VERSION. When they match, the method inserts, reads or deletes rows. When they differ,
 * it calls onUpgrade, which drops the user's three tables. Writes turn a duplicate note id into an
 * update, and reads map each row back to a NoteData or to an id string.
 */
package com.draranix.softexs.sqlite_dbs

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.widget.Toast

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.objects.FirebaseUID

class LocalFavouritesDB(context: Context?) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // It is the time when rooms will be created on local database
        db.onCreateDB()
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldV: Int, newV: Int) {
        // It is the time when a room will be drop and created a new one
        db.onUpgradeDB()
    }


    /**
     * Inserts the note, or updates it if it is already stored. The insert fails with
     * SQLiteConstraintException when a row with the same COL1 id exists, and that catch then
     * rewrites every other column for that id. The constraint catch must stay ahead of the general
     * Exception catch, which shows a toast and reports the error to Crashlytics.
     */
    fun addFavouriteItem(context: Context?, favourite: NoteData) {
        val db = this.writableDatabase
        if (db.version == DB_VERSION) {
            try {
                this.writableDatabase.version = DB_VERSION
                // favourite.image is saved through toString, so a true flag is stored as the text
                // "true", which getFavouriteItem compares against when it reads the row back.
                db.execSQL(
                    "INSERT INTO $TABLE_NAME${FirebaseUID.userID}" +
                            " ($COL1, $COL2, $COL3, $COL4, $COL5, $COL6, $COL7, $COL8) VALUES (?, ?, ?, ?, ?, ?, ?, ?);",
                    arrayOf<Any?>(
                        favourite.id, favourite.writer, favourite.note, favourite.image.toString(),
                        favourite.region, favourite.lang, favourite.fireCount, favourite.link
                    )
                )
            } catch (ex: SQLiteConstraintException) {
                db.execSQL(
                    "UPDATE $TABLE_NAME${FirebaseUID.userID}" +
                            " SET $COL2=?, $COL3=?, $COL4=?, $COL5=?, $COL6=?, $COL7=?, $COL8=? WHERE $COL1=?",
                    arrayOf<Any?>(
                        favourite.writer, favourite.note, favourite.image.toString(),
                        favourite.region, favourite.lang, favourite.fireCount, favourite.link, favourite.id
                    )
                )
            } catch (e: Exception) {
                Toast.makeText(context, "Error Occurred", Toast.LENGTH_LONG).show()
                Firebase.crashlytics.recordException(e)
            }
        } else LocalFavouritesDB(context).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)
    }

    fun getFavouriteItem(c: Context): ArrayList<NoteData> {
        val favs = ArrayList<NoteData>()
        val db = this.readableDatabase

        // If the version differs, the user's tables are dropped, an empty list is returned and db
        // is not closed here.
        if (db.version == DB_VERSION) {
            this.readableDatabase.version = DB_VERSION
            if (db.version == DB_VERSION) {
                val tableName = TABLE_NAME + FirebaseUID.userID
                val cursor = db.rawQuery("SELECT * FROM $tableName", null)

                if (cursor.moveToFirst()) {
                    do {
                        // checkColumns falls back to index 0 when a column is missing, so an
                        // absent column reads the id column instead. Any image text other than
                        // "true", such as "false", becomes false.
                        val favourite = NoteData(
                            cursor.getLong(checkColumns(cursor, COL1)), // noteId
                            cursor.getString(checkColumns(cursor, COL2)), // writerId
                            cursor.getString(checkColumns(cursor, COL3)), // note
                            cursor.getString(checkColumns(cursor, COL4)) == "true", // image is converted to boolean
                            lang = cursor.getString(checkColumns(cursor, COL6)),
                            fireCount = cursor.getLong(checkColumns(cursor, COL7)),
                            link = cursor.getString(checkColumns(cursor, COL8)),
                            adUnit = false,
                            adView = null, // adView is null for efficiency
                            writerData = null
                        )
                        favs.add(favourite)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
            // Closed only after the cursor is done. A later readableDatabase call opens it again.
            db.close()
        } else LocalFavouritesDB(c).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)

        return favs
    }

    fun getFavouriteNoteIds(c: Context): ArrayList<String> {
        val favs = ArrayList<String>()
        val db = this.readableDatabase

        if (db.version == DB_VERSION) {
            this.readableDatabase.version = DB_VERSION
            if (db.version == DB_VERSION) {
                val tableName = TABLE_NAME + FirebaseUID.userID
                val cursor = db.rawQuery("SELECT * FROM $tableName", null)

                if (cursor.moveToFirst()) {
                    do {
                        // Builds keys such as "17_abc" for id 17 and writer "abc" by joining the
                        // id and the writer with an underscore.
                        val favourite = "${cursor.getLong(checkColumns(cursor, COL1))}_" +
                                "${cursor.getString(checkColumns(cursor, COL2))}" // id + writerId
                        favs.add(favourite)

                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
            db.close()
        } else LocalFavouritesDB(c).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)

        return favs
    }

    fun removeFavouriteItem(
        context: Context?,
        id: Long?
    ) {
        // A null id does nothing. Any failure while opening the database or deleting the row is
        // only recorded in Crashlytics.
        if (id != null) {
            try {
                val db = this.writableDatabase
                if (db.version == DB_VERSION) {
                    db.version = DB_VERSION
                    val tableName = TABLE_NAME + FirebaseUID.userID
                    // The numeric id is written straight into the SQL text and matched against the
                    // primary-key column COL1.
                    db.execSQL("DELETE FROM $tableName WHERE $COL1 = $id")
                    db.close()
                } else LocalFavouritesDB(context).onUpgrade(db, DB_OLD_VERSION, DB_VERSION)
            } catch (e: Exception) {
                Firebase.crashlytics.recordException(e)
            }
        }
    }

    /**
     * These column names match the schema built in onCreateDB. TABLE_NAME is a prefix that is
     * joined to FirebaseUID.userID wherever it is used.
     */
    companion object {
        const val COL1 = "number"
        const val COL2 = "writer"
        const val COL3 = "note"
        const val COL4 = "image"
        const val COL5 = "region"
        const val COL6 = "lang"
        const val COL7 = "fireCount"
        const val COL8 = "link"
        var TABLE_NAME = "MyFavourites"
    }
}
