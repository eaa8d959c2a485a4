/*
 * Turns the navigation input stored in the SavedStateHandle into a price details screen by running
 * GetPriceDetailsUseCase for it. One shared upstream result flow feeds three public streams. Error
 * results become result codes, invalid auth token results become completion events, and successes
 * become a Loaded screen state built from list rows. The state reads Loading until the first
 * success arrives.
 */
package pricedetails2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui4.ButtonSpec
import text.TextResource
import androidx.core.os.shareWithDefault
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
import pricedetails.GetPriceDetailsUseCase
import pricedetails.PriceDetailsResult
import app.pricedetails.PriceDetails
import app.pricedetails.IdentityCheckContext
import app.pricedetails.PriceItem
import app.pricedetails.PriceDetailsReward
import app.quickstart.common.ExtraResourceIds

public class PriceDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    getPriceDetailsUseCase: GetPriceDetailsUseCase,
) : ViewModel() {
    /**
     * Nothing runs until the key holds a non-null input. flatMapLatest cancels a running request
     * when a newer input arrives. stateIn shares one upstream among the three public flows and
     * stops it once none of them is collected.
     */
    private val input = savedStateHandle
        .getStateFlow<NavigationInput?>("extra_navigation_input", null)
        .filterNotNull()
        .flatMapLatest { navigationInput ->
            Logger2.info("🧾 Opening price details with navigation input: %s", navigationInput)
            getPriceDetailsUseCase(
                context = navigationInput.toRequest(),
                isDriverPriceDetails = navigationInput.isDriverPriceDetails,
            )
        }
        .catch { error ->
            Logger2.error(error, "🧾 Error while initializing the price details screen")
            // Any exception from the request is caught here and turned into ErrorResult, which
            // resultCodes then maps to ERROR_RESULT_CODE. After this, the flow emits no further
            // results.
            emit(PriceDetailsResult.ErrorResult)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null,
        )

    public val resultCodes: SharedFlow<Int> = input
        .filterIsInstance<PriceDetailsResult.ErrorResult>()
        .map { ExtraResourceIds.ERROR_RESULT_CODE }
        .shareWithDefault(viewModelScope)

    public val completionEvents: SharedFlow<Unit> = input
        .filterIsInstance<PriceDetailsResult.InvalidAuthTokenResult>()
        .map { Unit }
        .shareWithDefault(viewModelScope)

    /**
     * Only successes change this value, so an error or an invalid token leaves the screen showing
     * Loading or the last loaded details.
     */
    public val state: StateFlow<ScreenState> = input
        .filterIsInstance<PriceDetailsResult.PriceDetailsSuccess>()
        .map { result -> result.priceDetails.toDetailsState() }
        .stateInDefault(viewModelScope, initialValue = ScreenState.Loading)

    /**
     * This when is exhaustive, so each new NavigationInput subtype needs its own branch here.
     */
    private fun NavigationInput.toRequest(): IdentityCheckContext = when (this) {
        is NavigationInput.FromQuickStart -> IdentityCheckContext.QuickStart(carpoolerId)
        is NavigationInput.FromCarpoolerAvailabilities -> IdentityCheckContext.CarpoolerAvailabilities(tripRequestIds)
        is NavigationInput.FromSearch -> IdentityCheckContext.Search(lanriNoId)
        is NavigationInput.FromCalneVan -> IdentityCheckContext.CalneVan(tripRequestId)
    }

    private fun PriceItem.toLineItem(): ListItem {
        // A null logoUrl gives the row no icon.
        return ListItem.Item(
            logoUrl?.let { ButtonSpec.Url(it, null) },
            title,
            subtitle,
            formattedAmount,
        )
    }

    private fun PriceDetailsReward.toSummaryItem(): ListItem {
        // A null subtitle is shown as an empty label.
        return ListItem.Reward(
            primaryData = formattedAmount,
            primaryLabel = title,
            secondaryLabel = subtitle.orEmpty(),
        )
    }

    /**
     * Rows come in this order: the total, then the reward if there is one, then a divider only
     * when items exist, then one row per item. For example, no reward and two items give four
     * rows: total, divider, item, item.
     */
    private fun PriceDetails.toDetailsState(): ScreenState {
        val toolbarTitle = TextResource(title)
        val listItems = buildList {
            add(
                ListItem.Item(
                    iconRes = null,
                    primaryLabel = totalPriceTitle,
                    secondaryLabel = totalPriceSubtitle,
                    primaryData = totalPriceFormattedAmount,
                ),
            )
            reward?.let { add(it.toSummaryItem()) }
            if (items.isNotEmpty()) {
                add(ListItem.Divider)
            }
            addAll(items.map { it.toLineItem() })
        }
        return ScreenState.Loaded(
            titleRes = toolbarTitle,
            items = listItems,
        )
    }
}
