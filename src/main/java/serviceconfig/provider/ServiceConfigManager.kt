/*
 * Fetches the service config through the injected providers, stamps it with the running app's
 * version and pushes it into ServiceConfigRepository, and keeps per-user UI flags in
 * SharedPreferences. fetchServiceConfig passes each response through applyClientVersion and then
 * saveServiceConfig, so repository observers get only the stamped config. Each add* method records
 * a step or trip request UUID in a string set, and the matching shouldShow* method answers true
 * until that value is recorded, so callers record after showing. Boolean flags follow the same
 * read-with-default, write-once pattern, while referralPending lives only in memory.
 */
package serviceconfig.provider

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit
import app.lifecycle.AppEnvironment
import com.syleto.baseapp.data.ProviderManager
import com.syleto.squirrel.base.data.serviceconfig.data.ServiceConfig
import com.syleto.squirrel.base.data.serviceconfig.data.ServiceConfigResponse
import javax.inject.Provider

open class ServiceConfigManager(
    private val prefs: SharedPreferences,
    private val appInfo: AppEnvironment,
    providers: List<Provider<out ServiceConfigProvider>>,
    private val serviceConfigRepository: ServiceConfigRepository
) : ProviderManager<ServiceConfigProvider>(providers) {
    // Held in memory only, not persisted to the preferences.
    var referralPending: Boolean = false
        private set

    fun setReferralPending() {
        referralPending = true
    }

    fun clearReferralPending() {
        referralPending = false
    }

    /**
     * Nothing is saved if the provider call or applyClientVersion fails, because doOnSuccess runs
     * only after the map has produced a value.
     */
    fun fetchServiceConfig() = call(
        ServiceConfigProvider::serviceConfig
    ).map { it.applyClientVersion() }
        .doOnSuccess { it.saveServiceConfig() }

    /**
     * Copies the stored set into a new HashSet before adding, because the Set returned by
     * getStringSet must not be modified. Both branches leave the old entries plus step: {} becomes
     * {"a"}, {"a"} plus "b" becomes {"a","b"}, and a duplicate changes nothing.
     */
    fun addRegisterCcStep(step: String) = prefs.edit {
        val set = HashSet<String>()
        set.addAll(prefs.getStringSet(PREF_SHOW_REGISTER_CC_ACTION, HashSet<String>())!!)
        if (set.isEmpty()) {
            val newSet = HashSet<String>()
            newSet.add(step)
            putStringSet(PREF_SHOW_REGISTER_CC_ACTION, newSet)
        } else {
            set.add(step)
            putStringSet(PREF_SHOW_REGISTER_CC_ACTION, set)
        }
    }

    /**
     * Same copy-then-add rule as addRegisterCcStep, keyed by trip request UUID.
     */
    fun addCancellationDialogUuid(tripRequestUuid: String) = prefs.edit {
        val set = HashSet<String>()
        set.addAll(prefs.getStringSet(PREF_SHOW_CANCELLATION_DIALOG, HashSet<String>())!!)
        if (set.isEmpty()) {
            val newSet = HashSet<String>()
            newSet.add(tripRequestUuid)
            putStringSet(PREF_SHOW_CANCELLATION_DIALOG, newSet)
        } else {
            set.add(tripRequestUuid)
            putStringSet(PREF_SHOW_CANCELLATION_DIALOG, set)
        }
    }

    /**
     * edit(true) commits synchronously instead of applying, so the UUID is written when this
     * returns; the lint suppression covers that commit. It is open so subclasses can override it.
     */
    @SuppressLint("ApplySharedPref")
    open fun addCarpoolAcceptedDialogUuid(tripRequestUuid: String) = prefs.edit(true) {
        val set = HashSet<String>()
        set.addAll(prefs.getStringSet(PREF_SHOW_CARPOOL_ACCEPTED_DIALOG, HashSet<String>())!!)
        if (set.isEmpty()) {
            val newSet = HashSet<String>()
            newSet.add(tripRequestUuid)
            putStringSet(PREF_SHOW_CARPOOL_ACCEPTED_DIALOG, newSet)
        } else {
            set.add(tripRequestUuid)
            putStringSet(PREF_SHOW_CARPOOL_ACCEPTED_DIALOG, set)
        }
    }

    fun setClickedExtendedReferralBanner() = prefs.edit {
        putBoolean(PREF_CLICKED_EXTENDED_REFERRAL_BANNER, true)
    }

    fun markNotFirstInstall() = prefs.edit {
        putBoolean(PREF_FIRST_INSTALL, false)
    }

    fun disableAppRatingsDialog() = prefs.edit {
        putBoolean(PREF_SHOW_APP_RATINGS_DIALOG, false)
    }

    /**
     * A missing or empty set means nothing was recorded, so every step shows; with {"a"} stored,
     * "a" gives false and "b" gives true.
     */
    fun shouldShowRegisterCcStep(step: String): Boolean {
        val uuids = prefs.getStringSet(PREF_SHOW_REGISTER_CC_ACTION, null)
        return if (uuids.isNullOrEmpty()) {
            true
        } else {
            !uuids.contains(step)
        }
    }

    fun shouldShowCancellationDialog(tripRequestUuid: String): Boolean {
        val uuids = prefs.getStringSet(PREF_SHOW_CANCELLATION_DIALOG, null)
        return if (uuids.isNullOrEmpty()) {
            true
        } else {
            !uuids.contains(tripRequestUuid)
        }
    }

    fun shouldShowCarpoolAcceptedDialog(tripRequestUuid: String): Boolean {
        val uuids = prefs.getStringSet(PREF_SHOW_CARPOOL_ACCEPTED_DIALOG, null)
        return if (uuids.isNullOrEmpty()) {
            true
        } else {
            !uuids.contains(tripRequestUuid)
        }
    }

    /**
     * Stays true until disableAppRatingsDialog stores false.
     */
    fun shouldShowAppRatingsDialog() = prefs.getBoolean(PREF_SHOW_APP_RATINGS_DIALOG, true)

    fun getHasSeenNtrFirstUsagePopup() = prefs.getBoolean(PREF_SEEN_NTR_POPUP, false)

    fun markNtrFirstUsagePopupSeen() = prefs.edit {
        putBoolean(PREF_SEEN_NTR_POPUP, true)
    }

    /**
     * Stays true until markNotFirstInstall writes false.
     */
    fun isFirstInstall() = prefs.getBoolean(PREF_FIRST_INSTALL, true)

    fun hasClickedExtendedReferralBanner() = prefs.getBoolean(PREF_CLICKED_EXTENDED_REFERRAL_BANNER, false)

    /**
     * Prompts once per newly published Android version: the last prompted version defaults to
     * currentClientVersion and is overwritten with the latest before returning true. For example,
     * current 10 and latest 12 give true and store 12, a repeat gives false, and a later latest of
     * 13 gives true again. Without a recommended update the result is false and nothing is stored.
     */
    fun shouldPromptForClientUpdate(serviceConfig: ServiceConfig): Boolean {
        if (serviceConfig.isClientVersionUpdateRecommended()) {
            val lastClientVersionCheck = prefs.getInt(PREF_LAST_CLIENT_VERSION_CHECK, serviceConfig.currentClientVersion)
            if (lastClientVersionCheck < serviceConfig.latestClientVersion.android) {
                prefs.edit {
                    putInt(PREF_LAST_CLIENT_VERSION_CHECK, serviceConfig.latestClientVersion.android)
                }
                return true
            }
        }
        return false
    }

    /**
     * Needs getVersionInfo().first to be non-null, or !! throws inside the fetch chain. A config
     * without appUrls also gets default app URLs from withDefaultAppUrls.
     */
    private fun ServiceConfigResponse.applyClientVersion(): ServiceConfig {
        val serviceConfig = config
        val versionInfo = appInfo.getVersionInfo()
        return if (serviceConfig.appUrls == null) {
            serviceConfig.withCurrentClientVersion(versionInfo.first!!).withDefaultAppUrls()
        } else {
            serviceConfig.withCurrentClientVersion(versionInfo.first!!)
        }
    }

    private fun ServiceConfig.saveServiceConfig() = serviceConfigRepository.updateServiceConfig(this)

    /**
     * Preference keys; changing a value strands data already stored under the old key.
     */
    companion object {

        private const val PREF_FIRST_INSTALL = "pref_first_install"

        private const val PREF_SHOW_REGISTER_CC_ACTION = "pref_show_register_cc_action"

        private const val PREF_SHOW_CANCELLATION_DIALOG = "pref_show_cancellation_dialog"

        private const val PREF_SHOW_CARPOOL_ACCEPTED_DIALOG = "pref_show_carpool_accepted_dialog"

        private const val PREF_SHOW_APP_RATINGS_DIALOG = "pref_show_app_ratings_dialog"

        private const val PREF_LAST_CLIENT_VERSION_CHECK = "pref_last_client_version_check"

        private const val PREF_CLICKED_EXTENDED_REFERRAL_BANNER = "pref_clicked_extended_referral_banner"

        private const val PREF_SEEN_NTR_POPUP = "pref_seen_ntr_first_usage_popup"
    }
}
