/*
 * Finds the device's two-letter country code from telephony data: the SIM's code first, then the
 * network's unless the phone is CDMA. It returns null otherwise or on any exception.
 * CountryCode.countryCode is a shared nullable slot that is not set here.
 */
package com.draranix.softexs.uitel

import android.content.Context
import android.telephony.TelephonyManager

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import java.util.Locale

object CountryCode {
    var countryCode: String? = null
}

fun getUserCountry(context: Context): String? {
    try {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountry = tm.simCountryIso
        if (simCountry != null && simCountry.length == 2) { // SIM country code is available
            // Locale.US keeps lowercasing the same on every device locale, so "US" becomes "us".
            return simCountry.lowercase(Locale.US)
        } else if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
            val networkCountry = tm.networkCountryIso
            if (networkCountry != null && networkCountry.length == 2) { // network country code is available
                return networkCountry.lowercase(Locale.US)
            }
        }
    } catch (e: Exception) {
        Firebase.crashlytics.recordException(e)
    }
    return null
}
