/*
 * Renders a phone-number entry screen with a country dropdown, a phone text field and a submit
 * button, all driven by three flows from a screen-scoped view model. onViewCreated wires the
 * window-inset listeners and the toolbar. It then collects uiState, btnState and submitResults on
 * the view lifecycle, sending each emission to a render method that reads views through
 * getBinding. A successful submission passes the next step to an activity-scoped view model, which
 * also handles back navigation.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import com.syleto.squirrel.android.quickstart.R
import app.onboarding2.SubmitButtonState
import app.onboarding2.PhoneNumberSubmissionUiState
import app.onboarding2.PhoneNumberState
import app.onboarding2.SupportedCountryUiModel
import app.ui.binding3.AutoCompleteFormBinding
import insets.InsetsListener
import insets.ViewPaddingListener
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import quickstart.tracking.QuickstartEventTracker
import androidx.core.os.MessageDisplay
import androidx.core.os.disableView
import androidx.core.os.enableView
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import androidx.core.os.showSystemBars
import androidx.core.os.showView
import quickstart.viewmodel.ContactsNavigationViewModel
import quickstart.viewmodel.PhoneNumberViewModel

class PhoneNumberFragment : ContactFragmentBaseAlt() {

    @Inject
    lateinit var tracker: QuickstartEventTracker

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay

    private val viewModel: PhoneNumberViewModel by viewModels()

    private val submitViewModel: ContactsNavigationViewModel by activityViewModels()

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to
     * views that have been destroyed.
     */
    private var binding: AutoCompleteFormBinding? = null

    // Only valid between onCreateView and onDestroyView
    private fun getBinding(): AutoCompleteFormBinding {
        // The non-null assertion throws if this is called before onCreateView or after
        // onDestroyView.
        return binding!!
    }

    // Handles the enabling/disabling of the CTA
    private fun onBtnStateChange(state: SubmitButtonState) {
        val binding = getBinding()
        when (state) {
            is SubmitButtonState.Disabled -> {
                binding.actionButton.disableView()
                binding.actionButton.setOnClickListener(null)
                binding.loadableLayout.hideGone()
            }
            is SubmitButtonState.Enabled -> {
                binding.actionButton.enableView()
                // The listener captures this particular Enabled instance, and each new Enabled
                // emission replaces it with one bound to the newer state.
                binding.actionButton.setOnClickListener { onBtnClick(state = state, it = it) }
                binding.loadableLayout.showView()
            }
        }
    }

    private fun onBtnClick(state: SubmitButtonState.Enabled, it: View) {
        showSystemBars()
        state.onSubmission()
    }

    // Handles the rendering of the phone number ui state
    private fun onPhoneNumberStateChange(state: PhoneNumberState) {
        val binding = getBinding()
        when (state) {
            is PhoneNumberState.Progress -> {
                binding.dropdownInput.disableView()
            }
            is PhoneNumberState.Error -> {
                binding.dropdownInput.disableView()
                alerterHandler.showShortMessage(state.errorMessageResId)
            }
            is PhoneNumberState.Success -> {
                binding.apply {
                    setupCountryDropdown(
                            dropdown = dropdownInput,
                            supportedCountries = state.supportedCountries,
                            preselectedCountry = state.preselectedCountry
                    )
                    dropdownInput.enableView()
                    setupPhoneNumberField(textInput, state.onPhoneNumberChange)
                }
            }
        }
    }

    // Handles the rendering of the phone number submission states
    private fun onPhoneNumberSubmitState(state: PhoneNumberSubmissionUiState) {
        val binding = getBinding()
        when (state) {
            is PhoneNumberSubmissionUiState.Error -> {
                // Terminal submission results hide the loader that Progress showed;
                // InvalidAuthToken leaves it as is.
                binding.loadableLayout.hideLoader()
                alerterHandler.showShortMessage(state.errorMessageResId)
            }
            is PhoneNumberSubmissionUiState.InvalidAuthToken -> {
                // This branch does not render a message or touch the loader. It only hands control
                // to commonNavigator.onMaintenanceStart.
                commonNavigator.onMaintenanceStart()
            }
            is PhoneNumberSubmissionUiState.InvalidQuickstart -> {
                binding.loadableLayout.hideLoader()
                alerterHandler.showPersistentError(state.errorMessage)
            }
            is PhoneNumberSubmissionUiState.Progress -> {
                binding.loadableLayout.showLoader()
            }
            is PhoneNumberSubmissionUiState.Success -> {
                binding.loadableLayout.hideLoader()
                // The next step goes to the activity-scoped view model rather than being handled
                // here.
                submitViewModel.onPhoneNumberSubmissionSuccess(state.nextStep)
            }
        }
    }

    // Toolbar navigation icon click
    private fun onNavigationClick(navigationView: View) {
        submitViewModel.navigateBack()
    }

    // Dropdown related helpers
    private fun setupCountryDropdown(
            dropdown: AutoCompleteTextView,
            supportedCountries: List<SupportedCountryUiModel>,
            preselectedCountry: SupportedCountryUiModel
    ) {
        // A selection is resolved by position against the adapter and then delegated to that
        // country's own onSelection callback.
        dropdown.setOnItemClickListener { adapterView, view, position, id ->
            onCountrySelected(dropdown, adapterView, view, position, id)
        }
        // Each country is wrapped so that ArrayAdapter, which renders items with toString, shows
        // displayedLabel. For example, three supported countries produce three rows.
        dropdown.setAdapter(
                ArrayAdapter(
                        requireContext(),
                        R.layout.item_country_name,
                        supportedCountries.map { CountryAdapterItem(it) }
                )
        )
        // Passing false as the filter argument sets the label without filtering the suggestion
        // list or opening it.
        dropdown.setText(preselectedCountry.displayedLabel, false)
    }

    /**
     * The cast holds because the adapter installed in setupCountryDropdown contains only
     * CountryAdapterItem. adapterView, view and id are not used.
     */
    private fun onCountrySelected(
            dropdown: AutoCompleteTextView,
            adapterView: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
    ) {
        (dropdown.adapter.getItem(position) as CountryAdapterItem).country.onSelection()
    }

    // Phone input related helpers
    private fun setupPhoneNumberField(
            phoneNumberField: EditText,
            onPhoneNumberChange: (String) -> Unit
    ) {
        phoneNumberField.apply {
            // The watcher forwards the full text after every edit, not just the changed range.
            addTextChangedListener(PhoneNumberTextWatcher(onPhoneNumberChange))
            setOnFocusChangeListener(::onPhoneFocusChange)
            setOnEditorActionListener(::onPhoneEditorAction)
        }
    }

    /**
     * Only losing focus triggers showSystemBars. Gaining focus does nothing here.
     */
    private fun onPhoneFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            showSystemBars()
        }
    }

    /**
     * Treats the keyboard's Send action, or an Enter key-down, as a submit by clicking the action
     * button. The return value is performClick's result when the button is visible. In the
     * Disabled state the click listener is null, so the call returns false. An Enter key-up falls
     * through and also returns false.
     */
    private fun onPhoneEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
        ) {
            showSystemBars()
            return if (getBinding().actionButton.isVisible) {
                getBinding().actionButton.performClick()
            } else {
                false
            }
        }
        return false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment's container attaches the returned root
        // itself.
        return AutoCompleteFormBinding.inflate(
                inflater,
                container,
                false
        ).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView, which ends the window in which getBinding is valid.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page-view tracking callback is registered through observeScreenView before any views
        // are configured.
        observeScreenView(tracker::trackContactPhoneNumberPageView)
        getBinding().let { contactFormContainerBinding ->
            contactFormContainerBinding.root.run {
                // A single InsetsListener instance, given system bars and IME types and an empty
                // lambda, serves the root as both its apply-insets listener and its
                // inset-animation callback.
                InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime()) {}.let { insetsListener ->
                    ViewCompat.setOnApplyWindowInsetsListener(this, insetsListener)
                    ViewCompat.setWindowInsetsAnimationCallback(this, insetsListener)
                }
            }
            contactFormContainerBinding.loadableLayout.run {
                // loadableLayout gets its own inset-animation callback, a ViewPaddingListener over
                // the same two inset types.
                ViewCompat.setWindowInsetsAnimationCallback(
                        contactFormContainerBinding.loadableLayout,
                        ViewPaddingListener(
                                contactFormContainerBinding.loadableLayout,
                                WindowInsetsCompat.Type.systemBars(),
                                WindowInsetsCompat.Type.ime()
                        )
                )
            }

            contactFormContainerBinding.toolbar.setNavigationOnClickListener(::onNavigationClick)

            // Collection is tied to viewLifecycleOwner and state CREATED. It starts once the view
            // exists and is cancelled when the view is destroyed, so rendering follows the view's
            // lifetime rather than the fragment's.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Each flow gets its own child coroutine. Because collect suspends
                    // indefinitely, this keeps one stream from blocking the other two.
                    launch {
                        // Null ui states are skipped, so onPhoneNumberStateChange is only called
                        // with a concrete state.
                        viewModel.uiState.filterNotNull().collect(::onPhoneNumberStateChange)
                    }
                    launch {
                        viewModel.btnState.collect(::onBtnStateChange)
                    }
                    launch {
                        viewModel.submitResults.collect(::onPhoneNumberSubmitState)
                    }
                }
            }
        }
    }

    /**
     * Wraps the model only to supply toString. That string is both the row text in the dropdown
     * and the text placed in the field after a pick.
     */
    @JvmInline
    private value class CountryAdapterItem(val country: SupportedCountryUiModel) {
        override fun toString(): String {
            return country.displayedLabel
        }
    }

    // Forwards every text change of the phone number field as a plain string
    private class PhoneNumberTextWatcher(
            private val onPhoneNumberChange: (String) -> Unit
    ) : TextWatcher {
        /**
         * Intentionally empty, because only the final text matters.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        /**
         * Intentionally empty for the same reason.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes an empty string, so the callback always receives a non-null
            // value.
            onPhoneNumberChange(s?.toString().orEmpty())
        }
    }
}
