/*
 * Base activity that routes view-model events and errors to the shared EventHandlingDefaults.
 * onCreate calls the onBeforeCreate hook before the platform onCreate. It then binds each view
 * model from getViewModels through EventBinder, so every event reaches handleViewModelEvent and is
 * filtered and dispatched by the defaults. Back navigation and error results go through
 * navigatorProvider, and the generic error goes to a snackbar.
 */
package ui.base

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.quickstart.common.ExtraResourceIds
import common.coroutines.ApiMarker
import errors.ErrorMapper.ErrorResult
import intent.util.Snackbars
import referral.navigation.TripRequestNavigator
import ui.base.ErrorHandlingView.EventHandlingDefaults
import ui.state.ConsumableEvent
import ui.state.UiFailure
import viewmodel.EventBinder

@ApiMarker
abstract class BaseActivity : AppCompatActivity(), ErrorHandlingView {

    /**
     * Must be assigned before any navigation or error-result event arrives; reading it unset
     * throws because it is lateinit.
     */
    lateinit var navigatorProvider: TripRequestNavigator

    override fun navigateBack() {
        EventHandlingDefaults.navigateBack(this)
    }

    override fun getNavigator(): TripRequestNavigator = navigatorProvider

    override fun showErrorMessage() {
        Snackbars.make(this).showError(getString(ExtraResourceIds.genericErrorMessage))
    }

    override fun onErrorEvent(event: UiFailure.ErrorFailure) {
        EventHandlingDefaults.handleErrorMessageEvent(this, event)
    }

    override fun onErrorCheckResult(errorCheckResult: ErrorResult) {
        EventHandlingDefaults.handleErrorCheckResult(this, errorCheckResult)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onBeforeCreate()
        super.onCreate(savedInstanceState)
        getViewModels()?.forEach {
            EventBinder.bind(this, it) { event ->
                handleViewModelEvent(it, event)
            }
        }
    }

    open fun onBeforeCreate() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val isStateSaved = supportFragmentManager.isStateSaved
            // A saved state skips the pop attempt, and an empty back stack makes the pop return
            // false; either way the activity finishes with its transition. After a successful pop
            // the item still falls through to super.
            if (isStateSaved || !supportFragmentManager.popBackStackImmediate()) {
                supportFinishAfterTransition()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    open fun handleViewModelEvent(viewModel: BaseViewModel, event: ConsumableEvent<*>) {
        EventHandlingDefaults.handleViewModelEvent(this, viewModel, event)
    }
}
