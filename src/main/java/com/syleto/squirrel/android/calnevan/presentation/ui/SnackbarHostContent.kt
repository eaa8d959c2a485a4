package com.syleto.squirrel.android.calnevan.presentation.ui

import text.TextResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import compose.error.ErrorUiModel
import compose.error.PixarError

/**
 * Renderiza el error snackbar Compose.
 *
 * - leemos el mensaje de error del ViewModel como estado Compose;
 * - al descartarlo se llama a onPersistentErrorDismiss del ViewModel.
 */
internal class SnackbarHostContent(
  private val activity: CalneVanActivity,
) {
  @Composable
  fun renderSnackbarHost() {
    // collectAsState makes this function recompose whenever the ViewModel publishes a new error
    // message.
    val errorMessage =
      readSnackbarState(
        state = activity.viewModel.featureSwitchContact.collectAsState(),
      )
    val viewModel = activity.viewModel

    PixarError(
      ErrorUiModel(
        textRes = errorMessage,
        onClose = remember(viewModel) { viewModel::handleFeatureSwitchOfflineModeRequest },
      ),
    )
  }

  private fun readSnackbarState(
    state: State<TextResource?>,
  ): TextResource? = state.value
}
