/*
 * Exposes the benefits screen as UI state derived from the use case's result stream, plus a stream
 * of navigation events. Each Result maps to Loading, Empty, Error or Content. A Success becomes a
 * header followed by one row per benefit. A row's detail holds a RedirectionAction that, when
 * invoked, maps its redirection to a BenefitsEvent and emits it on events.
 */
package com.syleto.squirrel.android.benefits.presentation.viewmodel

import extensions.stateIn
import domain.BenefitDetail
import domain.BenefitItem
import domain.BenefitList
import domain.BenefitRedirection
import usecase.GetBenefitsUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import ui.BenefitsEvent
import ui.BenefitsListItem
import ui.BenefitsUiState
import kotlinx.coroutines.launch
import resources.StringResources

class BenefitsViewModel(getBenefitsUseCase: GetBenefitsUseCase) : ViewModel() {

    /**
     * An exception from the use case flow or from mapping becomes the same Error state as
     * Result.Error. After catch emits it, the upstream ends and produces no further states.
     */
    private val _state = getBenefitsUseCase()
        .map { mapState(it) }
        .catch { emit(BenefitsUiState.Error(StringResources.errorMessage)) }
        .stateIn(viewModelScope, null)

    val state = _state

    private val _events = MutableSharedFlow<BenefitsEvent>()
    val events: SharedFlow<BenefitsEvent> = _events

    private fun onBenefitClick(redirection: BenefitRedirection) {
        // events has no replay, so a click made while nothing collects is lost.
        viewModelScope.launch { _events.emit(mapRedirection(redirection)) }
    }

    private fun mapRedirection(redirection: BenefitRedirection) = when (redirection) {
        is BenefitRedirection.Link -> BenefitsEvent.Link(redirection.url)
        is BenefitRedirection.Back -> BenefitsEvent.Back
        is BenefitRedirection.Close -> BenefitsEvent.Close
    }

    private fun mapBenefitDetail(detail: BenefitDetail) = BenefitsListItem.Item.Detail(
        message = detail.text,
        onClick = RedirectionAction(detail.redirection)
    )

    private fun mapBenefitItem(item: BenefitItem) = BenefitsListItem.Item(
        id = item.id,
        text = item.title,
        detail = item.detail?.let { mapBenefitDetail(it) }
    )

    /**
     * For example, a header "Perks" with two items yields three entries: Header("Perks"), then two
     * Item rows in the use case's order.
     */
    private fun mapBenefitList(benefitList: BenefitList): List<BenefitsListItem> = buildList {
        add(BenefitsListItem.Header(benefitList.header))
        addAll(benefitList.items.map { mapBenefitItem(it) })
    }

    private fun mapState(benefitsResult: GetBenefitsUseCase.Result): BenefitsUiState =
        when (benefitsResult) {
            is GetBenefitsUseCase.Result.Loading -> BenefitsUiState.Loading
            is GetBenefitsUseCase.Result.Empty -> BenefitsUiState.Empty
            is GetBenefitsUseCase.Result.Error -> BenefitsUiState.Error(StringResources.errorMessage)
            is GetBenefitsUseCase.Result.Success -> BenefitsUiState.Content(mapBenefitList(benefitsResult.benefits))
        }

    /**
     * Equality goes by redirection rather than identity. Two rows built from equal redirections
     * therefore compare equal, even though each mapping creates a new action. A plain lambda would
     * differ every time.
     */
    inner class RedirectionAction(private val redirection: BenefitRedirection) : () -> Unit {
        fun navigate() = onBenefitClick(redirection)

        override fun invoke() = navigate()

        override fun equals(other: Any?) = other is RedirectionAction && other.redirection == redirection
        override fun hashCode() = redirection.hashCode()
    }
}
