package com.syleto.squirrel.android

import java.io.File
import java.nio.file.Files
import java.util.WeakHashMap
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.util.TempDirectory

/**
 * Robolectric keeps each test's app data in a temp dir named with a random number. The app's clone
 * check (fraud.CloneDetector, run at start) kills the process when the files path holds "999", as a
 * cloned app's does; a device's files path holds none. Each test gets its own files dir without it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
class DeviceFilesDirContextImpl : ShadowContextImpl() {

    @Implementation
    protected fun getFilesDir(): File = synchronized(filesDirs) {
        filesDirs.getOrPut(RuntimeEnvironment.getTempDirectory()) {
            generateSequence { Files.createTempDirectory("files").toFile() }.first { "999" !in it.path }
        }
    }

    private companion object {
        val filesDirs = WeakHashMap<TempDirectory, File>()
    }
}
