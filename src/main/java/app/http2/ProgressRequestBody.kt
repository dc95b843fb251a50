/*
 * Decorates an OkHttp request body so the bytes written upstream are reported to a
 * ProgressListener on the main thread. writeTo wraps the outgoing sink in ProgressSink, whose
 * write counts bytes and posts a callback through the main-looper handler. Content type and length
 * come from the wrapped body.
 */
package app.http2

import android.os.Handler
import android.os.Looper
import app.listener.ProgressListener
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody(private val requestBody: RequestBody, private val listener: ProgressListener?) :
    RequestBody() {
    var handler: Handler

    init {
        handler = Handler(Looper.getMainLooper())
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    fun wrapSink(sink: Sink): Sink {
        return ProgressSink(sink)
    }


    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // Writes into an in-memory Buffer pass straight through and produce no progress.
        if (sink is Buffer) {
            requestBody.writeTo(sink)
            return
        }

        // Each write wraps the sink it is given, so a retried or redirected request writes to its own
        // connection.
        val bufferedSink = wrapSink(sink).buffer()
        requestBody.writeTo(bufferedSink)
        bufferedSink.flush()
    }

    private inner class ProgressSink constructor(sink: Sink) : ForwardingSink(sink) {
        var bytesWritten: Long = 0
        var contentLength: Long = 0

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // The length is fetched on the first write and fetched again while it stays 0; an
            // unknown length of -1 is kept.
            if (contentLength == 0L) {
                contentLength = contentLength()
            }
            bytesWritten += byteCount

            // The runnable reads bytesWritten when it runs, so a late post can report a larger
            // count than this write had reached.
            handler.post(Runnable { onLoadingProgress() })
        }

        private fun onLoadingProgress() {
            if (listener != null) {
                listener.onLoading(bytesWritten, contentLength)
            }
        }
    }
}
