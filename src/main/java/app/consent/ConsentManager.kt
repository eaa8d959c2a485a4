/*
 * Keeps the user's consent token for purposes and vendors in memory, persists it to
 * SharedPreferences and answers status queries from it. At construction the stored token is loaded
 * through loadToken, which throws on a parse failure, a TCF version mismatch or expiry; any
 * failure replaces it with a fresh token that is saved at once. Changes flow from
 * updateConsentStatuses or applyConsentParameters into updateConsent, which calls
 * updateConsentToken to strip essential purposes and replace the token's sets. When something
 * changed, the token, TCF data and Google additional consent are written, and a change event plus
 * an optional API event are sent. Essential purposes, built once from the configuration, report
 * ENABLE in the purpose status queries whatever the token says.
 */
package app.consent

import android.content.SharedPreferences
import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.events.ConsentChangedEvent
import java.util.Date

internal class ConsentManager(
    private val sharedPreferences: SharedPreferences,
    private val vendorRepository: VendorPurposeIndex,
    private val configurationRepository: ConfigurationRepository,
    private val iabStorageRepository: ConsentStorage,
    private val languagesHelper: TranslationManager
) {

    /**
     * Assigned in init, either from loadToken or by resetToken. Every public method reads it, so
     * nothing may touch it before init has finished.
     */
    private lateinit var consentToken: ConsentToken

    /**
     * Computed while the object is being constructed, before the init block, because property
     * initializers run in declaration order. computeActivePurposes also marks these purposes
     * essential in vendorRepository as a side effect.
     */
    private val activePurposes = computeActivePurposes(
        this.configurationRepository, this.vendorRepository
    )
    @get:JvmName("purposeIdSet")
    private val purposeIds by lazy {
        // Ids of the essential purposes. isEssentialPurpose and getAllPurposeIds use this set.
        activePurposes.map { it.id }.toSet()
    }

    @get:JvmName("additionalConsentStorage")
    private val consentStorage by lazy {
        // Created on first use, so configuration and vendor data are only read when additional
        // consent is first saved or read.
        GoogleAdditionalConsentManager(this.configurationRepository, this.vendorRepository)
    }

    @get:JvmName("storedTokenKey")
    private val tokenKey by lazy {
        // With CCPA the token is stored under "Didomi_Token_CCPA", otherwise under "Didomi_Token",
        // so the two modes never read each other's token.
        val backendKeySuffix = if (configurationRepository.isCcpa) "_CCPA" else ""
        "Didomi_Token$backendKeySuffix"
    }

    init {
        try {
            val config = configurationRepository.appConfig
            val storedVersion = iabStorageRepository.getVersion()
            // Tokens last updated before this date count as expired in isTokenExpired.
            val noticeChangedLast = config.user.toDate()
            val consentDuration = config.app.getCookieMaxAgeSeconds()
            val deniedConsentDuration = config.app.getCookieAgeSeconds()

            val token = loadToken(
                storedVersion,
                noticeChangedLast,
                consentDuration,
                deniedConsentDuration
            )
            consentToken = token

            // Runs only after consentToken is set, because migrateIabConsent(true) writes TCF data
            // from it.
            migrateIabConsent(true)
        } catch (exception: Exception) {
            // resetToken already saves a new token and its TCF data. migrateIabConsent(false)
            // therefore only sets the migration flag.
            resetToken()

            migrateIabConsent(false)
        }
    }

    /**
     * Turns the essential purpose ids back into Purpose objects. Ids the repository no longer
     * resolves are dropped.
     */
    private fun purposesFromIds(): Set<Purpose> {
        return purposeIds.mapNotNull { id ->
            vendorRepository.getPurpose(id)
        }.toSet()
    }

    /**
     * Failures are logged and swallowed, so saveConsent finishes even when the Google additional
     * consent cannot be written.
     */
    private fun storeGoogleConsent() {
        try {
            consentStorage.saveAdditionalConsent(sharedPreferences, this)
        } catch (exception: Exception) {
            Log.e("Unable to store Google additional consent information to device", exception)
        }
    }

    /**
     * Builds a copy for syncToken in which every non-essential legitimate-interest purpose and
     * vendor is enabled unless the token lists it as disabled. For example, with
     * legIntNotEssential {p1, p2, p3} and token-disabled {p2}, the enabled legitimate purposes
     * become {p1, p3}, and {p2} stays disabled. Vendors are handled the same way.
     */
    private fun updateToken(updatedConsentToken: ConsentToken): ConsentToken {
        val legIntNotEssentialPurposesFilter = this.vendorRepository.legIntNotEssential
        val legitimateVendorsFilter = this.vendorRepository.getVendorsWithLegInt()

        // Everything with legitimate interest is enabled unless the token explicitly disables it
        val disabledLegitimatePurposes =
            legIntNotEssentialPurposesFilter.subtract(updatedConsentToken.disabledLegitimatePurposes.values.toSet())
        val disabledLegitimateVendors =
            legitimateVendorsFilter.subtract(updatedConsentToken.disabledLegitimateVendors.values.toSet())

        // replaceAllSets is called on the copy and not on consentToken, and the result goes only
        // to TCF storage.
        val newToken = updatedConsentToken.copy()
        newToken.replaceAllSets(
            enabledPurposes = updatedConsentToken.enabledPurposes.values.toSet(),
            disabledPurposes = updatedConsentToken.disabledPurposes.values.toSet(),
            enabledLegitimatePurposes = disabledLegitimatePurposes,
            disabledLegitimatePurposes = updatedConsentToken.disabledLegitimatePurposes.values.toSet(),
            enabledVendors = updatedConsentToken.enabledVendors.values.toSet(),
            disabledVendors = updatedConsentToken.disabledVendors.values.toSet(),
            enabledLegIntVendors = disabledLegitimateVendors,
            disabledLegIntVendors = updatedConsentToken.disabledLegitimateVendors.values.toSet()
        )

        return newToken
    }

    /**
     * Keeps a purpose only when its id is in filterCustomPurposeIds, in customPurposes and among
     * the repository's purposes. For example, filter {a, b}, custom {b, c} and repository {a, b,
     * c} give {b}. An empty filter returns at once, and markEssential is then not called.
     */
    private fun computeActivePurposes(
        configurationRepository: ConfigurationRepository, vendorRepository: VendorPurposeIndex
    ): Set<Purpose> {
        val appConfig = configurationRepository.appConfig

        val sdkPurposesSet = appConfig.app.filterCustomPurposeIds().toSet()
        if (sdkPurposesSet.isEmpty()) {
            return emptySet()
        }

        val tosPurposesIds = appConfig.app.customPurposes.map { it.id }
        return vendorRepository.getAllPurposes().filter { purpose ->
            sdkPurposesSet.contains(purpose.id) && tosPurposesIds.contains(purpose.id)
        }.toSet().also { sdkActivePurposes ->
            vendorRepository.markEssential(sdkActivePurposes)
        }
    }

    /**
     * The first numeric argument is the largest vendor id that parses as an integer. Ids that do
     * not parse count as 0. For ids "1", "755" and "x" it is 755, and an empty vendor list gives
     * 0. Any exception is logged, not rethrown.
     */
    private fun saveTcfConsent(
        sharedPreferences: SharedPreferences,
        consentToken: ConsentToken,
        vendorList: VendorDataSource,
        publisherRestrictions: List<PublisherRestriction>,
        languageCode: String
    ) {
        try {
            iabStorageRepository.saveConsent(
                sharedPreferences,
                vendorList.getVendors().values.maxOfOrNull { it.id.toIntOrNull() ?: 0 } ?: 0,
                vendorList.getVersion(),
                consentToken,
                configurationRepository.appConfig,
                vendorList,
                publisherRestrictions,
                languageCode
            )
        } catch (exception: Exception) {
            Log.e("Unable to store TCF consent information to device", exception)
        }
    }

    private fun saveToken(consentToken: ConsentToken, sharedPreferences: SharedPreferences) {
        try {
            // apply() queues the write in the background. A serialisation error is logged, and the
            // previously stored token is left in place.
            val jsonObj = consentToken.toJson().toString()
            sharedPreferences
                .edit()
                .putString(tokenKey, jsonObj)
                .apply()
        } catch (e: Exception) {
            Log.e("Unable to save the Didomi token to shared preferences", e)
        }
    }


    /**
     * Runs only while not in CCPA mode and while the flag is unset. It rewrites TCF data from the
     * loaded token once and then sets the flag, so later constructions skip the rewrite. In CCPA
     * mode the flag is never set.
     */
    private fun migrateIabConsent(existingToken: Boolean) {
        if (!configurationRepository.isCcpa &&
            !sharedPreferences.getBoolean("Didomi_IAB_Timestamp_granularity_days", false)
        ) {
            if (existingToken) {
                saveTcfConsent(
                    this.sharedPreferences,
                    this.consentToken,
                    this.configurationRepository.iabConfig,
                    this.vendorRepository.getStacks(),
                    this.languagesHelper.getLocaleCode()
                )
            }
            sharedPreferences
                .edit()
                .putBoolean("Didomi_IAB_Timestamp_granularity_days", true)
                .apply()
        }
    }

    /**
     * Three rules apply in order: an update before ignoreConsentBefore, an age above the full
     * duration, or, for tokens with only disabled consent, an age above the denied duration. The
     * age is in whole seconds. Example: duration 31536000, denied 15552000, age about 200 days
     * (17280000 s) gives expired only when every consent was denied.
     */
    private fun isTokenExpired(
        token: ConsentToken,
        ignoreConsentBefore: Date?,
        consentDurationInSeconds: Long,
        deniedConsentDurationInSeconds: Long
    ): Boolean {
        if (ignoreConsentBefore != null && token.updated.before(ignoreConsentBefore)) {
            return true
        }

        val ageInSeconds = (DateHelper.nowMillis() - token.updated.time) / 1000
        if (ageInSeconds > consentDurationInSeconds) {
            return true
        }

        // A shorter duration applies when every consent was denied
        if (
            deniedConsentDurationInSeconds in 1 until ageInSeconds && token.hasOnlyDisabledConsent
        ) {
            return true
        }

        return false
    }

    private fun getTokenKey(): String {
        return tokenKey
    }

    /**
     * Only logs. It blocks nothing; updateConsentToken strips essential purposes separately. Null
     * sets are skipped. An id found in both sets is logged once, because warningAll is a set.
     */
    private fun warnEssentialPurposes(
        enabledPurposeIds: Set<String>?, disabledPurposeIds: Set<String>?
    ) {
        val warningEnabled = hashSetOf<String>()
        val warningDisabled = hashSetOf<String>()
        val warningAll = hashSetOf<String>()

        enabledPurposeIds?.let { enabledSet ->
            for (purposeId in enabledSet) {
                if (isEssentialPurpose(purposeId)) {
                    warningEnabled.add(purposeId)
                }
            }
        }

        disabledPurposeIds?.let { disabledSet ->
            for (purposeId in disabledSet) {
                if (isEssentialPurpose(purposeId)) {
                    warningDisabled.add(purposeId)
                }
            }
        }

        warningAll.addAll(warningEnabled)
        warningAll.addAll(warningDisabled)

        for (purposeId in warningAll) {
            val warningMessage =
                "Cannot set consent status for essential purpose $purposeId"
            Log.e(warningMessage)
        }
    }

    fun getAllPurposeIds(): Set<String> {
        // The union of the purposes enabled in the token and the essential ones, so essential ids
        // are listed even if the token never recorded them.
        return consentToken.enabledPurposeIds + purposeIds
    }

    fun getVendorConsentStatus(vendorId: String): ConsentStatus {
        // Gives UNKNOWN when the vendor is absent from getVendorsById or getVendor returns null.
        // Otherwise only an explicit DISABLE in the token disables the vendor, so an UNKNOWN token
        // status is reported as ENABLE here, unlike in getVendorStatus.
        return if (vendorRepository.getVendorsById().containsVendorKey(vendorId)) {
            val vendor = vendorRepository.getVendor(vendorId)
            if (vendor == null) {
                ConsentStatus.UNKNOWN
            } else {
                if (vendor.hasOnlyEssentialPurposes()) {
                    ConsentStatus.ENABLE
                } else if (consentToken.vendorStatusById(vendorId) == ConsentStatus.DISABLE) {
                    ConsentStatus.DISABLE
                } else {
                    ConsentStatus.ENABLE
                }
            }
        } else {
            ConsentStatus.UNKNOWN
        }
    }

    fun getEnabledNonEssentialPurposes(): Set<Purpose> {
        // Enabled purposes from the token minus the essential ones. Essential ids the repository
        // cannot resolve are not subtracted.
        return consentToken.enabledPurposes.values.minus(purposesFromIds()).toSet()
    }

    fun getVendorLegIntStatus(vendorId: String): ConsentStatus {
        // Checks the token's DISABLE before the essential-only rule, the reverse of
        // getVendorConsentStatus. The vendor is also disabled when any of its legitimate-interest
        // purposes is disabled. The inner return leaves the whole function.
        return vendorRepository
            .getVendor(vendorId)
            ?.let { vendor ->
                if (consentToken.legitimateVendorStatus(vendor) == ConsentStatus.DISABLE) {
                    ConsentStatus.DISABLE
                } else if (vendor.hasOnlyEssentialPurposes()) {
                    ConsentStatus.ENABLE
                } else {
                    val legIntPurposes = vendor.legIntPurposeIds
                    for (purposeId in legIntPurposes) {
                        if (getPurposeLegIntStatus(purposeId) == ConsentStatus.DISABLE) {
                            return ConsentStatus.DISABLE
                        }
                    }
                    ConsentStatus.ENABLE
                }
            } ?: ConsentStatus.UNKNOWN
    }

    fun getStoredTcfString(): String? {
        // Reads through the additional-consent storage object, not through iabStorageRepository.
        return consentStorage.getStoredAdditionalConsent(sharedPreferences)
    }

    fun getConsentStorage(): GoogleAdditionalConsentManager {
        return consentStorage
    }

    fun isEssentialPurpose(purposeID: String): Boolean {
        return getPurposeIds().contains(purposeID)
    }

    fun getPurposeIds(): Set<String> {
        return purposeIds
    }

    fun getIabVersion(): Int? {
        // Gives null when IAB vendors are not both enabled and visible in the configuration.
        return if (configurationRepository.appConfig.app.vendors.iab.isEnabledAndVisible()) {
            iabStorageRepository.getVersion()
        } else {
            null
        }
    }

    fun isTokenAllowed(): Boolean {
        return consentToken.hasAnyConsent
    }

    fun isConsentOutdated(): Boolean {
        // Example: with daysBeforeShowingAgain 30, a token updated 30 or more days ago counts as
        // outdated, because the comparison is >=.
        val noticeExpirationTimeInDays = configurationRepository.appConfig.notice.daysBeforeShowingAgain

        val consentToken = consentToken
        val lastToken = consentToken.updated

        return DateHelper.daysSince(lastToken) >= noticeExpirationTimeInDays
    }

    fun resetToken() {
        // The new token is dated now and saved at once through saveConsent, which overwrites any
        // unreadable stored token.
        consentToken = ConsentToken(DateHelper.getNow())
        saveConsent()
    }

    fun saveConsent() {
        // Stamps the current TCF version before serialising, so that loadToken's version check
        // passes on the next launch. The token, then the TCF data, then the Google additional
        // consent are written, each guarded by its own try/catch.
        consentToken.tcfVersion = iabStorageRepository.getVersion()
        saveToken(consentToken, sharedPreferences)
        saveTcfConsent(
            sharedPreferences,
            consentToken,
            this.configurationRepository.iabConfig,
            this.vendorRepository.getStacks(),
            this.languagesHelper.getLocaleCode()
        )
        storeGoogleConsent()
    }

    fun syncToken() {
        // Returns early when the token holds any consent. Otherwise it writes TCF data from the
        // updateToken copy, without saving the token or changing consentToken.
        if (isTokenAllowed()) {
            return
        }

        val token = updateToken(consentToken)
        saveTcfConsent(
            sharedPreferences,
            token,
            configurationRepository.iabConfig,
            vendorRepository.getStacks(),
            languagesHelper.getLocaleCode()
        )
    }

    fun getPurposeConsentStatus(purposeId: String): ConsentStatus {
        // Essential purposes short-circuit to ENABLE, so they never report UNKNOWN.
        return if (isEssentialPurpose(purposeId)) {
            ConsentStatus.ENABLE
        } else {
            consentToken.purposeStatus(purposeId)
        }
    }

    /**
     * Signals every failure by throwing, which init relies on to fall back to resetToken. A
     * missing key gives null, which still goes to the parser. A parse error is rethrown as a plain
     * Exception, and the original exception is not attached.
     */
    fun loadToken(
        tcfVersion: Int,
        ignoreConsentBefore: Date?,
        consentDurationInSeconds: Long,
        deniedConsentDurationInSeconds: Long
    ): ConsentToken {
        val tokenKey = getTokenKey()
        val savedToken = sharedPreferences.getString(tokenKey, null)

        val consentToken = try {
            ConsentTokenParser.parse(savedToken, vendorRepository)
        } catch (exception: Exception) {
            throw Exception("Could not load the Didomi token from shared preferences")
        }

        // A token saved under another TCF version is discarded rather than reused.
        if (consentToken.tcfVersion != tcfVersion) {
            throw Exception("Invalid TCF version from token")
        }

        if (
            isTokenExpired(
                consentToken,
                ignoreConsentBefore,
                consentDurationInSeconds,
                deniedConsentDurationInSeconds
            )
        ) {
            throw Exception("Consent from shared preferences is older than allowed by configuration")
        }

        return consentToken
    }

    fun getIabConsentString(): String? {
        return iabStorageRepository.getConsentString(sharedPreferences)
    }

    fun filterNonEssentialPurposes(purposeSet: Set<Purpose>?): Set<Purpose> {
        // A null input gives an empty set.
        return purposeSet?.filter { purpose ->
            !isEssentialPurpose(purpose.id)
        }?.toSet() ?: setOf()
    }

    fun setLastSync(lastSyncDate: Date?, lastSyncedUserId: String?) {
        // Changes only the in-memory token; it is written on the next saveConsent.
        consentToken.lastSyncDate = lastSyncDate
        consentToken.lastSyncedUserId = lastSyncedUserId
    }

    fun applyConsentParameters(
        parameters: UserStatusParameters,
        apiEventsRepository: ApiEventsRepository,
        eventsRepository: EventDispatcher
    ): Boolean {
        // Warns about essential ids first, then resolves ids to objects. Null id sets become empty
        // sets through orEmpty, so updateConsent receives empty sets, never null, from this path.
        return parameters.run {
            warnEssentialPurposes(getEnabledConsentPurposeIds(), getDisabledConsentPurposeIds())
            val enabledConsentPurposeSet =
                vendorRepository.getPurposesByIds(getEnabledConsentPurposeIds().orEmpty())
            val disabledConsentPurposeSet =
                vendorRepository.getPurposesByIds(getDisabledConsentPurposeIds().orEmpty())

            val enabledLegitimatePurposeSet =
                vendorRepository.getPurposesByIds(getEnabledLIPurposeIds().orEmpty())
            val disabledLegitimatePurposeSet =
                vendorRepository.getPurposesByIds(getDisabledLIPurposeIds().orEmpty())

            val enabledConsentVendorSet =
                vendorRepository.getVendorsByIds(getEnabledConsentVendorIds().orEmpty())
            val disabledConsentVendorSet =
                vendorRepository.getVendorsByIds(getDisabledConsentVendorIds().orEmpty())

            val enabledLegitimateVendorSet =
                vendorRepository.getVendorsByIds(getEnabledLIVendorIds().orEmpty())
            val disabledLegitimateVendorSet =
                vendorRepository.getVendorsByIds(getDisabledLIVendorIds().orEmpty())

            updateConsent(
                enabledConsentPurposeSet,
                disabledConsentPurposeSet,
                enabledLegitimatePurposeSet,
                disabledLegitimatePurposeSet,
                enabledConsentVendorSet,
                disabledConsentVendorSet,
                enabledLegitimateVendorSet,
                disabledLegitimateVendorSet,
                getSendAPIEvent(),
                getEventAction(),
                apiEventsRepository,
                eventsRepository
            )
        }
    }

    /**
     * Essential purposes never count as UNKNOWN, but vendors are read straight from the token, so
     * an essential-only vendor can still count as UNKNOWN. Empty inputs give true.
     */
    fun hasAllConsentStatuses(purposes: Set<Purpose>, vendors: Set<Vendor>): Boolean {
        for (purpose in purposes) {
            if (getPurposeConsentStatus(purpose.id) == ConsentStatus.UNKNOWN) {
                return false
            }
        }
        for (vendor in vendors) {
            if (consentToken.vendorConsentStatus(vendor) == ConsentStatus.UNKNOWN) {
                return false
            }
        }
        return true
    }

    fun updateConsentToken(
        enabledPurposes: Set<Purpose>?,
        disabledPurposes: Set<Purpose>?,
        enabledLegitimatePurposes: Set<Purpose>?,
        disabledLegitimatePurposes: Set<Purpose>?,
        enabledVendors: Set<Vendor>?,
        disabledVendors: Set<Vendor>?,
        enabledLegitimateVendors: Set<Vendor>?,
        disabledLegitimateVendors: Set<Vendor>?
    ): Boolean {
        // Only purpose sets are filtered. Vendor sets go to the token unchanged.
        val enabledPurposesCleaned = filterNonEssentialPurposes(enabledPurposes)
        val disabledPurposesCleaned = filterNonEssentialPurposes(disabledPurposes)
        val enabledLegitimatePurposesCleaned = filterNonEssentialPurposes(enabledLegitimatePurposes)
        val disabledLegitimatePurposesCleaned =
            filterNonEssentialPurposes(disabledLegitimatePurposes)

        val result = consentToken.replaceAllSets(
            enabledPurposesCleaned,
            disabledPurposesCleaned,
            enabledLegitimatePurposesCleaned,
            disabledLegitimatePurposesCleaned,
            enabledVendors,
            disabledVendors,
            enabledLegitimateVendors,
            disabledLegitimateVendors
        )

        // The timestamp and persistence change only when replaceAllSets reports a change, so an
        // update that changes nothing keeps the old expiry clock.
        if (result) {
            consentToken.updated = DateHelper.getNow()
            saveConsent()
        }

        return result
    }

    /**
     * Synchronized so that the read of the previous state, the replacement and the events of one
     * call do not interleave with another call's.
     */
    @Synchronized
    fun updateConsent(
        enabledConsentPurposes: Set<Purpose>?,
        disabledConsentPurposes: Set<Purpose>?,
        enabledLIPurposes: Set<Purpose>?,
        disabledLIPurposes: Set<Purpose>?,
        enabledConsentVendors: Set<Vendor>?,
        disabledConsentVendors: Set<Vendor>?,
        enabledLIVendors: Set<Vendor>?,
        disabledLIVendors: Set<Vendor>?,
        sendAPIEvent: Boolean,
        eventAction: String?,
        apiEventsRepository: ApiEventsRepository,
        eventsRepository: EventDispatcher
    ): Boolean {
        // Read before updateConsentToken runs, to give trackConsentGiven the state before this
        // update.
        val oldEnabledConsentPurposes = consentToken.enabledPurposeIds
        val oldDisabledConsentPurposes = consentToken.disabledPurposeIds
        val oldEnabledLegitimatePurposes = consentToken.enabledLegitimatePurposeIds
        val oldDisabledLegitimatePurposes = consentToken.disabledLegitimatePurposeIds
        val oldEnabledConsentVendors = consentToken.enabledVendorIds
        val oldDisabledConsentVendors = consentToken.disabledVendorIds
        val oldEnabledLegitimateVendors = consentToken.enabledLegitimateVendorIds
        val oldDisabledLegitimateVendors = consentToken.disabledLegitimateVendorIds

        val result = updateConsentToken(
            enabledConsentPurposes,
            disabledConsentPurposes,
            enabledLIPurposes,
            disabledLIPurposes,
            enabledConsentVendors,
            disabledConsentVendors,
            enabledLIVendors,
            disabledLIVendors
        )

        if (result) {
            val triggerChangeEvent = ConsentChangedEvent()
            eventsRepository.triggerEvent(triggerChangeEvent)
            // The essential purposes are filtered again here because the filtered sets in
            // updateConsentToken are local to it. The API event then excludes essential purposes,
            // while vendor ids are sent as given.
            val enabledConsentPurposesCleaned = filterNonEssentialPurposes(enabledConsentPurposes)
            val disabledConsentPurposesCleaned = filterNonEssentialPurposes(disabledConsentPurposes)
            val enabledLegitimatePurposesCleaned = filterNonEssentialPurposes(enabledLIPurposes)
            val disabledLegitimatePurposesCleaned = filterNonEssentialPurposes(disabledLIPurposes)

            // The change event fires on every successful update. The API event also needs
            // sendAPIEvent and a non-null eventAction.
            if (sendAPIEvent && eventAction != null) {
                apiEventsRepository.trackConsentGiven(
                    enabledConsentPurposesCleaned.getPurposeIds(),
                    disabledConsentPurposesCleaned.getPurposeIds(),
                    enabledLegitimatePurposesCleaned.getPurposeIds(),
                    disabledLegitimatePurposesCleaned.getPurposeIds(),
                    enabledConsentVendors.getVendorIds(),
                    disabledConsentVendors.getVendorIds(),
                    enabledLIVendors.getVendorIds(),
                    disabledLIVendors.getVendorIds(),
                    oldEnabledConsentPurposes,
                    oldDisabledConsentPurposes,
                    oldEnabledLegitimatePurposes,
                    oldDisabledLegitimatePurposes,
                    oldEnabledConsentVendors,
                    oldDisabledConsentVendors,
                    oldEnabledLegitimateVendors,
                    oldDisabledLegitimateVendors,
                    eventAction
                )
            }
        }

        return result
    }

    fun updateConsentStatuses(
        purposesConsentStatus: Boolean,
        purposesLIStatus: Boolean,
        vendorsConsentStatus: Boolean,
        vendorsLIStatus: Boolean,
        eventAction: String?,
        apiEventsRepository: ApiEventsRepository,
        eventsRepository: EventDispatcher
    ): Boolean {
        // Each flag sends the whole non-essential category either to the enabled side or to the
        // disabled side. For example, purposesConsentStatus true and vendorsLIStatus false enable
        // all consent purposes and disable every vendor with legitimate interest.
        val (enabledConsentPurposes, disabledConsentPurposes) =
            if (purposesConsentStatus) {
                this.vendorRepository.getConsentNotEssential() to
                        emptySet<Purpose>()
            } else {
                emptySet<Purpose>() to
                        this.vendorRepository.getConsentNotEssential()
            }

        val (enabledLegitimatePurposes, disabledLegitimatePurposes) =
            if (purposesLIStatus) {
                this.vendorRepository.legIntNotEssential to
                        emptySet<Purpose>()
            } else {
                emptySet<Purpose>() to
                        this.vendorRepository.legIntNotEssential
            }

        val (enabledConsentVendors, disabledConsentVendors) =
            if (vendorsConsentStatus) {
                this.vendorRepository.getVendorsWithPurposes() to
                        emptySet<Vendor>()
            } else {
                emptySet<Vendor>() to
                        this.vendorRepository.getVendorsWithPurposes()
            }

        val (enabledLegitimateVendors, disabledLegitimateVendors) =
            if (vendorsLIStatus) {
                this.vendorRepository.getVendorsWithLegInt() to
                        emptySet<Vendor>()
            } else {
                emptySet<Vendor>() to
                        this.vendorRepository.getVendorsWithLegInt()
            }

        // sendAPIEvent is always true here, yet no API event is sent when eventAction is null.
        return updateConsent(
            enabledConsentPurposes,
            disabledConsentPurposes,
            enabledLegitimatePurposes,
            disabledLegitimatePurposes,
            enabledConsentVendors,
            disabledConsentVendors,
            enabledLegitimateVendors,
            disabledLegitimateVendors,
            true,
            eventAction,
            apiEventsRepository,
            eventsRepository
        )
    }

    fun getVendorStatus(vendorId: String): ConsentStatus {
        // Unlike getVendorConsentStatus, the token's status is returned as it is, so UNKNOWN is
        // possible for a known vendor.
        return vendorRepository
            .getVendor(vendorId)
            ?.let { vendor ->
                if (vendor.hasOnlyEssentialPurposes()) {
                    ConsentStatus.ENABLE
                } else {
                    consentToken.vendorStatusById(vendorId)
                }
            } ?: ConsentStatus.UNKNOWN
    }

    fun getConsentToken(): ConsentToken {
        return consentToken
    }

    fun hasAllLegIntStatuses(purposes: Set<Purpose>, vendors: Set<Vendor>): Boolean {
        for (purpose in purposes) {
            // getPurposeLegIntStatus gives UNKNOWN only for purposes missing from the repository.
            if (getPurposeLegIntStatus(purpose.id) == ConsentStatus.UNKNOWN) {
                return false
            }
        }
        for (vendor in vendors) {
            if (consentToken.legitimateVendorStatus(vendor) == ConsentStatus.UNKNOWN) {
                return false
            }
        }
        return true
    }

    fun getVendorFullStatus(vendorId: String): ConsentStatus {
        // The strictest check: the token must say ENABLE explicitly, and every purpose of the
        // vendor must report ENABLE, so an UNKNOWN anywhere becomes DISABLE. return@let exits only
        // the lambda with DISABLE.
        return vendorRepository.getVendor(vendorId)?.let { vendor ->
            if (vendor.hasOnlyEssentialPurposes()) {
                ConsentStatus.ENABLE
            } else if (consentToken.vendorStatusById(vendorId) != ConsentStatus.ENABLE) {
                ConsentStatus.DISABLE
            } else {
                for (purposeId in vendor.purposeIds) {
                    if (getPurposeConsentStatus(purposeId) != ConsentStatus.ENABLE) {
                        return@let ConsentStatus.DISABLE
                    }
                }
                ConsentStatus.ENABLE
            }
        } ?: ConsentStatus.UNKNOWN
    }

    fun getPurposeLegIntStatus(purposeId: String): ConsentStatus {
        // A purpose missing from the repository gives UNKNOWN even if its id is essential.
        // Otherwise only an explicit DISABLE in the token disables it.
        val purpose = vendorRepository.getPurpose(purposeId)
        return if (purpose == null) {
            ConsentStatus.UNKNOWN
        } else if (isEssentialPurpose(purposeId)) {
            ConsentStatus.ENABLE
        } else if (consentToken.legitimatePurposeStatus(purposeId) == ConsentStatus.DISABLE) {
            ConsentStatus.DISABLE
        } else {
            ConsentStatus.ENABLE
        }
    }
}
