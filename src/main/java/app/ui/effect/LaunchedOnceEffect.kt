package app.ui.effect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Runs [block] the first time the calling composable enters the composition, and not again on
 * recomposition or after the screen's state is restored.
 */
@Composable
fun LaunchedOnceEffect(block: () -> Unit) {
    var launched by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!launched) {
            launched = true
            block()
        }
    }
}
