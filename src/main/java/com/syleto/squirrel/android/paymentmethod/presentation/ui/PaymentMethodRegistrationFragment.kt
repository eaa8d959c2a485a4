/*
 * Shows a card-entry form for adding a payment card and submits the number, expiry date and
 * security code for registration. Edits in the three fields pass through watchers into
 * CardFormViewModel, whose form state drives the save button, per-field errors and reformatted
 * field text. Card-number edits also go to PaymentMethodRegistrationViewModel, which emits a
 * network logo URL that is loaded with Coil. The registration state controls the loaders, system
 * bars, error alerts, the 3DS2 challenge handoff and finishing the activity with RESULT_OK. The
 * binding exists only between onCreateView and onDestroyView, so every bindingNotNull access must
 * happen while the view is alive.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.updateBounds
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.addcard.AddCardAnalytics
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.syleto.squirrel.android.paymentmethod.databinding.PaymentMethodRegistrationBinding
import app.paymentcard.FieldState
import app.paymentcard.PaymentCardFormStateUiModel
import app.paymentcard.PaymentCardNetworkLogoUiState
import app.paymentcard.PaymentMethodRegistrationUiState
import com.google.android.material.textfield.TextInputLayout
import androidx.core.os.MessageDisplay
import androidx.core.os.hideSystemBars
import androidx.core.os.observeScreenView
import androidx.core.os.showSystemBars
import app.quickstart.common.ExtraResourceIds
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import app.res.ids2.DimenIds
import app.res.ids2.ViewIds
import payment.card.form.CardFormViewModel
import payment.card.form.PaymentMethodRegistrationViewModel

class PaymentMethodRegistrationFragment : PaymentMethodSecondaryBaseFragment() {

    private val formViewModel: CardFormViewModel by viewModels()
    private val registrationViewModel: PaymentMethodRegistrationViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold views past
     * their lifetime.
     */
    private var binding: PaymentMethodRegistrationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val bindingNotNull get() = binding!!

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var tracker: AddCardAnalytics

    @Inject
    lateinit var processAdyen3DS2Challenge: AdyenActionHandler

    @Inject
    lateinit var alerterHandler: MessageDisplay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KeyboardHeightAnimator.attach(requireActivity())
        // Without this flag onPrepareOptionsMenu is not called, and the options item would stay
        // visible.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentMethodRegistrationBinding.inflate(inflater, container, false)
        return bindingNotNull.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The safe call makes a menu without this item a no-op.
        menu.findItem(ViewIds.optionsMenuItem)?.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(ExtraResourceIds.addPaymentMethodTitle)

        observeScreenView(tracker::trackCardInfoView)

        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector is cancelled when the view drops below STARTED and relaunched when it
            // returns, so updates only reach a live binding.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { registrationViewModel.state.collect { onPaymentStateChange(it) } }
                launch { registrationViewModel.cardNetworkLogo.collect { onCardNetworkStateChange(it) } }
                launch {
                    // Null form states are skipped, so the form is untouched until the view model
                    // produces its first state.
                    formViewModel.formState
                        .filterNotNull()
                        .collect { onFormStateChange(it) }
                }
            }
        }

        bindListeners()
    }

    /**
     * Sends the fields' current text as displayed, which may already hold formatting written back
     * by a Format state.
     */
    private fun submitForm() {
        registrationViewModel.onRegisterPaymentCard(
            paymentCardNumber = bindingNotNull.paymentAddCardFormFieldNumber.text.toString(),
            paymentCardExpiryDate = bindingNotNull.paymentAddCardFormFieldExpiryDate.text.toString(),
            paymentCardSecurityCode = bindingNotNull.paymentAddCardFormFieldSecurityCode.text.toString()
        )
    }

    private fun bindListeners() {
        // The card number goes to both view models: the form one for validation and formatting,
        // and the registration one, whose state includes the network logo.
        bindingNotNull.paymentAddCardFormFieldNumber.bindFieldWatcher { cardNumber, hasFocus, isDeletion ->
            formViewModel.onCardNumberChanged(cardNumber, hasFocus, isDeletion)
            registrationViewModel.setCardNumber(cardNumber)
        }
        // The method reference already matches the (text, hasFocus, isDeletion) callback shape.
        bindingNotNull.paymentAddCardFormFieldExpiryDate.bindFieldWatcher(formViewModel::onCardExpiryDateChanged)
        // The deletion flag is dropped for the security code.
        bindingNotNull.paymentAddCardFormFieldSecurityCode.bindFieldWatcher { changedText, hasFocus, _ ->
            formViewModel.onCardSecurityCodeChanged(changedText, hasFocus)
        }

        // The keyboard Done action submits only when the save button is enabled, matching the
        // click path. Returning false for anything else leaves the event to the default editor
        // handling.
        bindingNotNull.paymentAddCardFormFieldSecurityCode.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE &&
                bindingNotNull.paymentAddCardSaveBtn.isEnabled
            ) {
                submitForm()
                true
            } else {
                false
            }
        }

        bindingNotNull.paymentAddCardSaveBtn.setOnClickListener { submitForm() }
    }

    private fun onCardNetworkStateChange(state: PaymentCardNetworkLogoUiState) {
        // A null or blank URL clears the icon, so an earlier network's logo is not left showing.
        if (state.cardNetworkLogoUrl.isNullOrBlank()) {
            bindingNotNull.paymentAddCardFormFieldNumber.setEndDrawable(null)
            return
        }

        loadCardLogo(state.cardNetworkLogoUrl, state.fallbackLogoResId) { drawable ->
            bindingNotNull.paymentAddCardFormFieldNumber.setEndDrawable(drawable)
        }
    }

    private fun onFormStateChange(formState: PaymentCardFormStateUiModel) {
        // This enabled flag gates both the click submit and the keyboard Done submit.
        bindingNotNull.paymentAddCardSaveBtn.isEnabled = formState.isSaveButtonEnabled
        formState.formFields.cardNumber.showFieldValidation(
            editText = bindingNotNull.paymentAddCardFormFieldNumber,
            inputLayout = bindingNotNull.paymentAddCardFormFieldNumberLayout
        )
        formState.formFields.cardExpiryDate.showFieldValidation(
            editText = bindingNotNull.paymentAddCardFormFieldExpiryDate,
            inputLayout = bindingNotNull.paymentAddCardFormFieldExpiryDateLayout
        )
        formState.formFields.cardSecurityCode.showFieldValidation(
            editText = bindingNotNull.paymentAddCardFormFieldSecurityCode,
            inputLayout = bindingNotNull.paymentAddCardFormFieldSecurityCodeLayout
        )
    }

    private fun onPaymentStateChange(uiState: PaymentMethodRegistrationUiState) {
        // System bars are shown while initializing or registering and hidden in every other state.
        if (uiState.isInitializing || uiState.isCardRegistrationInProgress) {
            showSystemBars()
        } else {
            hideSystemBars()
        }

        bindingNotNull.paymentCardRegistrationInitializationLoader.isVisible = uiState.isInitializing
        bindingNotNull.paymentCardRegistrationInitializationOverlay.isVisible = uiState.isInitializing

        bindingNotNull.paymentAddCardLoader.isVisible = uiState.isCardRegistrationInProgress
        // The save button is replaced by the loader while registration runs, so it cannot be
        // clicked again during the request.
        bindingNotNull.paymentAddCardSaveBtn.isVisible = !uiState.isCardRegistrationInProgress
        bindingNotNull.paymentAddCardPaymentExplanationCard.isVisible = uiState.isExplanationCardVisible

        if (uiState.isInvalidAuthToken) commonNavigator.onMaintenanceStart()

        // Each emitted state that carries an error resource shows a long alert and reports the
        // resolved text to analytics.
        uiState.errorMessageRes?.let { errorRes ->
            val errorMessage: String = errorRes.resolve(requireContext())
            alerterHandler.showLongText(errorMessage)
            tracker.trackError(errorMessage)
        }
        uiState.adyen3DS2Challenge?.let(processAdyen3DS2Challenge::handleAction)
        // On success the result is set before navigating back, so the calling activity receives
        // RESULT_OK.
        if (uiState.isSuccessfullyCompleted) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.onBackPressed()
        }
    }

    private fun loadCardLogo(
        drawableUrl: String,
        errorResId: Int,
        onSuccess: (Drawable) -> Unit
    ) {
        // Binding the request to the view lifecycle ties the load to the view, so it does not
        // deliver into a destroyed binding.
        val request = ImageRequest.Builder(requireContext())
            .data(drawableUrl)
            .error(errorResId)
            .target(
                onSuccess = { drawable ->
                    onSuccess(drawable)
                }
            ).lifecycle(viewLifecycleOwner)
            .build()

        // A new loader is built on each call, with the SVG decoder added so SVG logo URLs can be
        // decoded.
        val imageLoader = ImageLoader.Builder(requireContext())
            .components { add(SvgDecoder.Factory()) }
            .build()

        imageLoader.enqueue(request)
    }

    /**
     * Temporarily removes the watcher stored under the tag, so writing formatted text does not
     * fire afterTextChanged and feed the value back into the view model. The cursor is then moved
     * to the end. If no watcher is tagged, the text is set with listeners still active.
     */
    private fun EditText.setTextKeepingWatcher(text: String) {
        val watcher = getTag(ViewIds.fieldWatcherTag) as? TextWatcher
        if (watcher != null) removeTextChangedListener(watcher)
        this.text.clear()
        this.setText(text)
        this.setSelection(text.length)
        if (watcher != null) addTextChangedListener(watcher)
    }

    private fun FieldState.showFieldValidation(editText: EditText, inputLayout: TextInputLayout) {
        // Invalid shows its message, Format clears the error and rewrites the field with the
        // formatted value, and HideError only clears the error.
        when (this) {
            is FieldState.Invalid -> inputLayout.error = getString(this.errorMessageResId)
            is FieldState.Format -> {
                inputLayout.error = null
                editText.setTextKeepingWatcher(this.fieldValue)
            }
            is FieldState.HideError -> inputLayout.error = null
        }
    }

    private fun TextView.setEndDrawable(endDrawable: Drawable?) {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here
        // from dimension resources. Without them the logo could be drawn at zero size. A null
        // drawable removes the end icon.
        val dw = resources.getDimensionPixelSize(DimenIds.drawableWidth)
        val dh = resources.getDimensionPixelSize(DimenIds.drawableHeight)
        endDrawable?.updateBounds(right = dw, bottom = dh)
        this.setCompoundDrawables(null, null, endDrawable, null)
    }

    private fun EditText.bindFieldWatcher(onFieldChange: (String, Boolean, Boolean) -> Unit) {
        // Focus changes report the current text with isDeletion false. This replaces any focus
        // listener set earlier.
        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onFieldChange(this.text.toString(), hasFocus, false)
        }

        val watcher = FieldTextWatcher(onFieldChange, this)
        // The tag lets setTextKeepingWatcher find and detach this exact watcher.
        this.setTag(ViewIds.fieldWatcherTag, watcher)
        this.addTextChangedListener(watcher)
    }

    class FieldTextWatcher(
        private val onFieldChange: (String, Boolean, Boolean) -> Unit,
        private val editText: EditText
    ) : TextWatcher {

        /**
         * Set in beforeTextChanged and read in afterTextChanged for the same edit.
         */
        private var isDeletion = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // after is the length of the new text replacing the changed range. A backspace on
            // "4242" gives after 0, so the edit counts as a deletion. Typing one digit gives after
            // 1, so it does not.
            isDeletion = after == 0
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable) {
            // The callback reads the field's full text, not just the changed part, together with
            // its current focus.
            onFieldChange(editText.text.toString(), editText.hasFocus(), isDeletion)
        }
    }
}
