/*
 * Shows the one-shot trip results for the trip instance id passed in the launching intent, and
 * lets the user change the departure time. onCreate builds the views, asks the view model to load
 * trips, then subscribes to its actions (reset, empty list, filled list) and events (show details,
 * open time dialog). Each state switches the loader, empty view, list, FAB and send-request
 * container on or off. Departure changes go through DepartureTimeDialog and DatePickerDialog
 * callbacks keyed by request code 11 and end in viewModel.updateDeparture. Trip summary results
 * come back through onActivityResult under request code 1109.
 */
package com.syleto.squirrelv2.oneshot

import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import arch.mvi.android.observer.onAction
import arch.mvi.android.observer.onEvent
import arch.mvi.core.base.model.AppEvent
import arch.mvi.core.base.model.OneShotAction
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.photo.PhotoDownloader
import com.syleto.squirrel.common.dialog.DatePickerDialog
import com.syleto.squirrel.common.dialog.PaymentDialog
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.common.model.TripSummaryActionsEnum
import com.syleto.squirrel.common.util.formatDateTime
import com.syleto.squirrelv2.exception.UIDataNullException
import com.syleto.squirrelv2.oneshot.data.OneShotTracking
import com.syleto.squirrelv2.oneshot.data.item.OneShotListItem
import com.syleto.squirrelv2.oneshot.data.item.OneShotTripItem
import com.syleto.squirrelv2.oneshot.data.model.OneShotListEvent
import com.syleto.squirrelv2.oneshot.data.model.OneShotState
import com.syleto.squirrelv2.oneshot.data.model.toNavigationParams
import com.syleto.squirrelv2.oneshot.databinding.ActivityOneshotListBinding
import com.syleto.squirrelv2.oneshot.navigation.OneShotNavigator
import com.syleto.squirrelv2.oneshot.ui.adapter.OneShotAdapter
import com.syleto.squirrelv2.oneshot.ui.adapter.OneShotClickType
import com.syleto.squirrelv2.oneshot.viewmodel.OneShotListViewModel
import core.app.base.payment.PaymentNavigator
import core.app.base.tracking.EventLogger
import core.app.base.tracking.ScreenLogger
import core.app.base.ui.navigation.ActiveNavigation
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class OneShotListActivity : OneShotBaseActivity(),
    DatePickerDialog.DatePickerListener,
    DepartureTimeDialog.Listener,
    PaymentDialog.Listener {

    @Inject
    lateinit var photoDownloader: PhotoDownloader

    @Inject
    lateinit var internalNavigator: OneShotNavigator

    @Inject
    lateinit var paymentNavigator: PaymentNavigator

    private var activeNavigation: ActiveNavigation? = null

    /**
     * Lazy, so the injected photoDownloader is first read in setupList, after super.onCreate has
     * run. Row clicks go to onItemClicked.
     */
    private val adapter: OneShotAdapter by lazy {
        OneShotAdapter(photoDownloader, ::onItemClicked)
    }

    private lateinit var binding: ActivityOneshotListBinding

    @Inject
    lateinit var logScreenName: ScreenLogger

    @Inject
    lateinit var logButtonEvent: EventLogger

    private lateinit var toolbar: Toolbar

    /**
     * Read lazily from the "TRIP_INSTANCE_ID" extra. If the extra is missing, UIDataNullException
     * is thrown on first access, which is the loadTrips call in onCreate, so the screen fails at
     * startup.
     */
    private val lanriNoId: String by lazy {
        intent.getStringExtra("TRIP_INSTANCE_ID") ?: throw UIDataNullException("TRIP_INSTANCE_ID")
    }

    private val viewModel by viewModels<OneShotListViewModel>()

    /**
     * Hands the base class a list that holds only this screen's view model.
     */
    override val viewModels: List<OneShotListViewModel> by lazy { listOf(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOneshotListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // Placeholder label shown before any state arrives: the current time in a fixed "h:mm a"
        // pattern plus the default date string. Later states replace it through updateFabLabel,
        // which uses the locale's time format.
        binding.oneshotListFab.text = getString(R.string.oneshot_list_fab_label,
            SimpleDateFormat("h:mm a", Locale.getDefault()).format(LocalDateTime.createNow().toDate()),
            getString(R.string.oneshot_list_fab_default_date))
        binding.oneshotListFab.setOnClickListener {
            logButtonEvent.logEvent(OneShotTracking.ONE_SHOT_MODIFY_DEPARTURE_TIME)
            viewModel.onChangeDepartureTimeClicked()
        }

        setupList()
        viewModel.loadTrips(lanriNoId)

        l.a.a.e("listening states and events")
        // when is used as a statement, so any other action type is ignored.
        onAction(viewModel) { oneShotAction ->
            when (oneShotAction) {
                is OneShotAction.ResetAction -> showInitialLoading()
                is OneShotState.EmptyListState -> bindState(oneShotAction)
                is OneShotState.OneShotListState -> bindListState(oneShotAction)
            }
        }

        // Events wrap their data in payload. The time dialog opened from an event always starts
        // with isDateUpdated false.
        onEvent(viewModel){ oneShotListEvent ->
            when(val event = oneShotListEvent.payload){
                is OneShotListEvent.ShowDetailsEvent -> openTripSummary(event.tripRequest)
                is OneShotListEvent.OpenChangeTimeDialogEvent -> showDeparturePicker(event.departureLabel,
                    event.departureDateTime,
                    false)
            }
        }
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.oneshot_list_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.u(false)
        // Title is cleared; the route is shown through showRoute in the binding's departure and
        // arrival views.
        toolbar.title = ""
    }

    private fun hideFab() {
        binding.oneshotListFab.visibility = View.GONE
    }

    private fun hideEmptyView() {
        binding.oneshotEmpty.visibility = View.GONE
    }

    private fun hideList() {
        binding.oneshotList.visibility = View.GONE
    }

    private fun hideLoader() {
        binding.oneshotLoader.visibility = View.GONE
    }

    private fun hideSendRequest() {
        binding.sendRequestContainer.visibility = View.GONE
    }

    /**
     * Any error event closes the screen once the base class has handled it.
     */
    override fun onError(errorEvent: AppEvent.ErrorEvent) {
        super.onError(errorEvent)

        l.a.a.b("Event error: ${errorEvent.message}")
        l.a.a.b("Close $this due to error")
        finish()
    }

    /**
     * The FAB stays visible in the empty state, through updateFabLabel, so the user can pick
     * another departure time. The empty view's title is the departure date.
     */
    private fun bindState(oneShotState: OneShotState.EmptyListState) {
        hideLoader()
        hideSendRequest()
        hideList()

        showRoute(oneShotState.departure, oneShotState.arrival)

        val departureTime = DateFormat.getTimeFormat(this).format(oneShotState.dateTime.toDate())
        val departureDate = formatDateTime(oneShotState.dateTime, this, false)
        updateFabLabel(departureTime, departureDate)

        showEmptyState(oneShotState.dateTime)
    }

    /**
     * CLICK is forwarded only for OneShotTripItem rows, while CHECK is forwarded for any item. All
     * other click types do nothing.
     */
    private fun onItemClicked(item: OneShotListItem, type: OneShotClickType) {
        when (type) {
            OneShotClickType.CLICK -> {
                if (item is OneShotTripItem) {
                    viewModel.onItemClicked(item)
                }
            }
            OneShotClickType.CHECK -> {
                viewModel.onItemChecked(item)
            }
            else -> { // nothing
            }
        }
    }

    /**
     * Hides every content view, including the FAB, so only the loader shows until the next state.
     */
    private fun showInitialLoading() {
        hideEmptyView()
        hideFab()
        hideList()
        hideSendRequest()

        showLoader()
    }

    private fun bindListState(oneShotState: OneShotState.OneShotListState) {
        l.a.a.e("onNewListState")
        // The screen is logged each time a list state is bound, not just once.
        logScreenName.logScreen(this, "one_shot_planning_trip_results")
        hideLoader()
        hideEmptyView()

        showRoute(oneShotState.departure, oneShotState.arrival)

        val departureTime = DateFormat.getTimeFormat(this).format(oneShotState.dateTime.toDate())
        val departureDate = formatDateTime(oneShotState.dateTime, this, false)
        updateFabLabel(departureTime, departureDate)

        showTripItems(oneShotState.items)
        val navigationParams = oneShotState.toNavigationParams()
        // The first list state opens the navigation view in oneshot_navigation_container and keeps
        // the ActiveNavigation it returns. Later list states only update that instance, so it is
        // opened once for each activity instance.
        activeNavigation?.let { activeNavigation ->
            activeNavigation.update(navigationParams)
        } ?: internalNavigator.openNavigation(R.id.oneshot_navigation_container, navigationParams).let {
            activeNavigation = it
        }

        showSendRequest()
    }

    private fun showDeparturePicker(departureLabel: String, departureDateTime: LocalDateTime, isDateUpdated: Boolean) {
        // Request code 11 is the only code the date and time callbacks below react to. Any other
        // code is ignored.
        val fragment = DepartureTimeDialog.newInstance(11, departureDateTime, departureLabel, isDateUpdated)
        fragment.show(supportFragmentManager, fragment.tag)
    }

    private fun openTripSummary(tripRequest: TripRequest) {
        // The ONE_SHOT action is passed along to the summary screen. Summary results are read in
        // onActivityResult under request code 1109.
        commonNavigator.showTripSummary(tripRequest, listOf(TripSummaryActionsEnum.ONE_SHOT))
    }

    private fun setupList() {
        l.a.a.e("setupList")
        binding.oneshotList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.oneshotList.setHasFixedSize(true)
        binding.oneshotList.adapter = adapter
    }

    /**
     * Also makes the FAB visible again after showInitialLoading has hidden it.
     */
    private fun updateFabLabel(departureTime: String, departureDate: String) {
        binding.oneshotListFab.visibility = View.VISIBLE
        binding.oneshotListFab.text = getString(R.string.oneshot_list_fab_label, departureTime, departureDate)
    }

    private fun showEmptyState(departureDateTime: LocalDateTime) {
        binding.oneshotEmpty.visibility = View.VISIBLE
        binding.oneshotEmptyTitle.text = CalendarUtil.formatDate(this, departureDateTime.toLocalDate())
        binding.oneshotEmptySubtitle.text = getString(R.string.oneshot_empty_subtitle)
        binding.oneshotEmptyDescription.text = getString(R.string.oneshot_empty_description)
    }

    private fun showTripItems(tripItems: List<OneShotListItem>) {
        binding.oneshotList.visibility = View.VISIBLE
        adapter.setItems(tripItems)
    }

    private fun showLoader() {
        binding.oneshotLoader.visibility = View.VISIBLE
    }

    private fun showSendRequest() {
        binding.sendRequestContainer.visibility = View.VISIBLE
    }

    private fun showRoute(departurePlace: String, arrivalPlace: String) {
        binding.oneshotListArrow.visibility = View.VISIBLE
        binding.oneshotListDeparture.text = departurePlace
        binding.oneshotListArrival.text = arrivalPlace
    }

    /**
     * Fields are joined without zero padding, for example hour 9 and minute 5 give "9:5". The date
     * uses year, month and day exactly as LocalDateTime holds them.
     */
    override fun onDepartureTimeSelected(departureDateTime: LocalDateTime) {
        viewModel.updateDeparture(
            lanriNoId,
            "${departureDateTime.hour}:${departureDateTime.minute}",
            "${departureDateTime.year}-${departureDateTime.month}-${departureDateTime.day}")
    }

    override fun onConfirm(dialog: PaymentDialog) {
        paymentNavigator.openPayment()
    }

    override fun onCancel(dialog: PaymentDialog) {
    }

    /**
     * After a date is picked, the time dialog reopens with the new date-time and isDateUpdated set
     * to false.
     */
    override fun onDatePicked(requestCode: Int, departureLabel: String, departureDateTime: LocalDateTime) {
        when (requestCode) {
            11 -> showDeparturePicker(departureLabel, departureDateTime, false)
        }
    }

    /**
     * Same as onDatePicked, but the dialog's isDateUpdated flag is passed through.
     */
    override fun onDateChanged(requestCode: Int,
        departureLabel: String, departureDateTime: LocalDateTime, isDateUpdated: Boolean) {
        when (requestCode) {
            11 -> showDeparturePicker(departureLabel, departureDateTime, isDateUpdated)
        }
    }

    /**
     * The hour and minute arguments are not used. The dialog reopens with departureDateTime as
     * given.
     */
    override fun onTimeSet(requestCode: Int, hour: Int, minute: Int,
        departureLabel: String, departureDateTime: LocalDateTime) {
        when (requestCode) {
            11 -> showDeparturePicker(departureLabel, departureDateTime, false)
        }
    }

    /**
     * Only RESULT_OK with request code 1109 is handled here. If data is null or has no
     * "extra_trip_summary" parcelable, nothing happens and super is not called. Every other code
     * and result goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                1109 -> {
                    val summary: TripSummary? = data?.getParcelableExtra(
                        "extra_trip_summary"
                    )
                    summary?.let {
                        viewModel.onTripSummaryResult(lanriNoId, it)
                    }
                }
                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object
}
