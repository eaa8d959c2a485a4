/*
 * Runs Magisk and tracing checks in two sets, each filling a MagiskChecks builder: one set in
 * Kotlin against the filesystem, /proc and the shell, and one set through native functions. The
 * Kotlin checks are static companion methods that performJavaChecks wraps with SafeExecutor.
 * performNativeChecks feeds the native checks into the same five builder fields. RunImpl and
 * Interrupt both block the calling thread on the coroutine helpers runChecks and interruptChecks.
 */
package com.sytalor.library.internal.tasks.late

import com.sytalor.library.internal.InterruptibleTask
import com.sytalor.library.internal.magisk.a
import com.sytalor.library.internal.magisk.b
import com.sytalor.library.internal.magisk.c
import com.sytalor.library.internal.magisk.d
import com.sytalor.library.internal.magisk.e
import kotlinx.coroutines.runBlocking
import nth.protobuf.android.MagiskTaskOuterClass.MagiskChecks
import nth.protobuf.android.MagiskTaskOuterClass.MagiskTask as MagiskTaskMessage
import unnamed.MagiskChecksBuilder
import unnamed.MagiskPaths
import unnamed.ProtoTask
import unnamed.SafeExecutor
import unnamed.SearchPaths
import java.io.File

class MagiskTask : InterruptibleTask() {

    companion object {
        @JvmStatic
        fun hasMagiskBinaryInPathDirs(): Boolean {
            /*Check each search directory for a magisk binary*/
            val pathDirs = SearchPaths().paths

            // Returns on the first search directory that holds a file named magisk; the code tests
            // only that the file exists, not that it can be executed.
            for (pathDir in pathDirs) {
                val magiskFile = File(pathDir, "magisk")
                if (magiskFile.exists()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isMagiskOnPath(): Boolean {
            var process: Process? = null
            val suspiciousFiles = MagiskPaths.mountMarkersA
            try {

                // The shell's which exits with 0 only when it finds magisk on PATH, and any
                // failure to start or wait for the process yields false.
                process = Runtime.getRuntime().exec("which magisk")
                val exitCode = process.waitFor()
                return exitCode == 0
            } catch (e: Exception) {
                return false
            } finally {
                // Runs on both the return path and the exception path, so the child process is
                // always released.
                process?.destroy()
            }
        }


        @JvmStatic
        fun hasSuspiciousMountsA(): Boolean {
            val suspiciousMountsPatterns = MagiskPaths.mountMarkersA

            val mountsFile = File("/proc/self/mounts")
            // Each line of the mount table is checked against every marker as a substring, so one
            // marker matching anywhere is enough.
            val lines = mountsFile.readLines()
            return lines.any { line ->
                suspiciousMountsPatterns.any { pattern -> line.contains(pattern) }
            }
        }

        @JvmStatic
        fun hasSuspiciousMountsB(): Boolean {
            val suspiciousMountsPatterns = MagiskPaths.mountMarkersB

            val mountsFile = File("/proc/self/mounts")
            val lines = mountsFile.readLines()
            return lines.any { line ->
                suspiciousMountsPatterns.any { pattern -> line.contains(pattern) }
            }
        }


        @JvmStatic
        fun getTracerPid(): Int {
            val statusFile = File("/proc/self/status")
            val lines = statusFile.readLines()

            for (line in lines) {
                if (line.startsWith("TracerPid")) {
                    // For a line such as "TracerPid:\t1234", the text after the colon is trimmed
                    // and parsed to 1234; a malformed value throws NumberFormatException.
                    val tracerPid = line.split(":")[1].trim().toInt()
                    if (tracerPid != 0) {
                        return tracerPid
                    }
                }
            }
            // Zero is returned both when the TracerPid line reads 0 and when no such line exists.
            return 0
        }


        /**
         * Native Checks
         */
        @JvmStatic
        fun nativeCheckOne(): Boolean {
            // Only an Exception is caught and mapped to false; an Error thrown by the native call
            // still propagates.
            return try {
                a()
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun nativeCheckTwo(): Boolean {
            return try {
                b()
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun nativeCheckThree(): Boolean {
            return try {
                d()
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun nativeCheckFour(): Boolean {
            return try {
                e()
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun nativeCheckCount(): Int {
            // An Exception from the native call yields a count of 0.
            return try {
                c()
            } catch (e: Exception) {
                0
            }
        }
    }

    override fun SerializeToProtoBinaryStream(task: ProtoTask) : ByteArray{
        val message = task as MagiskTaskMessage
        return message.toByteArray()
    }

    fun Setup() {
    }

    override fun Interrupt() {
        // Blocks the calling thread until interruptChecks completes.
        runBlocking { interruptChecks() }
    }

    /**
     * Blocks until runChecks finishes, then returns the result of its take().
     */
    override fun RunImpl(): ProtoTask = runBlocking { runChecks(this@MagiskTask).take() }

    fun performJavaChecks(): MagiskChecksBuilder {
        return MagiskChecks.newBuilder().apply {
            setMagiskBinaryFound(SafeExecutor.ExecuteSafeBoolean(Companion::hasMagiskBinaryInPathDirs))
            setMagiskOnPath(SafeExecutor.ExecuteSafeBoolean(Companion::isMagiskOnPath))
            setSuspiciousMountsA(SafeExecutor.ExecuteSafeBoolean(Companion::hasSuspiciousMountsA))
            setTracerPid(SafeExecutor.ExecuteSafeInteger(Companion::getTracerPid))
            setSuspiciousMountsB(SafeExecutor.ExecuteSafeBoolean(Companion::hasSuspiciousMountsB))
        }
    }

    fun performNativeChecks(): MagiskChecksBuilder {
        return MagiskChecks.newBuilder().apply {
            // The native results go into the same fields as in performJavaChecks but are paired
            // differently; for example, nativeCheckFour feeds magiskOnPath and nativeCheckCount
            // feeds tracerPid.
            setMagiskBinaryFound(SafeExecutor.ExecuteSafeBoolean(Companion::nativeCheckOne))
            setMagiskOnPath(SafeExecutor.ExecuteSafeBoolean(Companion::nativeCheckFour))
            setSuspiciousMountsA(SafeExecutor.ExecuteSafeBoolean(Companion::nativeCheckThree))
            setTracerPid(SafeExecutor.ExecuteSafeInteger(Companion::nativeCheckCount))
            setSuspiciousMountsB(SafeExecutor.ExecuteSafeBoolean(Companion::nativeCheckTwo))
        }
    }

}
