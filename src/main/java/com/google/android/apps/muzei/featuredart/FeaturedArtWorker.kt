/*
 * Runs as WorkManager work: doWork hands the work to TaskCoroutine, and fetchJson performs an HTTP
 * request and parses the reply as a JSON object. enqueueLoad schedules one unique run that needs a
 * connected network. The two shared date formats hold a full timestamp pattern and a date-only
 * pattern.
 */
package com.google.android.apps.muzei.featuredart

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.TaskCoroutine
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

/** Fetches the featured artwork's description and publishes it to the featured source. */
class FeaturedArtWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    val appContext: Context = context.applicationContext

    /**
     * The value TaskCoroutine's work returns is cast to Result; any other type throws
     * ClassCastException.
     */
    override suspend fun doWork(): Result = TaskCoroutine(3, this).work() as Result

    /** The JSON object at [url], or at the URL the `featuredart.url` setting names on this machine. */
    suspend fun fetchJson(url: String): JSONObject = withContext(Dispatchers.IO) {
        // When a JVM system property with this name is set, it replaces the given URL.
        val connection = URL(System.getProperty(URL_SETTING) ?: url).openConnection() as HttpURLConnection
        try {
            // The whole body is read as text before it is parsed, and a body that is not a JSON
            // object throws JSONException. The connection is disconnected in every case.
            JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val URL_SETTING = "featuredart.url"

        /**
         * SimpleDateFormat holds parse state, so any use from several threads needs outside
         * locking.
         */
        @JvmField
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

        @JvmField
        val fallbackDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        /**
         * REPLACE cancels a pending or running load and enqueues the new one, so repeated requests
         * leave at most one load.
         */
        fun enqueueLoad(context: Context) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                "FeaturedArt", ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<FeaturedArtWorker>()
                    .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED)).build()
            )
        }
    }
}
