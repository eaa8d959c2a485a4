/*
 * Shows the user's saved payment card, or an add-card prompt, and lets them delete the card
 * through a bottom sheet and a confirmation dialog. After the view is created, the fragment starts
 * collecting UI states from paymentMethodViewModel and asks it to load the card. Each state sets
 * which view groups are visible and whether the options menu is shown. The state also collapses
 * the bottom sheet. The delete path runs from the menu item or the card tap, to the sheet toggle,
 * to the dialog, and back to the view model. The add and referral buttons hand off to the
 * activity-scoped navigation view model and to the referral result launcher.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.core.os.MessageDisplay
import app.quickstart.common.ExtraResourceIds
import databinding.InputTextUiModel
import databinding.PaymentMethodBinding
import design.DrawableIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import menu.MenuIds
import app.paymentcard.PaymentMethodItemState
import app.paymentcard.PaymentMethodItemState.UserPaymentMethod
import app.paymentcard.PaymentMethodItemState.AddPaymentMethod
import app.paymentcard.PaymentMethodItemState.Error
import app.paymentcard.PaymentMethodItemState.Hidden
import app.paymentcard.PaymentMethodItemState.Loading
import app.paymentcard.PaymentMethodItemState.PaymentMethodEditionDisabled
import app.network3.MaintenanceCallbacks
import referral.ReferralContract
import analytics.addcard.AddCardAnalytics
import payment.card.form.PaymentMethodInternalNavigationViewModel
import payment.card.form.PaymentMethodViewModel

class PaymentMethodFragment : PaymentMethodBaseFragment() {

    @Inject
    lateinit var tracker: AddCardAnalytics

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    /**
     * Decides whether onCreateOptionsMenu hides every item. It is set true when a card is bound
     * and false for the add-card state, and it is restored from the saved bundle so it survives
     * recreation.
     */
    private var isMenuVisible: Boolean = false

    private var _binding: PaymentMethodBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window checkNotNull throws
     * IllegalStateException.
     */
    private val binding
        get() = checkNotNull(_binding)

    private val paymentMethodViewModel by viewModels<PaymentMethodViewModel>()

    /**
     * Scoped to the activity, so the add-card navigation requests reach whatever else in the
     * activity observes this view model.
     */
    private val bottomSheetViewModel by activityViewModels<PaymentMethodInternalNavigationViewModel>()

    /**
     * Assigned in onViewCreated before state collection starts, because every state change writes
     * its state and an unassigned lateinit would throw.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    // The result of the launched screen is not used.
    private val resultLauncher: ActivityResultLauncher<Unit> = registerForActivityResult(ReferralContract()) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        isMenuVisible = savedInstanceState?.getBoolean(SAVE_INSTANCE_STATE_IS_MENU_VISIBLE) ?: false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is rebuilt after each invalidateOptionsMenu call, so this check runs again
        // whenever isMenuVisible changes.
        if (!isMenuVisible) {
            for (i in 0 until menu.size()) menu.getItem(i).isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MenuIds.delete_payment_method) {
            toggleBottomSheet()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the add-card or referral screens, not only
        // on first display.
        tracker.trackAddCard()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(SAVE_INSTANCE_STATE_IS_MENU_VISIBLE, isMenuVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(ExtraResourceIds.payment)
        // The sheet behavior is taken from the included sheet layout's root, which must be a child
        // of a CoordinatorLayout for BottomSheetBehavior.from to succeed.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.paymentMethodBottomSheet.root)
        setupBottomSheetButtons(binding.paymentMethodBottomSheet)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on the next
            // start, so states are rendered only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                paymentMethodViewModel.getUiState().collect(::onPaymentMethodStateChange)
            }
        }

        paymentMethodViewModel.loadUserPaymentMethod()
    }

    private fun setupAddPaymentCard() {
        isMenuVisible = false
        // Forces onCreateOptionsMenu to run again so the delete item disappears now that there is
        // no card.
        activity?.invalidateOptionsMenu()
        binding.addPaymentCardButton.setOnClickListener {
            onAddPaymentCardClicked(it)
        }
    }

    private fun onAddPaymentCardClicked(view: View) {
        bottomSheetViewModel.navigateToAddPaymentMethod()
    }

    private fun setupBottomSheetButtons(sheet: InputTextUiModel) {
        // Despite its name, addTopUpButton opens the delete confirmation dialog; the confirm
        // button navigates to add a card, and the close button collapses the sheet.
        sheet.addTopUpButton.setOnClickListener(::onBottomSheetDeleteClicked)
        sheet.addTopUpEmailConfirmButton.setOnClickListener(::onBottomSheetAddClicked)
        sheet.addTopUpEmailCloseButton.setOnClickListener(::onBottomSheetCloseClicked)
    }

    private fun onBottomSheetDeleteClicked(view: View) {
        // Uses the activity as the dialog Context; if the fragment is detached, no dialog is
        // shown.
        activity?.showDeleteConfirmationDialog()
    }

    private fun onBottomSheetAddClicked(view: View) {
        bottomSheetViewModel.navigateToAddPaymentMethod()
    }

    private fun onBottomSheetCloseClicked(view: View) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun setupReferralButton() {
        // Called on every non-loading state that shows content, so the listener is reassigned each
        // time; the newest listener replaces the previous one.
        binding.referralButton.setOnClickListener {
            onReferralClicked(it)
        }
    }

    private fun onReferralClicked(view: View) {
        resultLauncher.launch()
    }

    private fun bindUserPaymentMethod(context: Context, userPaymentMethod: UserPaymentMethod) {
        isMenuVisible = true
        activity?.invalidateOptionsMenu()
        binding.userPaymentCardButton.setOnClickListener {
            onUserPaymentCardClicked(it)
        }
        binding.cardNumberText.text = userPaymentMethod.cardNumber
        binding.expiryText.text = userPaymentMethod.expiry
        // A fresh loader is built on each bind, with an SVG decoder added so that SVG logo URLs
        // can be decoded.
        val imageLoader = ImageLoader.Builder(context)
            .components {
                add(SvgDecoder.Factory())
            }
            .build()
        val request = ImageRequest.Builder(binding.paymentMethodPaymentCardBrand.context)
            .data(userPaymentMethod.logoUrl)
            .target(binding.paymentMethodPaymentCardBrand)
            .lifecycle(viewLifecycleOwner)
            .build()
        imageLoader.enqueue(request)
    }

    private fun onUserPaymentCardClicked(view: View) {
        toggleBottomSheet()
    }

    private fun Context.showDeleteConfirmationDialog() {
        // The dialog cannot be dismissed by back or an outside tap, so it closes only through
        // confirm or cancel; cancel has a null listener, so it just dismisses.
        MaterialAlertDialogBuilder(this)
            .setIcon(DrawableIds.ic_delete_payment_method)
            .setTitle(ExtraResourceIds.delete_payment_method_dialog_title)
            .setPositiveButton(ExtraResourceIds.dialog_confirm) { dialog, which ->
                onDeleteConfirmed(dialog, which)
            }
            .setNegativeButton(ExtraResourceIds.dialog_cancel, null)
            .setCancelable(false)
            .show()
    }

    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
        // Only confirmation deletes; the view model is expected to emit a new state, which then
        // re-renders the screen.
        paymentMethodViewModel.deleteUserPaymentCard()
    }

    private fun onPaymentMethodStateChange(state: PaymentMethodItemState) {
        // Collapsed on every emission, including Hidden and Error, so the sheet never stays open
        // across a state change such as a finished deletion.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        when (state) {
            is Loading -> {
                binding.paymentMethodProgressBar.isVisible = true
                binding.paymentMethodAddPaymentCardGroup.isVisible = false
                binding.paymentMethodUserPaymentCardGroup.isVisible = false
                binding.paymentMethodPromoAndReferralGroup.isVisible = false
            }
            is PaymentMethodEditionDisabled -> {
                binding.paymentMethodProgressBar.isVisible = false
                binding.paymentMethodAddPaymentCardGroup.isVisible = false
                binding.paymentMethodUserPaymentCardGroup.isVisible = false
                // Card groups stay hidden here; only the promo/referral group depends on the
                // state's flag.
                binding.paymentMethodPromoAndReferralGroup.isVisible = state.isPromoOrReferralEnabled
                setupReferralButton()
            }
            is AddPaymentMethod -> {
                binding.paymentMethodProgressBar.isVisible = false
                binding.paymentMethodAddPaymentCardGroup.isVisible = true
                binding.paymentMethodUserPaymentCardGroup.isVisible = false
                binding.paymentMethodPromoAndReferralGroup.isVisible = state.isPromoOrReferralEnabled
                setupAddPaymentCard()
                setupReferralButton()
            }
            is UserPaymentMethod -> {
                binding.paymentMethodProgressBar.isVisible = false
                binding.paymentMethodAddPaymentCardGroup.isVisible = false
                binding.paymentMethodUserPaymentCardGroup.isVisible = true
                binding.paymentMethodPromoAndReferralGroup.isVisible = state.isPromoOrReferralEnabled
                // The activity is passed as the image loader's Context; if the fragment is
                // detached, the card details are not bound and the menu flag is not updated.
                activity?.let {
                    bindUserPaymentMethod(it, state)
                }
                setupReferralButton()
            }
            is Hidden -> {
                // Hands over to the navigator, as for an invalid token, without touching any view
                // group.
                commonNavigator.onMaintenanceStart()
            }
            is Error -> {
                // Only the progress bar is changed; the other groups keep whatever visibility the
                // previous state gave them, and the message comes from the state's resource id.
                binding.paymentMethodProgressBar.isVisible = false
                tracker.trackUnexpectedError()
                alerterHandler.showShortMessage(state.errorMessageId)
            }
        }
    }

    private fun toggleBottomSheet() {
        // Any state other than EXPANDED, such as COLLAPSED, HIDDEN or a settling state, leads to
        // EXPANDED; for example, a sheet that is still settling after a tap expands rather than
        // collapses.
        bottomSheetBehavior.state = if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            BottomSheetBehavior.STATE_COLLAPSED
        } else {
            BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object {
        /**
         * Bundle key used for isMenuVisible by both onSaveInstanceState and onCreate.
         */
        private const val SAVE_INSTANCE_STATE_IS_MENU_VISIBLE = "save_instance_state_is_menu_visible"
    }
}
