package app.imagekey

import android.content.ContentResolver
import android.net.Uri

import coil.request.j_2
import coil.util.k_2

/**
 * android.resource 资源随配置变化，键中附加配置值
 */
class UriCacheKeyer : CacheKeyer<Uri> {

    /**
     * Only android.resource URIs get a configuration-based suffix; every other URI is keyed by its
     * plain string form.
     */
    override fun key(data: Uri, options: j_2): String {
        if (ContentResolver.SCHEME_ANDROID_RESOURCE == data.scheme) {
            return "$data-${k_2.s(options.a.resources.configuration)}"
        }
        return data.toString()
    }
}
