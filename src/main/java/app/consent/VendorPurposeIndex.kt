/*
 * Builds, once at construction, an index of purposes, vendors, publisher restrictions, features
 * and special purposes from the configuration repository through VendorPurposeMapper, then writes
 * custom and IAB translations into those objects. Property initializers run top to bottom, and
 * each builder takes what the earlier ones produced: purposes first, then the vendor map, the
 * vendor set, the vendors that have purposes, and everything derived from that subset. Lookup
 * methods read these collections, while markEssential changes vendor purpose lists in place, so
 * later getters see the new lists but the ID summary keeps the values taken during construction.
 */
package app.consent

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.Feature
import io.didomi.sdk.models.SpecialPurpose

internal class VendorPurposeIndex(
    private val configurationRepository: ConfigurationRepository,
    private val languagesHelper: TranslationManager,
    private val purposesTranslations: PurposeTranslationsLoader
) {

    private val configVendors = configurationRepository.appConfig.app.vendors.toVendorSet()

    private val purposesById: Map<String, Purpose> =
        VendorPurposeMapper.buildCustomPurposes(configurationRepository, languagesHelper)

    private val vendorsById: Map<String, Vendor> =
        VendorPurposeMapper.buildVendorMap(
            purposesById,
            configurationRepository.iabConfig.getVendors().values,
            configurationRepository.loadedMasterConfig.vendors,
            configVendors
        )

    private val vendors: Set<Vendor> =
        VendorPurposeMapper.collectVendors(
            vendorsById,
            configurationRepository.appConfig.app.vendors.iab,
            configurationRepository.appConfig.app.vendors.didomi,
            configVendors
        )

    private val stacks: List<PublisherRestriction> =
        VendorPurposeMapper.buildVendorItems(configurationRepository, purposesById, vendors)

    /**
     * Only vendors with purposes are kept, and consentPurposes, features and special purposes are
     * all built from this subset rather than from every vendor.
     */
    private val consentVendors: Set<Vendor> = vendors.filter { it.hasAnyPurposes }.toSet()

    private val consentPurposes: Set<Purpose> =
        VendorPurposeMapper.collectPurposes(purposesById, consentVendors)

    private val features: Set<Feature> =
        VendorPurposeMapper.buildFeatures(configurationRepository, consentVendors)

    private val specialPurposes: Set<SpecialPurpose> =
        VendorPurposeMapper.buildSpecialPurposes(configurationRepository, consentVendors)

    /**
     * Evaluated before the init block, so it captures ID sets as they stand during construction;
     * the getters it calls read consentPurposes and consentVendors, which are already assigned
     * above.
     */
    private val requiredIds: RequiredIds = RequiredIds(
        getConsentNotEssentialIds(),
        legIntPurposeIds2,
        getVendorIdsWithPurposes(),
        getVendorIdsWithLegInt()
    )

    /**
     * Placed after all property initializers, so features and specialPurposes exist when
     * applyTranslations reaches them.
     */
    init {
        applyCustomPurposes()
    }

    /**
     * Entries whose purpose id is not in purposesById are skipped. Custom names are written first
     * and IAB translations afterwards, so for a purpose that has both, applyTranslation runs last.
     */
    fun applyCustomPurposes() {
        configurationRepository.appConfig.app.customPurposes.forEach { (purposeId, nameTranslations, descriptionTranslations) ->
            purposesById[purposeId]?.apply {
                name = languagesHelper.translateCustom(nameTranslations)
                description = languagesHelper.translateCustom(descriptionTranslations)
            }
        }

        applyTranslations()
    }

    private fun applyTranslations() {
        // With no loaded translations, nothing further changes, including features and special
        // purposes.
        val translations = purposesTranslations.translations ?: return
        // Only purposes with a non-empty iabId are translated, which also keeps the cast on the
        // next line from failing.
        purposesById.values.filter { it.iabId.isNullOrEmpty().not() }.forEach { purpose ->
            val iabId = purpose.iabId as String
            // Special features and regular purposes are translated from separate tables
            val translation = if (purpose.isSpecialFeature) {
                translations.specialFeatures[iabId]
            } else {
                translations.purposes[iabId]
            }
            if (translation != null) {
                purpose.applyTranslation(translation)
            }
        }
        features.applyTranslations(translations.features)
        specialPurposes.applyTranslations(translations.specialPurposes)
    }

    // Moves the given purposes from each vendor's consent and legitimate interest lists to its essential list
    fun markEssential(essentialPurposes: Set<Purpose>) {
        // Example: a vendor with purposeIds {p1, p2} and legIntPurposeIds {p2}, marked with p2,
        // ends with purposeIds {p1}, no legitimate interest ids, and p2 among its essential ids.
        // Only consentVendors are touched, and the flag is set even when no vendor holds the
        // purpose.
        essentialPurposes.forEach { purpose ->
            purpose.isEssential = true
            val purposeId = purpose.id
            consentVendors.forEach { vendor ->
                val removedPurpose = vendor.purposeIds.remove(purposeId)
                val removedLegInt = vendor.legIntPurposeIds.remove(purposeId)
                if (removedPurpose || removedLegInt) {
                    vendor.essentialPurposeIds.add(purposeId)
                }
            }
        }
    }

    /**
     * Special features are excluded, so if one shares an IAB id with a regular purpose, the
     * regular purpose is returned.
     */
    fun findPurposeByIabId(iabId: String): Purpose? =
        purposesById.values.filter { it.isSpecialFeature.not() }.firstOrNull { it.iabId == iabId }

    fun findSpecialPurpose(id: String): SpecialPurpose? =
        specialPurposes.firstOrNull { it.id == id }

    fun findFeature(id: String): Feature? = features.firstOrNull { it.id == id }

    private fun findSpecialFeature(id: String): Purpose? =
        purposesById.values.firstOrNull { it.isSpecialFeature && it.iabId == id }

    fun getVendor(id: String): Vendor? = vendorsById.findVendorByKey(id)

    /**
     * Ids without a matching vendor are dropped rather than causing a failure.
     */
    fun getVendorsByIds(vendorIds: Set<String>): Set<Vendor> =
        vendorIds.mapNotNull { getVendor(it) }.toSet()

    fun getPurpose(id: String): Purpose? = purposesById[id]

    fun getAllPurposes(): Set<Purpose> = purposesById.values.toSet()

    fun getPurposesByIds(purposeIds: Set<String>): Set<Purpose> =
        purposeIds.mapNotNull { getPurpose(it) }.toSet()

    fun getEssentialPurposes(vendor: Vendor): Set<Purpose> =
        vendor.essentialPurposeIds.mapNotNull { getPurpose(it) }.toSet()

    fun getPurposeIds2(): Set<String> = consentPurposes.map { it.id }.toSet()

    val legIntPurposeIds2: Set<String>
        get() = legIntNotEssential.map { it.id }.toSet()

    fun getConsentPurposes(): Set<Purpose> = consentPurposes

    fun getVendorsWithPurposes(): Set<Vendor> =
        consentVendors.filter { it.purposeIds.isNotEmpty() }.toSet()

    fun getVendorsWithLegInt(): Set<Vendor> =
        consentVendors.filter { it.legIntPurposeIds.isNotEmpty() }.toSet()

    fun getConsentVendors(): Set<Vendor> = consentVendors

    fun getConsentVendorIds(): Set<String> = consentVendors.map { it.id }.toSet()

    fun getAllFeatures(): Set<DataProcessing> =
        (specialPurposes + features)

    /**
     * Ids that resolve to nothing are skipped; the special feature lookup yields Purpose objects,
     * which the result holds as DataProcessing.
     */
    fun getVendorFeatures(vendor: Vendor): Set<DataProcessing> = buildSet {
        addAll(vendor.featureIds.mapNotNull { findFeature(it) })
        addAll(vendor.specialFeatureIds.mapNotNull { findSpecialFeature(it) })
        addAll(vendor.specialPurposeIds.mapNotNull { findSpecialPurpose(it) })
    }

    fun getStacks(): List<PublisherRestriction> = stacks

    val summary: RequiredIds
        get() = requiredIds

    fun getStandardVendorIds(): Set<String> = consentVendors
        .filter { it.hasOnlyEssentialPurposes() }
        .map { it.id }
        .toSet()

    fun getCustomVendorIds(): Set<String> = consentVendors
        .filter { it.hasNoPurposes() }
        .map { it.id }
        .toSet()

    /**
     * Recomputed on every call from the current purpose flags, unlike the set stored in summary.
     */
    fun getConsentNotEssentialIds(): Set<String> = getConsentNotEssential().map { it.id }.toSet()

    fun getVendorIdsWithPurposes(): Set<String> = getVendorsWithPurposes().map { it.id }.toSet()

    fun getVendorIdsWithLegInt(): Set<String> = getVendorsWithLegInt().map { it.id }.toSet()

    fun getConsentNotEssential(): Set<Purpose> =
        consentPurposes.filter { it.isConsentNotEssential }.toSet()

    val legIntNotEssential: Set<Purpose>
        get() = consentPurposes.filter { it.isLegitimateInterestNotEssential }.toSet()

    fun getVendorsById(): Map<String, Vendor> = vendorsById
}
