/*
 * Shows a price-details screen. The public entry point collects the view model's screen state with
 * lifecycle awareness and passes each snapshot to a private renderer. That renderer puts a
 * back-navigating top bar over either a full-screen loader or a lazy list. One remembered list
 * state is shared by the list and the top bar, so the bar's divider follows scrolling. The list
 * draws a heading from the title resource, then maps each entry to a data row, a section divider
 * or a reward row.
 */
package com.syleto.squirrel.android.pricedetails.presentation.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import divider.DividerTestTags
import divider.PixarDivider
import itemdata.ItemData
import itemdata.PixarItemData
import app.pixar.layout.PixarScreen
import pixar.loader.LoaderUiModel
import pixar.loader.PixarLoader
import app.rewards.model.ListItem
import app.rewards.model.ScreenState
import text.resolveText
import thevoice.PixarTheVoice
import thevoice.TheVoiceUiModel
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import design.topbar.resolveElevation
import pricedetails2.PriceDetailsViewModel

@Composable
fun PriceDetailsScreen(
    viewModel: PriceDetailsViewModel =
        viewModel()
) {
    // Collection runs only while the lifecycle is at least STARTED. Reading value below recomposes
    // this function on every new state.
    val state = viewModel.state.collectAsStateWithLifecycle()
    Screen(state = state.value)
}

@Composable
private fun Screen(state: ScreenState) {
    // Without a dispatcher owner this is null, and the back click then does nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The list state is created here, above the loading/loaded branch, so it survives
    // recompositions and keeps its scroll position if the branch switches.
    val listState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when the Boolean flips, not on every scroll
    // offset change. remember keeps the same derived object across recompositions.
    val isScrolled = remember { derivedStateOf { listState.isListScrolled() } }

    PixarScreen(
        topBar = {
            PixarTopBar(
                showDivider = isScrolled.isTopBarScrolled(),
                uiModel = TopBarUiModel(navigationType = TopBarUiModel.NavigationType.BACK),
                onNavigationClick = { onBackPressedDispatcher?.onBackPressed() }
            )
        },
        content = { contentPadding ->
            Box(modifier = Modifier.padding(contentPadding).consumeWindowInsets(contentPadding)) {
                when (state) {
                    is ScreenState.Loading -> {
                        PixarLoader(uiModel = LoaderUiModel.FullScreen())
                    }
                    is ScreenState.Loaded -> {
                        Items(listState, state = state)
                    }
                }
            }
        }
    )
}

@Composable
private fun Items(listState: LazyListState, state: ScreenState.Loaded) {
    LazyColumn(
        state = listState,
        content = {
            item {
                // The heading is item 0, so the list holds state.items.size + 1 entries.
                PixarTheVoice(
                    model = TheVoiceUiModel(
                        text =
                            resolveText(
                                state.titleRes
                            ),
                        false
                    )
                )
            }

            items(state.items.size) { position ->
                when (val item = state.items[position]) {
                    is ListItem.Item -> {
                        // Default and reward rows pass the same 2f/1f weights and no secondary
                        // data. They differ here only in the ItemData type and in reward rows
                        // having no icon.
                        PixarItemData(
                            ItemData.Default(
                                iconRes = item.iconRes,
                                primaryLabel = item.primaryLabel,
                                secondaryLabel = item.secondaryLabel,
                                primaryData = item.primaryData,
                                secondaryData = null,
                                labelWeight = 2f,
                                dataWeight = 1f
                            )
                        )
                    }
                    is ListItem.Divider -> {
                        // Every divider entry gets the section divider tag.
                        PixarDivider(DividerTestTags.Section())
                    }
                    is ListItem.Reward -> {
                        PixarItemData(
                            ItemData.Reward(
                                iconRes = null,
                                primaryLabel = item.primaryLabel,
                                secondaryLabel = item.secondaryLabel,
                                primaryData = item.primaryData,
                                secondaryData = null,
                                labelWeight = 2f,
                                dataWeight = 1f
                            )
                        )
                    }
                }
            }
        }
    )
}

// The list counts as scrolled as soon as the top bar gets a positive elevation.
private fun LazyListState.isListScrolled(): Boolean {
    // Any elevation above zero, for example 0.5f, gives true. Exactly 0f gives false.
    return resolveElevation() > 0f
}

private fun State<Boolean>.isTopBarScrolled(): Boolean {
  // Reading value inside the top bar lambda makes that lambda the scope that recomposes when the
  // flag changes.
  return value
}
