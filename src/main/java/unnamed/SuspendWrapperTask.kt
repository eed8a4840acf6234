package unnamed

import android.content.Context
import android.net.Uri
import com.google.android.apps.muzei.gallery.ChosenPhotoDao

/**
 * Removes the chosen photos with the ids in [list].
 */
@Suppress("UNCHECKED_CAST")
suspend fun runProviderListTask(inst: ChosenPhotoDao, ctx: Context, list: List<*>) {
    inst.delete(ctx, list as List<Long>)
}

/**
 * Adds the photos of the uris in [collection].
 */
@Suppress("UNCHECKED_CAST")
suspend fun runProviderCollectionTask(inst: ChosenPhotoDao, ctx: Context, collection: Collection<*>) {
    inst.insertAll(ctx, collection as Collection<Uri>)
}

