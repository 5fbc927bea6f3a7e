/*
 * Applies a signed increment to a numeric field of a user's Firestore document and mirrors the
 * change in the cached FirebaseUser.userData. Positive values always go to the server, and when
 * canActivatePublic is set the same increment also goes to the field under "public". A value of 0
 * takes the decrease path. Decreases need a cached value and respect a floor: "Rewards" needs at
 * least 5 and touches only the top-level field, while other fields must be above 0.
 */
package com.draranix.softexs.uitel

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.draranix.softexs.objects.FirebaseUser

fun updateTheProfile(child: String, userID: String, value: Long, canActivatePublic:Boolean) {
    val fs: FirebaseFirestore = FirebaseFirestore.getInstance()
    var previousValue = FirebaseUser.userData?.getLong(child)
    if(value > 0)
    {
        //increasing the value
        if (canActivatePublic) {
            //is a public child to change
            fs.collection("Users").document(userID).update(mapOf("public.$child" to FieldValue.increment(value), child to FieldValue.increment(value)))
        }
        else fs.collection("Users").document(userID).update(mapOf(child to FieldValue.increment(value)))
        // The cache changes without waiting for the server write. For example, cached 3 plus 2
        // gives 5, and with no cached number the entry becomes null.
        FirebaseUser.userData?.data?.replace(child, if(previousValue != null) previousValue + value else null)
    }
    else
    {
        //decreasing the value
        if(previousValue != null) {
            if (child == "Rewards") {
                // The floor tests the value before the change. For example, 7 with -5 sends the
                // decrement and caches 2, while 4 changes nothing.
                if (previousValue >= 5) {
                    fs.collection("Users").document(userID).update(mapOf(child to FieldValue.increment(value)))
                } else return
            } else if (previousValue > 0) {
                if (canActivatePublic) {
                    //is a public child to change
                    fs.collection("Users").document(userID)
                        .update(mapOf("public.$child" to FieldValue.increment(value), child to FieldValue.increment(value)))
                } else fs.collection("Users").document(userID).update(mapOf(child to FieldValue.increment(value)))
            } else return
            // Reached only when the server is updated too, so the cached copy follows it.
            FirebaseUser.userData?.data?.replace(child, previousValue + value)
        }
        else return
    }
}
