package com.google.android.apps.muzei.render

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

/** Decodes the image behind a content [uri]. */
class ContentUriImageLoader(private val contentResolver: ContentResolver, private val uri: Uri) {
    /**
     * The image subsampled by the largest power of two that keeps it at least [width] x [height];
     * null when it cannot be read.
     */
    fun decode(width: Int, height: Int): Bitmap? = try {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true; inSampleSize = 1 }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        while (options.outWidth / (options.inSampleSize * 2) >= width &&
            options.outHeight / (options.inSampleSize * 2) >= height
        ) {
            options.inSampleSize *= 2
        }
        options.inJustDecodeBounds = false
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    } catch (e: IOException) {
        null
    }
}
