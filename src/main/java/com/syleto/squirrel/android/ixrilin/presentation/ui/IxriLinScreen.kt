/*
 * Renders one screen with a title header, a text input area and an optional bottom button, all
 * driven by a state flow from a view model. IxriLinScreen collects that state, turns its
 * navigation value into either finishing the activity or calling onLogout, and passes the state to
 * Screen. Screen fills the top bar, bottom bar, error overlay, loader and content slots of
 * PixarScreen. Screen owns the list state that ScrollableContent scrolls, so the top bar divider
 * can show whenever the list can scroll further forward.
 */
package com.syleto.squirrel.android.ixrilin.presentation.ui

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.talveren.IxriLinUiState
import app.talveren.IxriLinUiState.IxriLinNavigation
import app.solbetra.IxriLinViewModel
import app.ui.button.ButtonUiModel
import app.ui.button.PixarButton
import buttongroup.PixarButtonGroup
import compose.error.PixarError
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import app.ui.inputtextarea.InputTextAreaUiModel
import app.ui.inputtextarea.PixarInputTextArea
import app.pixar.layout.PixarScreen
import pixar.loader.PixarLoader
import pixar.loader.LoaderUiModel
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import text.TextResource
import text.resolveText
import androidx.core.os.TrackScreenViewEvent

@Composable
private fun BottomBar(button: IxriLinUiState.ButtonUiModel) {
    // imePadding lifts the button group above the on-screen keyboard while it is open.
    PixarButtonGroup(modifier = Modifier.imePadding()) {
        PixarButton(
            uiModel = ButtonUiModel.Primary(
                isEnabled = button.isEnabled,
                isLoading = button.isLoading,
                content = ButtonUiModel.ButtonContent.Text(TextResource(button.label))
            ),
            onClick = button.onClick
        )
    }
}

@Composable
fun IxriLinScreen(
    onLogout: () -> Unit,
    viewModel: IxriLinViewModel = viewModel()
) {
    TrackScreenViewEvent(viewModel::onClose)
    // Requires the composition's context to be an Activity; with any other context this cast
    // throws ClassCastException.
    val onFinish = (LocalContext.current as Activity)::finish
    // Collection runs only while the lifecycle is at least STARTED, so state updates are not
    // applied while the screen is stopped.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Navigation is acted on in an effect keyed on its value, so it runs once per new navigation
    // rather than on every recomposition.
    val navigation = uiState.navigation
    LaunchedEffect(navigation) {
        // A null navigation means nothing to do; the effect still restarts when the value goes
        // back to null.
        navigation?.let {
            when (it) {
                IxriLinNavigation.Finish -> onFinish()
                IxriLinNavigation.Logout -> onLogout()
            }
        }
    }

    // The top bar's back arrow finishes the activity, just like a Finish navigation.
    Screen(
        uiState = uiState,
        onClose = onFinish
    )
}

@Composable
private fun Screen(
    uiState: IxriLinUiState,
    onClose: () -> Unit
) {
    val listState = rememberLazyListState()
    // derivedStateOf recomposes readers only when the boolean flips, not on every scroll offset
    // change.
    val canScroll by remember { derivedStateOf { listState.canScrollForward } }
    // bottomBar receives null instead of a composable when the state has no button.
    val bottomButton = uiState.button
    PixarScreen(
        topBar = {
            PixarTopBar(
                uiModel = TopBarUiModel(navigationType = TopBarUiModel.NavigationType.BACK),
                showDivider = canScroll,
                onNavigationClick = onClose
            )
        },
        bottomBar = bottomButton?.let { button ->
            @Composable {
                BottomBar(button)
            }
        },
        overlay = {
            PixarError(uiState.error)
        }
    ) { paddingValues ->
        if (uiState.isLoading) {
            // The loader does not replace the content: if content is non-null while loading, both
            // are drawn.
            PixarLoader(LoaderUiModel.FullScreen())
        }
        uiState.content?.let {
            ScrollableContent(
                paddingValues = paddingValues,
                listState = listState,
                content = it
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ScrollableContent(
    paddingValues: PaddingValues,
    listState: LazyListState,
    content: IxriLinUiState.ContentUiModel
) {
    // consumeWindowInsets marks the scaffold padding as already used, so imePadding adds only the
    // remaining keyboard height; for example, an 80dp bottom padding with a 300dp keyboard adds
    // 220dp.
    LazyColumn(
        modifier = Modifier
            .padding(paddingValues)
            .consumeWindowInsets(paddingValues)
            .imePadding()
            .fillMaxWidth(),
        state = listState
    ) {
        item {
            // The header is hidden while the keyboard is shown
            AnimatedVisibility(visible = !WindowInsets.isImeVisible) {
                PixarTheVoice(
                    TheVoiceUiModel(text = content.title)
                )
            }
        }
        item {
            PixarInputTextArea(
                model = content.input.toDslModel()
            )
        }
    }
}

@Composable
private fun IxriLinUiState.ContentUiModel.InputTextUiModel.toDslModel(): InputTextAreaUiModel =
    InputTextAreaUiModel(value, onValueChange, placeHolder, isError, resolveText(captionRes))
