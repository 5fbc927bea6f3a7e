/*
 * Holds a nullable user ID and an email-verified flag as process-wide mutable state.
 */
package com.draranix.softexs.objects

object FirebaseUID {
    var userID: String? = null
    var isEmailVerified: Boolean = false
}
