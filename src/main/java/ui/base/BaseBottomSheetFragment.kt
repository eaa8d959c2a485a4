/*
 * Bottom-sheet version of the base activity. After the view is created it binds each view model
 * from getViewModels through EventBinder, sending every event through handleViewModelEvent to the
 * shared EventHandlingDefaults. Navigation and error results use navigatorProvider, which must be
 * set before such an event arrives.
 */
package ui.base

import android.os.Bundle
import android.view.View
import app.quickstart.common.ExtraResourceIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import intent.util.Snackbars
import referral.navigation.TripRequestNavigator
import ui.base.ErrorHandlingView.EventHandlingDefaults
import ui.state.ConsumableEvent
import ui.state.UiFailure
import errors.ErrorMapper.ErrorResult
import viewmodel.EventBinder

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), ErrorHandlingView {

    lateinit var navigatorProvider: TripRequestNavigator

    override fun navigateBack() {
        EventHandlingDefaults.navigateBack(this)
    }

    override fun getNavigator(): TripRequestNavigator = navigatorProvider

    override fun showErrorMessage() {
        Snackbars.make(requireActivity())
            .showError(getString(ExtraResourceIds.genericErrorMessage))
        // The generic error also closes the sheet once the snackbar has been shown on the host
        // activity, which the activity and fragment versions do not do.
        dismiss()
    }

    override fun onErrorEvent(event: UiFailure.ErrorFailure) {
        EventHandlingDefaults.handleErrorMessageEvent(this, event)
    }

    override fun onErrorCheckResult(errorCheckResult: ErrorResult) {
        EventHandlingDefaults.handleErrorCheckResult(this, errorCheckResult)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewModels()?.forEach {
            EventBinder.bind(this, it) { event ->
                handleViewModelEvent(it, event)
            }
        }
    }

    open fun handleViewModelEvent(viewModel: BaseViewModel, event: ConsumableEvent<*>) {
        EventHandlingDefaults.handleViewModelEvent(this, viewModel, event)
    }
}
