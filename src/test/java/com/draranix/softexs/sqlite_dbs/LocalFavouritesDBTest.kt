/*
 * Checks that the local favourites database stores a note and that adding the same id again
 * replaces the row. The expected value has null where "IN" was passed, so that field is not read
 * back.
 */
package com.draranix.softexs.sqlite_dbs

import com.draranix.softexs.TestSupport
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.objects.FirebaseUID
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalFavouritesDBTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.reset()
        // The database is used with a signed-in user id set.
        FirebaseUID.userID = "u1"
    }

    @Test
    fun addedFavouriteIsReadBackAndAReAddUpdatesIt() {
        val db = LocalFavouritesDB(context)
        db.addFavouriteItem(context, NoteData(7L, "w1", "<p>hello</p>", true, "IN", "en", 3L, "link"))
        LocalFavouritesDB(context).addFavouriteItem(context, NoteData(7L, "w1", "<p>edited</p>", false, "IN", "en", 4L, "link"))

        val favourites = LocalFavouritesDB(context).getFavouriteItem(context)

        assertEquals(1, favourites.size)
        assertEquals(NoteData(7L, "w1", "<p>edited</p>", false, null, "en", 4L, "link"), favourites[0])
    }
}
