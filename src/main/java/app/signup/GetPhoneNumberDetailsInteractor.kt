package app.signup

import app.network3.AppConfiguration
import app.network3.CountryNameProvider
import app.network3.logInfo
import app.user2.PhoneNumberDetails
import app.user2.SupportedCountry
import app.user2.SupportedCountryCode
import auth.onboarding.PhoneStep
import auth.onboarding.PhoneVerificationRepository
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The purpose of this class is to provide the phone number details for the sign in and sign up flows.
 */
class GetPhoneNumberDetailsInteractor(
    private val appConfiguration: AppConfiguration,
    private val signInPhoneNumberRepository: PhoneVerificationRepository,
    private val signUpPhoneNumberRepository: PhoneStep,
    private val countryNameProvider: CountryNameProvider,
    private val defaultDispatcher: CoroutineDispatcher
) {

    sealed interface PhoneDetailsResult {

        data class Success(val details: PhoneNumberDetails) : PhoneDetailsResult

        data object Error : PhoneDetailsResult

        data object InvalidAuthToken : PhoneDetailsResult
    }

    private fun List<SupportedCountryCode>.findDefaultCountry(): SupportedCountryCode? {
        return findCountryByCode(appConfiguration.locale.country)
    }

    private fun List<SupportedCountryCode>.findCountryByCode(countryCode: String?): SupportedCountryCode? {
        // Exact, case-sensitive match; with duplicate codes the first entry wins.
        return firstOrNull { it.code == countryCode }
    }

    /**
     * Trims a non-blank suggestion. Without one, returns "90000" unless the configuration reports production, else null.
     */
    private fun String?.sanitizeSuggestion(): String? {
        // A blank or whitespace-only suggestion counts as missing and gets the default.
        if (this != null && !this.isBlank()) {
            return this.trim()
        }
        return if (!appConfiguration.isProduction) {
            "90000"
        } else {
            null
        }
    }

    private fun SupportedCountryCode.toCountryItem(): SupportedCountry {
        return SupportedCountry(code, dialingCode, countryNameProvider.getCountryName(code))
    }

    private fun PhoneVerificationRepository.CountryCodesState.CountryCodesSuccess.buildSignInDetails(): PhoneNumberDetails {
        // Sign in has no stored number, so only the locale's country and then the first entry are
        // tried; null on an empty list.
        val country = supportedCountryCodes.findDefaultCountry() ?: supportedCountryCodes.firstOrNull()
        // No number is passed in here, so the suggestion is always the non-production default or
        // null.
        return PhoneNumberDetails(
            supportedCountryCodes.map { it.toCountryItem() },
            country?.toCountryItem(),
            null.sanitizeSuggestion(),
            description
        )
    }

    private fun PhoneStep.CountryCodesResult.Success.buildSignUpDetails(): PhoneNumberDetails {
        // Country preference: the country of the already entered number, then the locale's
        // country, then the first supported one; null when the list is empty.
        val country = supportedCountryCodes.findCountryByCode(phoneNumber?.countryCode?.code)
            ?: supportedCountryCodes.findDefaultCountry()
            ?: supportedCountryCodes.firstOrNull()
        return PhoneNumberDetails(
            supportedCountryCodes.map { it.toCountryItem() },
            country?.toCountryItem(),
            phoneNumber?.rawPhoneNumber.sanitizeSuggestion(),
            description
        )
    }

    /**
     * 1. Fetch the supported countries codes for Sign in
     * 2. If a default country code can not be found, take the first one
     * 3. Provide country data for all the supported country codes
     */
    fun fromSignInFlow(): Flow<PhoneDetailsResult> {
        // flowOn moves the repository, the log and the mapping onto defaultDispatcher, while the
        // collector keeps its own context. The log runs once per collection.
        return signInPhoneNumberRepository.observeCountryCodes().onStart { logger.logInfo("\uD83D\uDD13 [Sign in] Fetch sign in phone number details") }
            .map {
                // The when has no else branch, so a new state fails compilation until it is
                // mapped.
                when (it) {
                    is PhoneVerificationRepository.CountryCodesState.CountryCodesError -> {
                        PhoneDetailsResult.Error
                    }
                    is PhoneVerificationRepository.CountryCodesState.CountryCodesSuccess -> {
                        PhoneDetailsResult.Success(it.buildSignInDetails())
                    }
                }
            }.flowOn(defaultDispatcher)
    }

    /**
     * 1. Fetch the supported countries codes for Sign up
     * 2. If a default country code can not be found, take the first one
     * 3. Provide country data for all the supported country codes
     */
    fun fromSignUpFlow(): Flow<PhoneDetailsResult> {
        return signUpPhoneNumberRepository.observeStatus().onStart { logger.logInfo("\uD83D\uDD13 [Sign up] Fetch sign in phone number details") }
            .map {
                when (it) {
                    is PhoneStep.CountryCodesResult.Error -> {
                        PhoneDetailsResult.Error
                    }

                    is PhoneStep.CountryCodesResult.InvalidAuthToken -> {
                        // Only the sign-up flow emits this result.
                        PhoneDetailsResult.InvalidAuthToken
                    }

                    is PhoneStep.CountryCodesResult.Success -> {
                        PhoneDetailsResult.Success(it.buildSignUpDetails())
                    }
                }
            }.flowOn(defaultDispatcher)
    }

    companion object {
        private val logger = Logger.getLogger((GetPhoneNumberDetailsInteractor::class.java).simpleName)
    }
}
