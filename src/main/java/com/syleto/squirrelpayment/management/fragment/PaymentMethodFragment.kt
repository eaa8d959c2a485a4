/*
 * Shows either the user's saved payment card or an add-card prompt, switching between them as the
 * presenter calls back through the PaymentMethodView methods. onViewBound registers the progress
 * handler, asks the presenter to load the payment method and wires the bottom-sheet actions.
 * showMenuState is the shared flag: each display method sets it and then invalidates the options
 * menu, which onCreateOptionsMenu reads to hide or keep the items. Removing a card goes from the
 * bottom sheet to a YesNoDialog, then onDialogYesClick, then presenter.deleteCard, and ends when
 * cardSuccessfullyDeleted finishes the activity.
 */
package com.syleto.squirrelpayment.management.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.common.Drawables
import com.syleto.squirrel.common.Injector
import com.syleto.squirrel.common.SquirrelFragment
import com.syleto.squirrel.common.di.CommonActivityComponent
import com.syleto.squirrel.common.dialog.YesNoDialog
import com.syleto.squirrel.common.model.PaymentCard
import com.syleto.squirrel.common.view.ProgressStateHandler
import com.syleto.squirrelpayment.R
import com.syleto.squirrelpayment.databinding.FragmentAddPaymentMethodBinding
import com.syleto.squirrelpayment.management.activity.PaymentActivity
import com.syleto.squirrelpayment.management.di.PaymentActivityComponent
import com.syleto.squirrelpayment.management.di.PaymentApplicationComponent
import com.syleto.squirrelpayment.management.di.PaymentComponent
import com.syleto.squirrelpayment.management.presenter.PaymentMethodPresenter
import com.syleto.squirrelpayment.management.presenter.PaymentMethodView
import com.evernote.android.state.State
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PaymentMethodFragment : SquirrelFragment<PaymentMethodPresenter>(), PaymentMethodView, YesNoDialog.YesNoDialogListener {

    @State
    var showMenuState: Boolean = false

    /**
     * Assigned in onViewBound, so toggleBottomSheet or the close click before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment receives neither onCreateOptionsMenu nor
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The card menu is only shown while a card is displayed
        if (!showMenuState) {
            // This hides every item already in the menu before super runs, rather than removing
            // items, so they can show again on the next invalidation.
            for (index in 0 until menu.size()) {
                menu.getItem(index).isVisible = false
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewBound(savedInstanceState: Bundle?, binding: ViewDataBinding?) {

        supportActionBar?.setTitle(getString(R.string.payment_toolbar_title))

        val progressStateHandler = ProgressStateHandler()
        progressStateHandler.setProgressView(dataBinding.paymentProgressBar)
        setProgressStateHandler(progressStateHandler)

        // Called after the progress handler is registered, so the handler is in place for this
        // load.
        presenter.loadPaymentMethod()

        bottomSheetBehavior = BottomSheetBehavior.from(dataBinding.bsContainer.root)

        // The background layer toggles the sheet, so tapping it while the sheet is expanded
        // collapses it.
        dataBinding.clBackgroundLayer.setOnClickListener { toggleBottomSheet() }

        dataBinding.bsContainer.tvRemove.setOnClickListener { showDeleteCardDialog() }
        dataBinding.bsContainer.tvUpdate.setOnClickListener { presenter.onUpdateCardClicked() }
        // The close icon only collapses the sheet, unlike the toggle used by the background and
        // the menu item.
        dataBinding.bsContainer.ivClose.setOnClickListener { bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_payment_method
    }

    override fun getDataBinding(): FragmentAddPaymentMethodBinding {
        // The cast holds because getLayoutId returns fragment_add_payment_method, and data binding
        // generates FragmentAddPaymentMethodBinding for that layout.
        return super.getDataBinding() as FragmentAddPaymentMethodBinding
    }

    override fun injectDependencies() {
        // The casts and activity!! require the fragment to be attached to a PaymentActivity whose
        // Injector objects provide these components. Otherwise this throws.
        PaymentComponent.builder()
            .commonActivityComponent(Injector.obtain(activity) as CommonActivityComponent)
            .paymentActivityComponent(Injector.obtain(activity) as PaymentActivityComponent)
            .applicationComponent(Injector.obtain(activity!!.applicationContext) as PaymentApplicationComponent)
            .view(this)
            .activity(activity as PaymentActivity)
            .build()
            .inject(this)
    }

    override fun onCardDetailAvailable(paymentCard: PaymentCard) {
        // The presenter gets the localized expiration and number templates here, so the formatting
        // stays out of the view.
        presenter.formatCardDetails(paymentCard,
            getString(R.string.payment_card_expiration_date),
            getString(R.string.payment_card_number_placeholder))
    }

    override fun showLoadingState() {
        dataBinding.paymentProgressBar.visibility = View.VISIBLE
    }

    override fun hideLoadingState() {
        dataBinding.paymentProgressBar.visibility = View.GONE
    }

    override fun showAddPaymentCard() {
        with(dataBinding) {
            // The flag is set before invalidateOptionsMenu, so the rebuilt menu hides its items.
            showMenuState = false
            activity?.invalidateOptionsMenu()
            gpCardContainer.visibility = View.GONE
            gpAddCc.visibility = View.VISIBLE
            tvPaymentMethodTitle.text = getString(R.string.payment_add_method_title)
            tvPaymentMethodCard.visibility = View.VISIBLE
            ivPaymentMethodCardImage.visibility = View.VISIBLE
            tvPaymentMethodCard.setOnClickListener {
                presenter.onAddCardClicked()
            }
        }
    }

    override fun displayCardDetails(holderName: String, expiryDateText: String, cardNumber: String, cardBrandRes: Int) {
        with(dataBinding) {
            // Set before invalidation, so onCreateOptionsMenu keeps the edit item visible while a
            // card is shown.
            showMenuState = true
            activity?.invalidateOptionsMenu()
            tvPaymentMethodTitle.text = getString(R.string.payment_card_title)
            gpAddCc.visibility = View.GONE
            gpCardContainer.visibility = View.VISIBLE
            tvPaymentCardExpirationDate.text = expiryDateText
            tvPaymentCardNumber.text = cardNumber
            ivPaymentCardBrand.setImageDrawable(Drawables.getDrawable(context, cardBrandRes))
        }
    }

    override fun showReferral() {
        with(dataBinding) {
            tvPromoCodeTitle.visibility = View.VISIBLE
            tvReferral.visibility = View.VISIBLE
            ivReferral.visibility = View.VISIBLE
            tvReferral.setOnClickListener {
                presenter.onReferralClicked()
            }
        }
    }

    override fun cardSuccessfullyDeleted() {
        // Ends the whole screen after deletion instead of switching back to the add-card state.
        activity?.finish()
    }

    override fun onDialogYesClick(requestCode: Int) {
        when (requestCode) {
            // Only code 10 from showDeleteCardDialog acts. Any other request code is ignored.
            DIALOG_CONFIRM_DELETE_CARD -> presenter.deleteCard()
        }
    }

    override fun onDialogNoClick(requestCode: Int) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_edit_credit_card -> toggleBottomSheet()
        }
        // The super result is returned even when the edit item was handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun toggleBottomSheet() {
        // Any state other than expanded, such as collapsed, hidden or settling, leads to
        // expanding.
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun showDeleteCardDialog() {
        val dialog = YesNoDialog.newInstance(
            DIALOG_CONFIRM_DELETE_CARD,
            getString(R.string.payment_delete_card_dialog_text),
            ""
        )
        // The dialog is shown under the CONFIRM_DIALOG tag, with an empty second text.
        dialog.show(childFragmentManager, CONFIRM_DIALOG)
    }

    companion object {
        private const val CONFIRM_DIALOG = "confirm_dialog"
        private const val DIALOG_CONFIRM_DELETE_CARD = 10
    }
}
