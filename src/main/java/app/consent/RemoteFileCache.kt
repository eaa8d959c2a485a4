/*
 * Serves the text of a remote file from a fresh download, a cache file in the app's files
 * directory or a bundled fallback asset. Without a URL, getContent reads only the asset; otherwise
 * it either refreshes and reads the cache file or tries a direct download first, then falls back
 * to the cache and the asset. Downloads go through requestDownload, whose DownloadCallback stores
 * an accepted response in remoteFile.localPath for callers to read. When offline, a caller may
 * block on connectivityLock until onAction signals connectivity, and rejected downloads are
 * retried a bounded number of times. Refreshes that cannot run now are deferred until Didomi is
 * ready, and each cache write stores its time in shared preferences for later staleness checks.
 */
package app.consent

import android.content.Context
import android.content.res.AssetManager
import io.didomi.sdk.Didomi
import io.didomi.sdk.Log
import java.io.File
import java.io.IOException
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import android.preference.PreferenceManager

internal open class RemoteFileCache internal constructor(
    context: Context,
    private val connectivityHelper: ConnectivityReceiver,
    private val httpRequestHelper: JsonHttpClient,
    private val coroutineDispatcher: CoroutineDispatcher
) : ActionListener {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val assetManager = context.assets
    private val cacheRootPath = context.filesDir.absolutePath
    private val didomiInstance: Didomi by lazy { Didomi.getInstance() }
    private val connectivityLock = Object()
    /**
     * Counts the threads blocked in fetchWithWait and is guarded by connectivityLock; only the
     * last thread to leave removes the listener, so the remaining waiters can still be woken.
     */
    private var waitingThreads = 0

    open fun getContent(remoteFile: RemoteFile): String? {
        val remoteFilePath = remoteFile.remoteFileURL
        if (remoteFilePath.isNullOrBlank()) {
            return readFallbackAsset(assetManager, remoteFile)
        }
        val localCacheFile = getCacheFilePath(remoteFile)
        // With a cache file name, the cache is refreshed first (possibly synchronously) and then
        // read; without one, a direct download with no waiting is tried, and only a non-null
        // result skips the file and asset reads.
        if (remoteFile.hasCacheFileName) {
            refreshIfStale(localCacheFile, remoteFile)
        } else {
            val downloadResult = requestDownload(remoteFile, 0, 0, false)
            if (downloadResult != null) {
                return downloadResult
            }
        }
        return readCachedContent(localCacheFile, remoteFile) ?: readFallbackAsset(assetManager, remoteFile)
    }

    open fun downloadContent(remoteFile: RemoteFile, cacheDate: Long): String? {
        return requestDownload(remoteFile, cacheDate, 0, remoteFile.shouldWaitForUpdate)
    }

    /**
     * Starts one GET and returns what the callback has stored in localPath by the time doGetCall
     * returns, or null if that is blank. A fetchStartTime of 0 starts the update-timeout clock
     * now, while retries pass the original start so the timeout spans every attempt.
     */
    private fun requestDownload(remoteFile: RemoteFile, lastUpdateDate: Long, fetchStartTime: Long, shouldWaitForUpdate: Boolean): String? {
        val remoteFilePath = remoteFile.remoteFileURL
        if (remoteFilePath.isNullOrBlank()) {
            return null
        }
        val startTime = if (fetchStartTime > 0L) fetchStartTime else System.currentTimeMillis()

        if (!connectivityHelper.isConnected()) {
            // When offline, only callers allowed to wait block for connectivity; all others give
            // up at once.
            return if (shouldWaitForUpdate) fetchWithWait(remoteFile, lastUpdateDate, startTime) else null
        }

        // The timeout is capped at 30000 ms: with updateTimeout 10000 and 4000 ms already spent it
        // is min(6000, 30000) = 6000, and after 12000 ms it is -2000, so the request is skipped.
        val requestTimeout = if (remoteFile.isBlockUntilUpdated || remoteFile.updateTimeout == 0L) {
            30000
        } else {
            min(remainingTtl(remoteFile, startTime).toInt(), 30000)
        }
        if (requestTimeout < 0) {
            return null
        }

        // The callback gets the cached date and start time so that a rejection can retry within
        // the same timeout window.
        val downloadCallback = DownloadCallback(remoteFile, shouldWaitForUpdate, this, lastUpdateDate, startTime)
        httpRequestHelper.doGetCall(remoteFilePath, downloadCallback, requestTimeout, lastUpdateDate)
        return remoteFile.localPath?.takeIf { it.isNotBlank() }
    }

    // Waits for connectivity (bounded by the remaining update timeout, if any) before trying the download again
    private fun fetchWithWait(remoteFile: RemoteFile, lastUpdateDate: Long, startTime: Long): String? {
        val updateTimeout = remoteFile.updateTimeout
        // A value of 0 means waiting without limit, which applies when blocking or when there is
        // no update timeout; a negative value means the time is already spent, so no waiting
        // happens.
        val remainingTtl = if (remoteFile.isBlockUntilUpdated || updateTimeout <= 0L) 0L else remainingTtl(remoteFile, startTime)
        if (remainingTtl >= 0L) {
            synchronized(connectivityLock) {
                waitingThreads++
                try {
                    // The listener is added and connectivity is checked while holding the lock
                    // that onAction also takes, so a signal cannot slip in between the check and
                    // the wait.
                    connectivityHelper.addListener(this)
                    if (!connectivityHelper.isConnected()) {
                        if (remainingTtl > 0L) {
                            connectivityLock.wait(remainingTtl)
                        } else {
                            connectivityLock.wait()
                        }
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } finally {
                    waitingThreads--
                    if (waitingThreads == 0) {
                        connectivityHelper.removeListener(this)
                    }
                }
            }
        }
        val localCacheFile = getCacheFilePath(remoteFile)
        // After waking, one more download is tried if time remains, and it may wait again only
        // while the elapsed time is still below updateTimeout.
        if (shouldRefresh(remoteFile, startTime, shouldWaitIfRetry = false)) {
            Log.d("Connection retrieved, trying to update cache after " + (System.currentTimeMillis() - startTime) + "ms")
            requestDownload(remoteFile, lastUpdateDate, startTime, updateTimeout > System.currentTimeMillis() - startTime)
        }
        val localPath = remoteFile.localPath
        return if (localPath.isNullOrBlank()) {
            // Blocking files get no deferred refresh here; because the deferred refresh marks its
            // file as blocking, it cannot queue another one.
            if (!remoteFile.isBlockUntilUpdated) {
                requestCacheRefreshWhenReady(localCacheFile, remoteFile, lastUpdateDate)
            }
            null
        } else {
            remoteFile.localPath
        }
    }

    /**
     * The connectivity helper calls this to wake every thread waiting in fetchWithWait, and each
     * one then rechecks the time it has left.
     */
    override fun onAction() {
        synchronized(connectivityLock) {
            connectivityHelper.removeListener(this)
            connectivityLock.notifyAll()
        }
    }

    /**
     * The cache is written only for non-blank content, so a failed download leaves the previous
     * file and its stored date untouched.
     */
    private fun updateCacheFile(localCacheFile: String, remoteFile: RemoteFile, lastUpdateDate: Long) {
        val fileContent = downloadContent(remoteFile, lastUpdateDate)
        if (fileContent.isNullOrBlank()) {
            Log.d("No remote content to update for " + remoteFile.remoteFileURL)
        } else {
            writeCacheFile(localCacheFile, remoteFile, fileContent)
        }
    }

    /**
     * Blocking files always qualify. With updateTimeout 20000 and 16000 ms elapsed, 4000 ms
     * remain: that is enough for an immediate retry but not for one that first sleeps the 5000 ms
     * delay.
     */
    private fun shouldRefresh(remoteFile: RemoteFile, startTime: Long, shouldWaitIfRetry: Boolean): Boolean {
        val retryDelay = if (shouldWaitIfRetry) retryDelay else 0L
        return remoteFile.isBlockUntilUpdated || remainingTtl(remoteFile, startTime) > retryDelay
    }

    private fun isCacheAbsent(remoteFile: RemoteFile, localCacheFile: String): Boolean {
        return remoteFile.hasCacheFileName && getCacheFile(localCacheFile, remoteFile) == null
    }

    /**
     * Becomes negative once more time has passed than updateTimeout allows.
     */
    private fun remainingTtl(remoteFile: RemoteFile, startTime: Long): Long {
        return remoteFile.updateTimeout - (System.currentTimeMillis() - startTime)
    }

    /**
     * Makes up to maxRetries further attempts, each after sleeping retryDelay, and stops early
     * once content arrives or too little timeout is left for the delay. Retries pass false for
     * waiting, so their own rejections cannot start nested retry loops.
     */
    private fun retryUntilAvailable(remoteFile: RemoteFile, lastUpdateDate: Long, fetchStartTime: Long) {
        var retryCount = 0
        while (remoteFile.localPath == null && retryCount < maxRetries) {
            if (!shouldRefresh(remoteFile, fetchStartTime, shouldWaitIfRetry = true)) {
                break
            }
            try {
                Thread.sleep(retryDelay)
            } catch (e: InterruptedException) {
                Log.e("Error while waiting to update cache", e)
            }
            Log.d("Retrying to update cache after " + (System.currentTimeMillis() - fetchStartTime) + "ms")
            requestDownload(remoteFile, lastUpdateDate, fetchStartTime, false)
            retryCount++
        }
        if (remoteFile.localPath.isNullOrBlank() && !remoteFile.isBlockUntilUpdated) {
            requestCacheRefreshWhenReady(getCacheFilePath(remoteFile), remoteFile, lastUpdateDate)
        }
    }

    private fun requestCacheRefreshWhenReady(localCacheFile: String, remoteFile: RemoteFile, lastRun: Long) {
        try {
            // An exception from registering the onReady callback is logged and not propagated into
            // the download path.
            getDidomi().onReady {
                scheduleCacheRefresh(remoteFile, localCacheFile, lastRun)
            }
        } catch (e: Exception) {
            Log.e("Error while requesting cache refresh: " + e.message, e)
        }
    }

    private fun scheduleCacheRefresh(remoteFile: RemoteFile, localCacheFile: String, lastRun: Long) {
        CoroutineScope(coroutineDispatcher).launch {
            // Marking the file as blocking gives the deferred download the full 30000 ms timeout
            // and unlimited waiting for connectivity, and stops it from scheduling another
            // refresh.
            remoteFile.isBlockUntilUpdated = true
            updateCacheFile(localCacheFile, remoteFile, lastRun)
        }
    }

    /**
     * Serves both as the sleep between retries and as the minimum remaining timeout that a retry
     * needs.
     */
    open val retryDelay: Long
        get() = 5000L

    open val maxRetries: Int
        get() = 5

    /**
     * Immediate-update files are always fetched synchronously. Files with an update timeout, or
     * blocking files, are fetched synchronously only when no cache file exists yet; every other
     * file has its refresh deferred.
     */
    private fun needsRefresh(remoteFile: RemoteFile, localCacheFile: String): Boolean {
        return when {
            remoteFile.isUpdateCacheImmediately -> true
            remoteFile.updateTimeout != 0L || remoteFile.isBlockUntilUpdated -> isCacheAbsent(remoteFile, localCacheFile)
            else -> false
        }
    }

    private fun getCacheFilePath(remoteFile: RemoteFile): String {
        return "$cacheRootPath${File.separator}${remoteFile.cacheFileName}"
    }

    /**
     * Reads the whole asset as text; a missing asset path or a read error yields null instead of
     * an exception.
     */
    open fun readFallbackAsset(assetManager: AssetManager, remoteFile: RemoteFile): String? {
        val assetsFilePath = remoteFile.fallbackFilePathInAssets
        if (assetsFilePath.isNullOrBlank()) {
            Log.d("No fallback available")
            return null
        }
        return try {
            assetManager.open(assetsFilePath).reader().use { reader ->
                reader.readText()
            }
        } catch (e: IOException) {
            Log.e("Unable to read the content of the file assets/$assetsFilePath", e)
            null
        }
    }

    open fun readCachedContent(cacheFilePath: String, remoteFile: RemoteFile): String? {
        return getCacheFile(cacheFilePath, remoteFile)?.readText()
    }

    /**
     * Returns null both when the file has no cache name and when the cache file does not exist
     * yet.
     */
    open fun getCacheFile(cacheFilePath: String, remoteFile: RemoteFile): File? {
        if (!remoteFile.hasCacheFileName) {
            return null
        }
        val file = File(cacheFilePath)
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    /**
     * Skips the download while the cache is fresh: a date saved 90000 ms ago gives 90 s, below an
     * expiration of 120 s. A missing or unreadable file leaves the date at 0 for the download
     * request.
     */
    open fun refreshIfStale(cacheFilePath: String, remoteFile: RemoteFile) {
        if (!remoteFile.hasRemoteFileURL || !remoteFile.hasCacheFileName) {
            return
        }
        val cacheFile = getCacheFile(cacheFilePath, remoteFile)
        var lastUpdateTimestamp = 0L

        if (cacheFile != null && cacheFile.canRead()) {
            lastUpdateTimestamp = preferences.getLong(remoteFile.cacheDateKey, 0L)
            val lastUpdateSeconds = (System.currentTimeMillis() - lastUpdateTimestamp) / 1000

            if (lastUpdateSeconds < remoteFile.cacheFileExpirationInSeconds) {
                return
            }
        } else {
            Log.e("Cache file is not readable ($cacheFilePath)")
        }

        if (needsRefresh(remoteFile, cacheFilePath)) {
            updateCacheFile(cacheFilePath, remoteFile, lastUpdateTimestamp)
        } else {
            requestCacheRefreshWhenReady(cacheFilePath, remoteFile, lastUpdateTimestamp)
        }
    }

    open fun writeCacheFile(cacheFilePath: String, remoteFile: RemoteFile, content: String) {
        if (!remoteFile.hasCacheFileName) {
            return
        }
        File(cacheFilePath).writeText(content)
        // refreshIfStale compares against this time; apply updates the preferences in memory at
        // once and writes them to disk asynchronously.
        preferences
            .edit()
            .putLong(remoteFile.cacheDateKey, System.currentTimeMillis())
            .apply()
    }

    /**
     * Open so that subclasses can supply a different instance than the lazily fetched singleton.
     */
    open fun getDidomi(): Didomi {
        return didomiInstance
    }

    /**
     * Handles the result of one GET. An accepted response is written to remoteFile.localPath here,
     * and requestDownload and the retry loop read it from there.
     */
    protected class DownloadCallback(
        private val remoteFile: RemoteFile,
        private val shouldWaitForUpdate: Boolean,
        private val cache: RemoteFileCache,
        private val lastUpdateDate: Long,
        private val fetchStartTime: Long
    ) : ResponseCallback {
        override fun onAccepted(response: String) {
            if (response.isBlank()) {
                return
            }
            // The body is parsed only to check it; invalid JSON is logged and dropped, and
            // localPath keeps its previous value.
            if (remoteFile.validateRemoteFileAsJSON) {
                try {
                    JSONObject(response)
                } catch (ex: JSONException) {
                    Log.e(
                        "Unable to parse the remote file ${remoteFile.remoteFileURL} as valid JSON",
                        ex
                    )
                    return
                }
            }

            remoteFile.localPath = response
        }
        override fun onRejected(response: String) {
            Log.e("Unable to download the remote file ${remoteFile.remoteFileURL}: $response")
            // Only downloads that are allowed to wait start the retry loop.
            if (shouldWaitForUpdate) {
                cache.retryUntilAvailable(remoteFile, lastUpdateDate, fetchStartTime)
            }
        }
    }

    companion object
}
