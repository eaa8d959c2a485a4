/*
 * Renders a screen driven by the view model's state flow. The entry composable collects that
 * state, acts on any navigation value (finishing the activity or calling the logout callback), and
 * hands the state to a stateless layout. The layout has a top bar whose divider follows the list's
 * scroll position, an error overlay, a full-screen loader, and a lazy list with a title followed
 * by action and navigation rows. It can also show a bottom sheet of rows. Back clicks go through
 * the host's back dispatcher, and dismissing the error calls back into the view model.
 */
package com.syleto.squirrel.android.tortalio.presentation.ui

import android.app.Activity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bottomsheet.BottomSheet
import divider.DividerTestTags
import divider.PixarDivider
import compose.error.ErrorUiModel
import compose.error.PixarError
import app.ui3.ItemActionUiModel
import app.ui3.PixarItemAction
import bellevex.BelleVexIcon
import bellevex.BelleVexRow
import bellevex.NavigationIndicator
import bellevex.belleVex
import app.pixar.layout.PixarScreen
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import valletra.TortaLioBottomSheetUiModel
import valletra.TortaLioContentUiModel
import valletra.TortaLioItem
import valletra.TortaLioItemIconUiModel
import valletra.TortaLioNavigation
import valletra.TortaLioUiState
import text.resolveText
import app.theme.StatusTone
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import androidx.core.os.TrackScreenViewEvent
import app.tortalio.TortaLioViewModel

@Composable
internal fun TortaLioScreen(viewModel: TortaLioViewModel = viewModel(), onLogout: () -> Unit) {
    TrackScreenViewEvent(viewModel::trackScreen)

    // The cast throws ClassCastException if LocalContext is not itself an Activity, for example
    // when it is a wrapped context.
    val activity = LocalContext.current as Activity
    val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    // The owner can be null. The safe calls then make the top bar's back click do nothing.
    val backDispatcher = backDispatcherOwner?.onBackPressedDispatcher

    val uiData by viewModel.state.collectAsStateWithLifecycle()
    // This runs during composition, not in an effect. Any recomposition that still sees the same
    // navigation value repeats the call.
    uiData.navigation?.also { navigation ->
        when (navigation) {
            TortaLioNavigation.Finish -> activity.finish()
            TortaLioNavigation.Logout -> onLogout()
        }
    }
    Screen(
        uiData = uiData,
        onBack = { backDispatcher?.onBackPressed() },
        onErrorDismiss = viewModel::clearError
    )
}

@Composable
private fun Screen(uiData: TortaLioUiState, onBack: () -> Unit, onErrorDismiss: () -> Unit) {
    // Created here, not inside the list, so the top bar's divider and the list read one shared
    // scroll state.
    val lazyListState = rememberLazyListState()
    // derivedStateOf recomputes on scroll but only triggers recomposition when canScrollBackward
    // flips. The top bar shows its divider while content is scrolled under it.
    val showTopBarElevation by remember {
        derivedStateOf { lazyListState.canScrollBackward }
    }
    PixarScreen(
        statusTone = StatusTone.Neutral,
        topBar = {
            PixarTopBar(
                showDivider = showTopBarElevation,
                uiModel = TopBarUiModel(navigationType = TopBarUiModel.NavigationType.BACK),
                onNavigationClick = onBack
            )
        },
        overlay = {
            PixarError(
                uiModel = ErrorUiModel(
                    textRes = uiData.errorMessageRes,
                    onClose = onErrorDismiss,
                )
            )
        },
    ) { paddingValues ->
        if (uiData.isLoading) {
            PixarLoader(uiModel = LoaderUiModel.FullScreen())
        }
        uiData.content?.also {
            ScrollableContent(paddingValues = paddingValues, lazyListState = lazyListState, uiData = it)
        }
        // The sheet only exists inside content. A null content hides both the list and the sheet.
        uiData.content?.bottomSheet?.also {
            PreferencesBottomSheet(it)
        }
    }
}

@Composable
private fun ScrollableContent(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    uiData: TortaLioContentUiModel,
) {
    // Consuming the insets that were just applied as padding stops inset-aware children from
    // padding for them a second time.
    LazyColumn(
        modifier = Modifier.Companion
            .padding(paddingValues)
            .consumeWindowInsets(paddingValues)
            .fillMaxHeight(),
        state = lazyListState
    ) {
        // The title is its own list entry, so the index in itemsIndexed below counts positions in
        // items only.
        item {
            PixarTheVoice(
                TheVoiceUiModel(
                    text = uiData.title
                )
            )
        }
        // Keys come from each item's type, so every item's type must be distinct. LazyColumn
        // throws on duplicate keys.
        itemsIndexed(
            key = { _, it -> it.type },
            items = uiData.items,
        ) { index, it ->
            when (it) {
                is TortaLioItem.Action -> ItemAction(it)
                is TortaLioItem.Navigate -> BelleVex(it)
            }

            // With three items, lastIndex is 2, so dividers follow indices 0 and 1 only and
            // nothing trails the final row.
            if (index < uiData.items.lastIndex) {
                PixarDivider(uiModel = DividerTestTags.Content())
            }
        }
    }
}

@Composable
private fun ItemAction(it: TortaLioItem.Action) {
    // Only the action label is resolved from a resource here. Title and description are passed
    // through as they are.
    PixarItemAction(
        ItemActionUiModel(
            title = it.title,
            description = it.description,
            iconResId = it.iconResId,
            actionLabel = resolveText(it.actionLabelRes),
            actionClick = it.onClick
        )
    )
}

@Composable
private fun BelleVex(
    it: TortaLioItem.Navigate
) {
    belleVex(
        row = BelleVexRow.Default(
            icon = it.icon.toIcon(),
            primaryLabel = it.title,
            secondaryLabel = it.description,
            onClick = it.onClick
        ),
    )
}

/**
 * Both branches use the same drawable. isImage only decides between the Plain and Tinted icon
 * variants.
 */
private fun TortaLioItemIconUiModel.toIcon(): BelleVexIcon =
    when {
        isImage -> BelleVexIcon.Plain(drawableResId)
        else -> BelleVexIcon.Tinted(drawableResId)
    }

@Composable
private fun PreferencesBottomSheet(it: TortaLioBottomSheetUiModel) {
    // The sheet stays composed while content.bottomSheet is non-null. Dismissal is only reported
    // through the model's onDismiss.
    BottomSheet(onDismiss = it.onDismiss) {
        PixarTheVoice(
            TheVoiceUiModel(
                text = it.title
            )
        )
        // With one item, index 0 equals lastIndex 0, so only the spacing divider is drawn. An
        // empty list shows just the title.
        it.items.forEachIndexed { index, item ->
            belleVex(
                row = BelleVexRow.Default(
                    icon = item.icon.toIcon(),
                    primaryLabel = item.title,
                    navigationIndicator = NavigationIndicator.NONE,
                    onClick = item.onClick
                )
            )
            // Items are separated by content dividers; the last one is followed by spacing instead
            if (index < it.items.lastIndex) {
                PixarDivider(uiModel = DividerTestTags.Content())
            } else {
                PixarDivider(
                    uiModel = DividerTestTags.Spacing(
                        size = DividerTestTags.Spacing.SpacingSize.Medium
                    )
                )
            }
        }
    }
}
