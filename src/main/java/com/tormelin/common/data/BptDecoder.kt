/*
 * Lets Coil decode .bpt files. Factory.create returns a BptDecoder only for file-backed sources
 * whose path ends in .bpt, and decode reads that file through BookCoverCache's readBitmapFile and
 * wraps the bitmap in a BitmapDrawable.
 */
package com.tormelin.common.data

import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.fetch.SourceResult
import coil.request.Options
import com.tormelin.bookshelf.BookCoverCache
import java.io.File
import kotlinx.coroutines.runInterruptible

class BptDecoder @JvmOverloads constructor(
    private val source: ImageSource,
    private val options: Options,
) : Decoder {
    override suspend fun decode(): DecodeResult? {
        // runInterruptible lets cancelling the image request interrupt the blocking file read.
        return runInterruptible {
            val file = File(source.fileOrNull()?.toFile()?.path ?: "")
            // A missing file, or a null bitmap from readBitmapFile, makes decode return null
            // rather than throw.
            return@runInterruptible if (file.exists()) {
                BookCoverCache.getInstance().readBitmapFile(file)?.run {
                    DecodeResult(
                        drawable = BitmapDrawable(options.context.resources, this),
                        isSampled = true,
                    )
                }
            } else null
        }
    }

    // Only handles sources whose file path ends with ".bpt".
    class Factory @JvmOverloads constructor() : Decoder.Factory {
        override fun create(
            result: SourceResult,
            options: Options,
            imageLoader: ImageLoader,
        ): Decoder? {
            val path = result.source.fileOrNull()?.toFile()?.path.orEmpty()
            return if (path.endsWith(".bpt")) {
                BptDecoder(result.source, options)
            } else null
        }

        /**
         * Every Factory equals every other, and hashCode is based on the class to match.
         */
        override fun equals(other: Any?) = other is Factory

        override fun hashCode() = javaClass.hashCode()
    }
}
