/*
 * Runs a screen-view tracking callback whenever a screen reaches the resumed state, for both
 * Compose screens and lifecycle owners. The composable watches the lifecycle state flow, while
 * observeScreenView registers a TrackingLifecycleObserver. Both paths end in
 * invokeTrackingCallback, which launches the callback in the owner's lifecycleScope with a handler
 * that logs failures through Timber.
 */
package androidx.core.os

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@Composable
fun TrackScreenViewEvent(trackScreenView: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsState()

    // The effect is keyed on the state, so it restarts on every change, and returning to RESUMED
    // after a pause tracks again.
    LaunchedEffect(lifecycleState) {
        when (lifecycleState) {
            Lifecycle.State.RESUMED -> invokeTrackingCallback(lifecycleOwner, trackScreenView)
            else               -> Unit
        }
    }
}

fun LifecycleOwner.observeScreenView(trackScreenView: () -> Unit) {
    resolveViewLifecycleOwner().lifecycle.addObserver(TrackingLifecycleObserver(trackScreenView))
}

/**
 * For a fragment, this must be called after its view exists, because viewLifecycleOwner throws
 * before then.
 */
private fun LifecycleOwner.resolveViewLifecycleOwner(): LifecycleOwner =
    when (this) {
        is Fragment -> viewLifecycleOwner
        else        -> this
    }

private fun invokeTrackingCallback(
    lifecycleOwner: LifecycleOwner,
    trackScreenView: () -> Unit
) {
    // Exceptions from trackScreenView go to Timber.e instead of the scope's default handling.
    class TrackingExceptionHandler(
        key: CoroutineExceptionHandler.Key
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            timber.log.Timber.e(exception, "Failed to track the screen view event")
        }
    }

    // The custom handler in this launch context catches a throwing callback and logs it, rather
    // than leaving it to the scope's default uncaught-exception handling.
    lifecycleOwner.lifecycleScope.launch(TrackingExceptionHandler(CoroutineExceptionHandler)) {
        trackScreenView()
    }
}

class TrackingLifecycleObserver(
    private val trackScreenView: () -> Unit
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        invokeTrackingCallback(owner.resolveViewLifecycleOwner(), trackScreenView)
    }
}
