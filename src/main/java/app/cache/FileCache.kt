/*
 * Adapts a DiskLruCache to the Cache interface, storing each entry as two files: metadata at index
 * 0 and data at index 1. Every lookup and edit first passes the key through hashKey, so callers
 * use arbitrary strings while the disk cache sees only derived names. Editors and snapshots are
 * wrapped in private adapters. Committing an editor yields a snapshot, and a snapshot can be
 * closed and reopened as an editor, so reading and rewriting an entry alternate through the same
 * pair of wrappers.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString
import okio.FileSystem
import okio.Path

class FileCache(
    private val maxSize: Long,
    private val directory: Path,
    private val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher
) : Cache {

    /**
     * valueCount 2 must stay in step with the two file indexes in the companion object.
     */
    private val cache = DiskLruCache(
        maxSize = maxSize,
        fileSystem = fileSystem,
        directory = directory,
        appVersion = 1,
        valueCount = 2,
        cleanupDispatcher = cleanupDispatcher
    )

    fun getMaxSize(): Long = maxSize

    fun getDirectory(): Path = directory

    override fun getFileSystem(): FileSystem = fileSystem

    private fun hashKey(key: String): String {
        return ByteString.e.d(key).J().n()
    }

    override fun edit(key: String): Cache.CacheEditor? {
        val editor = cache.edit(hashKey(key))
        // Returns null whenever the disk cache yields no editor for this key.
        return if (editor != null) EditorImpl(editor) else null
    }

    override fun get(key: String): Cache.CacheSnapshot? {
        val snapshot = cache.get(hashKey(key))
        return if (snapshot != null) SnapshotImpl(snapshot) else null
    }

    companion object {
        private const val SNAPSHOT_METADATA_FILE = 0
        private const val SNAPSHOT_DATA_FILE = 1
    }

    private class SnapshotImpl(private val snapshot: DiskLruCache.Snapshot) :
        Cache.CacheSnapshot {

        override fun getMetadata(): Path = snapshot.file(SNAPSHOT_METADATA_FILE)

        override fun getData(): Path = snapshot.file(SNAPSHOT_DATA_FILE)

        override fun openEditor(): Cache.CacheEditor? {
            val editor = snapshot.closeAndEdit()
            return if (editor != null) EditorImpl(editor) else null
        }

        override fun close() {
            snapshot.close()
        }
    }

    private class EditorImpl(private val editor: DiskLruCache.Editor) : Cache.CacheEditor {

        override fun getMetadata(): Path = editor.file(SNAPSHOT_METADATA_FILE)

        override fun getData(): Path = editor.file(SNAPSHOT_DATA_FILE)

        override fun commit(): Cache.CacheSnapshot? {
            val snapshot = editor.commitAndGet()
            return if (snapshot != null) SnapshotImpl(snapshot) else null
        }

        override fun abort() {
            editor.abort()
        }
    }
}
