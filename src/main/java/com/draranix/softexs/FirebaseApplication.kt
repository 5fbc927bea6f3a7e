/*
 * Initializes the default Firebase app at process start, then installs Play Integrity App Check
 * and enables Realtime Database disk persistence.
 */
package com.draranix.softexs

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.database.FirebaseDatabase

class FirebaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this@FirebaseApplication)
        // Needs the default app created on the line above.
        val firebaseAppCheck = FirebaseAppCheck.getInstance()
        firebaseAppCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
        // Has to run before any other database use, since persistence cannot be enabled
        // afterwards.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true) // initialize it at App instance
    }
}
