package app.cache.key

import coil.request.Options

/**
 * Computes the cache key for data of type [T].
 */
interface CacheKeyer<T : Any> {

    /**
     * A null result means no key is produced for this data.
     */
    fun key(data: T, options: Options): String?
}
