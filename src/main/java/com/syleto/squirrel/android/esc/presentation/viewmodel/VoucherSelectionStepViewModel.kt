/*
 * Drives a voucher-selection step by merging the user's chosen voucher id with a stream of voucher
 * content into one step state for the screen, and sends submission outcomes as one-off events.
 * Selecting a voucher updates a state flow, which re-runs the combine so the chosen voucher is
 * marked and canSkipStep turns true. Submission needs a prior selection; without one an error
 * event is emitted instead.
 */
package com.syleto.squirrel.android.esc.presentation.viewmodel

import interactor.GetVouchersContentInteractor
import interactor.SubmitVouchersStepInteractor
import model.VoucherContent
import model.VoucherContent.Voucher
import model.VoucherId
import uimodel.StepState
import uimodel.SubmitEvent
import uimodel.VoucherStep
import logging.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import resources.StringResources
import extensions.stateIn

internal class VoucherSelectionStepViewModel(
    getVouchersContentInteractor: GetVouchersContentInteractor,
    private val submitVouchersStepInteractor: SubmitVouchersStepInteractor,
) : ViewModel() {

    /**
     * Null until onVoucherSelection is called; nothing in this class resets it to null.
     */
    private val selectedVoucherId = MutableStateFlow<VoucherId?>(null)

    /**
     * With no replay, an event emitted while nobody is collecting is dropped rather than delivered
     * to a later collector.
     */
    private val submitEventsFlow = MutableSharedFlow<SubmitEvent>()
    val submitEvents: SharedFlow<SubmitEvent> = submitEventsFlow

    /**
     * Recomputed whenever the selection or the content result changes; for example, selecting
     * voucher B while content is Success rebuilds the list with only B marked selected and
     * canSkipStep true. Until the first emission, the state is the header-and-separator
     * placeholder.
     */
    val stepState =
        combine(
            selectedVoucherId,
            getVouchersContentInteractor.getVouchersContent()
        ) { selectedVoucherId, result ->
            val selectedVoucherValue = selectedVoucherId
            when (result) {
                is GetVouchersContentInteractor.Result.Loading -> StepState.Loading
                is GetVouchersContentInteractor.Result.Error -> StepState.Error(error = StringResources.genericError)
                is GetVouchersContentInteractor.Result.Success -> StepState.Content(
                    steps = result.content.toSteps { voucher: Voucher ->
                        selectedVoucherValue != null && voucher.id == selectedVoucherValue
                    },
                    canSkipStep = selectedVoucherValue != null
                )
            }
        }.catch {
            // Catches exceptions from the content flow or the combine lambda and emits one error
            // state, after which the upstream is cancelled and later selections no longer change
            // the state.
            Logger.error(it, "Error while initializing voucher selection step")
            emit(value = StepState.Error(error = StringResources.genericError))
        }.stateIn(
            scope = viewModelScope,
            initialValue = StepState.Content(steps = initialSteps(), canSkipStep = false)
        )

    fun onStepSubmission() {
        // Runs when the launched coroutine throws, including the missing-selection exception; it
        // launches a new coroutine because emit must be called from a suspending context.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "Error while validating voucher selection step")
            viewModelScope.launch {
                submitEventsFlow.emit(SubmitEvent.Error(error = StringResources.genericError))
            }
        }
        viewModelScope.launch(exceptionHandler) {
            // Loading is emitted before the selection check, so a missing selection yields Loading
            // followed by Error.
            submitEventsFlow.emit(SubmitEvent.Loading)
            val selectedVoucherValue = selectedVoucherId.value?.value ?: throw IllegalStateException(
                "Cannot submit step without selected voucher"
            )
            // ErrorMessage passes the interactor's message through, while a plain Error maps to
            // the generic string.
            val event = when (val result =
                submitVouchersStepInteractor.submitVouchersStep(selectedVoucherValue)) {
                is SubmitVouchersStepInteractor.Result.Success -> SubmitEvent.Success
                is SubmitVouchersStepInteractor.Result.Error -> SubmitEvent.Error(error = StringResources.genericError)
                is SubmitVouchersStepInteractor.Result.ErrorMessage -> SubmitEvent.ErrorMessage(message = result.message)
            }
            submitEventsFlow.emit(event)
        }
    }

    internal fun onVoucherSelection(voucherType: VoucherId) {
        selectedVoucherId.value = voucherType
    }

    /**
     * Header with no message and a separator, with no vouchers yet.
     */
    private fun initialSteps(): List<VoucherStep> {
        val steps = mutableListOf<VoucherStep>()
        steps.add(VoucherStep.Header(title = StringResources.voucherSelectionTitle, message = null))
        steps.add(VoucherStep.Separator)
        return steps.toList()
    }

    /**
     * Order is the header with the content title, one entry per voucher in list order, then the
     * footer; three vouchers give five steps.
     */
    private fun VoucherContent.toSteps(isSelected: (Voucher) -> Boolean): List<VoucherStep> {
        val steps = mutableListOf<VoucherStep>()
        steps.add(VoucherStep.Header(title = StringResources.voucherSelectionTitle, message = title))
        vouchers.forEach { voucher ->
            steps.add(voucher.toVoucherStep(isSelected = isSelected(voucher)))
        }
        steps.add(VoucherStep.Footer(text = footerText, link = footerAction))
        return steps.toList()
    }

    /**
     * The click callback passes its argument to onVoucherSelection, which updates the selection
     * and rebuilds the step list.
     */
    private fun Voucher.toVoucherStep(isSelected: Boolean): VoucherStep.Voucher {
        return VoucherStep.Voucher(
            id = id,
            title = name,
            subtitle = description,
            imageUrl = imageUrl,
            isSelected = isSelected,
            onClick = { onVoucherSelection(voucherType = it) }
        )
    }
}
