/*
 * Keys a Uri by its string form; android.resource Uris also get '-' plus a key computed from the
 * request context's current resources configuration.
 */
package app.cache.key

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import util.ConfigurationUtils

internal class UriCacheKeyer : CacheKeyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) {
            return data.toString()
        }

        // Resource uris also carry the current configuration in their key.
        return "$data-${ConfigurationUtils.configurationKey(options.context.resources.configuration)}"
    }
}
