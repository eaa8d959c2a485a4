/*
 * Runs PhoneNumberDetailsInteractor under a French locale with a stub region provider and reads
 * the first state of its flow. The supported countries keep only the codes that get a dialing
 * code, and the device's country is suggested. When no code is known, the state is Error.
 * Unconfined and runBlocking make that single emission available at once.
 */
package app.interactor

import android.app.Application
import app.interactor.PhoneNumberDetailsInteractor.PhoneNumberDetailsState
import app.network3.AppConfiguration
import app.network3.CountryNameProvider
import carpool.flow.PhoneRegionProvider
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import phone.number.CountryCodeLookup

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "fr-rFR")
class PhoneNumberDetailsInteractorTest {

    /**
     * Builds a fresh interactor for each list of regions, with dialing codes taken from the real
     * PhoneNumberUtil metadata.
     */
    private fun stateFor(regions: List<String>): PhoneNumberDetailsState {
        val interactor = PhoneNumberDetailsInteractor(
            AppConfiguration(RuntimeEnvironment.getApplication()),
            object : PhoneRegionProvider {
                override fun fetchPhoneRegionCodes() =
                    flowOf<PhoneRegionProvider.PhoneRegionState>(PhoneRegionProvider.PhoneRegionState.Success(regions))
            },
            CountryNameProvider(),
            CountryCodeLookup(PhoneNumberUtil.getInstance()),
            Dispatchers.Unconfined,
        )
        return runBlocking { interactor.stateFlow().first() }
    }

    @Test
    fun theDeviceCountryIsSuggestedAmongTheSupportedOnes() {
        val state = stateFor(listOf("BE", "FR", "XX")) as PhoneNumberDetailsState.Success
        // "XX" is dropped; BE and FR keep the order given and get 32 and 33.
        assertEquals(listOf("BE" to 32, "FR" to 33), state.details.supportedCountries.map { it.code to it.dialingCode })
        assertEquals("FR", state.details.suggestedCountry.code)
    }

    @Test
    fun withoutAKnownRegionTheDetailsFail() {
        // With only "XX", no country remains, and the result is Error rather than an empty
        // success.
        assertEquals(PhoneNumberDetailsState.Error, stateFor(listOf("XX")))
    }
}
