package unnamed

import android.content.Context
import android.net.Uri
import com.google.android.apps.muzei.gallery.ChosenPhotoDao

/**
 * Removes the chosen photos with the ids in [list].
 */
@Suppress("UNCHECKED_CAST")
suspend fun runProviderListTask(dao: ChosenPhotoDao, context: Context, list: List<*>) {
    dao.delete(context, list as List<Long>)
}

/**
 * Adds the photos of the uris in [collection].
 */
@Suppress("UNCHECKED_CAST")
suspend fun runProviderCollectionTask(dao: ChosenPhotoDao, context: Context, collection: Collection<*>) {
    dao.insertAll(context, collection as Collection<Uri>)
}

