/*
 * Runs a form where the user enters first name, last name, birth date and IBAN, and passes it to a
 * PayoutDetailsPresenter. bindView wires everything once the view exists: it sets up the action
 * bar, reads the balance-transfer flag from the arguments, and attaches the two text formatters.
 * It then starts a reactive stream that sends a BankAccountInput to presenter.validateInput on
 * each edit or focus change. The confirm button submits the raw field texts, and the
 * AccountScreenView callbacks let the presenter set per-field errors, loading state and prefilled
 * names.
 */
package com.syleto.squirrelpayment.payout.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResult
import app.wallet.analytics.WalletAnalyticsTracker
import com.syleto.squirrelpayment.payout.model.BankAccountInput
import com.syleto.squirrelpayment.payout.model.IbanInput
import com.evernote.android.state.State
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.autoDispose
import common.BalanceBaseFragment
import app.payout.balance.BirthDateValidator
import app.translations.R as CommonR
import app.databinding2.PaymentFormBinding
import app.payment.domain.IbanFormatter
import app.input.BirthdayInput
import app.input.NameInput
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject
import keyboard.hideKeyboard
import com.google.common.base.Optional
import paymentres.R
import payout.PayoutDetailsPresenter
import androidx.core.os.observeScreenView
import account.view.AccountScreenView

class PayoutAddAccountFragment :
  BalanceBaseFragment<PayoutDetailsPresenter>(),
  AccountScreenView {

  @Inject
  lateinit var dateOfBirthInputValidator: BirthDateValidator

  @Inject
  lateinit var formatIbanUseCase: IbanFormatter

  @Inject
  lateinit var tracker: WalletAnalyticsTracker

  /**
   * Restored from saved state by PayoutAddAccountFragment$$StateSaver under the key
   * "BalanceTransferOngoing", and overwritten from the arguments in bindView.
   */
  @State
  var isBalanceTransferOngoing: Boolean = false

  override fun getLayoutId(): Int = R.layout.fragment_payout_add_account

  override fun getBinding(): PaymentFormBinding = super.getBinding() as PaymentFormBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Required so that onPrepareOptionsMenu below is called.
    setHasOptionsMenu(true)
  }

  override fun bindView(savedInstanceState: Bundle?, dataBinding: ViewDataBinding?) {
    observeScreenView(tracker::trackIbanPageView)

    getActionBarCompat()?.run {
      setDisplayHomeAsUpEnabled(true)
      setHomeButtonEnabled(true)
      title = getString(CommonR.string.add_bank_account_title)
    }
    // Missing arguments and a missing key both give false.
    isBalanceTransferOngoing = arguments?.getBoolean(EXTRA_IS_BALANCE_TRANSFER_ONGOING, false) ?: false
    bindIbanFormatter()
    bindBirthDateFormatter()
    observeFormState()
    bindSubmitClick()
  }

  private fun bindBirthDateFormatter() {
    val birthDateInput = binding.thirdInput
    // Inserts slashes while the user types. Deleting the character just after a slash also removes
    // that slash.
    birthDateInput.addTextChangedListener(object : TextWatcher {
      private var isDeleting = false

      override fun afterTextChanged(st: Editable?) {
        when {
          (st?.length == 2 || st?.length == 5) && !isDeleting -> {
            replaceText("$st/")
          }
          // A deletion that leaves 2 or 5 characters drops one more character, so deleting from
          // "12/" leaves "12", which becomes "1".
          isDeleting && (st?.length == 2 || st?.length == 5) -> {
            replaceText(st.removeRange(st.length - 1, st.length).toString())
          }
        }
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // after == 0 means the pending change inserts nothing, which is treated as a deletion.
        isDeleting = after == 0
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        /* Nothing to do here */
      }

      private fun replaceText(textToUpdate: String) {
        // Detached during the rewrite so that setText does not re-enter afterTextChanged and loop.
        birthDateInput.removeTextChangedListener(this)
        birthDateInput.text?.clear()
        birthDateInput.setText(textToUpdate)
        birthDateInput.setSelection(textToUpdate.length)
        birthDateInput.addTextChangedListener(this)
      }
    })
  }

  private fun bindIbanFormatter() =
    with(binding.fourthInput) {
      addTextChangedListener(object : TextWatcher {
        private var isDeleting = false

        // Once there are at least two characters, the whole text is reformatted by
        // formatIbanUseCase and the cursor moves to the end. The watcher is removed around
        // replace() because editing the Editable would otherwise fire this watcher again.
        override fun afterTextChanged(s: Editable) =
          if (s.length > 1) {
            removeTextChangedListener(this)
            val formattedIban = formatIbanUseCase.format(s.toString())
            val replaced = s.replace(0, s.length, formattedIban, 0, formattedIban.length)
            setSelection(replaced.length)
            addTextChangedListener(this)
          } else Unit

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          isDeleting = after == 0
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          /* Nothing to do */
        }
      })
    }

  private fun observeFormState() {
    // Watch birth date changes
    val birthDateInput = binding.thirdInput
    // Pairs each text change, skipping the initial value, with the field's focus at that moment,
    // then combines it with the latest focus event. The field stays absent until its text first
    // changes.
    val dateOfBirthInput =
      Observables.combineLatest(
        birthDateInput.textChanges()
          .skipInitialValue()
          .map {
            it to birthDateInput.hasFocus()
          },
        birthDateInput.focusChanges()
      ) { (content, isPreviouslyFocused), hasFocusNow ->
        val input = content.toString()
        // Stays absent while the field is empty and was not focused either at the last edit or
        // now. Any other case builds a BirthdayInput with the current focus.
        if (input.isEmpty() && !isPreviouslyFocused && !hasFocusNow) Optional.absent<BirthdayInput>() else Optional.of(
          BirthdayInput(
            requireContext(),
            input,
            hasFocusNow,
            dateOfBirthInputValidator
          )
        )
      }
        .startWith(Optional.absent())

    // Watch first name changes
    val firstNameInput = binding.firstInput
    val firstName =
      Observables.combineLatest(
        firstNameInput.textChanges()
          .skipInitialValue()
          .map {
            it to firstNameInput.hasFocus()
          },
        firstNameInput.focusChanges()
      ) { (content, isPreviouslyFocused), hasFocusNow ->
        val input = content.toString()
        if (input.isEmpty() && !isPreviouslyFocused && !hasFocusNow) Optional.absent<NameInput>() else Optional.of(
          NameInput(
            input,
            hasFocusNow
          )
        )
      }
        .startWith(Optional.absent())

    // Watch last name changes
    val lastNameInput = binding.secondInput
    val lastName =
      Observables.combineLatest(
        lastNameInput.textChanges()
          .skipInitialValue()
          .map {
            it to lastNameInput.hasFocus()
          },
        lastNameInput.focusChanges()
      ) { (content, isPreviouslyFocused), hasFocusNow ->
        val input = content.toString()
        if (input.isEmpty() && !isPreviouslyFocused && !hasFocusNow) Optional.absent<NameInput>() else Optional.of(
          NameInput(
            input,
            hasFocusNow
          )
        )
      }
        .startWith(Optional.absent())

    // Watch IBAN changes
    val ibanInput = binding.fourthInput
    val ibanInputLayout =
      Observables.combineLatest(
        ibanInput.textChanges()
          .skipInitialValue()
          .map {
            it to ibanInput.hasFocus()
          },
        ibanInput.focusChanges()
      ) { (content, isPreviouslyFocused), hasFocusNow ->
        val input = content.toString()
        if (input.isEmpty() && !isPreviouslyFocused && !hasFocusNow) Optional.absent<IbanInput>() else Optional.of(
          IbanInput(
            input,
            hasFocusNow
          )
        )
      }
        .startWith(Optional.absent())

    // Every field stream starts with absent, so the first combined emission is all-null. skip(1)
    // drops it, and validation starts only after a real edit. After that, any single field's
    // change re-emits all four latest values.
    Observable.combineLatest(
      firstName, lastName, dateOfBirthInput, ibanInputLayout
    ) { firstName, lastName, birthdate, iban ->
      BankAccountInput(
        firstName.orNull(),
        lastName.orNull(),
        birthdate.orNull(),
        iban.orNull()
      )
    }.skip(1)
      .autoDispose(ScopeProvider.UNBOUND)
      .subscribe { input ->
        if (presenter.isViewAttached()) {
          // Input is dropped while the presenter has no attached view.
          presenter.validateInput(input)
        }
      }

    bindIbanEditorAction()
  }

  private fun bindIbanEditorAction() =
    binding.fourthInput.setOnEditorActionListener { _, actionId, _ ->
      when (actionId) {
        // Consumes Done. Clearing focus also emits a focus change, which re-validates the IBAN as
        // unfocused. Other actions return false and keep their default handling.
        EditorInfo.IME_ACTION_DONE -> {
          hideKeyboard(activity)
          binding.fourthInput.clearFocus()
          true
        }
        else -> false
      }
    }

  private fun showFieldError(view: TextInputLayout, @StringRes errorStringResource: Int?) {
    // Clears any existing error first. A null resource leaves the layout with no error.
    view.error = null
    view.error = errorStringResource?.let(::getString)
  }

  private fun bindSubmitClick() = binding.confirmButton.setOnClickListener {
    // Sends the raw texts as shown, including the slashes and IBAN formatting added by the
    // watchers, not the validated BankAccountInput objects.
    presenter.submitPayout(
      firstName = binding.firstInput.text.toString(),
      lastName = binding.secondInput.text.toString(),
      birthDate = binding.thirdInput.text.toString(),
      iban = binding.fourthInput.text.toString(),
      isBalanceTransferOngoing = isBalanceTransferOngoing
    )
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    // The safe call tolerates menus that lack this item.
    menu.findItem(R.id.menu_action)?.isVisible = false
  }

  // region account View implementation
  override fun hideKeyboard() = showFieldError(binding.firstLayout, null)

  override fun onRetry() = showFieldError(binding.firstLayout, CommonR.string.invalid_field_error)

  override fun showEmptyState() = showFieldError(binding.thirdLayout, null)

  override fun showIbanError() = showFieldError(binding.fourthLayout, CommonR.string.invalid_field_error)

  override fun showNetworkError() = showFieldError(binding.thirdLayout, CommonR.string.invalid_field_error)

  override fun showProgressDialog() = showFieldError(binding.fourthLayout, null)

  override fun showContent() = showFieldError(binding.secondLayout, null)

  /**
   * Re-enables the confirm button. clearErrors below disables it.
   */
  override fun showError() {
    binding.confirmButton.isEnabled = true
  }

  /**
   * Swaps the confirm button for the progress bar, and hideLoading swaps them back. Because the
   * button is GONE while loading, it cannot be tapped again.
   */
  override fun showLoading() {
    binding.confirmButton.visibility = View.GONE
    binding.progressBar.visibility = View.VISIBLE
  }

  override fun hideLoading() {
    binding.confirmButton.visibility = View.VISIBLE
    binding.progressBar.visibility = View.GONE
  }

  override fun clearErrors() {
    binding.confirmButton.isEnabled = false
  }

  override fun showLastNameError() = showFieldError(binding.secondLayout, CommonR.string.invalid_field_error)

  /**
   * Delivers the flag to whichever listener is registered under REQUEST_KEY. The receiver must
   * read it with BUNDLE_IS_BALANCE_TRANSFER_ONGOING.
   */
  override fun onBankAccountAdded(isBalanceTransferOngoing: Boolean) =
    setFragmentResult(
      REQUEST_KEY,
      Bundle().apply {
        putBoolean(BUNDLE_IS_BALANCE_TRANSFER_ONGOING, isBalanceTransferOngoing)
      }
    )

  /**
   * Prefills only fields that are still blank, so text the user typed is never overwritten. The
   * last name is written only when a non-blank value is given.
   */
  override fun showFullName(firstName: String, lastName: String?) {
    if (binding.firstInput.text.isNullOrBlank()) {
      binding.firstInput.setText(firstName)
    }
    if (binding.secondInput.text.isNullOrBlank() && !lastName.isNullOrBlank()) {
      binding.secondInput.setText(lastName)
    }
  }
}

/**
 * The keys are file-private, so callers in other files cannot refer to them by name.
 */
private const val REQUEST_KEY = "request_key.bank_account_successfully_added"
private const val BUNDLE_IS_BALANCE_TRANSFER_ONGOING = "bundle_key.is_balance_transfer_ongoing"
private const val EXTRA_IS_BALANCE_TRANSFER_ONGOING = "extra_is_balance_transfer_ongoing"
