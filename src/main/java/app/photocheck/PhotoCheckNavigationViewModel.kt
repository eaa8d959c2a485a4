package app.photocheck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ui.PhotoCheckStep
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PhotoCheckNavigationViewModel : ViewModel() {

  /**
   * No replay: the IntroStep is sent from init once the first collector subscribes, and every later
   * step reaches only collectors subscribed at that moment.
   */
  private val _events = MutableSharedFlow<PhotoCheckStep>()

  /** Navigation steps emitted for the UI. */
  val events: SharedFlow<PhotoCheckStep> = _events

  init {
    viewModelScope.launch {
      _events.subscriptionCount.first { it > 0 }
      _events.emit(PhotoCheckStep.Intro)
    }
  }

  /**
   * Each step is emitted in its own coroutine, so callers never suspend on slow collectors.
   */
  private fun emitNavigationState(state: PhotoCheckStep) {
    viewModelScope.launch { _events.emit(state) }
  }

  /** Navigate to finish step. */
  fun navigateToDismiss() {
    emitNavigationState(state = PhotoCheckStep.Finish)
  }

  /** Navigate to back step. */
  fun navigateToRetry() {
    emitNavigationState(state = PhotoCheckStep.Back)
  }

  /** Navigate to camera step. */
  fun navigateToSuccess() {
    emitNavigationState(state = PhotoCheckStep.Camera)
  }

  /** Navigate to confirmation step. */
  fun navigateToCapture() {
    emitNavigationState(state = PhotoCheckStep.Confirmation)
  }
}
