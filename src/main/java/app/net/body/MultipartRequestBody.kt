/*
 * Builds a multipart form upload of one file part, wrapped for progress reporting, plus optional
 * text fields.
 */
package app.net.body

import app.http2.ProgressRequestBody
import app.listener.ProgressListener
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class MultipartRequestBody(
        val file: File,
        val fieldName: String? = "file",
        val formFields: HashMap<String, Any>?,
        val progressListener: ProgressListener? = null
) : RequestBodyProvider {

    override fun createRequestBody(): RequestBody {
        val reqFile = file.asRequestBody(MultipartBody.FORM)

        val progressReqFile = ProgressRequestBody(reqFile, progressListener)

        val build = MultipartBody.Builder()
                .addFormDataPart(fieldName ?: "file", file.name, progressReqFile)
        // Each extra field is sent as text via toString, so 42 is sent as "42".
        formFields?.forEach { key, value ->
            build.addFormDataPart(key, value.toString())
        }
        return build.build()
    }

}
