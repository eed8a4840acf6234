/*
 * Holds several coroutine bodies in one SuspendLambda, chosen by classId and applied to captured,
 * which is fixed at construction. For every classId except 1, invoke(p1, p2) calls create to build
 * a fresh instance that has the continuation p2. It then runs that instance's invokeSuspend with a
 * successful Unit result. invokeSuspend does cache upkeep under a DiskLruCache lock, logs a
 * WorkSpec, disposes a view's request, sets a Compose flag, reads dynamic shortcuts, or observes a
 * fragment's view lifecycle. p1 is never read.
 */
package coil3.disk

import android.app.WallpaperColors
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.`FragmentNavigator$sam$androidx_lifecycle_Observer$0`
import androidx.paging.MulticastedPagingData
import androidx.room.concurrent.FileLock
import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.TAG
import coil3.request.ViewTargetRequestManager
import com.google.android.apps.muzei.ArtDetailFragment
import com.google.android.apps.muzei.MuzeiWallpaperService
import com.google.android.apps.muzei.NextArtworkActivity
import com.google.android.apps.muzei.api.MuzeiContract
import com.google.android.apps.muzei.quicksettings.NextArtworkTileService
import com.google.android.apps.muzei.render.ContentUriImageLoader
import com.google.android.apps.muzei.sync.ProviderManager
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import okio.blackholeSink
import okio.buffer

/** Shared suspend lambda; [classId] selects which body runs on [captured]. */
@Suppress("UNCHECKED_CAST")
public class DiskLruCacheLaunchCleanup1(
  public val classId: Int,
  public val captured: Any?,
  completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
  /**
   * The value argument is not used. Each listed id keeps its classId and casts captured to its
   * branch's type, so a mismatched captured fails here with ClassCastException.
   */
  public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>  {
      return when (classId) {
  0 -> DiskLruCacheLaunchCleanup1(0, captured as DiskLruCache, completion as Continuation<Any?>)
    1 -> DiskLruCacheLaunchCleanup1(1, captured as MulticastedPagingData<Any?>, completion as Continuation<Any?>)
  2 -> DiskLruCacheLaunchCleanup1(2, captured as WorkSpec, completion as Continuation<Any?>)
  3 -> DiskLruCacheLaunchCleanup1(3, captured as ViewTargetRequestManager, completion as Continuation<Any?>)
  4 -> DiskLruCacheLaunchCleanup1(4, captured as ArtDetailFragment, completion as Continuation<Any?>)
  6 -> DiskLruCacheLaunchCleanup1(6, captured as Bitmap, completion as Continuation<Any?>)
  8 -> DiskLruCacheLaunchCleanup1(8, captured as MutableState<Boolean>, completion as Continuation<Any?>)
  9 -> DiskLruCacheLaunchCleanup1(9, captured as ContentUriImageLoader, completion as Continuation<Any?>)
  11 -> DiskLruCacheLaunchCleanup1(11, captured as ShortcutManager, completion as Continuation<Any?>)
  else -> DiskLruCacheLaunchCleanup1(12, captured as FileLock, completion as Continuation<Any?>)
}
  }

  public override fun invoke(p1: Any?, p2: Any?): Any?  {
    return when (classId) {
  0 -> (create(p1, p2 as Continuation<*>) as DiskLruCacheLaunchCleanup1).invokeSuspend(Result.success(Unit))
    1 -> {
create(p1, p2 as Continuation<*>)
Unit
}
  2 -> (create(p1, p2 as Continuation<*>) as DiskLruCacheLaunchCleanup1).invokeSuspend(Result.success(Unit))
  3 -> (create(p1, p2 as Continuation<*>) as DiskLruCacheLaunchCleanup1).invokeSuspend(Result.success(Unit))
  4 -> (create(p1, p2 as Continuation<*>) as DiskLruCacheLaunchCleanup1).invokeSuspend(Result.success(Unit))
  6 -> (create(p1, p2 as Continuation<*>) as DiskLruCacheLaunchCleanup1).invokeSuspend(Result.success(Unit))
  8 -> (create(p1, p2 as Continuation<*>) as DiskLruCacheLaunchCleanup1).invokeSuspend(Result.success(Unit))
  9 -> (create(p1, p2 as Continuation<*>) as DiskLruCacheLaunchCleanup1).invokeSuspend(Result.success(Unit))
  11 -> (create(p1, p2 as Continuation<*>) as DiskLruCacheLaunchCleanup1).invokeSuspend(Result.success(Unit))
  else -> (create(p1, p2 as Continuation<*>) as DiskLruCacheLaunchCleanup1).invokeSuspend(Result.success(Unit))
}
  }

  public override fun invokeSuspend(result: Result<Any?>): Any?  {
      return when (classId) {
  0 -> {
// Every branch starts with getOrThrow, so a failed result is rethrown before any work is done.
result.getOrThrow()
val cache = captured as DiskLruCache
// All cache state is read and written under cache.lock. An uninitialized or closed cache is left
// untouched, and the branch returns Unit at once.
synchronized(cache.lock) {
      if (!cache.initialized || cache.closed) {
        return Unit
      }

      try {
        // A trim IOException is not propagated; it only sets mostRecentTrimFailed, and the journal
        // step below still runs.
        cache.trimToSize()
      } catch (_: IOException) {
        cache.mostRecentTrimFailed = true
      }

      try {
        // The journal is rewritten only once 2000 or more operations have built up: 1999 skips the
        // rewrite, and 2000 triggers it.
        if (cache.operationsSinceRewrite >= 2000) {
          cache.writeJournal()
        }
      } catch (_: IOException) {
        cache.mostRecentRebuildFailed = true
        // After a failed rewrite, journal writes go to a buffered blackhole sink and are discarded
        // instead of raising errors.
        cache.journalWriter = blackholeSink().buffer()
      }
    }
Unit
  }
    1 -> {
result.getOrThrow()
      Unit
  }
  2 -> {
result.getOrThrow()
val spec: WorkSpec = captured as WorkSpec
Logger.get().debug(TAG, "Constraints changed for $spec")
Unit
  }
  3 -> {
result.getOrThrow()
      val manager: ViewTargetRequestManager = captured as ViewTargetRequestManager

      // Disposes the current request if there is one, then clears the field; with no request, only
      // the clear happens.
      manager.currentRequest?.dispose()
      manager.currentRequest = null
      Unit
  }
  8 -> {
result.getOrThrow()
val state = captured as MutableState<Boolean>
// Writes only when the flag is false, so a state that is already true gets no new write.
if (!state.value) {
        state.value = true
      }
Unit
  }
  11 -> {
result.getOrThrow()
    // A null ShortcutManager gives null; otherwise the list from getDynamicShortcuts is this
    // body's result.
    val shortcutManager = captured as ShortcutManager?
shortcutManager?.getDynamicShortcuts()
  }
  else -> {
result.getOrThrow()
      val lock = captured as FileLock
      // lockFilename is cast to Fragment.
      val fragment = lock.lockFilename as Fragment
      // The lambda is built with selector 13 around the lock, then wrapped with selector 2 as the
      // Observer. It is registered with the fragment as lifecycle owner, so LiveData drops it when
      // the fragment is destroyed.
      val lambda = `DiskLruCache$$ExternalSyntheticLambda0`(13, lock)
      fragment.mViewLifecycleOwnerLiveData.observe(fragment,
          `FragmentNavigator$sam$androidx_lifecycle_Observer$0`(lambda, 2))
      Unit
  }
}
  }
}
