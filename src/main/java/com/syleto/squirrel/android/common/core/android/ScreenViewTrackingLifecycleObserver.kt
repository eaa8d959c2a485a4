/*
 * Lifecycle observer that, on every resume of its owner, launches the supplied tracking callback
 * in a coroutine on the owner's lifecycle scope, with failures sent to the logging handler.
 */
package com.syleto.squirrel.android.common.core.android

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ScreenViewTrackingLifecycleObserver(private val trackScreenView: () -> Unit) :
    DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The handler is registered under the standard exception-handler key, so an exception
        // thrown by the callback is logged there.
        owner.lifecycleScope.launch(ScreenViewTrackingExceptionHandler(CoroutineExceptionHandler)) {
            trackScreenView()
        }
    }
}
