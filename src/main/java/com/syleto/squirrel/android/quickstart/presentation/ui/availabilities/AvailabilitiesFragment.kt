package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout
import com.syleto.squirrel.android.quickstart.presentation.model.AvailabilitiesUiState
import com.syleto.squirrel.android.quickstart.presentation.model.CarpoolerAvailabilitiesUiState
import com.syleto.squirrel.android.quickstart.presentation.model.OpenAvailabilityUiState
import com.syleto.squirrel.android.quickstart.presentation.model.PaymentInfoUiState
import com.syleto.squirrel.android.quickstart.presentation.model.PriceDetailsUiState
import com.syleto.squirrel.android.quickstart.presentation.model.SendRequestsButtonUiState
import com.syleto.squirrel.android.quickstart.presentation.model.SendTripRequestUiState
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepContract
import contract.AddPaymentContract
import contract.IdentityCheckRoute
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.LoadableRecyclerBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import referral.navigation.TripRequestNavigator
import app.carpool.navigation2.PriceDetailsContract
import strings.getStringFromFragment
import strings.getStringFromView
import androidx.core.os.MessageDisplay
import uikit.getColorCompat
import uikit.hideGone
import uikit.hideInvisible
import uikit.setStrikethrough
import uikit.showView
import app.availabilities.viewmodel.AvailabilitiesViewModel
import app.availabilities.viewmodel.CarpoolerAvailabilitiesViewModel

@AndroidEntryPoint
class AvailabilitiesFragment : Fragment() {

    @Inject
    lateinit var commonNavigator: TripRequestNavigator

    @Inject
    lateinit var alerterHandler: MessageDisplay

    private var binding: LoadableRecyclerBinding? = null
    /**
     * Throws a NullPointerException when read while binding is null, that is before onCreateView
     * or after onDestroy.
     */
    private val bindingOrThrow
        get() = binding!!

    /**
     * Scoped to the host activity, so every fragment of that activity shares this instance and its
     * state.
     */
    private val availabilitiesViewModel: CarpoolerAvailabilitiesViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its state is dropped together with the fragment.
     */
    private val priceDetailsViewModel: AvailabilitiesViewModel by viewModels()

    /**
     * Launchers are registered as property initializers, because registerForActivityResult must
     * run before the fragment reaches CREATED. The results of this one, pickerLauncher and
     * paymentLauncher are ignored by their handlers. Only resultLauncher passes its result on, to
     * the view model.
     */
    private val tripRequestLauncher = registerForActivityResult(SuccessStepContract()) {
        onTripRequestLaunchResult(it)
    }
    private val pickerLauncher = registerForActivityResult(IdentityCheckRoute()) {
        onAvailabilityLaunchResult(it)
    }
    private val resultLauncher = registerForActivityResult(AddPaymentContract()) {
        onPickerResult(it)
    }

    private val availabilitiesAdapter = AvailabilitiesAdapter()

    private val paymentLauncher = registerForActivityResult(PriceDetailsContract()) { onPaymentLaunchResult(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoadableRecyclerBinding.inflate(inflater, container, false)
        return bindingOrThrow.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindingOrThrow.availabilitiesToolbar.setNavigationOnClickListener(::onNavigateUpClicked)

        setupRecyclerView(bindingOrThrow.availabilitiesRecyclerView)

        bindingOrThrow.availabilitiesPriceInfo.setOnClickListener(::onConfirmClicked)

        // Collectors run only while the view is at least STARTED. They are cancelled when it stops
        // and restarted when it starts again, so no binding is touched while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own coroutine, because collect suspends and would otherwise
                // block the flows after it.
                launch {
                    // Only the CarpoolerAvailabilities variant of the shared state is forwarded
                    // into the fragment view model. Other variants are dropped here.
                    es.g_2.A(availabilitiesViewModel.state)
                        .filterIsInstance<CarpoolerAvailabilitiesUiState.CarpoolerAvailabilities>()
                        .collect { onAvailabilities(it) }
                }
                launch {
                    es.g_2.A(priceDetailsViewModel.carpoolerAvailabilitiesList)
                        .collect { onAvailabilitiesStateChange(it) }
                }
                launch {
                    priceDetailsViewModel.priceDetailsState.collect { onPriceDetailsStateChange(it) }
                }
                launch {
                    priceDetailsViewModel.availabilitiesState.collect { onSendRequestsButtonStateChange(it) }
                }
                launch {
                    es.g_2.A(priceDetailsViewModel.itemClicks)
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

    private fun onAvailabilities(availabilities: CarpoolerAvailabilitiesUiState.CarpoolerAvailabilities) {
        priceDetailsViewModel.updateCarpoolerAvailabilities(availabilities)
    }

    private fun onAvailabilitiesStateChange(state: AvailabilitiesUiState) {
        when (state) {
            is AvailabilitiesUiState.Loaded -> {
                availabilitiesAdapter.submitList(state.items)
            }
            is AvailabilitiesUiState.Error -> {
                alerterHandler.showShortMessage(state.errorMessageResId)
            }
        }
    }

    private fun onAvailabilityItemClickStateChange(state: OpenAvailabilityUiState) {
        when (state) {
            is OpenAvailabilityUiState.OpenTripRequest -> {
                commonNavigator.navigateToTripRequestDetailsScreen(state.tripRequest)
            }
            is OpenAvailabilityUiState.Error -> {
                alerterHandler.showShortMessage(state.errorMessageResId)
            }
        }
    }

    private fun onPaymentInfoStateChange(state: PaymentInfoUiState) {
        with(bindingOrThrow) {
            when (state) {
                is PaymentInfoUiState.Loading -> {
                    // INVISIBLE rather than GONE keeps the price row's space, so the layout does
                    // not jump while loading.
                    availabilitiesPriceInfoLoader.showView()
                    availabilitiesPriceInfo.hideInvisible()
                }
                is PaymentInfoUiState.Launch -> {
                    // Restores the price row before starting the payment screen.
                    availabilitiesPriceInfoLoader.hideInvisible()
                    availabilitiesPriceInfo.showView()
                    paymentLauncher.launch(state.input)
                }
                is PaymentInfoUiState.Navigate -> {
                    commonNavigator.navigateBack()
                }
                is PaymentInfoUiState.Error -> {
                    // Only the loader is hidden here. availabilitiesPriceInfo keeps whatever
                    // visibility it had before.
                    availabilitiesPriceInfoLoader.hideGone()
                    alerterHandler.showShortMessage(state.errorMessageResId)
                }
            }
        }
    }

    private fun onPriceDetailsStateChange(state: PriceDetailsUiState) = with(bindingOrThrow) {
        when (state) {
            is PriceDetailsUiState.PriceDetails -> {
                availabilitiesPaymentInfosGroup.showView()
                availabilitiesPriceTitle.text = getString(state.titleResId)
                availabilitiesPriceBeforeDiscount.text = state.carpoolBasePriceFormattedAmount
                availabilitiesPriceBeforeDiscount.setStrikethrough()
                // The struck-through base price is shown only when a discount applies.
                availabilitiesPriceBeforeDiscount.visibility = if (state.isPriceDiscounted) View.VISIBLE else View.GONE
                availabilitiesPriceValue.apply {
                    text = getStringFromView(state.userContributionFormattedAmount)
                    // The colour is changed only when a resource id is given. With null, the view
                    // keeps the colour it was last set to.
                    state.userContributionFormattedAmountColorResId?.let {
                        setTextColor(requireContext().getColorCompat(it))
                    }
                }
            }
            is PriceDetailsUiState.NoPriceDetails -> {
                availabilitiesPaymentInfosGroup.hideGone()
            }
            is PriceDetailsUiState.PriceError -> {
                alerterHandler.showShortMessage(state.errorMessageResId)
            }
        }
    }

    private fun onSendRequestStateChange(state: SendTripRequestUiState) {
        with(bindingOrThrow.availabilitiesButtonLoadableLayout) {
            // The loader is shown only for Loading. Every other state hides it before its own
            // handling runs.
            setLoadingState(this, state is SendTripRequestUiState.Loading)
            when (state) {
                is SendTripRequestUiState.Loading -> Unit
                is SendTripRequestUiState.Error -> alerterHandler.showShortMessage(state.errorMessageResId)
                is SendTripRequestUiState.InvalidQuickStart -> alerterHandler.showPersistentError(state.errorMessage)
                is SendTripRequestUiState.InvalidAuthToken -> commonNavigator.navigateBack()
                is SendTripRequestUiState.OpenQuickStartSuccessScreen -> {
                    // The success screen is started first. The host activity is then given result
                    // code 10 and finished, which removes it from the back stack.
                    tripRequestLauncher.launch(state.navigationInput)
                    requireActivity().setResult(10)
                    requireActivity().finish()
                }
                is SendTripRequestUiState.Close -> requireActivity().finish()
                is SendTripRequestUiState.IdentityCheckExplanationRedirection -> {
                    resultLauncher.launch(state.navigationInput)
                }
                is SendTripRequestUiState.PendingIdentityCheckRedirection -> {
                    pickerLauncher.launch(state.navigationInput)
                }
            }
        }
    }

    private fun onSendRequestsButtonStateChange(state: SendRequestsButtonUiState) {
        with(bindingOrThrow) {
            when (state) {
                is SendRequestsButtonUiState.EnabledButton -> {
                    availabilitiesSendRequestsButton.text = getStringFromFragment(state.buttonLabel)
                    availabilitiesButtonLoadableLayout.showView()
                    // The listener is replaced on every EnabledButton emission, so a click always
                    // runs the onClick of the latest state.
                    availabilitiesSendRequestsButton.setOnClickListener { onSendRequestsButtonClicked(state, it) }
                }
                is SendRequestsButtonUiState.DisabledButton -> {
                    availabilitiesButtonLoadableLayout.hideGone()
                }
                is SendRequestsButtonUiState.ButtonError -> {
                    availabilitiesButtonLoadableLayout.hideGone()
                    alerterHandler.showShortMessage(state.errorMessageResId)
                }
            }
        }
    }

    /**
     * The cast holds only because this is called solely from the EnabledButton branch. The view
     * argument is unused.
     */
    private fun onSendRequestsButtonClicked(state: SendRequestsButtonUiState, it: View) {
        (state as SendRequestsButtonUiState.EnabledButton).onClick.invoke()
    }

    private fun onNavigateUpClicked(view: View) {
        // The up arrow goes through the back dispatcher, so any registered back callbacks handle
        // it just as they would the system back.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onConfirmClicked(view: View) {
        priceDetailsViewModel.onPaymentInfoClick()
    }

    private fun onPickerResult(result: AddPaymentContract.AddPaymentResult) {
        priceDetailsViewModel.onPaymentResult(result)
    }

    private fun onTripRequestLaunchResult(result: Unit) = Unit
    private fun onAvailabilityLaunchResult(result: Unit) = Unit
    private fun onPaymentLaunchResult(result: Unit) = Unit

    private fun setLoadingState(loadableLayout: LoadableLayout, isLoading: Boolean) {
        if (isLoading) loadableLayout.showLoader() else loadableLayout.hideLoader()
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // LinearLayoutManager defaults to a vertical list.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = availabilitiesAdapter
    }
}
