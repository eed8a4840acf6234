package unnamed

import com.google.android.apps.muzei.ArtDetailFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Kind 0 refreshes the owner for each value of owner.currentArtwork, dropping a refresh still running
 * when the next value comes. Any other kind calls owner.refresh once.
 */
class RefreshJob(
    @JvmField val owner: ArtDetailFragment,
    @JvmField val kind: Byte,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                owner.currentArtwork.collectLatest { RefreshJob(owner, 1).invoke(it) }
                return Unit
            }
            else -> {
                owner.refresh()
                return Unit
            }
        }
    }
}
