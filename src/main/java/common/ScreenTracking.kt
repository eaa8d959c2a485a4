package common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls [trackScreenView] each time this screen is resumed, so coming back to it counts as a new view.
 */
fun LifecycleOwner.trackScreenViewOnResume(trackScreenView: () -> Unit) {
    lifecycle.addObserver(
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) trackScreenView()
        },
    )
}
