/*
 * Sends a JSON string as a request body with a UTF-8 JSON media type.
 */
package app.net.body

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class JsonRequestBody(val json: String) : RequestBodyProvider {

    override fun createRequestBody(): RequestBody {
        // The string is encoded as UTF-8 bytes when the body is built.
        return json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
    }

}
