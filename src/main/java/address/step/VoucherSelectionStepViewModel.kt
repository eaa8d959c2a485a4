/*
 * Drives a voucher selection step. It combines the user's current voucher choice with the vouchers
 * content stream into a list of display items, and turns submission into one-off step events. A
 * selection comes in through onVoucherSelection, which each voucher item holds as its callback.
 * That updates a state flow, and each update re-runs the combine. stepState shows a
 * title-and-divider placeholder until the first combined value arrives, and any upstream failure
 * becomes a generic error state. onStepSubmission reads the same selection, calls the submit
 * interactor and maps its result to an event on eventFlow.
 */
package address.step

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.esc.interactor.SubmitVouchersStepInteractor
import app.esc.interactor.GetVouchersContentInteractor as VouchersContentInteractor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.carpooling.bonus.VoucherType
import app.carpooling.bonus.VouchersContent
import app.quickstart.common.ExtraResourceIds
import app.onboarding.ContentItem
import app.onboarding.ItemsResult
import app.onboarding.StepEvent
import androidx.core.os.stateInDefault

internal class VoucherSelectionStepViewModel(
    getVouchersContentInteractor: VouchersContentInteractor,
    private val submitVouchersStepInteractor: SubmitVouchersStepInteractor,
) : ViewModel() {

    /**
     * Holds at most one selected type. Null means nothing is chosen yet, which keeps the submit
     * button disabled and leaves every voucher item unselected.
     */
    private val selectedVoucher: MutableStateFlow<VoucherType?> =
        MutableStateFlow(value = null)
    val stepState: StateFlow<ItemsResult> =
        combine(
            flow = selectedVoucher,
            flow2 = getVouchersContentInteractor(),
            transform = { selectedVoucherType, vouchersContent ->
                val voucherType = selectedVoucherType

                when (vouchersContent) {
                    is VouchersContentInteractor.VouchersResult.Empty -> ItemsResult.ItemsEmpty
                    is VouchersContentInteractor.VouchersResult.Loading -> {
                        ItemsResult.Error(errorMessage = ExtraResourceIds.genericErrorMessage)
                    }

                    is VouchersContentInteractor.VouchersResult.Success -> {
                        // Example: with two vouchers and the second one's type selected, the items
                        // are title, voucher (unselected), voucher (selected) and partner logo,
                        // and the submit button is enabled.
                        ItemsResult.Success(
                            items = createStepItems(
                                content = vouchersContent.vouchersContent,
                                getSelectedStatus = { voucher ->
                                    isVoucherSelected(
                                        selectedVoucherType = voucherType,
                                        voucher = voucher,
                                    )
                                },
                            ),
                            isSubmitButtonEnabled = voucherType != null,
                        )
                    }
                }
            },
        ).catch { throwable ->
            Logger.logError(
                throwable = throwable,
                message = "Error while initializing voucher selection step",
            )
            // An upstream failure is logged and replaced by a single error state. After this the
            // combined flow completes, so later selection changes no longer reach stepState.
            emit(value = ItemsResult.Error(errorMessage = ExtraResourceIds.genericErrorMessage))
        }.stateInDefault(
            scope = viewModelScope,
            initialValue = ItemsResult.Success(
                items = createDefaultStepItems(),
                isSubmitButtonEnabled = false,
            ),
        )

    /**
     * Created with no replay and no buffer. Events emitted while nobody collects are dropped, and
     * emit suspends until the current collectors have received each event.
     */
    private val events: MutableSharedFlow<StepEvent> = MutableSharedFlow()
    val eventFlow: SharedFlow<StepEvent> get() = events

    /**
     * Used only as the initial state. It has the same title as the loaded list but no helper text,
     * no vouchers and no partner logo.
     */
    private fun createDefaultStepItems(): List<ContentItem> {
        return buildList {
            add(
                ContentItem.Title(
                    titleResId = ExtraResourceIds.voucherSelectionTitle,
                    helperText = null,
                ),
            )
            add(
                ContentItem.Divider,
            )
        }
    }

    private fun createStepItems(
        content: VouchersContent,
        getSelectedStatus: (VouchersContent.Voucher) -> Boolean,
    ): List<ContentItem> {
        return buildList {
            add(
                ContentItem.Title(
                    titleResId = ExtraResourceIds.voucherSelectionTitle,
                    helperText = content.helperText,
                ),
            )
            // Vouchers keep the order of the content and sit between the title and the partner
            // logo.
            addAll(
                content.vouchers.map { voucher ->
                    createVoucherItem(
                        voucher = voucher,
                        isSelected = getSelectedStatus(voucher),
                    )
                },
            )
            add(
                ContentItem.PartnerLogo(
                    label = content.partnerLogoLabel,
                    url = content.partnerLogoUrl,
                ),
            )
        }
    }

    private fun createVoucherItem(
        voucher: VouchersContent.Voucher,
        isSelected: Boolean,
    ): ContentItem.Voucher {
        // Every item carries a reference to onVoucherSelection, so choosing any item replaces the
        // previous selection rather than adding to it.
        return ContentItem.Voucher(
            type = voucher.type,
            title = voucher.title,
            subtitle = voucher.subtitle,
            iconUrl = voucher.iconUrl,
            isSelected = isSelected,
            onVoucherSelection = ::onVoucherSelection,
        )
    }

    private fun isVoucherSelected(
        selectedVoucherType: VoucherType?,
        voucher: VouchersContent.Voucher,
    ): Boolean {
        // A null selection never matches, so no voucher shows as selected before the first choice.
        return when (selectedVoucherType) {
            null -> false
            else -> voucher.type == selectedVoucherType
        }
    }

    fun onStepSubmission() {
        // Runs when the launched coroutine throws, including the checkNotNull failure below. It
        // emits the error event from a new coroutine because the failed one has already ended.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.logError(
                throwable = throwable,
                message = "Error while validating voucher selection step",
            )
            viewModelScope.launch {
                events.emit(
                    value = StepEvent.Error(errorMessage = ExtraResourceIds.genericErrorMessage),
                )
            }
        }

        viewModelScope.launch(context = errorHandler) {
            // Dismiss is emitted before the selection is checked or submitted, so collectors
            // receive it even when submission then fails.
            events.emit(value = StepEvent.StepDismiss)

            // Throws IllegalStateException when nothing is selected. The UI normally prevents this
            // because isSubmitButtonEnabled is false until a voucher is chosen.
            val voucher = checkNotNull(
                value = selectedVoucher.value,
            ) { "Cannot submit step without selected voucher" }

            val result = submitVouchersStepInteractor.submitStep(selectedVoucherType = voucher)
            events.emit(
                value = when (result) {
                    is SubmitVouchersStepInteractor.InvokeResult.Skipped -> {
                        StepEvent.StepEmpty
                    }

                    is SubmitVouchersStepInteractor.InvokeResult.Success -> {
                        StepEvent.NavigateToNextStep(nextStep = result.nextStep)
                    }

                    is SubmitVouchersStepInteractor.InvokeResult.Failed -> {
                        StepEvent.Error(errorMessage = ExtraResourceIds.genericErrorMessage)
                    }
                },
            )
        }
    }

    internal fun onVoucherSelection(voucherType: VoucherType): Unit {
        // Choosing the same type again causes no new emission, because StateFlow skips values
        // equal to the current one.
        selectedVoucher.update { voucherType }
    }
}
