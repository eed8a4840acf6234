package unnamed

import android.database.Cursor
import android.net.Uri
import com.google.android.apps.muzei.gallery.ChosenPhoto

/** Reading document rows and chosen photos. */
object DocumentHelper {
    @JvmStatic
    fun getString(cursor: Cursor, column: String): String? = cursor.getColumnIndexOrThrow(column).let {
        if (cursor.isNull(it)) null else cursor.getString(it)
    }

    /** The image of a chosen single photo. */
    @JvmStatic
    fun contentUri(photo: ChosenPhoto): Uri = photo.uri
}
