/*
 * Decodes an image into a coil3 DecodeResult along one of two paths fixed at construction:
 * decodeWithBitmapFactory for an ImageSource, or the platform ImageDecoder. Both paths hold a
 * permit of the shared semaphore, which bounds concurrent decodes.
 */
package unnamed

import android.graphics.ImageDecoder
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.ExifOrientationStrategy
import coil3.decode.ImageSource
import coil3.request.Options
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Kind 0 decodes an ImageSource with an ExifOrientationStrategy in extra; kind 1 decodes an
 * ImageDecoder source and closes the AutoCloseable in extra.
 */
class BitmapDecoder private constructor(
    val kind: Byte,
    val source: Any,
    val extra: Any,
    val options: Options,
    val parallelismLock: Semaphore
) {

    constructor(
        source: ImageSource,
        options: Options,
        parallelismLock: Semaphore,
        exifOrientationStrategy: ExifOrientationStrategy
    ) : this(0, source, exifOrientationStrategy, options, parallelismLock)

    constructor(
        source: ImageDecoder.Source,
        closeable: AutoCloseable,
        options: Options,
        parallelismLock: Semaphore
    ) : this(1, source, closeable, options, parallelismLock)

    /**
     * Any kind other than 0 takes the ImageDecoder path.
     */
    suspend fun decode(): DecodeResult = when (kind.toInt()) {
        0 -> parallelismLock.withPermit {
            // runInterruptible lets cancellation interrupt the blocking decode.
            runInterruptible { decodeWithBitmapFactory(source as ImageSource, options, extra as ExifOrientationStrategy) }
        }
        else -> parallelismLock.withPermit {
            (extra as AutoCloseable).use {
                var isSampled = false
                // The header callback runs before pixel decoding; configureImageDecoder's result
                // becomes isSampled.
                val bitmap = ImageDecoder.decodeBitmap(source as ImageDecoder.Source) { decoder, info, _ ->
                    isSampled = configureImageDecoder(decoder, info, options)
                }
                DecodeResult(bitmap.asImage(), isSampled)
            }
        }
    }
}
