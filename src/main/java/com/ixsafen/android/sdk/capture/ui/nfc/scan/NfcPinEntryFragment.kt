/*
 * Collects the NFC chip PIN on one screen and passes it to the parent fragment's shared view
 * model. createInstance stores the PIN length and an optional attempts-left count in the
 * arguments, and lazy properties read them back. A missing or negative count marks the first
 * attempt. onViewCreated injects dependencies and binds each view from those values. It then
 * either moves accessibility focus to the title or opens the soft keyboard. The continue button is
 * enabled only while the typed text has exactly the PIN length, and both that button and the
 * keyboard Done action submit the text through onPinEntered.
 */
package com.ixsafen.android.sdk.capture.ui.nfc.scan

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.databinding.IxsafenFragmentNfcPinEntryBinding
import com.ixsafen.android.sdk.capture.internal.service.AnnouncementService
import com.ixsafen.android.sdk.capture.ui.nfc.NfcHostViewModel
import com.ixsafen.android.sdk.capture.utils.colorFromAttr
import com.ixsafen.android.sdk.capture.utils.sendAccessibilityFocusEvent
import javax.inject.Inject

/**
 * Screen for entering the NFC chip PIN. Shows the remaining attempts after a failed try
 * and, when allowed, a button to skip the PIN entry.
 */
internal class NfcPinEntryFragment : Fragment(R.layout.ixsafen_fragment_nfc_pin_entry) {

    /**
     * Scoped to the parent fragment, so this screen shares one instance with its host;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val nfcHostViewModel: NfcHostViewModel by viewModels(ownerProducer = { requireParentFragment() })

    @Inject
    lateinit var announcementService: AnnouncementService

    private val pinLength by lazy { requireArguments().getInt(PIN_LENGTH) }
    /**
     * A null count stored by createInstance reads back as the -1 default, so null and any negative
     * value become null. For example, 3 stays 3 and -1 becomes null.
     */
    private val attemptsLeft: Int? by lazy {
        requireArguments().getInt(ATTEMPTS_LEFT, -1)
            .let { attemptsLeft ->
                if (attemptsLeft >= 0) attemptsLeft else null
            }
    }

    private val isFirstAttempt: Boolean
        get() = attemptsLeft == null

    private var _binding: IxsafenFragmentNfcPinEntryBinding? = null
    /**
     * Throws if read before onViewCreated assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must come before the later read of announcementService in this method, or that
        // lateinit access would throw.
        SdkController.getInstance().getSdkComponent(requireContext()).inject(this)
        super.onViewCreated(view, savedInstanceState)
        _binding = IxsafenFragmentNfcPinEntryBinding.bind(view)
        with(binding) {
            bindTitle()
            bindDescription()
            bindEditText()
            bindRemainingAttemptsHelper()
            bindContinueButton()
            bindSkipButton()
        }
        if (announcementService.isEnabled()) {
            // Posted so the focus event runs after the current message, once the views bound above
            // are in place.
            binding.root.post { focusTitle() }
        } else {
            binding.showKeyboard()
        }
    }

    private fun IxsafenFragmentNfcPinEntryBinding.bindTitle() {
        val title = if (isFirstAttempt) R.string.ixsafen_enter_pin_title
        else R.string.ixsafen_enter_pin_title_incorrect
        this.title.text = getString(title)
        val helperText = nfcHostViewModel.getPinHelperText(resources, attemptsLeft)
        // Screen readers hear the title followed by the helper text, so the attempts information
        // is read together with the title.
        this.title.contentDescription = this.title.text.toString() + "\n " + helperText
    }

    private fun focusTitle() {
        binding.title.sendAccessibilityFocusEvent()
    }

    private fun IxsafenFragmentNfcPinEntryBinding.bindDescription() {
        description.text = getString(R.string.ixsafen_enter_pin_subtitle, pinLength)
    }

    private fun IxsafenFragmentNfcPinEntryBinding.bindEditText() {
        // Caps input at pinLength characters, so the text can reach but never exceed the length
        // that isPinNumberFilled compares against.
        pinInputEditText.filters = arrayOf(InputFilter.LengthFilter(pinLength))
        pinInputEditText.setOnEditorActionListener { v, actionId, event ->
            onPinEditorAction(v, actionId, event)
        }
    }

    private fun IxsafenFragmentNfcPinEntryBinding.bindRemainingAttemptsHelper() {
        if (isFirstAttempt) return
        helperLayout.visibility = View.VISIBLE
        val pinHelperText = nfcHostViewModel.getPinHelperText(resources, attemptsLeft)
        helperText.text = pinHelperText
        // Exactly one attempt left switches to the alert icon and the negative colour for both
        // icon and text; any other count, such as 2, keeps the info icon.
        if (attemptsLeft != 1) {
            helperIcon.setImageResource(R.drawable.ixsafen_ic_info_disclaimer_stroke)
        } else {
            val warningRed = requireContext().colorFromAttr(R.attr.ixsafenColorContentNegative)
            helperIcon.setImageResource(R.drawable.ixsafen_ic_alert)
            helperIcon.imageTintList = ColorStateList.valueOf(warningRed)
            helperText.setTextColor(warningRed)
        }
    }

    private fun IxsafenFragmentNfcPinEntryBinding.bindSkipButton() {
        // The view model decides from attemptsLeft, which is null on the first attempt.
        btnSkip.visibility =
            if (nfcHostViewModel.canSkipPin(attemptsLeft)) View.VISIBLE
            else View.GONE
        btnSkip.setOnClickListener { onSkipPinClick(it) }
    }

    private fun onSkipPinClick(view: View) {
        nfcHostViewModel.onSkipPinClicked()
    }

    private fun IxsafenFragmentNfcPinEntryBinding.bindContinueButton() {
        // Called once up front so the button starts disabled for an empty field, then again after
        // every edit.
        updateContinueButtonState()
        pinInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateContinueButtonState()
            }
        })
        continueButton.setOnClickListener { onContinueClick(it) }
    }

    private fun onContinueClick(view: View) {
        onContinueButtonClicked()
    }

    private fun IxsafenFragmentNfcPinEntryBinding.onPinEditorAction(v: TextView, id: Int, event: KeyEvent?): Boolean {
        // With a PIN length of 6 and only 4 digits typed, this returns false, so other actions and
        // incomplete PINs fall through to default editor handling.
        if (id == EditorInfo.IME_ACTION_DONE && isPinNumberFilled()) {
            onContinueButtonClicked()
            return true
        }
        return false
    }

    private fun updateContinueButtonState() {
        binding.continueButton.appCompatButton.setEnabled(binding.isPinNumberFilled())
    }

    private fun IxsafenFragmentNfcPinEntryBinding.isPinNumberFilled(): Boolean {
        // Null text never equals pinLength, so it counts as not filled.
        return pinInputEditText.text?.length == pinLength
    }

    private fun onContinueButtonClicked() {
        nfcHostViewModel.onPinEntered(binding.pinInputEditText.text.toString())
    }

    private fun IxsafenFragmentNfcPinEntryBinding.showKeyboard() {
        pinInputEditText.requestFocus()
        // Focus is requested at once, but showSoftInput waits KEYBOARD_DELAY_MILLIS; SHOW_IMPLICIT
        // asks for the keyboard without forcing it.
        pinInputEditText.postDelayed({
            with(requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
                showSoftInput(pinInputEditText, InputMethodManager.SHOW_IMPLICIT)
            }
        }, KEYBOARD_DELAY_MILLIS)
    }

    companion object {
        /**
         * Pass null for attemptsLeft on the first attempt; the fragment then uses the default
         * title and hides the helper row.
         */
        fun createInstance(pinLength: Int, attemptsLeft: Int?): NfcPinEntryFragment {
            return NfcPinEntryFragment().apply {
                arguments = bundleOf(
                    PIN_LENGTH to pinLength,
                    ATTEMPTS_LEFT to attemptsLeft,
                )
            }
        }

        const val KEYBOARD_DELAY_MILLIS = 50L
        const val PIN_LENGTH = "pin_length"
        const val ATTEMPTS_LEFT = "attempts_left"
    }
}
