/*
 * Holds the state behind a screen that lists one vendor's device storage disclosures, and turns
 * each disclosure into display text through TranslationManager. setVendorData must run before any
 * method that reads vendorName or disclosures, because both are lateinit and throw until they are
 * set. selectDisclosure, selectNext and selectPrevious move a cursor through the list. The
 * selected disclosure is null when the index falls outside the list, while selectedIndex keeps the
 * raw value. buildItems turns the list into rows for a list view.
 */
package app.consent

import androidx.lifecycle.ViewModel
import io.didomi.sdk.Purpose
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.models.DeviceStorageDisclosures

internal open class VendorDataStorageViewModel(
    private val configurationRepository: ConfigurationRepository,
    private val languagesHelper: TranslationManager,
    private val vendorRepository: VendorPurposeIndex,
    val logoProvider: LogoProvider
) : ViewModel() {
    lateinit var vendorName: String
        private set
    private lateinit var disclosures: DeviceStorageDisclosures
    /**
     * Not bounded here: selectNext and selectPrevious can push it below zero or past the last
     * index, which leaves selectedDisclosure null.
     */
    var selectedIndex: Int = 0
        private set
    var selectedDisclosure: DeviceStorageDisclosure? = null
        private set

    fun getDisclosure(position: Int): DeviceStorageDisclosure? {
        // elementAtOrNull yields null for a negative or too-large position, as well as when the
        // list itself is null.
        return disclosures.disclosuresList?.elementAtOrNull(position)
    }

    /**
     * Joins a non-empty domain and a positive max age with the default separator. For example, a
     * domain with max age 0 gives just the domain, and neither gives an empty string.
     */
    open fun describeDisclosure(disclosure: DeviceStorageDisclosure): String {
        val items = buildList {
            disclosure.domain?.takeIf { it.isNotEmpty() }?.let { add(it) }
            disclosure.maxAgeSeconds?.takeIf { it > 0 }?.let {
                add(DateHelper.formatUnitCount(languagesHelper, it))
            }
        }
        return items.joinToString()
    }

    internal fun buildItems(
        title: String,
        hasCookieSection: Boolean
    ): List<ConsentItem> {
        // Returns an empty list when the disclosure list is null or empty, so a title row is never
        // produced on its own.
        return disclosures.disclosuresList?.let { disclosures ->
            if (disclosures.isNotEmpty()) {
                buildList<ConsentItem> {
                    this += ConsentItem.DeviceStorageDisclosureTitle(!hasCookieSection, title)
                    // Blank identifiers are dropped before indexing, so a row's index counts only
                    // the kept disclosures and can differ from the position getDisclosure reads in
                    // disclosuresList.
                    this += disclosures
                        .filterNot { it.identifier.isNullOrBlank() }
                        .mapIndexed { index: Int, it: DeviceStorageDisclosure ->
                            ConsentItem.DeviceStorageDisclosure(it.identifier.orEmpty(), index)

                        }
                }
            } else {
                null
            }
        }.orEmpty()
    }

    fun setVendorData(vendorName: String, disclosures: DeviceStorageDisclosures) {
        this.vendorName = vendorName
        this.disclosures = disclosures
    }

    fun hasSelectedDisclosure(): Boolean {
        return selectedDisclosure != null
    }

    fun getCloseText(): String {
        return languagesHelper.getText("close")
    }

    fun getDomain(disclosure: DeviceStorageDisclosure): String? {
        return disclosure.domain
    }

    fun selectDisclosure(value: Int) {
        selectedDisclosure = getDisclosure(value)
        selectedIndex = value
    }

    fun getVendorsDataStorageTitle(): String {
        return languagesHelper.getText(
            "vendors_data_storage",
            CaseMode.NONE,
            mapOf("{vendorName}" to vendorName)
        )
    }

    fun getMaxAgeText(disclosure: DeviceStorageDisclosure): String? {
        // A zero, negative or missing age yields null, so the caller gets no text.
        return disclosure.maxAgeSeconds?.takeIf { it > 0 }?.let { duration ->
            languagesHelper.getText(
                "period_after_data_is_stored",
                CaseMode.NONE,
                mapOf("{humanizedStorageDuration}" to DateHelper.formatDuration(languagesHelper, duration))
            )
        }
    }

    fun getDisclosuresCount(): Int {
        return disclosures.disclosuresList?.size ?: 0
    }

    fun getIdentifier(disclosure: DeviceStorageDisclosure): String? {
        return disclosure.identifier
    }

    fun getDisclosuresList(): List<DeviceStorageDisclosure>? {
        return disclosures.disclosuresList
    }

    protected fun getPurposes(disclosure: DeviceStorageDisclosure): List<Purpose> {
        fun List<String>?.findVendorPurposes() = this?.let { vendorRepository.getPurposesByIds(it.toSet()) }.orEmpty()

        // IAB ids that match no purpose are skipped. IAB-based purposes come first, followed by
        // those found through the didomiPurposes ids.
        return disclosure.purposes?.mapNotNull { iabId ->
            vendorRepository.findPurposeByIabId(iabId)
        }.orEmpty() + disclosure.didomiPurposes.findVendorPurposes()
    }

    fun getDomainLabel(): String {
        return languagesHelper.getText("domain")
    }

    open fun getPurposesText(disclosure: DeviceStorageDisclosure): String {
        val purposes = getPurposes(disclosure)
        return TextJoiner.joinNames(purposes)
    }

    fun getExpirationLabel(): String {
        return languagesHelper.getText("expiration")
    }

    fun getTypeText(disclosure: DeviceStorageDisclosure): String? {
        // Unknown or null types map to null and return early without a text lookup.
        val type = when(disclosure.type) {
            "cookie" -> "cookie_storage"
            "web" -> "web_storage"
            "app" -> "app_storage"
            else -> null
        } ?: return null
        return languagesHelper.getText(type)
    }

    fun getNameLabel(): String {
        return languagesHelper.getText("name")
    }

    fun getNextStorageLabel(): String {
        return languagesHelper.getText("next_storage")
    }

    fun getPreviousStorageLabel(): String {
        return languagesHelper.getText("previous_storage")
    }

    fun getUsedForPurposesLabel(): String {
        return languagesHelper.getText("used_for_purposes")
    }

    fun getRetentionText(): String {
        return LabelResolver.resolveLabel(configurationRepository, languagesHelper)
    }

    fun getTypeLabel(): String {
        return languagesHelper.getText("type")
    }

    fun selectNext() {
        selectDisclosure(selectedIndex + 1)
    }

    fun selectPrevious() {
        selectDisclosure(selectedIndex - 1)
    }
}
