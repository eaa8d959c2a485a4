/*
 * Base screen for a home list, built on a presenter: it sets up a RecyclerView with a
 * subclass-made adapter and margin decorations, starts it in the loading state, then on every
 * start streams HomeItems from the presenter into the adapter. Clicks on the retry row reload the
 * items, and clicks inside a vacation-mode trip go to the presenter. Changing a trip's departure
 * time is a two-step flow: the item is stored in pendingItemToUpdate, a time picker opens, and the
 * picker's result or cancel decides whether the presenter changes the time. Subclasses supply the
 * adapter, the log category and the item loading.
 */
package com.syleto.squirrel.home

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import base.app.rx.utils.RxUtils
import com.syleto.android.localdatetime.DayOfWeek
import com.syleto.android.localdatetime.LocalTime
import com.syleto.squirrel.cards.trip.VacationModeTripItem
import com.syleto.squirrel.common.DisplayUtils
import com.syleto.squirrel.common.SquirrelFragment
import com.syleto.squirrel.common.dialog.TimePickerDialog
import com.syleto.squirrel.common.model.LineHolder
import com.syleto.squirrel.common.util.KeyboardUtils
import com.syleto.squirrel.common.util.PlacePseudoFormat
import common.AlerterHandler
import com.syleto.squirrel.common.view.ViewState
import com.syleto.squirrel.common.view.decoration.BottomMarginItemDecoration
import com.syleto.squirrel.common.view.decoration.TopMarginItemDecoration
import com.syleto.squirrel.home.model.HomeItems
import com.syleto.tally.OnItemClickListener
import com.syleto.tally.StickyHeadersLinearLayoutManager
import com.syleto.tally.TallyAdapter
import com.syleto.tally.TallyItem
import com.evernote.android.state.State
import com.uber.autodispose.AutoDispose
import java.util.EnumSet

abstract class HomeFragment<T : LineHolder, P : DriverOrPassengerPresenter<*, T>>
    : SquirrelFragment<P>(),
        TallyAdapter.OnAdapterChanged,
        DriverOrPassengerHomeView<T>,
        OnItemClickListener,
        TimePickerDialog.TimePickerDialogListener {

    /**
     * Must be assigned before displayItemTimeChangedBanner runs, or the lateinit access throws.
     */
    lateinit var alerterHandler: AlerterHandler
    /**
     * Must be assigned before the adapter first reports a change, since onAdapterChanged calls it.
     */
    lateinit var onRecyclerViewAdapterChanged: OnRecyclerViewAdapterChanged

    private var listSpacing: Int = 0
    private var listBottomMargin: Int = 0
    protected lateinit var recyclerView: RecyclerView
        private set

    private lateinit var homeAdapter: HomeAdapter

    /**
     * Kept in saved instance state, so a picker result that arrives after the fragment is
     * recreated still finds its item.
     */
    @State var pendingItemToUpdate: T? = null

    /**
     * The cast throws if the host activity does not implement HomeComponentProvider.
     */
    protected val homeComponent: HomeComponent
        get() = (activity as HomeComponentProvider).homeComponent

    val isEmpty: Boolean
        get() {
            val viewState = homeAdapter.viewState
            // True for loading and error as well as empty, so it means no real content is on
            // screen.
            return EnumSet.of(ViewState.EMPTY, ViewState.LOADING, ViewState.ERROR).contains(viewState)
        }

    override fun getLayoutId(): Int = R.layout.fragment_home

    protected abstract val logCategory: String

    /**
     * The adapter must exist before onStart subscribes, because each emission goes straight into
     * homeAdapter.
     */
    override fun onViewBound(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        listSpacing = DisplayUtils.getDimensionPixelSize(context, R.dimen.default_margin)
        listBottomMargin = DisplayUtils.getDimensionPixelSize(context, R.dimen.home_list_item_bottom_margin)

        recyclerView = bind.root.findViewById(R.id.recycler_view)
        homeAdapter = createAdapter()
        homeAdapter.setOnAdapterChangedListener(this)
        recyclerView.layoutManager = StickyHeadersLinearLayoutManager(context)
        recyclerView.adapter = homeAdapter
        recyclerView.setItemViewCacheSize(0)

        recyclerView.addItemDecoration(TopMarginItemDecoration(listSpacing, false))
        recyclerView.addItemDecoration(
            BottomMarginItemDecoration(
                listBottomMargin,
                context.resources.getDimension(R.dimen.default_section_elevation)
            )
        )
        // The list stays in the loading state until the presenter's first emission or
        // onDataNotFound.
        homeAdapter.setState(ViewState.LOADING)
        homeAdapter.setOnItemClickListener(this)
    }

    override fun dialPhoneNumber(phoneNumber: String) {
        KeyboardUtils.dialPhoneNumber(context, phoneNumber)
    }

    override fun sendSms(phoneNumber: String) {
        KeyboardUtils.sendSms(context, phoneNumber)
    }

    override fun onConfirmLanriNoTimeChange(item: T) {
        pendingItemToUpdate = item
        // The fourth and fifth components are the hour and minute, which seed the picker so it
        // opens at the current departure time.
        val (_, _, _, hour, minute) = item.departureDateTime()
        // 11 is the request code of the departure time picker
        TimePickerDialog.newInstance(
            11,
            getString(R.string.schedule_time_picker_departure),
            PlacePseudoFormat.format(context, item.departureAddress()),
            hour,
            minute
        ).show(childFragmentManager, "dialog")
    }

    abstract fun createAdapter(): HomeAdapter

    override fun onAdapterChanged() {
        // Passes true only when the adapter holds more than two items; for example, two items give
        // false.
        onRecyclerViewAdapterChanged.onContentChanged(homeAdapter.getItemCount() > 2)
    }

    override fun onTimeSelected(requestCode: Int, hour: Int, minute: Int, recurrence: EnumSet<DayOfWeek>) {
        // Request code 11 must match the one passed to the picker in
        // onConfirmLanriNoTimeChange, or the result is ignored.
        if (requestCode == 11 && pendingItemToUpdate != null) {
            logEvent(logCategory, "Change Instance Time Confirmed")
            // The picked time is checked against the stored item. For example, an original time of
            // 08:30 and a pick of 08:30 makes no presenter call.
            val (_, _, _, originalHour, originalMinute) = pendingItemToUpdate!!.departureDateTime()

            // Only modify the trip time if any values changed
            if (originalHour != hour || originalMinute != minute) {
                // Only the time of day is sent; the presenter gets the item itself.
                presenter.changeTripTime(pendingItemToUpdate, LocalTime.create(hour, minute))
                pendingItemToUpdate = null
            }
        }
    }

    override fun onTimePickerDialogCancelled(requestCode: Int) {
        // A cancel for another request code leaves the pending item in place.
        if (pendingItemToUpdate != null && requestCode == 11) {
            pendingItemToUpdate = null
        }
    }

    override fun onDataNotFound() {
        homeAdapter.setState(ViewState.EMPTY)
    }

    /**
     * The message replaces the list only while isEmpty holds, so already shown content is never
     * hidden.
     */
    fun onServerUnreachable(message: String?) {
        if (isEmpty) {
            homeAdapter.showServerUnreachable(message)
        }
    }

    override fun displayItemTimeChangedBanner() {
        alerterHandler.showAlert(R.string.home_message_confirm_trip_instance_time_changed)
    }

    override fun onStart() {
        super.onStart()
        // A new subscription is made on each start, and AutoDispose ends it through the fragment's
        // scope provider.
        presenter.observeHomeItems()
            .compose(RxUtils.applyObservableSchedulers<HomeItems>())
            .`as`(AutoDispose.autoDisposable<HomeItems>(fragmentScopeProvider))
            .subscribe { homeItems ->
                homeAdapter.setHomeItems(homeItems)
            }
    }

    override fun onItemClick(tallyItem: TallyItem, view: View) {
        // Retry switches back to loading before reloading. Other clicks act only when their parent
        // item is a vacation-mode trip and are otherwise ignored.
        if (tallyItem is HomeAdapter.RetryItem) {
            homeAdapter.setState(ViewState.LOADING)
            getHomeItems(true)
        } else if (tallyItem.parentItem is VacationModeTripItem) {
            presenter.onVacationModeClicked((tallyItem.parentItem as VacationModeTripItem).getVacationMode())
        }
    }

    /**
     * Called with true when the reload comes from the retry row.
     */
    abstract fun getHomeItems(isRetryFromServerDown: Boolean)

    companion object
}
