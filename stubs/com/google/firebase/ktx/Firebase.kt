// Stand-in for com.google.firebase.ktx.Firebase: the object that the ktx extension properties hang on.
package com.google.firebase.ktx

object Firebase
