/*
 * Base view model for a screen where the user picks a reason before dismissing a trip request;
 * subclasses supply the texts, options, analytics and the dismiss call itself. The expected order
 * is that onGetDismissReasonOptions emits the DismissReasonOptions state, onSelectOption records a
 * choice, and onConfirmDismissTripRequest acts on it. The only state held here is selectedOption,
 * which selection, removal and confirmation all share.
 */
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
     * Null until a matching option is chosen; cleared by removeCurrentSelectedOption or by a
     * selection that matches nothing.
     */
    private var selectedOption: Option? = null

    @StringRes
    abstract fun getTitleRes(): Int

    abstract fun getReasonOptions(): List<Option>

    @StringRes
    abstract fun getDescriptionRes(): Int

    @StringRes
    abstract fun getConfirmationTitleRes(): Int?

    abstract val isTripRequestMode: Boolean

    fun onGetDismissReasonOptions() = action { flow, _ ->
        // Blocking the other member is offered on trip requests only; no comment field is asked.
        val initData = DismissReasonOptions(
            options = getReasonOptions(),
            titleRes = getTitleRes(),
            descriptionRes = getDescriptionRes(),
            commentHintRes = null,
            blockUserEnabled = isTripRequestMode
        )
        // The options state is emitted before the screen is tracked.
        flow.emit(initData)
        trackReasonsScreen()
    }

    abstract fun trackReasonsScreen()

    fun onSelectOption(@StringRes nameRes: Int) = action { flow, state ->
        val optionsData = state as? DismissReasonOptions ?: return@action flow.emit(UiFailure.WrongStateFailure(state))
        // Options are matched by their title resource. When nothing matches, the field becomes
        // null, the hook is skipped, DismissReasonSelected is still emitted, and a later confirm
        // yields the ErrorFailure.
        selectedOption = optionsData.options.firstOrNull { option -> option.titleRes() == nameRes }
        selectedOption?.let { onOptionSelected(it) }
        flow.emit(DismissReasonSelected)
    }

    fun removeCurrentSelectedOption() = action { flow, _ ->
        selectedOption = null
        flow.emit(DismissReasonUnselected)
    }

    abstract fun onOptionSelected(optionSelected: Option)

    fun onConfirmDismissTripRequest(comments: String, blockUser: Boolean) = action { flow, state ->
        if (state !is DismissReasonOptions) return@action flow.emit(UiFailure.WrongStateFailure(state))
        // Reading the field into a local value lets the non-null branch use it without a further
        // null check.
        when (val selectedDismissReason = selectedOption) {
            null -> flow.emit(UiFailure.ErrorFailure(error = IllegalStateException("Confirm dismiss request without a reason")))
            else -> {
                // Analytics are reported before loading is shown and before the dismiss call, so
                // they are logged even if that call then fails.
                reportCancelConfirmed(selectedDismissReason.key(), blockUser)
                flow.emit(UiStatus.LoadingStatus)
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
