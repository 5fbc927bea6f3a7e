package com.draranix.softexs

import android.os.Looper
import com.draranix.softexs.ads.homeFragNativeAdSuccess
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.objects.FirebaseUser
import com.draranix.softexs.objects.MainDataLists
import com.draranix.softexs.objects.NewUser
import com.draranix.softexs.objects.PlayQuiz
import com.draranix.softexs.objects.WrongListHolder
import com.draranix.softexs.uitel.CountryCode
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.robolectric.Shadows.shadowOf

/** Shared by the tests: a clean process state, a settled main looper, a signed-up user. */
object TestSupport {
    private var accounts = 0

    /** Empties the stand-ins' stores and the app's process-wide objects, as at a fresh start. */
    fun reset() {
        FirebaseAuth.getInstance().signOut()
        listOf(FirebaseFirestore.getInstance(), FirebaseAuth.getInstance(), FirebaseDatabase.getInstance()).forEach { store ->
            store.javaClass.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach {
                it.isAccessible = true
                when (val value = it.get(store)) { is MutableMap<*, *> -> value.clear(); is MutableCollection<*> -> value.clear() }
            }
        }
        FirebaseStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        FirebaseUID.userID = null
        FirebaseUID.isEmailVerified = false
        FirebaseUser.userData = null
        FirebaseUser.isActivatedExtraQuiz = false
        NewUser.newForHome = false
        NewUser.newForNotesRecycler = false
        NewUser.newForQuiz = false
        MainDataLists.writersDataList.clear()
        MainDataLists.addedWritersIds.clear()
        PlayQuiz.currentPlayQuiz = null
        WrongListHolder.wrongList = null
        CountryCode.countryCode = null
        homeFragNativeAdSuccess = false
    }

    /** Runs the main looper until it and the app's background work are quiet. */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(15)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Blocks (running the main looper) until the task completes, then gives its result. */
    fun <T> await(task: com.google.android.gms.tasks.Task<T>): T {
        var waited = 0
        while (!task.isComplete && waited++ < 500) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        return task.exception?.let { throw it } ?: task.result
    }

    /** The user's name as the Realtime Database holds it at Users/<uid>/name. */
    fun databaseName(uid: String): Any? {
        var name: Any? = null
        FirebaseDatabase.getInstance().getReference("Users").child(uid).child("name")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { name = snapshot.value }
                override fun onCancelled(error: DatabaseError) {}
            })
        settle(2)
        return name
    }

    /**
     * Makes an email account (verified when asked) with its Users/<uid> document as sign-up writes it, and signs it
     * in. Gives the uid.
     */
    fun signedInUser(name: String = "user${++accounts}", verified: Boolean = true, extra: Map<String, Any?> = emptyMap()): String {
        val email = "$name@example.com"
        val auth = FirebaseAuth.getInstance()
        await(auth.createUserWithEmailAndPassword(email, "secret123"))
        if (verified) {
            await(auth.currentUser!!.sendEmailVerification())
            FirebaseAuth.followVerificationLink(email)
            auth.signOut()
            await(auth.signInWithEmailAndPassword(email, "secret123"))
        }
        val uid = auth.currentUser!!.uid
        val user = hashMapOf<String, Any?>(
            "name" to name, "Rewards" to 100L, "Following" to HashMap<String, Any>(),
            "public" to hashMapOf("trackers" to 0L, "quizzes" to 0L, "notes" to 0L)
        )
        user.putAll(extra)
        await(FirebaseFirestore.getInstance().collection("Users").document(uid).set(user))
        FirebaseDatabase.getInstance().getReference("Users").child(uid).child("name").setValue(name)
        return uid
    }
}
