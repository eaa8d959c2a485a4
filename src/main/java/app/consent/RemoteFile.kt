package app.consent

/**
 * Represents a remote file.
 *
 * Models a local cache, whose path is kept in [localPath],
 *  and a fallback file, which can be accessed via [fallbackFilePathInAssets].
 *
 * @property remoteFileURL      URL to retrieve the remote file.
 * @property cacheFileName      File name to use when saving the file to the local cache.
 * @property cacheFileExpirationInSeconds
 *                              Expiration delay of the cache, in seconds.
 * @property fallbackFilePathInAssets
 *                              Path to the fallback file in assets.
 * @property isUpdateCacheImmediately
 *                              If `true`, the cache is updated immediately. This is the default value.
 * @property updateTimeout      Maximum time for operations that can update the file.
 * @property isBlockUntilUpdated
 *                              Set to true if the caller must wait until the file is updated.
 */
internal class RemoteFile(
    val remoteFileURL: String?,
    val validateRemoteFileAsJSON: Boolean,
    val cacheFileName: String?,
    val cacheFileExpirationInSeconds: Int,
    val fallbackFilePathInAssets: String?,
    val isUpdateCacheImmediately: Boolean = true,
    val updateTimeout: Long = 0,
    var isBlockUntilUpdated: Boolean = false
) {

    /**
     * Key for the stored cache date; a null cacheFileName appears as the text "null".
     */
    val cacheDateKey: String =
        "Didomi_CacheDate_$cacheFileName"

    /**
     * Path to the local copy of the file, if any.
     */
    var localPath: String? = null

    /**
     * Blank names count as absent, so "  " means no cache file.
     */
    val hasCacheFileName: Boolean
        get() = !cacheFileName.isNullOrBlank()

    /**
     * Blank URLs count as absent too.
     */
    val hasRemoteFileURL: Boolean
        get() = !remoteFileURL.isNullOrBlank()

    /**
     * Any positive timeout makes callers wait even when isBlockUntilUpdated is false.
     */
    val shouldWaitForUpdate: Boolean
        get() = isBlockUntilUpdated || updateTimeout > 0

    /**
     * Compares every constructor property but not localPath, so files differing only in their
     * local copy are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteFile) return false

        if (remoteFileURL != other.remoteFileURL) return false
        if (validateRemoteFileAsJSON != other.validateRemoteFileAsJSON) return false
        if (cacheFileName != other.cacheFileName) return false
        if (cacheFileExpirationInSeconds != other.cacheFileExpirationInSeconds) return false
        if (fallbackFilePathInAssets != other.fallbackFilePathInAssets) return false
        if (isUpdateCacheImmediately != other.isUpdateCacheImmediately) return false
        if (updateTimeout != other.updateTimeout) return false
        if (isBlockUntilUpdated != other.isBlockUntilUpdated) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a null value yields 0. Uses the same fields as equals, so equal files always
        // hash alike.
        var result = remoteFileURL.hashCode()
        result = 31 * result + if (validateRemoteFileAsJSON) 1 else 0
        result = 31 * result + cacheFileName.hashCode()
        result = 31 * result + cacheFileExpirationInSeconds.hashCode()
        result = 31 * result + fallbackFilePathInAssets.hashCode()
        result = 31 * result + if (isUpdateCacheImmediately) 1 else 0
        result = 31 * result + updateTimeout.hashCode()
        result = 31 * result + if (isBlockUntilUpdated) 1 else 0
        return result
    }

    /**
     * localPath is left out, matching equals.
     */
    override fun toString(): String {
        return "RemoteFile(" +
                "remoteFileURL=$remoteFileURL, " +
                "validateRemoteFileAsJSON=$validateRemoteFileAsJSON, " +
                "cacheFileName=$cacheFileName, " +
                "cacheFileExpirationInSeconds=$cacheFileExpirationInSeconds, " +
                "fallbackFilePathInAssets=$fallbackFilePathInAssets, " +
                "isUpdateCacheImmediately=$isUpdateCacheImmediately, " +
                "updateTimeout=$updateTimeout, " +
                "isBlockUntilUpdated=$isBlockUntilUpdated" +
                ")"
    }
}
