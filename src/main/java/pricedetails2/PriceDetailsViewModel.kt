package pricedetails2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import design.ButtonSpec
import design.ButtonSpecTextResource
import flows.shareWithDefault
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import logging.Logger2
import app.rewards.model.ListItem
import app.rewards.model.ScreenState
import app.carpool.navigation2.NavigationInput
import pricedetails.CompletedEvent
import pricedetails.DetailsLoaded
import pricedetails.ErrorEvent
import pricedetails.GetPriceDetailsUseCase
import app.pricedetails.PriceDetails
import pricing.PriceDetailsRequest
import app.pricedetails.PriceItem
import pricing.PriceReward
import app.quickstart.common.ExtraResourceIds

public class PriceDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    getPriceDetailsUseCase: GetPriceDetailsUseCase,
) : ViewModel() {
    /**
     * One shared state flow feeds resultCodes, completionEvents and state, so the use case runs
     * once per input rather than once per collector. Nothing is requested until the saved input is
     * non-null, and a new input cancels the request still running for the old one.
     */
    private val input = savedStateHandle
        .getStateFlow<NavigationInput?>("extra_navigation_input", null)
        .filterNotNull()
        .flatMapLatest { navigationInput ->
            Logger2.info("🧾 Opening price details with navigation input: %s", navigationInput)
            // With WhileSubscribed() and no stop delay, this call is cancelled as soon as no
            // collector remains and runs again on resubscription.
            getPriceDetailsUseCase(
                request = navigationInput.toRequest(),
                isDriverPriceDetails = navigationInput.isDriverPriceDetails,
            )
        }
        .catch { error ->
            Logger2.error(error, "🧾 Error while initializing the price details screen")
            // After catch handles an error the flow completes, so later inputs are no longer
            // processed and ErrorEvent stays the last value.
            emit(ErrorEvent)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null,
        )

    /**
     * Equal consecutive values are conflated by the state flow, so a repeated event is delivered
     * once.
     */
    public val resultCodes: SharedFlow<Int> = input
        .filterIsInstance<ErrorEvent>()
        .map { ExtraResourceIds.ERROR_RESULT_CODE }
        .shareWithDefault(viewModelScope)

    public val completionEvents: SharedFlow<Unit> = input
        .filterIsInstance<CompletedEvent>()
        .map { Unit }
        .shareWithDefault(viewModelScope)

    /**
     * Stays Loading until details arrive; errors and completion never change it.
     */
    public val state: StateFlow<ScreenState> = input
        .filterIsInstance<DetailsLoaded>()
        .map { result -> result.details.toDetailsState() }
        .stateInDefault(viewModelScope, initialValue = ScreenState.Loading)

    private fun NavigationInput.toRequest(): PriceDetailsRequest = when (this) {
        is NavigationInput.FromQuickStart -> PriceDetailsRequest.FromQuickStart(carpoolerId)
        is NavigationInput.FromCarpoolerAvailabilities -> PriceDetailsRequest.FromCarpoolerAvailabilities(tripRequestIds)
        is NavigationInput.FromSearch -> PriceDetailsRequest.FromSearch(lanriNoId)
        is NavigationInput.FromCalneVan -> PriceDetailsRequest.FromCalneVan(tripRequestId)
    }

    private fun PriceItem.toLineItem(): ListItem {
        return ListItem.Item2(
            logoUrl?.let { ButtonSpec.ButtonLink(it, null) },
            title,
            subtitle,
            formattedAmount,
        )
    }

    private fun PriceReward.toSummaryItem(): ListItem {
        return ListItem.Reward(
            leadingText = formattedAmount,
            headline = title,
            supportingText = subtitle,
        )
    }

    private fun PriceDetails.toDetailsState(): ScreenState {
        val toolbarTitle = ButtonSpecTextResource(
            title = title,
        )
        // Rows are the total, then the optional reward, then a divider and the items. A reward
        // with two items gives five rows; no reward and no items gives one.
        val listItems = buildList {
            add(
                ListItem.Item2(
                    leadingIcon = null,
                    headline = totalPriceTitle,
                    supportingText = totalPriceSubtitle,
                    extraText = totalPriceFormattedAmount,
                ),
            )
            reward?.let { add(it.toSummaryItem()) }
            // Skipping the divider when there are no items avoids a trailing divider.
            if (items.isNotEmpty()) {
                add(ListItem.Divider)
            }
            addAll(items.map { it.toLineItem() })
        }
        return ScreenState.Loaded(
            toolbarTitle = toolbarTitle,
            items = listItems,
        )
    }
}
