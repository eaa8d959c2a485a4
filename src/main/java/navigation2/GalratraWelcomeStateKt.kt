/*
 * Exposes the welcome screen's Input from saved state as a StateFlow that holds null until the
 * input key has a value.
 */
package navigation2

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

fun SavedStateHandle.getWelcomeInputFlow(): StateFlow<GalratraWelcomeContract.Input?> = getStateFlow<GalratraWelcomeContract.Input?>(key = GalratraWelcomeContract.GALRATRA_WELCOME_SCREEN_INPUT_KEY, initialValue = null)
