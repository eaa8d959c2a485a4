/*
 * Shows an error through a Material snackbar host and draws each snackbar as a PixarError. The
 * model's text is resolved into a message. A LaunchedEffect keyed on that message shows it until
 * it is dismissed, then calls onClose. A null message dismisses whatever snackbar is showing.
 */
package compose.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import text.SimpleTextResource
import text.StringResolver

@Composable
fun PixarAutoCloseableError(uiModel: ErrorUiModel) {
    // Remembered so the same host state, and its current snackbar, survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    val textRes = uiModel.textRes
    val message = textRes?.let { StringResolver.resolve(it) }

    SnackbarHost(
        snackbarHostState,
        Modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The close button dismisses the current snackbar. That makes showSnackbar in the
            // effect below return Dismissed.
            PixarError(
                ErrorUiModel(
                    textRes = SimpleTextResource(it.visuals.message),
                    onClose = {
                        snackbarHostState.currentSnackbarData?.dismiss()
                    }
                )
            )
        }
    }

    // Restarts whenever the resolved message text changes, and cancels the previous coroutine.
    LaunchedEffect(message) {
        message ?: run {
            snackbarHostState.currentSnackbarData?.dismiss()
            return@LaunchedEffect
        }
        // The Indefinite duration makes this suspend until the snackbar is dismissed or the effect
        // is cancelled.
        val result = snackbarHostState.showSnackbar(
            message = message,
            duration = SnackbarDuration.Indefinite
        )
        if (result == SnackbarResult.Dismissed) {
            uiModel.onClose.invoke()
        }
    }
}
