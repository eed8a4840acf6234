/*
 * Runs one of several small suspend bodies, chosen by classId, against the single captured object.
 * The bodies read an EXIF rotation, ask a ProviderManager for the next artwork, build
 * WallpaperColors from a bitmap, or decode an image at 400 by 400. Each branch casts captured
 * directly, so the caller must pair each classId with a matching captured type. The invoke
 * argument p1 is never read.
 */
package coil3.disk

import android.app.WallpaperColors
import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import com.google.android.apps.muzei.ArtDetailFragment
import com.google.android.apps.muzei.MuzeiWallpaperService
import com.google.android.apps.muzei.NextArtworkActivity
import com.google.android.apps.muzei.api.MuzeiContract
import com.google.android.apps.muzei.quicksettings.NextArtworkTileService
import com.google.android.apps.muzei.render.ContentUriImageLoader
import com.google.android.apps.muzei.sync.ProviderManager

/** Shared suspend lambda; [classId] selects which body runs on [captured]. */
public class DiskLruCacheLaunchCleanup1(
  public val classId: Int,
  public val captured: Any?
) : suspend (Any?) -> Any? {
  public override suspend fun invoke(p1: Any?): Any?  {
      // Any classId not listed here throws IllegalArgumentException. Outside branch 4, a captured
      // value of the wrong type throws ClassCastException.
      return when (classId) {
  4 -> {
      // Rotation in degrees from the artwork's EXIF orientation; 0 when it can't be read
      try {
        // Because this cast is inside the try, a wrong captured type also gives 0 rather than
        // throwing.
        val contentResolver = (captured as ArtDetailFragment).requireContext().contentResolver
        val uri = MuzeiContract.Artwork.CONTENT_URI
        // A null stream from openInputStream yields 0 through the elvis, and use closes the stream
        // once it has been read.
        contentResolver.openInputStream(uri)?.use { stream ->
          when (ExifInterface(stream).getAttributeInt(
              ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            // Only the three plain rotations map to degrees; for example, ROTATE_270 gives 270. A
            // missing tag reads as ORIENTATION_NORMAL and, like the mirrored values, falls to 0.
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
          }
        } ?: 0
      } catch (_: Exception) {
        0
      }
  }
  5 -> {
// Branches 5, 7 and 10 make the same ProviderManager call on different context types, and each
// returns Unit.
ProviderManager.getInstance(captured as MuzeiWallpaperService).nextArtwork()
Unit
  }
  6 -> {
      WallpaperColors.fromBitmap(captured as Bitmap)
  }
  7 -> {
ProviderManager.getInstance(captured as NextArtworkActivity).nextArtwork()
Unit
  }
  9 -> {
      (captured as ContentUriImageLoader).decode(400, 400)
  }
  10 -> {
ProviderManager.getInstance(captured as NextArtworkTileService).nextArtwork()
Unit
  }
  else -> throw IllegalArgumentException("classId " + classId)
}
  }
}
