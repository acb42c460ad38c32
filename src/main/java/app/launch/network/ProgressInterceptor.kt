/*
 * Passes each request through unchanged and wraps the response body, so that every read of the
 * body reports a running byte count to the listener.
 */
package app.launch.network

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Reports to the listener how much of each response body has been read.
 */
class ProgressInterceptor(private val listener: DownloadProgressListener) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body is returned as is and reports nothing.
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressBody(body, listener)).build()
    }

    private class ProgressBody(
        private val body: ResponseBody,
        private val listener: DownloadProgressListener
    ) : ResponseBody() {
        /**
         * Being lazy, the body is wrapped once and the running total survives repeated source()
         * calls.
         */
        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var total = 0L
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    if (read != -1L) total += read
                    // With a length of 1000, reads of 600, then 400, then -1 report
                    // (600,1000,false), (1000,1000,false) and (1000,1000,true). An unknown length
                    // arrives as -1.
                    listener.onProgress(total, body.contentLength(), read == -1L)
                    return read
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        override fun source(): BufferedSource = source
    }
}
