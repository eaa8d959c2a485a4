/*
 * Turns the banner result from the use case into a UI model and a stream of one-off events for the
 * screen. The result is held in a private state that starts at null. banners maps each non-null
 * result to flags and a UI model. events merges dismissals emitted by onEscBannerClick with an
 * EscBannerClick raised whenever the result is Escapable. An Action banner's click calls back into
 * onEscBannerClick, so it is tracked and then dismissed.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class BannerViewModel(
    getBannerUseCase: GetBannerUseCase,
    private val tracker: AnalyticsTracker
) : ViewModel() {

    /**
     * catch only logs and then ends the flow, so after a failure the state keeps its last value,
     * which is null if nothing arrived.
     */
    private val bannerResultState: StateFlow<BannerResult?> = getBannerUseCase()
        .catch { ex -> Logger.error(ex, "📅 Error while initializing banner information") }
        .stateIn(viewModelScope, null)

    /**
     * Most results set one flag. Escapable sets isEscBanner but has a null uiModel, while Resource
     * and Empty set no flag at all.
     */
    val banners: StateFlow<BannerUiModel?> = bannerResultState.filterNotNull().map { bannerResult ->
        BannerUiModel(
            isEscBanner = bannerResult is BannerResult.Escapable,
            isAction = bannerResult is BannerResult.Action,
            isText = bannerResult is BannerResult.Text,
            isInfo = bannerResult is BannerResult.Info,
            isBanner = bannerResult is BannerResult.Banner,
            uiModel = bannerResult.toUiModel()
        )
    }.stateIn(viewModelScope, null)

    private val mutableEvents = MutableSharedFlow<BannerEvent>()
    val events: SharedFlow<BannerEvent> = merge(
        mutableEvents,
        bannerResultState.filterIsInstance<BannerResult.Escapable>().map { BannerEvent.EscBannerClick }
    )
        .shareIn(viewModelScope)

    fun onEscBannerClick() {
        viewModelScope.launch {
            tracker.trackEscBannerClick()
            // The shared flow has no buffer, so emit waits for current collectors. With no
            // collector, the dismissal is dropped.
            mutableEvents.emit(BannerEvent.Dismiss(BannerDismissal.State(true, false, false)))
        }
    }

    private fun BannerResult.toUiModel(): BannerUiModel.UiModel? = when (this) {
        is BannerResult.Escapable,
        is BannerResult.Empty -> null
        is BannerResult.Text -> BannerUiModel.UiModel.Text(message)
        is BannerResult.Resource -> BannerUiModel.UiModel.Formatted(
            FormattedText(R.plurals.banner_resource_text, resValue, arrayOf<Any>(resValue))
        )
        is BannerResult.Action -> BannerUiModel.UiModel.Action(title, subtitle, label) { onEscBannerClick() }
        is BannerResult.Info -> BannerUiModel.UiModel.Info(title, subtitle)
        is BannerResult.Banner -> BannerUiModel.UiModel.Banner(
            R.drawable.ic_banner,
            priority.message,
            priority.toPriorityLevel()
        )
    }

    /**
     * The when has no else branch, so a new Priority subtype must get a case here before this
     * compiles.
     */
    private fun Priority.toPriorityLevel(): BannerUiModel.UiModel.Banner.PriorityLevel = when (this) {
        is Priority.Low -> BannerUiModel.UiModel.Banner.PriorityLevel.LOW
        is Priority.Medium -> BannerUiModel.UiModel.Banner.PriorityLevel.MEDIUM
        is Priority.High -> BannerUiModel.UiModel.Banner.PriorityLevel.HIGH
    }
}
