/*
 * Turns the navigation input kept in the saved state into a stream of price-detail screen states.
 * The state flow waits for a non-null input under the saved-state key. If the input has an
 * incentive, it follows the incentive interactor's status; otherwise it emits one fixed details
 * list built from the input alone. The builder methods produce ordered item lists (header, rows,
 * divider, optional extras) that each state wraps, and any upstream error is logged and replaced
 * by an error state.
 */
package com.syleto.squirrel.android.pricedetails.presentation.viewmodel

import interactor.EscIncentiveInteractor
import interactor.EscIncentiveInteractor.Status.Hidden
import interactor.EscIncentiveInteractor.Status.NotEligible
import interactor.EscIncentiveInteractor.Status.Rewarded
import interactor.EscIncentiveInteractor.Status.Standard
import incentive.RewardIncentive
import navigation.PriceDetailsNavigation.NavigationInput
import logging.Logger
import ui.PriceDetailsItem
import ui.PriceDetailsState
import tracking.Tracker
import extensions.stateIn
import text.StringResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import resources.StringResources

internal class PriceDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getEscIncentiveInteractor: EscIncentiveInteractor,
    private val tracker: Tracker
) : ViewModel() {

    /**
     * Until an input is saved under the key, filterIsInstance drops the null default, so
     * collectors see only the initial Loaded state holding a single Empty item. flatMapLatest
     * cancels the previous inner flow whenever a new input arrives, so only the latest input's
     * status updates produce states.
     */
    val state: StateFlow<PriceDetailsState> = savedStateHandle.getStateFlow<NavigationInput?>(NAVIGATION_INPUT_KEY, null)
        .filterIsInstance<NavigationInput>()
        .flatMapLatest<NavigationInput, PriceDetailsState> { input ->
            if (input.hasEscIncentive()) {
                // Each status emission is mapped with the same input, so the items are rebuilt on
                // every status change.
                getEscIncentiveInteractor.observeStatus().map { status -> toPriceDetailsState(status, input) }
            } else {
                flowOf(PriceDetailsState.Details(items = buildDetailItems(input)))
            }
        }
        .catch{
            Logger.error(it, "🧾 Error while initializing driver or passenger's price details")
            emit(PriceDetailsState.Error(message = StringResources.ERROR_MESSAGE))
        }
        .stateIn(viewModelScope, initialValue = PriceDetailsState.Loaded(items = buildEmptyItems()))

    /**
     * Standard keeps the Loaded wrapper while NotEligible uses Details; both show the price items
     * without a reward row, and Hidden carries no items.
     */
    private fun toPriceDetailsState(
        status: EscIncentiveInteractor.Status,
        input: NavigationInput
    ): PriceDetailsState = when (status) {
        is Standard -> PriceDetailsState.Loaded(items = buildPriceItems(input, reward = null))
        is Hidden -> PriceDetailsState.Hidden
        is NotEligible -> PriceDetailsState.Details(items = buildPriceItems(input, reward = null))
        is Rewarded ->
            PriceDetailsState.Details(items = buildPriceItems(input, reward = status.reward))
    }

    /**
     * Yields two items, header and price row, when reward is null; with a reward it appends a
     * divider and an emphasized reward row, four items in all.
     */
    private fun buildPriceItems(
        input: NavigationInput,
        reward: RewardIncentive?
    ): List<PriceDetailsItem> = buildList {
        add(PriceDetailsItem.Header(titleRes = StringResources.PRICE_HEADER))
        add(buildPriceRow(input))
        if (reward != null) {
            add(PriceDetailsItem.Divider)
            add(
                PriceDetailsItem.Row(
                    title = StringResource(reward.title),
                    subtitle = StringResource(reward.subtitle),
                    value = StringResource(reward.value),
                    isEmphasized = true
                )
            )
        }
    }

    private fun buildPriceRow(input: NavigationInput): PriceDetailsItem = PriceDetailsItem.Row(
        title = StringResource(StringResources.PRICE_ROW_TITLE),
        subtitle = StringResource(StringResources.PRICE_ROW_SUBTITLE),
        value = StringResource(input.amount),
        isEmphasized = false
    )

    private fun buildEmptyItems(): List<PriceDetailsItem> = buildList {
        add(PriceDetailsItem.Empty)
    }

    /**
     * Item order is header, summary, one row per input item, divider, status row, then the
     * optional note and names. With two items, no note and only one non-blank name, the list has
     * seven entries ending in a Names item with one value.
     */
    private fun buildDetailItems(input: NavigationInput): List<PriceDetailsItem> = buildList {
        add(PriceDetailsItem.Header(titleRes = StringResources.DETAILS_HEADER))
        add(buildSummaryRow(input))
        addAll(input.items.map(::buildTravelerRow))
        add(PriceDetailsItem.Divider)
        add(buildStatusRow(input))

        // A null or blank note adds nothing, so no empty Note item appears.
        val note = input.note?.takeIf(String::isNotBlank)
        if (note != null) {
            add(PriceDetailsItem.Note(text = note))
        }

        // Null and blank names are skipped, and the Names item is added only when at least one
        // name remains.
        val names = input.items.mapNotNull { item -> item.name?.takeIf(String::isNotBlank) }
        if (names.isNotEmpty()) {
            add(PriceDetailsItem.Names(values = names))
        }
    }

    private fun buildSummaryRow(input: NavigationInput): PriceDetailsItem = PriceDetailsItem.Row(
        title = StringResource(StringResources.SUMMARY_LABEL),
        subtitle = null,
        value = StringResource(input.amount),
        isEmphasized = false
    )

    private fun buildTravelerRow(item: NavigationInput.Item): PriceDetailsItem.Row = PriceDetailsItem.Row(
        title = StringResource(item.title),
        subtitle = item.subtitle?.takeIf(String::isNotBlank)?.let { StringResource(it) },
        value = StringResource(item.value),
        // Negative amounts are highlighted
        isEmphasized = item.value.trim().contains('-')
    )

    private fun buildStatusRow(input: NavigationInput): PriceDetailsItem.Row = PriceDetailsItem.Row(
        title = StringResource(StringResources.STATUS_LABEL),
        subtitle = null,
        value = if (input.hasStatusResource) {
            StringResource(StringResources.STATUS_RESOURCE)
        } else {
            StringResource(input.statusText)
        },
        isEmphasized = false
    )
}

private const val NAVIGATION_INPUT_KEY = "extra_navigation_input"
