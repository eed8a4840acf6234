package coil3.disk

import com.google.android.apps.muzei.MuzeiWallpaperService
import com.google.android.apps.muzei.NextArtworkActivity
import com.google.android.apps.muzei.quicksettings.NextArtworkTileService
import com.google.android.apps.muzei.sync.ProviderManager

/** Shared suspend lambda; [classId] selects which body runs on [captured]. */
public class DiskLruCacheLaunchCleanup1(
  public val classId: Int,
  public val captured: Any?
) : suspend (Any?) -> Any? {
  public override suspend fun invoke(p1: Any?): Any?  {
      return when (classId) {
  5 -> {
val service: MuzeiWallpaperService = captured as MuzeiWallpaperService
ProviderManager.getInstance(service).nextArtwork()
Unit
  }
  7 -> {
val activity: NextArtworkActivity = captured as NextArtworkActivity
ProviderManager.getInstance(activity).nextArtwork()
Unit
  }
  10 -> {
val tileService: NextArtworkTileService = captured as NextArtworkTileService
ProviderManager.getInstance(tileService).nextArtwork()
Unit
  }
  else -> throw IllegalArgumentException("kind $classId")
}
  }
}
