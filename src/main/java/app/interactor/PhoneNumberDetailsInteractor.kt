/*
 * Turns the region codes published by a PhoneRegionProvider into a flow of
 * PhoneNumberDetailsState. stateFlow maps each provider state to one result: errors and progress
 * pass through, and a success goes to buildState. buildState resolves every region code through
 * findCountry and picks a suggested country with selectDefaultCountry. The fetch, logging and
 * mapping run on the injected dispatcher.
 */
package app.interactor

import app.carpool.model.PhoneNumberDetails
import app.carpool.model.SupportedCountry
import app.network3.AppConfiguration
import app.network3.CountryNameProvider
import app.network3.logInfo
import carpool.flow.PhoneRegionProvider
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import phone.number.CountryCodeLookup

/**
 * Facilitate providing [PhoneNumberDetails]
 */
class PhoneNumberDetailsInteractor(
    private val appConfiguration: AppConfiguration,
    private val configRepository: PhoneRegionProvider,
    private val countryNameProvider: CountryNameProvider,
    private val phoneNumberDialingCodeProvider: CountryCodeLookup,
    private val defaultDispatcher: CoroutineDispatcher
) {

    /**
     * Gets the phone number's default country. Prioritizes picking the country [appConfiguration] is configured to.
     */
    private fun selectDefaultCountry(supportedCountries: List<SupportedCountry>): SupportedCountry {
        // Matches on the locale's country. With no match the last entry is used, which throws on
        // an empty list, so callers must check for emptiness first, as buildState does.
        return supportedCountries.find { it.code == appConfiguration.locale.country }
            ?: supportedCountries.last()
    }

    private fun PhoneRegionProvider.PhoneRegionState.Success.buildState(): PhoneNumberDetailsState {
        // Codes the dialing-code lookup cannot resolve are dropped; the rest keep the provider's
        // order.
        val supportedCountries = this.allowedPhoneNumberRegionCodes
            .mapNotNull { findCountry(it) }

        // An empty or fully unresolved code list yields Error rather than a Success with no
        // countries.
        return if (supportedCountries.isEmpty()) {
            PhoneNumberDetailsState.Error
        } else {
            PhoneNumberDetailsState.Success(
                PhoneNumberDetails(
                    supportedCountries = supportedCountries,
                    suggestedCountry = selectDefaultCountry(supportedCountries)
                )
            )
        }
    }

    private fun findCountry(dialingCode: String): SupportedCountry? {
        val countryDialingCode = phoneNumberDialingCodeProvider.lookupCountryCode(dialingCode)

        // A failed lookup gives null, so mapNotNull in buildState skips that code.
        return when (countryDialingCode) {
            is CountryCodeLookup.CountryCodeResult.Error -> null
            is CountryCodeLookup.CountryCodeResult.Success -> {
                // The incoming string is both the SupportedCountry code and the country-name key;
                // only the dialing code comes from the lookup.
                SupportedCountry(
                    code = dialingCode,
                    name = countryNameProvider.getCountryName(dialingCode),
                    dialingCode = countryDialingCode.countryDialingCode
                )
            }
        }
    }

    /**
     * flowOn moves the upstream collection, onStart and map onto defaultDispatcher; the
     * collector's own context is unchanged.
     */
    fun stateFlow() =
        configRepository.fetchPhoneRegionCodes()
            .onStart {
                // Runs on each collection, before the first provider state arrives.
                logger.logInfo("🏎️ [QuickStart] Fetch new phone number details")
            }
            .map { result ->
                when (result) {
                    is PhoneRegionProvider.PhoneRegionState.Error -> {
                        PhoneNumberDetailsState.Error
                    }

                    is PhoneRegionProvider.PhoneRegionState.Progress -> {
                        PhoneNumberDetailsState.Progress
                    }

                    is PhoneRegionProvider.PhoneRegionState.Success -> {
                        result.buildState()
                    }
                }
            }.flowOn(defaultDispatcher)

    sealed interface PhoneNumberDetailsState {
        data class Success(val details: PhoneNumberDetails) : PhoneNumberDetailsState
        data object Error : PhoneNumberDetailsState
        data object Progress : PhoneNumberDetailsState
    }

    companion object {
        private val logger = Logger.getLogger(PhoneNumberDetailsInteractor::class.java.simpleName)
    }
}
