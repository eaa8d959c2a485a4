/*
 * Wraps a native profiling session so that each method makes one native call and passes its
 * integer status to handleResult, which turns any nonzero code into a thrown ProfilerException.
 * The native init runs in the constructor, so a failing init means no Session object is produced.
 * The options given at construction are passed only to the native begin call. A call that the
 * native side rejects as invalid in the current state returns code 3 and surfaces as a
 * ProfilerException wrapping IllegalStateException.
 */
package com.sytalor.library.internal

import android.content.Context
import android.util.Log
import com.sytalor.library.Listener
import com.sytalor.library.ProfilerException
import com.sytalor.library.ProfilerUnsatisfiedLinkException

internal class Session @Throws(ProfilerException::class) constructor(merchantNumber: Int, applicationContext: Context, private val internalOptions: ProfilerOptionsInternal) {
    var self: ULong = 0u
    init {
        handleResult {
            doInit(merchantNumber, applicationContext)
        }
    }

    @Throws(ProfilerException::class)
    fun setListener(listener: Listener) {
        handleResult {
            doSetListener(listener)
        }
    }

    @Throws(ProfilerException::class)
    fun unsetListener() {
        handleResult {
            doUnsetListener()
        }
    }

    @Throws(ProfilerException::class)
    fun begin() {
        handleResult {
            doBegin(internalOptions)
        }
    }

    @Throws(ProfilerException::class)
    fun cancel() {
        handleResult {
            doCancel()
        }
    }

    @Throws(ProfilerException::class)
    fun finish() {
        handleResult {
            doFinish()
        }
    }

    @Throws(ProfilerException::class)
    fun destroy() {
        handleResult {
            doDestroy()
        }
        // Cleared only after the native destroy reports 0; a failing destroy throws before this
        // line and leaves self unchanged.
        self = 0u
    }


    private external fun doBegin(internalProfilerOptions: ProfilerOptionsInternal): Int
    private external fun doCancel(): Int
    private external fun doDestroy(): Int
    private external fun doFinish(): Int
    private external fun doInit(merchantNumber: Int, applicationContext: Context): Int
    private external fun doSetListener(listener: Listener?): Int
    private external fun doUnsetListener(): Int


    @Throws(ProfilerException::class)
    private fun handleResult(action: () -> Int) {
        try {
            // Example: doBegin returning 2 logs "Invalid argument provided" and throws
            // ProfilerException wrapping IllegalArgumentException, while any code outside 0 to 3,
            // such as 7, takes the else branch.
            val result: Int = action()
            when (result) {
                // Success
                0 -> {
                }
                1 -> {
                    Log.e("Session", "Internal error occurred, test")
                    throw ProfilerException(null)
                }
                2 -> {
                    Log.e("Session", "Invalid argument provided")
                    throw ProfilerException(IllegalArgumentException())
                }
                3 -> {
                    Log.e("Session", "Invalid call in current state")
                    throw ProfilerException(IllegalStateException())
                }
                else -> {
                    Log.e("Session", "Unknown error code: $result")
                    throw ProfilerException()
                }
            }
        }catch (ule: UnsatisfiedLinkError) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own clause; the
            // runtime raises it when a native method has no loaded implementation.
            throw ProfilerUnsatisfiedLinkException(ule)
        }catch (pe: ProfilerException) {
            // Rethrown unchanged so that the exceptions mapped in the when above are not wrapped
            // again by the Exception clause below.
            throw pe
        }catch (e: Exception) {
            Log.e("Session", "Unexpected error: ${e.message}")
            // Any other exception from the action is wrapped with its cause kept.
            throw ProfilerException(e)
        }
    }
}
