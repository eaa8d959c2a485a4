/*
 * Starts navigation to an address in whichever supported navigation app is installed. It checks
 * each NavigationApp entry's package and then branches: with none it only logs, with one it
 * launches that app at once, and with more it shows a SubOptionFragment listing them. A picked
 * option is mapped back to its NavigationApp through its package-name key. The request holds the
 * destination place and the mapped travel mode, with the other fields null, and is resolved to an
 * intent and started on the activity.
 */
package navigation.picker

import androidx.fragment.app.FragmentActivity
import androidx.core.os.PackageChecker
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.model.OptionGroup
import com.syleto.squirrel.common.model.TravelMode
import com.syleto.squirrel.common.ui.OnSubOptionSelectedListener
import com.syleto.squirrel.common.ui.SubOptionFragment
import logging.Logger2
import app.navigation3.NavigationApp
import app.navigation3.NavigationUriBuilder
import app.navigation3.getLabelRes
import app.navigation3.startNavigation
import app.network3.GeoPoint
import app.quickstart.common.ExtraResourceIds

class NavigationAppPicker(
    private val activity: FragmentActivity,
    private val installedAppStatusProvider: PackageChecker,
    private val navigationAppIntentBuilder: NavigationUriBuilder
) {

    fun launchNavigation(arrivalAddress: Address, travelMode: TravelMode) {
        val installedApps = filterInstalled()

        // The count picks the path: for example, two installed apps open the picker, while exactly
        // one skips it.
        when (installedApps.size) {
            // With zero apps nothing is started, and the log line is the only trace.
            0 -> Logger2.log("📍 No navigation app is installed on this device")

            1 -> {
                val navigationIntent =
                    navigationAppIntentBuilder.resolve(installedApps.single(), createRequest(arrivalAddress, travelMode))
                activity.startNavigation(navigationIntent)
            }

            else -> showOptions(
                activity,
                installedApps,
                arrivalAddress,
                travelMode,
                OptionSelectionListener { option: Option ->
                    val selectedApp = option.toNavigationApp()
                        ?: error("Invalid selected option: $option")
                    // An option whose key matches no app has already thrown via error above. The
                    // request is rebuilt from the captured address and mode, not from the values
                    // the fragment hands back to the listener.
                    val navigationIntent =
                        navigationAppIntentBuilder.resolve(selectedApp, createRequest(arrivalAddress, travelMode))
                    activity.startNavigation(navigationIntent)
                }
            )
        }
    }

    /**
     * Keeps the declaration order of NavigationApp.entries, so the picker lists apps in that
     * order. Each entry costs one installed check.
     */
    private fun filterInstalled(): List<NavigationApp> =
        NavigationApp.entries.filter { installedAppStatusProvider.isAppInstalled(it.packageName) }

    /**
     * The package name serves as the option key, which toNavigationApp compares against to reverse
     * the mapping.
     */
    private fun NavigationApp.getAppKey(): String = packageName

    /**
     * Only the destination and travel mode are filled; the first and third arguments are passed as
     * null.
     */
    private fun createRequest(destination: Address, travelMode: TravelMode) =
        NavigationUriBuilder.Input(
            null,
            destination.toLocationModel(),
            null,
            travelMode.toTravelMode()
        )

    private fun showOptions(
        activity: FragmentActivity,
        installedApps: List<NavigationApp>,
        arrivalAddress: Address,
        travelMode: TravelMode,
        onSubOptionSelectedListener: OnSubOptionSelectedListener
    ) {
        // Builds one option per installed app, wraps the group with the address and mode in a
        // SubOptionFragment, and shows it tagged with the fragment's class name.
        OptionGroup(
            groupTitle = ExtraResourceIds.navigationAppPickerTitle,
            options = installedApps.map { it.toOption() },
        ).let { group ->
            SubOptionFragment.newInstance(group, arrivalAddress, travelMode)
        }.also {
            // The listener is attached before show, so it is in place by the time the picker
            // appears.
            it.setListener(onSubOptionSelectedListener)
        }.show(
            activity.supportFragmentManager,
            SubOptionFragment::class.java.name
        )
    }

    /**
     * Adapts a lambda to OnSubOptionSelectedListener; only onSubOptionSelected forwards, and its
     * address and mode arguments are dropped.
     */
    private class OptionSelectionListener(
        private val onSelected: (Option) -> Unit
    ) : OnSubOptionSelectedListener {
        override fun onOptionSelected(option: Option) {
            // Ignore
        }

        override fun onSubOptionSelected(option: Option, arrivalAddress: Address, travelMode: TravelMode) {
            onSelected(option)
        }
    }

    /**
     * Linear search over the entries; returns null for a key that no entry has.
     */
    private fun Option.toNavigationApp(): NavigationApp? =
        NavigationApp.entries.find { it.getAppKey() == key() }

    /**
     * A null subGroup makes each option a leaf, and its title comes from getLabelRes.
     */
    private fun NavigationApp.toOption(): Option =
        object : Option {
            override fun key(): String = getAppKey()

            override fun subGroup(): OptionGroup? = null

            override fun titleRes(): Int = getLabelRes()
        }

    /**
     * Copies latitude and longitude into a new GeoPoint and keeps the placeId.
     */
    private fun Address.toLocationModel(): NavigationUriBuilder.Input.Place =
        NavigationUriBuilder.Input.Place(
            location = GeoPoint(this.location.latitude, this.location.longitude),
            placeId = this.placeId
        )

    private fun TravelMode.toTravelMode(): NavigationUriBuilder.Input.TravelMode =
        when (this) {
            // CAR and LINE both map to DRIVING, so a LINE request opens the app in driving mode.
            TravelMode.CAR,
            TravelMode.LINE -> NavigationUriBuilder.Input.TravelMode.DRIVING
            TravelMode.FOOT -> NavigationUriBuilder.Input.TravelMode.WALKING
        }
}
