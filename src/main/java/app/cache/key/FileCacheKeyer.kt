/*
 * Keys a file by its path, adding ':' and its last-modified time when enabled, so edited files get
 * new keys.
 */
package app.cache.key

import java.io.File
import coil.request.Options

internal class FileCacheKeyer(private val includeLastModified: Boolean) : CacheKeyer<File> {
    override fun key(data: File, options: Options): String? {
        return if (includeLastModified) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
