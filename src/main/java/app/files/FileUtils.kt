/*
 * Copies content addressed by a Uri into the app's cache directory so callers get a plain file
 * path. getFilePath either returns the Uri's own path or calls getFileFromContentUri. That method
 * names the cache file using getExtension and fills it through copyStream, deleting the partial
 * file if copying throws.
 */
package app.files

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtils {
  @Throws(IOException::class)
  fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
    // Copies in 8 KiB chunks until read reports end of stream; the streams are neither flushed nor
    // closed here, which stays the caller's job.
    val buffer = ByteArray(8 * 1024)
    var read: Int
    while (true) {
      read = inputStream.read(buffer)
      if (read <= 0) break
      outputStream.write(buffer, 0, read)
    }
  }

  fun getExtension(context: Context, uri: Uri): String? {
    val extension: String?
    extension = when (uri.scheme) {
      ContentResolver.SCHEME_CONTENT -> {
        val mime = MimeTypeMap.getSingleton()
        // For content Uris the extension comes from the resolver's MIME type, so image/png yields
        // png; an unknown or null type gives null.
        mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
      }

      else -> uri.path?.let {
        MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(it)).toString())
      }
    }

    return extension
  }

  fun getFileFromContentUri(context: Context, uri: Uri, uniqueName: Boolean): File {
    val extension = getExtension(context, uri) ?: ""
    val timeStamp =
      SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

    // Without uniqueName the name is temp_file_.<ext>, so each such call reuses and overwrites one
    // file per extension.
    val outputFile = File(context.cacheDir,
      "temp_file_${if (uniqueName) timeStamp else ""}.${extension}")

    outputFile.createNewFile()
    var inputStream: InputStream? = null
    var outputStream: OutputStream? = null

    try {
      outputStream = outputFile.outputStream()
      inputStream = context.contentResolver.openInputStream(uri)

      inputStream?.let {
        copyStream(it, outputStream)
      }

      outputStream.flush()
    } catch (e: Exception) {
      e.printStackTrace()
      outputFile.delete()
      throw e
    } finally {
      inputStream?.close()
      outputStream?.close()
    }
    return outputFile
  }

  fun getFilePath(context: Context, uri: Uri, uniqueName: Boolean): String {
    return if (uri.path?.startsWith("file://") == true) {
      uri.path!!
    } else {
      val cachedFile = getFileFromContentUri(context, uri, uniqueName)
      return cachedFile.path
    }
  }
}
