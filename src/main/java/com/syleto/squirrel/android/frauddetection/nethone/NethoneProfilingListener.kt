/*
 * Receives callbacks from a Nethone profiling session and exposes the latest outcome as a
 * StateFlow that starts at null. Begin and cancel reset the state to null, while success and error
 * both store the attempt reference. Collectors therefore see a reference once a session has
 * finished either way.
 */
package com.syleto.squirrel.android.frauddetection.nethone

import com.sytalor.library.Listener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class NethoneProfilingListener : Listener {

    private val mutableState = MutableStateFlow<ProfilingResultState?>(null)
    val state: StateFlow<ProfilingResultState?> = mutableState

    override fun onBegin(attemptReference: String) {
        Timber.d(
            "🕵️ Nethone profiling session began with attempt reference `%s`",
            attemptReference
        )
        // Resetting on begin clears any reference left over from an earlier session.
        mutableState.update { null }
    }

    override fun onCancel() {
        Timber.d("🕵️ Nethone profiling session has been cancelled")
        mutableState.update { null }
    }

    override fun onError(attemptReference: String, message: String) {
        Timber.e(
            "🕵️ Nethone profiling session failed with attempt reference `%s`: %s",
            attemptReference,
            message
        )
        // Errors also publish the reference, so the state alone does not tell a failure from a
        // success.
        mutableState.update { ProfilingResultState(attemptReference) }
    }

    override fun onSuccess(attemptReference: String) {
        Timber.d(
            "🕵️ Nethone profiling session succeeded with attempt reference `%s`",
            attemptReference
        )
        mutableState.update { ProfilingResultState(attemptReference) }
    }

    data class ProfilingResultState(
        val attemptReference: String
    )
}
