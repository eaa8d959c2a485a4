/*
 * Renders the logout flow from a LogoutViewModel state stream. LogoutScreen collects the state,
 * sets up the window's system bars and blocks back navigation, then hands the state to
 * InternalLogoutScreen. InternalLogoutScreen stacks a title, an optional full-screen loader and a
 * bottom error banner over a translucent black backdrop. Once the state reports a successful
 * logout, LogoutScreen starts StartActivity and finishes the current task's activities.
 */
package com.syleto.squirrel.logout

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syleto.squirrel.StartActivity
import compose.error.ErrorUiModel
import compose.error.PixarError
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import text.TextResource
import text.StringResolver
import app.theme.PixarTheme
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import androidx.core.os.showSystemBars

@Composable
fun LogoutScreen(viewModel: LogoutViewModel = viewModel()) {
  // The result callback is empty, so anything StartActivity returns is ignored and the launcher
  // only starts it.
  val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
  val state by viewModel.state.collectAsStateWithLifecycle()
  // This is null when the context is not a ComponentActivity, and every activity call below is
  // then skipped.
  val activity = LocalContext.current as? ComponentActivity
  // The effect enters composition only when the flag turns true, and its Unit key makes it run
  // once while the flag stays set.
  if (state.isSuccessfullyLoggedOut)
      LaunchedEffect(Unit) {
        launcher.launch(Intent(activity, StartActivity::class.java))
        // Finishing the affinity closes this activity and the ones below it in the task, leaving
        // StartActivity as the place to continue.
        activity?.finishAffinity()
      }
  // This runs once on first composition and gives both bars transparent scrims, with the status
  // bar following light or dark mode.
  LaunchedEffect(Unit) {
    activity?.enableEdgeToEdge(
    SystemBarStyle.auto(
        lightScrim = android.graphics.Color.TRANSPARENT,
        darkScrim = android.graphics.Color.TRANSPARENT,
    ),
    navigationBarStyle = SystemBarStyle.dark(
        scrim = android.graphics.Color.TRANSPARENT,
    )
    )
  }
  // Back is enabled with an empty handler, so system back presses are swallowed while this screen
  // is shown.
  BackHandler(enabled = true, onBack = {})
  activity?.showSystemBars()
  InternalLogoutScreen(state)
}

@Composable
private fun InternalLogoutScreen(uiState: LogoutUiState) {
  Box(
      modifier =
          Modifier.fillMaxSize()
              .clickable(enabled = false, onClick = {})
              .background(Color(0x99000000)),
      contentAlignment = Alignment.Center,
  ) {
    // Box draws later children above earlier ones, so the loader and the banner sit over the
    // title.
    Title(uiState.titleRes)
    if (uiState.isLoadingEnabled) {
      PixarLoader(LoaderUiModel.FullScreen())
    }
    FloatingErrorBanner(
        modifier = Modifier.align(Alignment.BottomCenter),
        textRes = uiState.errorMessageRes,
        onClose = uiState.onCloseErrorMessage,
    )
  }
}

@Composable
private fun FloatingErrorBanner(
    modifier: Modifier,
    textRes: TextResource?,
    onClose: () -> Unit,
) {
  Box(
      modifier = modifier,
      contentAlignment = Alignment.Center,
  ) {
    PixarError(
        uiModel =
            ErrorUiModel(
                textRes = textRes,
                onClose = onClose,
            )
    )
  }
}

@Composable
private fun Title(
    textRes: TextResource,
) {
  Column {
    // The weighted spacer takes the height left over, pushing the text down so it sits above a
    // spacingM gap.
    Spacer(modifier = Modifier.weight(1f))
    PixarTheVoice(
        model =
            TheVoiceUiModel(
                text = StringResolver.resolve(textRes),
            )
    )
    Spacer(modifier = Modifier.height(PixarTheme.measure.spacingM))
  }
}
