/*
 * Sends raw bytes as a request body labelled as form-urlencoded.
 */
package app.net.body

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class ByteArrayRequestBody(val bytes: ByteArray) : RequestBodyProvider {

    override fun createRequestBody(): RequestBody {
        // The bytes go out as given; nothing encodes them here.
        return bytes.toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
    }

}
