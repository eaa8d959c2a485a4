/*
 * Screen that runs a trip request flow. It injects its own dependencies, starts or restores the
 * presenter from the launching intent, and forwards user actions and dialog clicks to that
 * presenter. Results from child screens are recorded in onActivityResult and partly applied later
 * in onResume, where a cancellation notifies the presenter and an update without an active request
 * closes the screen. The caller receives RESULT_CANCELED unless the user confirms the selected
 * users, which returns the id and driving flag with RESULT_OK.
 */
package com.syleto.squirrel.feature.triprequest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.location.model.LocationAvailabilityResult
import com.syleto.rx.util.RxUtils
import com.syleto.squirrel.base.tripsummary.OpenTripSummaryAction
import com.syleto.squirrel.base.tripsummary.TripSummaryActivity
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.model.putIsDrivingExtra
import com.syleto.squirrel.common.model.putLanriNoIdExtra
import com.syleto.squirrel.common.model.toTripSummary
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrel.feature.triprequest.databinding.ActivityTripRequestBinding
import com.syleto.squirrel.feature.triprequest.di.component.TripRequestComponent
import com.syleto.squirrelpayment.management.FailureDialog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class TripRequestActivity : TripSummaryActivity<TripRequestPresenter>(), HasAndroidInjector, TripRequestView, FailureDialog.FailureDialogListener {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Set when request 112 returns OK, then read and cleared in onResume so the presenter hears
     * about the cancellation exactly once.
     */
    private var hasCancelledRequest = false

    /**
     * Kept from request 10 until the next onResume, which clears it after refreshing the options
     * menu.
     */
    private var pendingLanriNoUpdate: LanriNoUpdate? = null

    override fun onDialogYesClick(dialog: FailureDialog) {
    }

    override fun onDialogNoClick(dialog: FailureDialog) {
        presenter.onFailureDialogNoClick()
    }

    override fun getLayoutId() = R.layout.activity_trip_request

    override fun getDataBinding(): ActivityTripRequestBinding =
        super.getDataBinding() as ActivityTripRequestBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Non-OK results go to the superclass. OK results with a request code not listed below are
        // dropped.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Returning from the trip details screen
                10 -> {
                    // A null data intent or a missing extra leaves this null, and onResume then
                    // skips the update.
                    pendingLanriNoUpdate = data?.getParcelableExtra(
                        "extra_trip_instance_update"
                    )
                    // The summary is refreshed at once. Only the menu refresh and the finish check
                    // wait for onResume.
                    pendingLanriNoUpdate
                        ?.instance
                        ?.activeRequest
                        ?.let { activeRequestModel ->
                            activeRequestModel.toTripSummary()
                                .let { activeRequest ->
                                    onTripRequestRefreshed(
                                        activeRequest
                                    )
                                }
                        }
                }
                1103 -> {
                    presenter.navigateToTripRequestDetails()
                }
                // Card payment succeeded
                1108 -> {
                    navigator.showMessage(R.string.payment_means_of_payment_card_success_message)
                }
                // Request was cancelled from the trip details screen
                112 -> {
                    hasCancelledRequest = true
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onTripRequestActionSelected(itemAction: OpenTripSummaryAction) {
        presenter.onActionSelected(itemAction)
    }

    override fun onBackPressed() {
        // Each back press pops one fragment while any remain on the back stack. Only when the
        // stack is empty does back leave the activity.
        if (!supportFragmentManager.popBackStackImmediate()) {
            super.onBackPressed()
        }
    }

    override fun doNotTrack() = true

    override fun injectDependencies() {
    }

    override fun onPerformInjection(): Boolean {
        // Builds the feature component for this activity and fills the injected fields, including
        // the injector returned by androidInjector().
        TripRequestComponent.create(this).inject(this)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the default result, so leaving any way other than confirming reports
        // cancellation. onSelectedUsersConfirmed replaces it.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onViewBound(savedInstanceState: Bundle?, binding: ViewDataBinding) {
        super.onViewBound(savedInstanceState, binding)

        // A fresh start needs both the intent action and the date-time extra, and the !! throws if
        // either is missing. A restore uses only the action.
        if (savedInstanceState == null) {
            presenter.init(intent.action!!, intent.getParcelableExtra<LocalDateTime>("extra_date_time")!!)
        } else {
            presenter.restore(intent.action!!)
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasCancelledRequest) {
            hasCancelledRequest = false
            presenter.onTripRequestCancelled()
        }
        pendingLanriNoUpdate?.let { lanriNoUpdate ->
            pendingLanriNoUpdate = null
            invalidateOptionsMenu()
            // An update with no active request means there is nothing left to show, so the screen
            // closes.
            if (lanriNoUpdate.instance?.activeRequest == null) {
                finish()
            }
        }
    }

    override fun navigateToTripRequestDetailsIfHasPermission() {
        // Without permission the presenter takes over. With permission the details screen opens
        // first, and permissions are requested again only if the availability check then reports
        // that location is off.
        if (!hasLocationPermission()) {
            presenter.onRequirePermissions()
        } else {
            presenter.navigateToTripRequestDetails()
            locationAvailabilityChecker.checkLocationAvailability()
                .compose(RxUtils.singleTransformer<LocationAvailabilityResult>())
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe({ locationAvailabilityResult ->
                    if (!locationAvailabilityResult.isAvailable) {
                        presenter.onRequirePermissions()
                    }
                }, RxUtils.errorConsumer())
        }
    }

    override fun onLanriNoConfirmationNeeded() = Unit

    override fun onSelectedUsersConfirmed(
        lanriNoId: LanriNoId,
        numSelectedUsers: Int,
        numTotalUsers: Int,
        isDriving: IsDriving
    ) {
        // The label is the selected count over the total, for example "2/5" when two of five users
        // are chosen.
        logEvent("Search", "Confirm Trip Request", "$numSelectedUsers/$numTotalUsers")
        val intent = Intent()
        intent.putLanriNoIdExtra(lanriNoId)
        intent.putIsDrivingExtra(isDriving)
        // Replaces the RESULT_CANCELED set in onCreate, so the caller receives the id and driving
        // flag.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun androidInjector() = androidInjector
}
