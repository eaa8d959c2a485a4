/*
 * Collects a street, zip code and city for an address form and sends them through
 * KycAddressViewModel. bindInputs turns each field's text and focus events into an RxJava stream,
 * merges the three into an AddressInput and passes every change to the view model. The view
 * model's UI state is collected while the view is STARTED, and onStateChange uses it to enable the
 * confirm button, show field errors, toggle the progress bar or finish the activity. The binding
 * and the Rx subscription exist only between onCreateView and onDestroyView, so they must not be
 * used outside that span.
 */
package kyc.address

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding2.TransferFormBaseBinding
import app.input.TextInput
import app.input.clearError
import app.input.setErrorFromResource
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrelpayment.kyc.model.AddressForKYC
import com.syleto.squirrelpayment.kyc.model.AddressInput
import com.syleto.squirrelpayment.kyc.model.CityInput
import com.syleto.squirrelpayment.kyc.model.CountryInput
import com.syleto.squirrelpayment.kyc.model.KycAddressUiState
import com.syleto.squirrelpayment.kyc.model.StreetAddressInput
import com.syleto.squirrelpayment.kyc.model.ZipCodeInput
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import kotlinx.coroutines.launch
import kyc.viewmodel.KycAddressViewModel
import com.google.common.base.Optional
import resources.DrawableIds
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView

class KYCAddressFragment : KYCAddressFragmentBase() {

    @Inject
    lateinit var alerterHandler: MessageDisplay

    /**
     * Holds the binding only while the view exists; it is nulled in onDestroyView.
     */
    private var binding: TransferFormBaseBinding? = null

    /**
     * Kept so onDestroyView can dispose the subscription itself, because the UNBOUND scope never
     * ends it.
     */
    private var addressInputsDisposable: Disposable? = null

    private val viewModel: KycAddressViewModel by viewModels()

    /**
     * Throws if called before onCreateView or after onDestroyView, when binding is null.
     */
    private fun getBinding(): TransferFormBaseBinding = binding!!

    /**
     * Shows an error only after the user leaves the field, so a field being typed into is never
     * flagged mid-edit.
     */
    private fun showFieldError(input: TextInput?, layout: TextInputLayout) {
        // A null input is a field the user has not touched yet, so nothing is shown for it.
        if (input == null) {
            return
        }

        if (input.hasFocus) {
            layout.clearError()
            return
        }

        if (!input.isValid()) {
            layout.setErrorFromResource(ExtraResourceIds.kycAddressFieldInvalid)
        }
    }

    private fun onStateChange(state: KycAddressUiState) {
        val currentBinding = getBinding()

        when (state) {
            is KycAddressUiState.AddressInvalid -> {
                currentBinding.confirmButton.isEnabled = false

                // Absent inputs are skipped, so untouched fields show no error even though the
                // address as a whole is invalid.
                val addressInput = state.addressInput
                addressInput.streetInput?.let { input ->
                    showFieldError(input, currentBinding.firstLayout)
                }
                addressInput.zipCodeInput?.let { input ->
                    showFieldError(input, currentBinding.secondLayout)
                }
                addressInput.cityInput?.let { input ->
                    showFieldError(input, currentBinding.thirdLayout)
                }
            }

            is KycAddressUiState.AddressValid -> {
                currentBinding.confirmButton.isEnabled = true
            }

            is KycAddressUiState.AddressSent -> {
                currentBinding.progressBar.hideGone()
                // RESULT_OK tells the calling activity the address was sent before this screen
                // closes.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }

            is KycAddressUiState.Error -> {
                currentBinding.progressBar.hideGone()
                // The progress bar is hidden before the message so the screen does not keep
                // looking busy after a failure.
                alerterHandler.showShortMessage(state.errorMessageResId)
            }

            is KycAddressUiState.Loading -> {
                currentBinding.progressBar.showView()
            }
        }
    }

    private fun bindInputs() {
        val currentBinding = getBinding()

        // textChanges skips its initial value, so this stream stays silent until the first edit.
        // Each text event records the focus at that moment, while focusChanges supplies the latest
        // focus. For example, typing "A" while focused gives ("A", true) with focus true, and
        // leaving the field then gives ("A", true) with false. startWith lets the outer
        // combineLatest emit before this field has been edited.
        val streetInputSource: Observable<Optional<StreetAddressInput>> =
            Observable.combineLatest(
                currentBinding.firstInput.let { editText ->
                    editText.textChanges().skipInitialValue().map { charSequence ->
                        charSequence to editText.hasFocus()
                    }
                },
                currentBinding.firstInput.focusChanges(),
                StreetInputCombiner(),
            ).startWith(Optional.absent())

        val zipInputSource: Observable<Optional<ZipCodeInput>> =
            Observable.combineLatest(
                currentBinding.secondInput.let { editText ->
                    editText.textChanges().skipInitialValue().map { charSequence ->
                        charSequence to editText.hasFocus()
                    }
                },
                currentBinding.secondInput.focusChanges(),
                ZipInputCombiner(),
            ).startWith(Optional.absent())

        val cityInputSource: Observable<Optional<CityInput>> =
            Observable.combineLatest(
                currentBinding.thirdInput.let { editText ->
                    editText.textChanges().skipInitialValue().map { charSequence ->
                        charSequence to editText.hasFocus()
                    }
                },
                currentBinding.thirdInput.focusChanges(),
                CityInputCombiner(),
            ).startWith(Optional.absent())

        // Every source starts with absent, so the first combined value is all nulls; skip(1) drops
        // it, and the view model only hears about real edits or focus moves.
        val addressInputs: Observable<AddressInput> =
            Observable.combineLatest(
                streetInputSource,
                zipInputSource,
                cityInputSource,
            ) { street: Optional<StreetAddressInput>,
                zip: Optional<ZipCodeInput>,
                city: Optional<CityInput> ->
                AddressInput(
                    street.orNull(),
                    zip.orNull(),
                    city.orNull(),
                )
            }.skip(1)

        // Each merged value is forwarded right away. The UNBOUND scope means disposal happens only
        // in onDestroyView.
        addressInputsDisposable = addressInputs.`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe { addressInput: AddressInput ->
                submitAddressInput(addressInput)
            }

        // The confirm button and the keyboard Done action both lead to the same submit path.
        currentBinding.confirmButton.setOnClickListener {
            submitAddress()
        }

        currentBinding.thirdInput.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitAddress()
                // Returning true consumes Done; any other action returns false and gets the
                // default handling.
                true
            } else {
                false
            }
        }
    }

    private fun submitAddressInput(addressInput: AddressInput) {
        viewModel.onAddressInputUpdated(addressInput)
    }

    private fun submitAddress() {
        // Values are read straight from the fields, not from the stream. The arguments are
        // positional: city, zip, country, then street.
        val address = AddressForKYC(
            getBinding().thirdInput.text.toString(),
            getBinding().secondInput.text.toString(),
            CountryInput.text,
            getBinding().firstInput.text.toString(),
        )

        viewModel.onSendAddress(address)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = TransferFormBaseBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing before nulling the binding stops late emissions from reaching getBinding on a
        // destroyed view.
        addressInputsDisposable?.dispose()
        addressInputsDisposable = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentBinding = getBinding()

        currentBinding.iconView.setImageResource(DrawableIds.kycAddressIcon)
        currentBinding.helperText.setText(ExtraResourceIds.kycAddressHelper)
        currentBinding.titleText.setText(ExtraResourceIds.kycAddressTitle)
        currentBinding.confirmButton.setText(ExtraResourceIds.kycAddressConfirm)

        bindInputs()
        // Called after bindInputs subscribes, so the focus streams observe this focus change.
        currentBinding.root.requestFocus()

        // Tied to viewLifecycleOwner and STARTED: collection stops when the view stops and
        // restarts on start, so onStateChange never runs after the binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect(::onStateChange)
            }
        }
    }

    /**
     * hadFocus is the focus when the text last changed and hasFocusNow is the latest focus event.
     * The text "" with both false gives absent, while "" after focusing gives a present, empty
     * input. That lets a cleared field still be checked and flagged.
     */
    private class StreetInputCombiner :
        BiFunction<Pair<CharSequence, Boolean>, Boolean, Optional<StreetAddressInput>> {
        // An empty field that has never been focused yields no input yet.
        private fun toStreetInput(value: String, hadFocus: Boolean, hasFocusNow: Boolean): Optional<StreetAddressInput> =
            if (value.isEmpty() && !hadFocus && !hasFocusNow) {
                Optional.absent()
            } else {
                Optional.of(StreetAddressInput(value, hasFocusNow))
            }

        override fun apply(pair: Pair<CharSequence, Boolean>, hasFocusNow: Boolean): Optional<StreetAddressInput> {
            // The pair comes from the text stream: the text and the focus at the time it changed.
            val (value, hadFocus) = pair
            return toStreetInput(value.toString(), hadFocus, hasFocusNow)
        }
    }

    /**
     * Same rule as StreetInputCombiner, producing a ZipCodeInput for the second field.
     */
    private class ZipInputCombiner :
        BiFunction<Pair<CharSequence, Boolean>, Boolean, Optional<ZipCodeInput>> {
        // An empty field that has never been focused yields no input yet.
        private fun toZipInput(value: String, hadFocus: Boolean, hasFocusNow: Boolean): Optional<ZipCodeInput> =
            if (value.isEmpty() && !hadFocus && !hasFocusNow) {
                Optional.absent()
            } else {
                Optional.of(ZipCodeInput(value, hasFocusNow))
            }

        override fun apply(pair: Pair<CharSequence, Boolean>, hasFocusNow: Boolean): Optional<ZipCodeInput> {
            val (value, hadFocus) = pair
            return toZipInput(value.toString(), hadFocus, hasFocusNow)
        }
    }

    /**
     * Same rule as StreetInputCombiner, producing a CityInput for the third field.
     */
    private class CityInputCombiner :
        BiFunction<Pair<CharSequence, Boolean>, Boolean, Optional<CityInput>> {
        // An empty field that has never been focused yields no input yet.
        private fun toCityInput(value: String, hadFocus: Boolean, hasFocusNow: Boolean): Optional<CityInput> =
            if (value.isEmpty() && !hadFocus && !hasFocusNow) {
                Optional.absent()
            } else {
                Optional.of(CityInput(value, hasFocusNow))
            }

        override fun apply(pair: Pair<CharSequence, Boolean>, hasFocusNow: Boolean): Optional<CityInput> {
            val (value, hadFocus) = pair
            return toCityInput(value.toString(), hadFocus, hasFocusNow)
        }
    }
}
