/*
 * Asks an artwork's source for the commands it offers, by calling its content provider's call
 * method with the image URI on the IO dispatcher, and converts each RemoteAction it returns to a
 * RemoteActionCompat.
 */
package unnamed

import android.app.RemoteAction
import android.content.Context
import androidx.core.app.RemoteActionCompat
import androidx.core.os.BundleCompat
import com.google.android.apps.muzei.api.provider.MuzeiArtProvider
import com.google.android.apps.muzei.api.provider.ProviderContract
import com.google.android.apps.muzei.room.Artwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The commands that [artwork]'s source offers for it; none when the source is gone. */
suspend fun getCommands(artwork: Artwork, context: Context): List<RemoteActionCompat> = withContext(Dispatchers.IO) {
    val contentUri = ProviderContract.getProviderClient(context, artwork.providerAuthority).contentUri
    val result = try {
        context.contentResolver.call(contentUri, MuzeiArtProvider.GET_COMMANDS, artwork.imageUri.toString(), null)
    } catch (e: IllegalArgumentException) {
        null
    }
    // A null bundle, or a bundle without the commands list, also ends as an empty list through
    // orEmpty.
    result?.let { BundleCompat.getParcelableArrayList(it, MuzeiArtProvider.COMMANDS, RemoteAction::class.java) }
        .orEmpty().map { RemoteActionCompat.createFromRemoteAction(it) }
}
