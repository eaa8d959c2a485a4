package app.consent

import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.l_2.a_2.a_3.a_4
import io.didomi.sdk.models.Feature
import io.didomi.sdk.models.SpecialPurpose
import java.util.regex.Pattern

internal object VendorPurposeMapper {

    fun buildVendorItems(
        configurationRepository: ConfigurationRepository,
        availablePurposes: Map<String, Purpose>,
        requiredVendors: Set<Vendor>
    ): List<PublisherRestriction> {
        val restrictions = PublisherRestrictions(
            disabledPurposesIds = configurationRepository.appConfig.app.vendors.iab.disabledPurposesIds,
            iabConfig = configurationRepository.iabConfig,
            availablePurposes = availablePurposes,
            requiredVendors = requiredVendors
        )
        // Must run before restrictions are read, or the list stays as constructed.
        restrictions.applyVendorRestrictions()
        return restrictions.restrictions
    }

    fun buildCustomPurposes(
        configurationRepository: ConfigurationRepository,
        languagesHelper: LanguagesHelper
    ): Map<String, Purpose> {
        // Master config purposes go in first, so a custom purpose with the same ID replaces its
        // entry.
        val customPurposes = configurationRepository.loadedMasterConfig.purposes.associateBy { it.id }.toMutableMap()
        // IDs must be non-empty and contain only letters, digits, - or _. Non-matching ones are
        // logged and skipped.
        val pattern = Pattern.compile("^[A-Za-z0-9-_]+\$")
        configurationRepository.appConfig.app.customPurposes.forEach { purpose ->
            if (pattern.matcher(purpose.id).matches()) {
                val p = Purpose(
                    id = purpose.id,
                    iabId = null,
                    name = languagesHelper.getTranslatedText(purpose.name),
                    description = languagesHelper.getTranslatedText(purpose.description),
                    descriptionLegal = ""
                )
                customPurposes[purpose.id] = p
            } else {
                Log.e("The custom purpose ID ${purpose.id} is invalid. It must be a lowercase string with only alphabetical characters, numbers, - or _ ([a-z0-9-_)])")
            }
        }
        return ApiEventsMapper.mergeSpecialFeaturePurposes(
            customPurposes,
            configurationRepository.loadedMasterConfig.specialFeatures
        )
    }

    fun buildVendorMap(
        availablePurposes: Map<String, Purpose>,
        iabVendors: Collection<Vendor>,
        didomiVendors: Collection<Vendor>,
        customVendors: Collection<Vendor>
    ): Map<String, Vendor> {
        // toMap keeps the last vendor when IDs repeat.
        val iabVendorMap = iabVendors.map { vendor ->
            filterAvailablePurposes(vendor, availablePurposes)
            vendor.id to vendor
        }.toMap()

        val didomiVendorMap = mergeVendors(iabVendorMap, availablePurposes, didomiVendors)

        val vendorMap = didomiVendorMap.toMutableMap()

        // Custom vendors replace IAB or Didomi entries with the same ID.
        customVendors.forEach { vendor ->
            filterAvailablePurposes(vendor, availablePurposes)
            vendorMap[vendor.id] = vendor
        }
        return vendorMap
    }

    fun buildFeatures(
        configurationRepository: ConfigurationRepository,
        requiredVendors: Set<Vendor>
    ): Set<Feature> {
        // Feature IDs are de-duplicated first, and IDs missing from iabConfig.features are
        // dropped.
        val features = requiredVendors.flatMap { it.featureIds }.toSet().map {
            configurationRepository.iabConfig.features[it]?.let { iabFeature ->
                ConsentModelMappers.toFeature(iabFeature)
            }
        }.filterNotNull().toSet()
        return features
    }

    fun collectVendors(
        availableVendors: Map<String, Vendor>,
        iabVendors: a_4,
        didomiVendorsID: Set<String>,
        customVendors: Set<Vendor>
    ): Set<Vendor> {
        val vendors = mutableSetOf<Vendor>()

        // If all IAB values were selected, select all IAB vendors. If not, only select
        // individual vendors.
        if (iabVendors.b()) {
            val iabVendorsMap = availableVendors.values.filter { it.isIABVendor }
            vendors.addAll(
                iabVendorsMap.filter {
                    // Here a vendor is excluded if either its id or its iabId is listed. The other
                    // branch compares id only.
                    !(iabVendors.e().contains(it.id) || iabVendors.e().contains(it.iabId))
                }
            )
        } else {
            vendors.addAll(
                iabVendors.f().mapNotNull {
                    findVendorByKey(availableVendors, it)
                }.filter {
                    !iabVendors.e().contains(it.id)
                }
            )
        }
        // Didomi IDs absent from availableVendors are dropped. Custom vendors are added without
        // any lookup.
        vendors.addAll(didomiVendorsID.mapNotNull { availableVendors[it] })
        vendors.addAll(customVendors)

        return vendors.toSet()
    }

    fun collectPurposes(
        availablePurposes: Map<String, Purpose>,
        requiredVendors: Set<Vendor>
    ): Set<Purpose> {
        var purposes: MutableSet<Purpose> = mutableSetOf()

        // The flags are set on the shared Purpose objects in availablePurposes, so they persist
        // after this call and are never reset here.
        requiredVendors.forEach { vendor ->
            // Collect global vendor purposes
            vendor.purposeIds
                .filter { availablePurposes.containsKey(it) }
                .mapNotNull { availablePurposes[it]?.apply { this.consent = true } }
                .let { purposes.addAll(it) }

            vendor.legIntPurposeIds
                .filter { availablePurposes.containsKey(it) }
                .mapNotNull { availablePurposes[it]?.apply { this.legitimateInterest = true } }
                .let { purposes.addAll(it) }

            vendor.essentialPurposeIds
                .filter { availablePurposes.containsKey(it) }
                .mapNotNull { availablePurposes[it]?.apply { this.essential = true } }
                .let { purposes.addAll(it) }

            // purposes is replaced with the returned set on every vendor, so each call builds on
            // the previous result.
            purposes = ApiEventsMapper.collectVendorPurposes(purposes, availablePurposes, vendor)
        }

        return purposes
    }

    fun buildSpecialPurposes(
        configurationRepository: ConfigurationRepository,
        requiredVendors: Set<Vendor>
    ): Set<SpecialPurpose> {
        // Special purpose IDs are de-duplicated, and IDs unknown to iabConfig are dropped.
        val specialPurposes = requiredVendors.flatMap { it.specialPurposeIds }.toSet().map {
            configurationRepository.iabConfig.specialPurposes[it]?.let { purpose ->
                ConsentModelMappers.toSpecialPurpose(purpose)
            }
        }.filterNotNull().toSet()
        return specialPurposes
    }
}
