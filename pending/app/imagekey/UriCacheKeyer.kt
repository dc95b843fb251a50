/*
 * Builds image cache keys from URIs; only android.resource URIs get the night-mode bits of the
 * current uiMode appended, so their day and night images are cached apart.
 */
package app.imagekey

import android.content.ContentResolver
import android.net.Uri

import coil.request.Options
import android.content.res.Configuration

/**
 * android.resource 资源随配置变化，键中附加配置值
 */
class UriCacheKeyer : CacheKeyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        if (ContentResolver.SCHEME_ANDROID_RESOURCE == data.scheme) {
            return "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        }
        return data.toString()
    }
}
