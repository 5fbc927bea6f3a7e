// Stand-in for ML Kit language identification (not served here): the client's call the app makes.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;

public interface LanguageIdentifier {
    String UNDETERMINED_LANGUAGE_TAG = "und";

    /** A Task of the text's language code, "und" when unknown. */
    Task<String> identifyLanguage(String text);
}
