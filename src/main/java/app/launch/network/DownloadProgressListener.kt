package app.launch.network

/**
 * Told how many bytes of a response body have been read.
 */
interface DownloadProgressListener {
    fun onProgress(bytesRead: Long, contentLength: Long, completed: Boolean)
}
