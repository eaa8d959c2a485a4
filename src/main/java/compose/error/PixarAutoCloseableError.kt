package compose.error

import L0.X0_2
import L0.Y0_2
import L0.Z0_2
import L0.b1_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import text.SimpleTextResource
import text.StringResolver

@Composable
fun PixarAutoCloseableError(uiModel: ErrorUiModel) {
    // `remember` keeps this state object across recompositions.
    val snackbarHostState = remember { Z0_2() }

    val textRes = uiModel.textRes
    // Stays null when `textRes` is null.
    val message = textRes?.let { StringResolver.resolve(it) }

    Y0_2.b(
        snackbarHostState,
        r_2.h(Modifier)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = r_2.h(Modifier),
        ) {
            PixarError(
                ErrorUiModel(
                    textRes = SimpleTextResource(it.a().message),
                    onClose = {
                        snackbarHostState.b()?.dismiss()
                    }
                )
            )
        }
    }

    // Keyed on the resolved text, so a new message cancels the previous run and restarts.
    LaunchedEffect(message) {
        // A null message dismisses any current entry and returns without calling `f`.
        message ?: run {
            snackbarHostState.b()?.dismiss()
            return@LaunchedEffect
        }
        val result = snackbarHostState.f(
            message = message,
            duration = X0_2.Indefinite
        )
        // Any other result leaves `onClose` uncalled.
        if (result == b1_2.Dismissed) {
            uiModel.onClose.invoke()
        }
    }
}
