/*
 * Renders the statistics screen: StatisticsScreen collects the view model's StatisticsUiState,
 * forwards logout when the auth token is flagged invalid, and hands the state and plain callbacks
 * to Screen. Screen stacks an error overlay above a scrolling column, with the back top bar drawn
 * over it. The column's header height animates from the full viewport down to a third of it once
 * content arrives. With content, the body pairs a tab bar and a horizontal pager that share one
 * PagerState, so tapping a tab scrolls the pager and swiping the pager moves the tab selection.
 */
package com.syleto.squirrel.android.statistics.presentation.ui

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import utils.openUrl
import utils.trackScreenViewEvent
import kotlinx.coroutines.launch
import statistics2.StatisticsContentUiModel
import statistics2.StatisticsTabUiModel
import statistics2.StatisticsUiState
import statistics2.BadgeViewState
import statistics.viewmodel.StatisticsViewModel
import app.theme.PixarTheme
import app.theme.StatusTone
import tabbar.PixarTabBar
import tabbar.TabBarUiModel
import tabbar.TabUiModel
import text.StringResolver
import text.TextResource
import ui.title.PixarTitle
import design.topbar.PixarTopBar
import design.topbar.TopBarUiModel
import carddata.ui.CardDataUiModel
import carddata.ui.PixarCardDataGroup
import disclaimer.ui.DisclaimerUiModel
import disclaimer.ui.PixarDisclaimer
import compose.error.ErrorUiModel
import compose.error.PixarError
import app.pixar.layout.PixarScreen
import app.pixar.layout.PixarSurface

/**
 * When there is no back-press dispatcher owner, the dispatcher is null and the call is skipped.
 */
private fun dispatchBack(dispatcher: OnBackPressedDispatcher?) {
    dispatcher?.onBackPressed()
}

/**
 * A false flag does nothing, so the effect in StatisticsScreen can rerun when the key flips back
 * without logging out again.
 */
private fun notifyLogout(
    state: StatisticsUiState,
    onLogout: () -> Unit,
) {
    if (state.isAuthTokenInvalid) {
        onLogout()
    }
}

@Composable
@Suppress("ComposeModifierMissing")
fun StatisticsScreen(
    viewModel: StatisticsViewModel = viewModel(),
    onLogout: () -> Unit
) {

    trackScreenViewEvent(viewModel::clearTracker)

    // Read once here and captured by the onBack lambda; null when the composition has no
    // back-press owner.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when the screen returns to the foreground.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // This runs as an effect keyed on isAuthTokenInvalid, so onLogout is invoked once when it
    // becomes true rather than on each recomposition.
    LaunchedEffect(state.isAuthTokenInvalid) {
        notifyLogout(state, onLogout)
    }

    Screen(
        state = state,
        onBack = { dispatchBack(dispatcher) },
        onErrorDismiss = viewModel::resetState,
    )
}

@Composable
private fun Screen(state: StatisticsUiState, onBack: () -> Unit, onErrorDismiss: () -> Unit) {
    // The status tone is Statistics while content is null and Neutral once it exists, matching the
    // neutral surface of the body.
    PixarScreen(
        overlay = {
            PixarError(
                uiModel = ErrorUiModel(
                    textRes = state.errorMessageRes,
                    onClose = onErrorDismiss
                )
            )
        },
        statusTone = state.content?.let { StatusTone.Neutral } ?: StatusTone.Statistics,
        content = { paddingValues ->
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                // maxHeight is the viewport height that ScrollingContent splits between header and
                // body. TopBar is composed after it, so it draws over the scrolling content.
                ScrollingContent(state = state, height = maxHeight, paddingValues = paddingValues)
                TopBar(onBack = onBack)
            }
        }
    )
}

@Composable
private fun ScrollingContent(
    state: StatisticsUiState,
    height: Dp,
    paddingValues: PaddingValues
) {
    // Animates over 500 ms between 1f with no content and 0.33f with content. Example: with
    // maxHeight 800dp and content present, the header settles at 0.33 × 800 = 264dp and the body
    // gets at least (1 − 0.33) × 800 = 536dp.
    val headerSwipeFraction by animateFloatAsState(
        targetValue = if (state.content == null) HeaderSectionMaxPercentage else HeaderSectionNormalPercentage,
        animationSpec = tween(500),
        label = HeaderSectionFractionAnimationTag
    )
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        // The header and body shares always add up to MaxPercentage, so together they fill at
        // least one viewport. The column only scrolls when the body is taller than its share.
        HeaderSection(state = state, height = headerSwipeFraction * height)
        // Without content, only the full-height header is composed.
        state.content?.let {
            BodySection(
                content = it,
                paddingValues = paddingValues,
                height = height * (MaxPercentage - headerSwipeFraction)
            )
        }
    }
}

@Composable
private fun HeaderSection(
    state: StatisticsUiState,
    height: Dp
) {
    Box(
        modifier = Modifier.height(height)
    ) {
        // showImage becomes true only once content exists.
        HeaderImage(imageResId = state.imageResId, showImage = state.content != null)
        // The title is drawn only when content exists; without content the header shows just the
        // image.
        val titleRes = state.content?.titleRes
        titleRes?.let {
            HeaderContent(titleRes = it)
        }
    }
}

@Composable
private fun HeaderImage(
    @DrawableRes imageResId: Int,
    showImage: Boolean = false
) {
    // Once content is shown, the top spacer shrinks so the image moves up
    val topSpacerWeight by animateFloatAsState(
        targetValue = if (showImage) 0.01f else 1f,
        animationSpec = tween(500),
        label = "TopSpacerWeightAnimation"
    )
    Column {
        Spacer(modifier = Modifier.weight(topSpacerWeight))
        StatisticsImage(imageResId = imageResId)
    }
}

@Composable
private fun HeaderContent(
    titleRes: TextResource
) {
    // fillMaxSize plus a weight-1 spacer pins the title to the bottom of the header box, drawn
    // over the image.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Spacer(modifier = Modifier.weight(1f))
        PixarTitle(text = StringResolver.resolve(titleRes))
    }
}

@Composable
private fun StatisticsImage(@DrawableRes imageResId: Int) {
    // FillHeight scales the drawable to the available height, and TopCenter keeps its top edge
    // aligned when the scaled width overflows. The image is decorative, so it has no content
    // description.
    Image(
        painter = painterResource(id = imageResId),
        contentDescription = null,
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.FillHeight,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun BodySection(
    content: StatisticsContentUiModel,
    paddingValues: PaddingValues,
    height: Dp,
) {
    PixarSurface(tone = StatusTone.Neutral) {
        // defaultMinSize keeps the body at least its share of the viewport even with few cards.
        // The bottom inset is applied as padding and then consumed, so nested content does not pad
        // for it again.
        Column(
            modifier = Modifier
                .defaultMinSize(minHeight = height)
                .padding(bottom = paddingValues.calculateBottomPadding())
                .consumeWindowInsets(paddingValues)
        ) {
            val coroutineScope = rememberCoroutineScope()
            // The page count is read from the tabs list, so there is one page per tab; an empty
            // list yields no pages.
            val pagerState = rememberPagerState { content.tabs.size }

            // Remembered against the scope and pager state, so the tab bar gets the same lambda
            // across recompositions. The scroll is launched in a coroutine because
            // animateScrollToPage suspends.
            val onTabClick: (Int) -> Unit = remember(coroutineScope, pagerState) {
                { pos ->
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pos)
                    }
                }
            }

            // Because selectedTabIndex is the pager's currentPage, swiping the pager also moves
            // the tab selection.
            TabBar(
                selectedTabIndex = pagerState.currentPage,
                content = content,
                onTabClick = onTabClick
            )
            TabPager(
                pagerState = pagerState,
                content = content
            )
        }
    }
}

@Composable
private fun TabBar(
    selectedTabIndex: Int,
    content: StatisticsContentUiModel,
    onTabClick: (position: Int) -> Unit,
) {
    // For each tab, its own onClick runs first, and then the pager scrolls to that tab's index.
    PixarTabBar(
        uiModel = TabBarUiModel(
            tabs = content.tabs.mapIndexed { pos, tab ->
                TabUiModel(
                    titleRes = tab.titleRes,
                    onClick = {
                        tab.onClick()
                        onTabClick(pos)
                    },
                )
            },
            selectedTabIndex = selectedTabIndex,
        )
    )
}

@Composable
private fun TabPager(
    pagerState: PagerState,
    content: StatisticsContentUiModel,
) {
    // Top alignment keeps shorter pages at the top instead of centred. A page index is always
    // below tabs.size because the page count comes from the same list.
    HorizontalPager(
        state = pagerState,
        verticalAlignment = Alignment.Top,
    ) { page ->
        val tab = content.tabs[page]
        Column {
            StatisticsCards(tab = tab)
            // The linked disclaimer appears only for tabs whose footnote is non-null.
            tab.footnote?.also { Footnote(badge = it) }
            Spacer(modifier = Modifier.height(PixarTheme.measure.spacingM))
        }
    }
}

@Composable
private fun StatisticsCards(tab: StatisticsTabUiModel) {
    // Each stat's value becomes the card title and its description becomes the info line.
    PixarCardDataGroup(uiModels = tab.stats.map {
        CardDataUiModel(
            iconResId = it.iconResId,
            titleRes = it.valueRes,
            infoRes = it.descriptionRes
        )
    })
}

@Composable
private fun Footnote(badge: BadgeViewState) {
    // The context is captured during composition so the click handler can later pass badge.url to
    // openUrl.
    val context = LocalContext.current
    PixarDisclaimer(
        uiModel = DisclaimerUiModel(
            text = badge.text,
            textLink = DisclaimerUiModel.HyperlinkedText(
                linkText = badge.linkText,
                onLinkClick = { context.openUrl(badge.url) },
            ),
        )
    )
}

@Composable
private fun TopBar(
    onBack: () -> Unit
) {
    // The outer box paints the neutral background behind the status bar area, while the inner
    // box's statusBarsPadding pushes the top bar below it.
    Box(
        modifier = Modifier
            .background(PixarTheme.color.neutralBgDefault)
    ) {
        Box(
            modifier = Modifier.statusBarsPadding()
        ) {
            PixarTopBar(
                uiModel = TopBarUiModel(
                    navigationType = TopBarUiModel.NavigationType.BACK,
                ),
                onNavigationClick = onBack,
            )
        }
    }
}

/**
 * The header's share of the viewport once content is shown; the body takes the rest.
 */
private const val HeaderSectionNormalPercentage = 0.33f
/**
 * The header's share with no content: the whole viewport.
 */
private const val HeaderSectionMaxPercentage = 1f
/**
 * The total share that header and body split; the body gets this minus the animated header
 * fraction.
 */
private const val MaxPercentage = 1f
private const val HeaderSectionFractionAnimationTag = "HeaderSectionFractionAnimation"
