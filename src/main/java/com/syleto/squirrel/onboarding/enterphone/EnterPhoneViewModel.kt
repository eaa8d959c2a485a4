/*
 * Drives a phone-number entry screen: typed text is validated into Valid or Invalid states, the
 * screen is prefilled on start, and confirming a valid number requests a verification code.
 * startWithLocale resolves a country code from the locale, prefills the name, number and country,
 * then relays the validator's country changes to the view as actions. The chosen country is pushed
 * into validatePhoneNumberFormat through selectCountry, so the region the validator works with
 * follows the picker. The onboarding object in onboardingRepository is shared: it is read for the
 * prefill and receives the confirmed number.
 */
package com.syleto.squirrel.onboarding.enterphone

import androidx.lifecycle.viewModelScope
import arch.oneshot.core.coroutines.launchFlowBinding
import arch.oneshot.core.store.model.OneShotAction
import base.android.mvi.viewmodel.BaseViewModel
import com.syleto.squirrel.common.SquirrelApp
import com.syleto.squirrel.common.binding.flowBind
import com.syleto.squirrel.common.model.Country
import com.syleto.squirrel.onboarding.OnboardingRepository
import com.syleto.squirrel.onboarding.usecase.GetAllowedCountriesForPhoneNumber
import com.syleto.squirrel.onboarding.usecase.ValidatePhoneNumberFormat
import com.syleto.squirrel.onboarding.usecase.ValidatePhoneNumberResult
import io.reactivex.Observable
import java.util.Locale

class EnterPhoneViewModel(
  private var onboardingRepository: OnboardingRepository,
  private val validatePhoneNumberFormat: ValidatePhoneNumberFormat,
  private val requestPhoneNumberCodeForValidation: RequestPhoneNumberCodeForValidation,
  private val getAllowedCountriesForPhoneNumber: GetAllowedCountriesForPhoneNumber
) : BaseViewModel() {

  // Observable part

  fun bind(textChangeEvents: Observable<String>, defaultValue: String?) {
    // startWith emits the default text, or an empty string, ahead of any keystroke, so a state is
    // emitted before the user types anything.
    viewModelScope.launchFlowBinding {
      disposeOnStop(
        flowBind({ validatePhoneNumberFormat.validate(textChangeEvents.startWith(defaultValue ?: "")) }) { _, data ->
          when (data) {
            is ValidatePhoneNumberResult.Valid -> emitState(EnterPhoneState.Valid(data.phoneNumber))
            is ValidatePhoneNumberResult.Invalid -> emitState(EnterPhoneState.Invalid)
          }
        }
      )
    }
  }

  /**
   * Possible actions
   * <ul>
   *   <li>Display the list of selectable countries</li>
   *   <li>Display the phone number known by the user</li>
   *   <li>A new country of residence has been selected by the user</li>
   * </ul>
   */

  fun onDisplaySelectCountryList() =
    action {
      emitAction(EnterPhoneAction.CountryList(getAllowedCountriesForPhoneNumber.getCountries()))
    }

  /**
   * Called only from startWithLocale, with a code that is either an allowed region or "FR".
   */
  private fun onDisplayUserNameAndPhoneNumber(countryCode: String) =
    action {
      val currentOnboarding = onboardingRepository.onboarding

      val phoneNumber =
        if (SquirrelApp.get().isTestMode()) {
          TestPhoneNumberProvider.get()
        } else {
          currentOnboarding.phoneNumber
        }

      val countries = getAllowedCountriesForPhoneNumber.getCountries()
      // A known phone number decides the country; otherwise the locale's country is used
      val matchingCountry =
        if (phoneNumber != null) {
          // A known number's country code takes precedence over the locale-derived code.
          countries.firstOrNull { it.regionCode == phoneNumber.countryCode }
        } else {
          countries.firstOrNull { it.regionCode == countryCode }
        }
      // Falls back to the first allowed country; first() throws NoSuchElementException if the
      // allowed list is empty.
      val country = matchingCountry ?: countries.first()

      // Runs before the Prefilled state is emitted, so the validator's region already matches the
      // country shown.
      selectCountry(country)

      emitState(
        EnterPhoneState.Prefilled(
          userName = currentOnboarding.firstName,
          phoneNumber = phoneNumber,
          country = country
        )
      )
    }

  private fun onNewCountrySelected() {
    viewModelScope.launchFlowBinding {
      disposeOnStop(
        flowBind({ validatePhoneNumberFormat.countryChanges() }) { _, country ->
          emitAction(EnterPhoneAction.PhoneNumberForNewCountry(country))
        }
      )
    }
  }

  /**
   * The number is written to the onboarding object before the request, so it stays stored even if
   * the request throws.
   */
  fun onPhoneNumberConfirmed() =
    actionOn<EnterPhoneState.Valid> { state ->
      onboardingRepository.onboarding.phoneNumber = state.phoneNumber

      // Loading is emitted before the request, so the view can show progress while it runs.
      emitAction(OneShotAction.Loading)
      try {
        val phoneNumberCodeResponse = requestPhoneNumberCodeForValidation.request(state.phoneNumber)
        emitAction(EnterPhoneAction.PhoneNumberCodeSent(phoneNumberCodeResponse))
      } catch (e: Exception) {
        // Report the failure to the view before propagating the error
        action {
          emitAction(EnterPhoneAction.PhoneNumberCodeSent(PhoneNumberCodeResponse.Error))
        }
        throw e
      }
    }

  // region Lifecycle

  fun startWithLocale(currentLocale: Locale) {
    // Order matters: the country code is found first, the screen is prefilled with it, and only
    // then are country changes listened to.
    super.onStart()

    val countryCode = findCountryCode(currentLocale)
    onDisplayUserNameAndPhoneNumber(countryCode)
    onNewCountrySelected()
  }
  // endregion

  // region Helper

  // Falls back to "FR" when the locale's country is not an allowed one
  private fun findCountryCode(currentLocale: Locale): String {
    val allowedCountry =
      getAllowedCountriesForPhoneNumber.getCountries().firstOrNull { it.regionCode == currentLocale.country }
    // Example: a locale country of "US" with no matching allowed region returns "FR".
    return if (allowedCountry != null) currentLocale.country else "FR"
  }

  // endregion

  // region User Interaction

  fun selectCountry(country: Country) {
    // Only the region code is passed on; the other Country fields are not used here.
    validatePhoneNumberFormat.updateRegionCode(country.regionCode)
  }

  // endregion
}
