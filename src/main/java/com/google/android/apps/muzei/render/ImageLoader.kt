package com.google.android.apps.muzei.render

import android.content.ContentResolver
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException
import java.io.InputStream

/** Decodes one image, scaled down by powers of two to about [width] x [height] (0: full size). */
abstract class ImageLoader {
    protected abstract fun open(): InputStream?

    fun decode(width: Int = 0, height: Int = 0): Bitmap? = try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open()?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (width > 0 && height > 0 &&
            bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height
        ) {
            sampleSize *= 2
        }
        open()?.use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize }) }
    } catch (e: IOException) {
        null
    }
}

/** The image behind a content URI, such as the current artwork's. */
class ContentUriImageLoader(
    private val contentResolver: ContentResolver,
    private val uri: Uri
) : ImageLoader() {
    override fun open(): InputStream? = contentResolver.openInputStream(uri)
}

/** The image bundled as the asset [name]; none is bundled in this build. */
class AssetImageLoader @JvmOverloads constructor(private val assets: AssetManager, private val name: String = "default_artwork.jpg") : ImageLoader() {
    override fun open(): InputStream? = assets.open(name)
}
