package bralanex.viewmodel

import androidx.annotation.StringRes
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrelv2.bralanex.data.state.ReasonsOfDismissUIEvent.DismissReasonSelected
import com.syleto.squirrelv2.bralanex.data.state.ReasonsOfDismissUIEvent.DismissReasonUnselected
import com.syleto.squirrelv2.bralanex.data.state.ReasonsOfDismissUIState.DismissReasonOptions
import ui.base.BaseViewModel
import ui.state.UiFailure
import ui.state.UiStatus

abstract class ReasonsOfDismissTripRequestViewModel : BaseViewModel() {

    /**
     * Held outside the UI state; null until a reason is picked, and reset by
     * removeCurrentSelectedOption.
     */
    private var selectedOption: Option? = null

    @StringRes
    abstract fun getTitleRes(): Int

    abstract fun getReasonOptions(): List<Option>

    @StringRes
    abstract fun getSubtitleRes(): Int

    @StringRes
    abstract fun getConfirmationTitleRes(): Int?

    abstract fun isTripRequestMode(): Boolean

    fun onGetDismissReasonOptions() = action {
        val initData = DismissReasonOptions(
            options = getReasonOptions(),
            titleRes = getTitleRes(),
            subtitleRes = getSubtitleRes(),
            confirmationTitleRes = getConfirmationTitleRes(),
            isTripRequestMode = isTripRequestMode()
        )
        setState(initData)
        // Screen tracking runs only after the options state has been set.
        trackReasonsScreen()
    }

    abstract fun trackReasonsScreen()

    /**
     * Options are matched by title resource. If none matches, the selection becomes null but
     * DismissReasonSelected is still sent.
     */
    fun onSelectOption(@StringRes nameRes: Int) = actionWithState<DismissReasonOptions> { optionsData ->
        selectedOption = optionsData.options.firstOrNull { option -> option.titleRes() == nameRes }
        selectedOption?.let { onOptionSelected(it) }
        sendEvent(DismissReasonSelected)
    }

    fun removeCurrentSelectedOption() = action {
        selectedOption = null
        sendEvent(DismissReasonUnselected)
    }

    abstract fun onOptionSelected(optionSelected: Option)

    fun onConfirmDismissTripRequest(comments: String, blockUser: Boolean) = actionWithState<DismissReasonOptions> {
        // Confirming without a selection emits a failure event and never enters Loading or calls
        // onDismissTripRequest.
        when (val selectedDismissReason = selectedOption) {
            null -> sendEvent(UiFailure.ErrorFailure(throwable = IllegalStateException("Confirm dismiss request without a reason")))
            else -> {
                // Analytics are reported before Loading is set and before the dismiss call, so
                // they fire even if that call fails.
                reportCancelConfirmed(selectedDismissReason.key(), blockUser)
                setState(UiStatus.Loading)
                onDismissTripRequest(comments, selectedDismissReason, blockUser)
            }
        }
    }

    abstract suspend fun onDismissTripRequest(
        comments: String,
        selectedOption: Option,
        blockUser: Boolean
    )

    abstract fun reportCancelConfirmed(
        optionSelectedKey: String,
        blockUser: Boolean
    )
}
