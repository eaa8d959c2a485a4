/*
 * Hosts the settings screen as Compose content and sends each tapped settings item to an injected
 * navigator, an activity-result launcher, a plain activity start or a custom tab for URLs. Hilt
 * fills the injected fields, and the launchers are registered while the fragment is constructed.
 * Their result callbacks take no action. For schedule update, the view model is asked in a
 * coroutine for an input, which decides whether the login contract or the edit-schedule contract
 * is launched.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import app.consent3.ConsentToolLauncher
import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import app.subscription2.IdfmSubscriptionContract
import app.theme.PixarTheme
import app.tripdetails.meetingpoint.TripRequestActionCallback
import androidx.core.os.openCustomTab
import carpool.navigation.SyviTraContract
import carpool.navigation.SyviTraNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.CommonNavigator
import navigation.UserProfileNavigator
import payment.navigation.PaymentMethodNavigator
import settings2.ContentSettingsScreenUiState.ItemUiModel.ContentSettingsDestination
import settings2.ContentSettingsScreenUiState.ItemUiModel.ContentSettingsDestination.*
import trip.navigation.EditTripScheduleContract
import trip.navigation.SignUpScheduleEditionContract

@AndroidEntryPoint
class SettingsFragment : BaseFragment() {

    /**
     * Hilt sets these lateinit fields during injection, so reading one earlier throws an
     * uninitialized-property error.
     */
    @Inject lateinit var userPersonalInfoNavigator: UserProfileNavigator
    @Inject lateinit var consentToolNavigator: ConsentToolLauncher
    @Inject lateinit var paymentNavigator: TripRequestActionCallback
    @Inject lateinit var paymentMethodNavigator: PaymentMethodNavigator
    @Inject internal lateinit var legacySyviTraNavigator: SyviTraNavigator
    @Inject lateinit var featureFlagProvider: FeatureFlagProvider
    @Inject lateinit var commonNavigator: CommonNavigator

    /**
     * The view model is scoped to this fragment, so it survives configuration changes while the
     * fragment exists.
     */
    private val viewModel: ScheduleUpdateViewModel by viewModels()

    /**
     * Registration happens in property initializers because registerForActivityResult must be
     * called before the fragment is created.
     */
    private val legacySyviTraLauncher =
        registerForActivityResult(SyviTraContract(), ::onLegacyReportResult)
    private val altetroLauncher = registerForActivityResult(IdfmSubscriptionContract(), ::onAltetroResult)
    private val loginLauncher = registerForActivityResult(SignUpScheduleEditionContract(), ::onLoginResult)
    private val paymentMethodLauncher =
        registerForActivityResult(EditTripScheduleContract(), ::onPaymentMethodResult)

    /**
     * The lambdas are member references, so taps in SettingsScreen go to navigateTo and openUrl,
     * and logout goes straight to commonNavigator.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        PixarTheme {
            SettingsScreen(
                onLogout = commonNavigator::navigateToLogoutUser,
                onItemClick = ::navigateTo,
                onUrlActionClick = ::openUrl
            )
        }
    }

    private fun onLegacyReportResult(unused: Unit) {
        // nothing to do after carpool report
    }

    private fun onAltetroResult(contractResult: IdfmSubscriptionContract.Result) {
        // nothing to do after altetro
    }

    private fun onLoginResult(unused: Unit) {
        // nothing to do
    }

    private fun onPaymentMethodResult(contractResult: EditTripScheduleContract.EditTripResult) {
        // nothing to do
    }

    private fun openUrl(url: String) {
        openCustomTab(url)
    }

    /**
     * Each destination maps to one action. Those grouped at the end trigger nothing.
     */
    private fun navigateTo(destination: ContentSettingsDestination) {
        when (destination) {
            CARPOOL_HISTORY -> userPersonalInfoNavigator.openHistory()
            CARPOOL_REPORT -> {
                // With the flag on, the report opens through the result launcher. With it off, it
                // opens through the navigator, and no result comes back.
                if (featureFlagProvider.isEnabled(FeatureFlag.NEW_CARPOOL_REPORT_SCREEN)) {
                    legacySyviTraLauncher.launch()
                } else {
                    legacySyviTraNavigator.toSyviTra()
                }
            }
            PERSONAL_INFORMATION -> userPersonalInfoNavigator.openUserPersonalInfo()
            BALANCE -> paymentNavigator.onCancel()
            PAYMENT_METHOD -> startActivity(paymentMethodNavigator.createPaymentOptionsIntent())
            // The launch input is built from the literal false.
            ALTETRO -> altetroLauncher.launch(IdfmSubscriptionContract.Input(false))
            COOKIES -> consentToolNavigator.openConsentSettings()
            SCHEDULE_UPDATE -> onScheduleUpdateClick()

            STATISTICS, IXRILIN, CARPOOL_PREFERENCES,
            BLOCKED_MEMBERS, SCHEDULE_CREATION, VEHICLE_EDITION,
            VEHICLE_SUMMARY, REFERRAL, BENEFITS, UNSUPPORTED -> {
            }
        }
    }

    /**
     * The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
     * destroyed. Calling this with no view makes viewLifecycleOwner throw. A null input leads to
     * the login flow, and any other input leads to the edit-schedule contract.
     */
    private fun onScheduleUpdateClick() {
        viewLifecycleOwner.lifecycleScope.launch {
            when (val input = viewModel.getNavigationInput()) {
                null -> loginLauncher.launch()
                else -> paymentMethodLauncher.launch(input)
            }
        }
    }

    companion object {
        /**
         * The factory takes no arguments, so it sets no fragment arguments.
         */
        fun newInstance(): SettingsFragment = SettingsFragment()
    }
}
