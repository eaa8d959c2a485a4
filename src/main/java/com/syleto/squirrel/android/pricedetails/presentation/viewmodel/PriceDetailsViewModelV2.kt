/*
 * Turns a navigation input kept in the saved state into output for the price-details screen. The
 * input goes through the use case into one shared result state. Three public streams split that
 * state by result type: failures become a generic error message, dismissals become a close event,
 * and loaded details become a list-based UI state. Loaded details are drawn as a header row, an
 * optional fee row, a separator when price lines exist, and then one row per price line.
 */
package com.syleto.squirrel.android.pricedetails.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import designsystem.AvatarUiModel
import text.StringResource
import domain.Dismissed
import domain.Failed
import domain.GetPriceDetailsUseCase
import domain.Loaded
import flows.shareIn
import flows.stateIn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import logging.Logger
import model.FeeLine
import model.NavigationDestination
import model.PriceDetails
import model.PriceLine
import navigation.NavigationInput
import resources.StringResources
import uimodel.UiItem
import uimodel.UiState

class PriceDetailsViewModelV2(
    savedStateHandle: SavedStateHandle,
    getPriceDetailsUseCase: GetPriceDetailsUseCase,
) : ViewModel() {

    /**
     * Holds null until a navigation input appears in the saved state. flatMapLatest cancels the
     * running use-case collection whenever a newer input arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val useCaseResultState: StateFlow<Any?> =
        savedStateHandle
            .getStateFlow<NavigationInput?>("extra_navigation_input", null)
            .filterNotNull()
            .flatMapLatest { navigationInput ->
                Logger.debug("🧾 Opening price details with navigation input: %s", navigationInput)
                // Unsupported inputs throw here, and the catch below turns that exception into
                // Failed.
                val navigation = navigationInput.toNavigationDestination()
                getPriceDetailsUseCase.execute(navigation, navigationInput.source)
            }
            .catch { throwable ->
                Logger.error(throwable, "🧾 Error while initializing the price details screen")
                // Once an error is caught, the flow ends with Failed as its last value, so later
                // saved-state changes are no longer followed.
                emit(Failed)
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Emits the generic error text when the result state holds Failed.
     */
    val messageResource = useCaseResultState
        .filterIsInstance<Failed>()
        .map { StringResources.genericError }
        .shareIn(viewModelScope)

    val closeEvent = useCaseResultState
        .filterIsInstance<Dismissed>()
        .map { Unit }
        .shareIn(viewModelScope)

    /**
     * Null, Failed and Dismissed values are filtered out, so only loaded details replace
     * UiState.Loading.
     */
    val uiState = useCaseResultState
        .filterIsInstance<Loaded>()
        .map { it.details.toPriceDetailsState() }
        .stateIn(viewModelScope, UiState.Loading)

    private fun NavigationInput.toNavigationDestination(): NavigationDestination {
        return when (this) {
            is NavigationInput.Booking -> NavigationDestination.Booking(value)
            is NavigationInput.Ride -> NavigationDestination.Ride(value)
            is NavigationInput.Offer -> NavigationDestination.Offer(value)
            is NavigationInput.Listing -> NavigationDestination.Listing(value)
            is NavigationInput.Unsupported -> error("Unsupported navigation type: $this")
        }
    }

    private fun PriceLine.toPriceLineItem(): UiItem {
        return UiItem.PriceRow(
            leadingIcon = imageUrl?.let { AvatarUiModel.Picture(it, null) },
            label = title,
            value = value,
            subtitle = subtitle,
        )
    }

    private fun FeeLine.toFeeLineItem(): UiItem {
        return UiItem.FeeRow(title, subtitle, value)
    }

    /**
     * For example, a fee plus two price lines gives five items: header, fee, separator and two
     * rows. No fee and no lines gives the header alone.
     */
    private fun PriceDetails.toPriceDetailsState(): UiState {
        val screenTitle = StringResource(title)
        return UiState.Loaded(
            title = screenTitle,
            items = buildList {
                add(
                    UiItem.PriceRow(
                        leadingIcon = null,
                        label = headerLabel,
                        value = headerValue,
                        subtitle = headerSubtitle,
                    )
                )

                fee?.let { add(it.toFeeLineItem()) }

                // The separator only divides the header and fee from the price lines, so it is
                // left out when there are none.
                if (lines.isNotEmpty()) {
                    add(UiItem.Separator)
                }

                addAll(lines.map { it.toPriceLineItem() })
            }
        )
    }
}
