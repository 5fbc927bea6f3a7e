/*
 * Suspends until the Play services Task finishes, then returns its Uri or throws its failure.
 */
package com.draranix.softexs.adapter

import android.net.Uri
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

internal suspend fun awaitDownloadUrl(downloadUrlTask: Task<Uri>): Uri {
    return downloadUrlTask.await()
}
