/*
 * Checks that navigation contracts build intents that stay inside the app and resolve to an
 * activity the app declares. The quick start intent is also checked for its action and carpooler
 * extra. The live carpool intent is also checked for its flags.
 */
package app.navigation

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import app.navigation.benefits.BenefitsNavigationContract
import app.navigation6.AffiliationSchemeContract
import app.navigation8.LiveCarpoolNavigationContract
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationContractsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Requires this app's package on the intent, then asks the package manager to resolve it. A
     * null result fails with the intent's action in the message.
     */
    private fun assertResolved(intent: Intent) {
        assertEquals(context.packageName, intent.`package`)
        assertNotNull("no activity for ${intent.action}", context.packageManager.resolveActivity(intent, 0))
    }

    @Test
    fun quickstartContractOpensQuickStartWithTheCarpooler() {
        val intent = QuickstartContract().createIntent(context, QuickstartContract.Input(carpoolerId = "c-42"))

        assertEquals("daily.navigation.QUICKSTART", intent.action)
        // The carpooler id travels in this extra key.
        assertEquals("c-42", intent.getStringExtra("extra_key_quickstart_carpooler_id"))
        assertResolved(intent)
    }

    @Test
    fun everyContractActionIsResolvedByADeclaredActivity() {
        val live = LiveCarpoolNavigationContract.NavigationInput("t1", "c1", true, 2, false)
        val intents = listOf(
            BenefitsNavigationContract().createIntent(context, Unit),
            AffiliationSchemeContract().createIntent(context, Unit),
            LiveCarpoolNavigationContract().createIntent(context, live),
        )
        intents.forEach(::assertResolved)
        // Masking keeps only CLEAR_TOP and SINGLE_TOP, so any other flags are ignored; both of
        // these must be set.
        assertEquals(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
            intents[2].flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
        )
    }
}
