/* Stand-in for the profiling listener of the fraud-profiling SDK (no registry serves it), under
 * the package of the app's copy of that SDK in com/sytalor/library, with only the members the app's
 * NethoneProfilingListener overrides: told when a profiling attempt begins, is cancelled, fails or
 * succeeds, each with the attempt's reference. */
package com.sytalor.library

interface Listener {
    fun onBegin(attemptReference: String)

    fun onCancel()

    fun onError(attemptReference: String, message: String)

    fun onSuccess(attemptReference: String)
}
