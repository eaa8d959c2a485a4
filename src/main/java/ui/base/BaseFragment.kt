/*
 * Base fragment that sets up its toolbar and view-model events once its view exists. If the layout
 * contains the common toolbar id, onViewCreated makes it the host's support action bar and makes
 * its navigation icon trigger a back press. It then binds each view model from getViewModels
 * through EventBinder, so events reach handleViewModelEvent and the shared EventHandlingDefaults.
 * Navigation and error results use navigatorProvider, which must be set first.
 */
package ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrel.common.CommonViewIds
import common.coroutines.ApiMarker
import errors.ErrorMapper.ErrorResult
import intent.util.Snackbars
import referral.navigation.TripRequestNavigator
import ui.base.ErrorHandlingView.EventHandlingDefaults
import ui.state.ConsumableEvent
import ui.state.UiFailure
import viewmodel.EventBinder

@ApiMarker
abstract class BaseFragment : Fragment(), ErrorHandlingView {

    lateinit var navigatorProvider: TripRequestNavigator

    override fun navigateBack() {
        EventHandlingDefaults.navigateBack(this)
    }

    override fun getNavigator(): TripRequestNavigator = navigatorProvider

    override fun showErrorMessage() {
        Snackbars.make(requireActivity())
            .showError(getString(ExtraResourceIds.genericErrorMessage))
    }

    override fun onErrorEvent(event: UiFailure.ErrorFailure) {
        EventHandlingDefaults.handleErrorMessageEvent(this, event)
    }

    override fun onErrorCheckResult(errorCheckResult: ErrorResult) {
        EventHandlingDefaults.handleErrorCheckResult(this, errorCheckResult)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(CommonViewIds.toolbar)?.let { toolbar ->
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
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
