// Stand-in for ML Kit language identification (not served here): the work is done by the optimaize
// language-detector; its profiles load once, off the main thread, from the first getClient().
package com.google.mlkit.nl.languageid;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class LanguageIdentification {
    private static FutureTask<LanguageDetector> detector;

    private LanguageIdentification() {}

    public static synchronized LanguageIdentifier getClient() {
        if (detector == null) {
            detector = new FutureTask<>(() -> LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn()).build());
            Thread loader = new Thread(detector, "language-profiles");
            loader.setDaemon(true);
            loader.start();
        }
        FutureTask<LanguageDetector> loading = detector;
        return text -> {
            TaskCompletionSource<String> source = new TaskCompletionSource<>();
            Handler main = new Handler(Looper.getMainLooper());
            try {
                // Unlike ML Kit, whose identifyLanguage returns at once, this stub blocks the
                // calling thread until the profiles load and detects there; only completing the
                // task is posted to the main looper.
                LdLocale found = loading.get().detect(text).orNull();
                String code = found == null ? LanguageIdentifier.UNDETERMINED_LANGUAGE_TAG : found.getLanguage();
                main.post(() -> source.setResult(code));
            } catch (InterruptedException | ExecutionException e) {
                Exception cause = e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                main.post(() -> source.setException(cause));
            }
            return source.getTask();
        };
    }
}
