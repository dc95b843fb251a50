/*
 * Contract for body types that each build an OkHttp RequestBody on demand.
 */
package app.net.body

import okhttp3.RequestBody

interface RequestBodyProvider {

    fun createRequestBody(): RequestBody

}
