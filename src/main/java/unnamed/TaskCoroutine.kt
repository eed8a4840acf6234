/*
 * Runs one of several coroutine bodies, chosen by kind, against the object held in captured.
 * invoke handles the kinds that return nothing: timed delays, non-cancellable cleanup blocks and a
 * delayed reload check. work handles kind 3, which fetches featured-art JSON through the captured
 * FeaturedArtWorker and then hands the parsed object to handleFeatured. handleFeatured publishes
 * an Artwork to the featured-art provider client and stores the next update time in default shared
 * preferences. Any kind not listed in a method throws IllegalArgumentException, and captured is
 * cast to the type each kind expects.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager
import android.util.Log
import androidx.work.ListenableWorker
import coil3.disk.DiskLruCacheLaunchCleanup1
import com.google.android.apps.muzei.NextArtworkActivity
import com.google.android.apps.muzei.api.provider.Artwork
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.google.android.apps.muzei.featuredart.FeaturedArtWorker
import com.google.android.apps.muzei.quicksettings.NextArtworkTileService
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.util.Date
import java.util.TimeZone
import kotlin.random.Random
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

// One class for many suspend blocks; kind selects which block runs.
class TaskCoroutine(val kind: Byte, var captured: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            // Kind 10 dispatches GestureAction with code 2 only after the 3000 ms delay completes,
            // so cancelling during the delay skips the dispatch.
            10 -> {
                    val duration = 3000L.milliseconds
                    delay(duration)
                val state = captured as GestureState
                state.dispatch(GestureAction(state, 2))
            }

            12 -> {
                    val block = DiskLruCacheLaunchCleanup1(7, this.captured as NextArtworkActivity)
                    // NonCancellable lets the cleanup block finish even when the calling scope has
                    // already been cancelled.
                    withContext(NonCancellable, block)
                return Unit
            }

            13 -> {
                    val block = DiskLruCacheLaunchCleanup1(10, this.captured as NextArtworkTileService)
                    withContext(NonCancellable, block)
                return Unit
            }

            15 -> {
                val controller = captured as ArtworkLoadController
                    val duration = 1000.milliseconds
                    delay(duration)
                val job = controller.loadJob
                // After the 1000 ms wait the reload runs only if a load job still exists and has
                // not been cancelled by then.
                if (job != null && !job.isCancelled) {
                    controller.reload()
                }
                return Unit
            }

            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    /** The kinds whose body returns a value: 3 is FeaturedArtWorker.doWork, returning its Result. */
    suspend fun work(): Any? {
        when (kind.toInt()) {
            3 -> {
        var date: Date? = null
                val worker = captured as FeaturedArtWorker
                val context = worker.appContext
                // A JSONException or IOException here ends the work with failure, so nothing is
                // published or scheduled.
                val response = try {
                        worker.fetchJson("https://art.example/featured?cachebust=1")
                } catch (e: JSONException) {
                    Log.e("FeaturedArtWorker", "Error reading JSON", e)
                    return ListenableWorker.Result.failure()
                } catch (e: IOException) {
                    Log.e("FeaturedArtWorker", "Error reading JSON", e)
                    return ListenableWorker.Result.failure()
                }
                // date starts as null, so the next schedule depends only on the nextTime field in
                // the response.
                return handleFeatured(context, response, date)
            }

            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    private fun handleFeatured(context: Context, response: Any?, initialDate: Date?): Any? {
        var date = initialDate
        val json = response as JSONObject
        try {
            val imageUriString = json.optString("imageUri")
            if (imageUriString == null) {
                return ListenableWorker.Result.success()
            }
            val imageUri = Uri.parse(imageUriString)
            var token: String? = json.optString("token")
            // optString returns an empty string for a missing key, so an empty or absent token
            // falls back to the image URI string.
            if (token!!.length == 0) token = null
            val resolvedToken = token ?: imageUriString
            val title = json.optString("title")
            val byline = json.optString("byline")
            val attribution = json.optString("attribution")
            var detailsUriString: String? = json.optString("detailsUri")
            // An empty or absent detailsUri leaves the artwork without a details link.
            if (detailsUriString!!.length == 0) detailsUriString = null
            val detailsUri = if (detailsUriString != null) Uri.parse(detailsUriString) else null
            val artwork = Artwork(title, byline, attribution, resolvedToken, imageUri, detailsUri)
            val updater = ProviderContract.getProviderClient(
                context,
                "com.google.android.apps.muzei.featuredart"
            )
            updater.publish(artwork)
        } catch (e: JSONException) {
            Log.e("FeaturedArtWorker", "Error reading JSON", e)
            return ListenableWorker.Result.failure()
        } catch (e: IOException) {
            Log.e("FeaturedArtWorker", "Error reading JSON", e)
            return ListenableWorker.Result.failure()
        }

        var nextTime: String? = json.optString("nextTime")
        if (nextTime!!.length == 0) nextTime = null
        if (nextTime != null) {
            // Drop the colon from a "+hh:mm" zone offset
            val normalizedTime = if (nextTime.length > 4 && nextTime[nextTime.length - 3] == ':') {
                nextTime.substring(0, nextTime.length - 3).plus(nextTime.substring(nextTime.length - 2))
            } else {
                nextTime
            }
            try {
                date = FeaturedArtWorker.dateFormat.parse(normalizedTime)
            } catch (e: ParseException) {
                try {
                    val fallbackFormat: DateFormat = FeaturedArtWorker.fallbackDateFormat
                    // The fallback format's zone is set to the device default before parsing; this
                    // changes the shared format object for later callers too.
                    fallbackFormat.timeZone = TimeZone.getDefault()
                    date = fallbackFormat.parse(normalizedTime)
                } catch (fallbackError: ParseException) {
                    // If both formats fail, date stays null and the 12-hour schedule below
                    // applies.
                    Log.e(
                        "FeaturedArtWorker",
                        "Can't schedule update; invalid date format '$normalizedTime'",
                        fallbackError
                    )
                }
            }
        }
        val time: Long
        val offset: Long
        if (date != null) {
            time = date.time
            // With a parsed date, the next update falls between 0 and 1,199,999 ms after that
            // time.
            offset = Random.Default.nextInt(1200000).toLong()
        } else {
            time = System.currentTimeMillis()
            // Without a date, the next update is 43,200,000 ms (12 hours) after the current time.
            offset = 43200000L
        }
        val nextUpdate = time + offset
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        // apply writes asynchronously; the stored value is epoch milliseconds.
        editor.putLong("next_update_millis", nextUpdate)
        editor.apply()
        // Success is returned even when nextTime was missing or could not be parsed.
        return ListenableWorker.Result.success()
    }
}
