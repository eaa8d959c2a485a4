/*
 * Builds the screen state for a selected company and relays company deletion events as one-off
 * effects. The company comes from the saved state handle, and nulls are dropped. Each state
 * carries a callback that calls onDelete. That call collects the repository's events, maps each
 * one to an effect and sends it through the effects flow.
 */
package com.syleto.squirrel.userprofile.viewmodel.company

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.userprofile.ui.company.SelectedCompanyProvider
import domain.SelectedCompany
import androidx.core.os.toStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.Logger
import presentation.ConsultSelectedCompanyEffect
import presentation.ConsultSelectedCompanyState
import repository.CompanyRepository
import resources.StringResources
import tracking.Tracker

class ConsultSelectedCompanyViewModel(
    savedStateHandle: SavedStateHandle,
    private val companyRepository: CompanyRepository,
    private val tracker: Tracker
) : ViewModel() {

    /**
     * The null initial value stays until the provider yields a non-null company.
     */
    val state: StateFlow<ConsultSelectedCompanyState?> = SelectedCompanyProvider.provide(savedStateHandle)
        .filterNotNull()
        .map { toState(it) }
        .toStateFlow(viewModelScope, null)

    /**
     * With no replay or buffer, emit suspends until all current collectors take the value, and
     * values emitted while nothing collects are lost.
     */
    private val _effects = MutableSharedFlow<ConsultSelectedCompanyEffect>()
    val effects: SharedFlow<ConsultSelectedCompanyEffect>
        get() = _effects

    /**
     * Each call starts its own collection, which is cancelled when viewModelScope ends.
     */
    internal fun onDelete() {
        companyRepository.events()
            .map { it.toEffect() }
            .onStart { tracker.trackDeleteStarted() }
            .onEach { _effects.emit(it) }
            .catch {
                Logger.error(it, "👤 Error when deleting company")
                _effects.emit(ConsultSelectedCompanyEffect.ShowError(StringResources.genericError))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Exhaustive mapping. Both Error and a caught exception yield the same generic error message.
     */
    private fun CompanyRepository.DeleteEvent.toEffect(): ConsultSelectedCompanyEffect = when (this) {
        is CompanyRepository.DeleteEvent.Dismissed -> ConsultSelectedCompanyEffect.Dismissed
        is CompanyRepository.DeleteEvent.Deleted -> ConsultSelectedCompanyEffect.Deleted
        is CompanyRepository.DeleteEvent.Error -> ConsultSelectedCompanyEffect.ShowError(StringResources.genericError)
        is CompanyRepository.DeleteEvent.Other -> ConsultSelectedCompanyEffect.Other
    }

    private fun toState(selectedCompany: SelectedCompany) = ConsultSelectedCompanyState(
        selectedCompany.name,
        selectedCompany.licenseNumber
    ) {
        // The UI triggers deletion through this callback rather than calling onDelete directly.
        onDelete()
    }
}
