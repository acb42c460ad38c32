package app.launch.media

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Saves a video to the gallery: on Android 10 and later through MediaStore under DCIM/<directory>
 * (returns the content Uri, or "fail"), below it as a file under external storage (returns its
 * path). The video twin of PostViewModel.saveBitmap.
 */
object VideoSaver {
    @JvmStatic
    @Throws(IOException::class)
    fun save(context: Context, body: ResponseBody, directory: String, fileName: String): String =
        body.byteStream().use { write(context, it, directory, "$fileName.mp4") }

    /**
     * Saves an .mp4 file; any other file (such as the PNG a Repost of an image prepares) is not
     * saved and gives "fail".
     */
    @JvmStatic
    fun saveVideo(context: Context, file: File, directory: String): String {
        if (!file.name.endsWith(".mp4")) return "fail"
        return file.inputStream().use { write(context, it, directory, file.name) }
    }

    private fun write(context: Context, input: InputStream, directory: String, name: String): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, name)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/$directory")
            }
            val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return "fail"
            context.contentResolver.openOutputStream(uri)?.use { input.copyTo(it) }
            return uri.toString()
        }
        val file = File(File(Environment.getExternalStorageDirectory(), directory).apply { mkdirs() }, name)
        file.outputStream().use { input.copyTo(it) }
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        return file.canonicalPath
    }
}
