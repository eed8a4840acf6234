package coil3.disk

import android.app.WallpaperColors
import android.graphics.Bitmap

/** Shared suspend lambda; [classId] selects which body runs on [captured]. */
@Suppress("UNCHECKED_CAST")
public class DiskLruCacheLaunchCleanup1(
  public val classId: Int,
  public val captured: Any?,
) : suspend (Any?) -> Any? {
  public override suspend fun invoke(p1: Any?): Any? {
    return when (classId) {
  6 -> {
      WallpaperColors.fromBitmap(captured as Bitmap)
  }
      else -> throw IllegalArgumentException("classId $classId")
    }
  }
}
