/*
 * Renders a location tracking explanation from the view model's UI state. It shows a full-screen
 * loader while loading, the title and description in a list once content exists, and an error
 * overlay whose close action goes back to the view model. An invalid auth token makes the screen
 * call onLogout. Back navigation goes through the activity's back dispatcher. The top bar draws
 * its divider only while the list can still scroll forward, because Screen and ScrollableContent
 * share one list state.
 */
package com.syleto.squirrel.android.live.presentation.ui

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.carpool.ui.LocationTrackingExplanationUiState
import app.content2.LocationTrackingExplanation
import compose.error.ErrorUiModel
import compose.error.PixarError
import app.flags.LocationTrackingExplanationViewModel
import app.pixar.layout.PixarScreen
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import app.design.paragraph.PixarParagraph
import app.theme.StatusTone
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel

@Composable
fun LocationTrackingExplanationScreen(
  viewModel: LocationTrackingExplanationViewModel = viewModel(),
  onLogout: () -> Unit,
) {
  // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
  val state by viewModel.getState().collectAsStateWithLifecycle()
  val dispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current
    ?.onBackPressedDispatcher

  // onLogout runs during composition itself, once for each recomposition in which the flag is
  // still true.
  if (state.isAuthTokenInvalid) {
    onLogout()
  }

  Screen(
    state = state,
    onBackPressed = { dispatcher?.onBackPressed() },
    onErrorDismiss = viewModel::dismissError,
  )
}

@Composable
private fun Screen(
  state: LocationTrackingExplanationUiState,
  onBackPressed: () -> Unit,
  onErrorDismiss: () -> Unit,
 ) {
  val scrollState: LazyListState = rememberLazyListState()

  // derivedStateOf makes the top bar recompose only when canScrollForward flips, not on every
  // scroll offset change.
  val isScrollableState = remember { derivedStateOf { scrollState.canScrollForward } }

  PixarScreen(
    statusTone = StatusTone.Neutral,
    topBar = {
      PixarTopBar(
        showDivider = isScrollableState.value,
        uiModel = TopBarUiModel(navigationType = TopBarUiModel.NavigationType.BACK),
        onNavigationClick = onBackPressed,
      )
    },
    overlay = {
      PixarError(
        uiModel = ErrorUiModel(
          textRes = state.errorMessageRes,
          onClose = onErrorDismiss
        )
      )
    },
    content = { paddingValues ->
      if (state.isLoading) {
        // The loader and the content are not exclusive, so both draw if the state is loading and
        // already has content.
        PixarLoader(uiModel = LoaderUiModel.FullScreen())
      }
      val content = state.content
      if (content != null) {
        // The same scrollState that drives the divider is passed down, so the divider follows this
        // list's scrolling.
        ScrollableContent(paddingValues, scrollState, content)
      }
    },
  )
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
private fun ScrollableContent(
  paddingValues: PaddingValues,
  scrollState: LazyListState,
  explanation: LocationTrackingExplanation,
) {
  // Disables the overscroll effect on the list
  CompositionLocalProvider(
    LocalOverscrollConfiguration provides null,
  ) {
    LazyColumn(
      modifier = Modifier
        .padding(paddingValues)
        .consumeWindowInsets(paddingValues)
        .fillMaxWidth(),
      state = scrollState,
    ) {
      // The list always has exactly two left-aligned items, the title and then the description.
      item {
        PixarTheVoice(
          model = TheVoiceUiModel(
            text = explanation.title,
            isCentered = false,
          )
        )
      }
      item {
        PixarParagraph(
          text = explanation.description,
          isCentered = false,
        )
      }
    }
  }
}
