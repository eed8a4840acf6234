package unnamed

import android.graphics.ImageDecoder
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Kind 0 decodes a k91 with a vq0 in extra; kind 1 decodes an ImageDecoder source and closes the
 * AutoCloseable in extra.
 */
class BitmapDecoder private constructor(
    val kind: Byte,
    val source: Any,
    val extra: Any,
    val options: db2,
    val parallelismLock: Semaphore
) {

    constructor(
        source: k91,
        options: db2,
        parallelismLock: Semaphore,
        exifOrientationStrategy: vq0
    ) : this(0, source, exifOrientationStrategy, options, parallelismLock)

    constructor(
        source: ImageDecoder.Source,
        closeable: AutoCloseable,
        options: db2,
        parallelismLock: Semaphore
    ) : this(1, source, closeable, options, parallelismLock)

    suspend fun decode(): xb0 = when (kind.toInt()) {
        // The permit limits concurrent decodes; runInterruptible lets cancellation interrupt the
        // blocking decode.
        0 -> parallelismLock.withPermit {
            runInterruptible { decodeWithBitmapFactory(source as k91, options, extra as vq0) }
        }
        else -> parallelismLock.withPermit {
            (extra as AutoCloseable).use {
                // Set from the header listener, which runs before the pixels are decoded.
                var isSampled = false
                val bitmap = ImageDecoder.decodeBitmap(source as ImageDecoder.Source) { decoder, info, _ ->
                    isSampled = configureImageDecoder(decoder, info, options)
                }
                xb0(aq(bitmap), isSampled)
            }
        }
    }
}
