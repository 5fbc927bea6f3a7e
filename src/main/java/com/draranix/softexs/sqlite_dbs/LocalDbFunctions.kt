package com.draranix.softexs.sqlite_dbs

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.draranix.softexs.objects.FirebaseUID

const val DB_NAME = "USER_COMMON"
var DB_VERSION = 5
var DB_OLD_VERSION = 4

 /**
  * Each table name ends with the signed-in user's ID, so every user gets separate tables inside
  * the shared USER_COMMON file. A null receiver creates nothing.
  */
 fun SQLiteDatabase?.onCreateDB() {
    // It is the time when rooms for every user particular will be created on local database
    val tableNamePrivateInfo = LocalFireDB.TABLE_NAME + FirebaseUID.userID
    this?.execSQL("CREATE TABLE IF NOT EXISTS $tableNamePrivateInfo (" + LocalFireDB.COL1 + " TEXT," + LocalFireDB.COL2 + " NUMERIC UNIQUE, PRIMARY KEY(" + LocalFireDB.COL1 + "))")

    // It is the time when rooms for every user particular will be created on local database
    val tableFollowersInfo = LocalFollowersDB.TABLE_NAME + FirebaseUID.userID
    this?.execSQL("CREATE TABLE IF NOT EXISTS $tableFollowersInfo (writerUID TEXT,writer_name TEXT,writer_DP TEXT,date NUMERIC UNIQUE, PRIMARY KEY(writerUID))")

    // It is the time when rooms for every user particular will be created on local database
    val tableFavouritesInfo = LocalFavouritesDB.TABLE_NAME + FirebaseUID.userID
    this?.execSQL("CREATE TABLE IF NOT EXISTS $tableFavouritesInfo (" + LocalFavouritesDB.COL1 + " NUMERIC," + LocalFavouritesDB.COL2 + " TEXT," + LocalFavouritesDB.COL3 + " TEXT," + LocalFavouritesDB.COL4 + " TEXT, " + LocalFavouritesDB.COL5 + " TEXT," + LocalFavouritesDB.COL6 + " TEXT," + LocalFavouritesDB.COL7 + " NUMERIC, " + LocalFavouritesDB.COL8 + " TEXT,PRIMARY KEY(" + LocalFavouritesDB.COL1 + "))")
}

 /**
  * Drops only the current user's three tables. Tables made under other user IDs stay in the file.
  */
 fun SQLiteDatabase?.onUpgradeDB() {
    val tableName1 = LocalFollowersDB.TABLE_NAME + FirebaseUID.userID
    this!!.execSQL("DROP TABLE IF EXISTS $tableName1")
    val tableName2 = LocalFavouritesDB.TABLE_NAME + FirebaseUID.userID
    this.execSQL("DROP TABLE IF EXISTS $tableName2")
    val tableName3 = LocalFireDB.TABLE_NAME + FirebaseUID.userID
    this.execSQL("DROP TABLE IF EXISTS $tableName3")
}

 /**
  * A missing column maps to index 0 instead of -1, so the read returns the first column rather
  * than throwing.
  */
 fun checkColumns(cursor: Cursor, column: String): Int {
    return if (cursor.getColumnIndex(column) != -1) cursor.getColumnIndex(column)
    else 0
}
