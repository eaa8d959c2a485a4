/*
 * Shows a carpooler's availabilities as a list, with a price summary, a payment-info icon and a
 * send-requests button, and turns view model state into view updates, messages and screen
 * launches. Availabilities from the activity-scoped view model are passed into the fragment-scoped
 * one, which then emits list, price, button, item-click, payment-info and submit states. Those
 * flows are collected only while the view is at least STARTED. Icon and button taps call back into
 * the same view model, and the add-payment result is handed back to it. View-touching handlers
 * read the binding through bindingOrThrow, so they must run between onCreateView and
 * onDestroyView; collecting in viewLifecycleOwner's scope keeps them in that window.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout
import app.onboarding2.AvailabilitiesListState
import app.onboarding2.ButtonState
import app.onboarding2.CarpoolerStatus
import app.onboarding2.ItemClickEvent
import app.onboarding2.PaymentInfoEvent
import app.onboarding2.PriceState
import app.onboarding2.QuickStartState
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepContract
import app.identitycheck.AddPaymentContract
import app.identitycheck.IdentityCheckRoute
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.LoadableRecyclerBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import referral.navigation.TripRequestNavigator
import app.carpool.navigation2.PriceDetailsContract
import text.resolveText
import androidx.core.os.MessageDisplay
import androidx.core.os.getColorCompat
import androidx.core.os.hideGone
import androidx.core.os.hideInvisible
import androidx.core.os.setStrikethrough
import androidx.core.os.showView
import app.availabilities.viewmodel.AvailabilitiesViewModel
import app.availabilities.viewmodel.CarpoolerAvailabilitiesViewModel

@AndroidEntryPoint
class AvailabilitiesFragment : BaseFragment2() {

    @Inject
    lateinit var commonNavigator: TripRequestNavigator

    @Inject
    lateinit var alerterHandler: MessageDisplay

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold a destroyed
     * view tree.
     */
    private var binding: LoadableRecyclerBinding? = null
    /**
     * Throws a NullPointerException when read while binding is null, that is before onCreateView
     * or after onDestroyView.
     */
    private val bindingOrThrow
        get() = binding!!

    /**
     * Shared with the host activity through activityViewModels, so its state can come from outside
     * this fragment.
     */
    private val availabilitiesViewModel: CarpoolerAvailabilitiesViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it turns the forwarded availabilities into the flows collected in
     * onViewCreated.
     */
    private val priceDetailsViewModel: AvailabilitiesViewModel by viewModels()

    /**
     * Launchers are created as property initializers so they are registered before the fragment is
     * created, which registerForActivityResult requires.
     */
    private val tripRequestLauncher = registerForActivityResult(SuccessStepContract()) {
        onTripRequestLaunchResult(it)
    }
    private val pickerLauncher = registerForActivityResult(IdentityCheckRoute()) {
        onAvailabilityLaunchResult(it)
    }
    /**
     * Of the four launchers, only this one has a result that is used: onPickerResult passes the
     * add-payment output to priceDetailsViewModel.
     */
    private val resultLauncher = registerForActivityResult(AddPaymentContract()) {
        onPickerResult(it)
    }

    /**
     * Lives as long as the fragment instance, across view recreation, so onDestroyView has to
     * detach it from the RecyclerView.
     */
    private val availabilitiesAdapter = AvailabilitiesAdapter()

    private val paymentLauncher = registerForActivityResult(PriceDetailsContract()) { onPaymentLaunchResult(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoadableRecyclerBinding.inflate(inflater, container, false)
        return bindingOrThrow.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter first means the longer-lived adapter keeps no link to the
        // destroyed RecyclerView.
        bindingOrThrow.recyclerView.adapter = null
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is normally already null here; onDestroyView has cleared it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindingOrThrow.toolbar.setNavigationOnClickListener(::onNavigateUpClicked)

        setupRecyclerView(bindingOrThrow.recyclerView)

        bindingOrThrow.icon.setOnClickListener(::onConfirmClicked)

        // repeatOnLifecycle cancels every child collector when the view falls below STARTED and
        // relaunches them when it is started again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // filterNotNull drops null states and filterIsInstance drops every other
                    // CarpoolerStatus, so only availabilities reach priceDetailsViewModel.
                    availabilitiesViewModel.state.filterNotNull()
                        .filterIsInstance<CarpoolerStatus.CarpoolerAvailabilities>()
                        .collect { onAvailabilities(it) }
                }
                launch {
                    priceDetailsViewModel.availabilitiesState.filterNotNull()
                        .collect { onAvailabilitiesStateChange(it) }
                }
                launch {
                    priceDetailsViewModel.priceDetailsState.collect { onPriceDetailsStateChange(it) }
                }
                launch {
                    priceDetailsViewModel.sendButtonState.collect { onSendRequestsButtonStateChange(it) }
                }
                launch {
                    priceDetailsViewModel.itemClicks
                        .collect { onAvailabilityItemClickStateChange(it) }
                }
                launch {
                    priceDetailsViewModel.paymentInfoFlow.collect { onPaymentInfoStateChange(it) }
                }
                launch {
                    priceDetailsViewModel.submitResults.collect { onSendRequestStateChange(it) }
                }
            }
        }
    }

    private fun onAvailabilities(availabilities: CarpoolerStatus.CarpoolerAvailabilities) {
        priceDetailsViewModel.updateCarpoolerAvailabilities(availabilities)
    }

    private fun onAvailabilitiesStateChange(state: AvailabilitiesListState) {
        when (state) {
            is AvailabilitiesListState.Loaded -> {
                // Replaces the shown rows with state.items; an Error state leaves the current rows
                // in place and only shows a message.
                availabilitiesAdapter.submitList(state.items)
            }
            is AvailabilitiesListState.Error -> {
                alerterHandler.showShortMessage(state.resId)
            }
        }
    }

    private fun onAvailabilityItemClickStateChange(state: ItemClickEvent) {
        when (state) {
            is ItemClickEvent.Success -> {
                commonNavigator.navigateToTripRequestDetailsScreen(state.tripRequest)
            }
            is ItemClickEvent.Error -> {
                alerterHandler.showShortMessage(state.resId)
            }
        }
    }

    private fun onPaymentInfoStateChange(state: PaymentInfoEvent) {
        with(bindingOrThrow) {
            when (state) {
                is PaymentInfoEvent.Progress -> {
                    // While the payment info loads, the loader replaces the icon so it cannot be
                    // tapped again.
                    progressBar.showView()
                    icon.hideInvisible()
                }
                is PaymentInfoEvent.Success -> {
                    progressBar.hideInvisible()
                    icon.showView()
                    // The icon is restored before the payment screen opens; that screen's result
                    // is ignored by onPaymentLaunchResult.
                    paymentLauncher.launch(state.paymentInfoNavigation)
                }
                is PaymentInfoEvent.InvalidAuthToken -> {
                    commonNavigator.navigateBack()
                }
                is PaymentInfoEvent.Error -> {
                    // The loader is hidden and icon is shown again, so the action can be
                    // retried.
                    progressBar.hideGone()
                    icon.showView()
                    alerterHandler.showShortMessage(state.resId)
                }
            }
        }
    }

    /**
     * The expression body returns the value of the when; callers ignore it.
     */
    private fun onPriceDetailsStateChange(state: PriceState) = with(bindingOrThrow) {
        when (state) {
            is PriceState.PriceDetails -> {
                group.showView()
                title.text = getString(state.titleResId)
                subtitle.text = state.carpoolBasePriceFormattedAmount
                // Strikethrough is always applied, but the subtitle is visible only when
                // isPriceDiscounted is true, so the crossed-out base price appears only next to a
                // discounted amount.
                subtitle.setStrikethrough()
                subtitle.visibility = if (state.isPriceDiscounted) View.VISIBLE else View.GONE
                emptyText.apply {
                    text = state.userContributionFormattedAmount.resolve(context)
                    // When no colour resource is given, setTextColor is not called and the text
                    // keeps whatever colour it already had, possibly one set by an earlier state.
                    state.userContributionFormattedAmountColorResId?.let {
                        setTextColor(requireContext().getColorCompat(it))
                    }
                }
            }
            is PriceState.NoPriceDetails -> {
                group.hideGone()
            }
            is PriceState.Error -> {
                alerterHandler.showShortMessage(state.errorMessageResId)
            }
        }
    }

    private fun onSendRequestStateChange(state: QuickStartState) {
        with(bindingOrThrow.loadableLayout) {
            // Runs before the branch, so the loader shows for Loading and is hidden for every
            // other state.
            setLoadingState(this, state is QuickStartState.Loading)
            when (state) {
                is QuickStartState.Loading -> Unit
                is QuickStartState.Error -> alerterHandler.showShortMessage(state.errorMessageResId)
                is QuickStartState.InvalidQuickStart -> alerterHandler.showPersistentError(state.errorMessage)
                is QuickStartState.InvalidAuthToken -> commonNavigator.navigateBack()
                is QuickStartState.OpenQuickStartSuccessScreen -> {
                    // Opens the success screen, then sets result code 10 and finishes the host
                    // activity; the launcher's result handler does nothing.
                    tripRequestLauncher.launch(state.navigationInput)
                    requireActivity().setResult(10)
                    requireActivity().finish()
                }
                is QuickStartState.Close -> requireActivity().finish()
                is QuickStartState.IdentityCheckExplanationRedirection -> {
                    // Named resultLauncher, this uses AddPaymentContract; its output comes back
                    // through onPickerResult.
                    resultLauncher.launch(state.navigationInput)
                }
                is QuickStartState.PendingIdentityCheckRedirection -> {
                    // pickerLauncher uses IdentityCheckRoute, and its result is ignored.
                    pickerLauncher.launch(state.navigationInput)
                }
            }
        }
    }

    private fun onSendRequestsButtonStateChange(state: ButtonState) {
        with(bindingOrThrow) {
            when (state) {
                is ButtonState.Enabled -> {
                    actionButton.text = resolveText(state.buttonLabel)
                    loadableLayout.showView()
                    // The listener captures this Enabled state, so each new Enabled state replaces
                    // it with its own onClick. Disabled and Error hide loadableLayout rather than
                    // removing the listener.
                    actionButton.setOnClickListener { onSendRequestsButtonClicked(state, it) }
                }
                is ButtonState.Disabled -> {
                    loadableLayout.hideGone()
                }
                is ButtonState.Error -> {
                    loadableLayout.hideGone()
                    alerterHandler.showShortMessage(state.errorMessageResId)
                }
            }
        }
    }

    /**
     * The cast holds because only the Enabled branch installs this listener; the view argument is
     * not used.
     */
    private fun onSendRequestsButtonClicked(state: ButtonState, it: View) {
        (state as ButtonState.Enabled).onClick.invoke()
    }

    private fun onNavigateUpClicked(view: View) {
        // Sends the toolbar's up action through the activity's back dispatcher, so it behaves like
        // system back; if the fragment has no activity, nothing happens.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onConfirmClicked(view: View) {
        priceDetailsViewModel.onPaymentInfoClick()
    }

    private fun onPickerResult(result: AddPaymentContract.Output) {
        priceDetailsViewModel.onPaymentResult(result)
    }

    /**
     * The results of these three contracts are Unit, and these handlers discard them.
     */
    private fun onTripRequestLaunchResult(result: Unit) = Unit
    private fun onAvailabilityLaunchResult(result: Unit) = Unit
    private fun onPaymentLaunchResult(result: Unit) = Unit

    private fun setLoadingState(loadableLayout: LoadableLayout, isLoading: Boolean) {
        // Keeps the loader's visibility in one place so onSendRequestStateChange can set it from a
        // single Boolean.
        if (isLoading) loadableLayout.showLoader() else loadableLayout.hideLoader()
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // LinearLayoutManager's default is a vertical list.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = availabilitiesAdapter
    }
}
