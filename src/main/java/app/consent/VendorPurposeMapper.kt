package app.consent

import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.config.AppConfiguration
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
            configRestrictions = configurationRepository.appConfig.app.vendors.iab.restrictions,
            iabConfiguration = configurationRepository.iabConfig,
            availablePurposes = availablePurposes,
            requiredVendors = requiredVendors
        )
        // Must run before restrictions are read, or the list stays as constructed.
        restrictions.applyVendorRestrictions()
        return restrictions.restrictions
    }

    fun buildCustomPurposes(
        configurationRepository: ConfigurationRepository,
        languagesHelper: TranslationManager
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
                    name = languagesHelper.translateCustom(purpose.name),
                    description = languagesHelper.translateCustom(purpose.description),
                    descriptionLegal = ""
                )
                customPurposes[purpose.id] = p
            } else {
                Log.e("The custom purpose ID ${purpose.id} is invalid. It must be a lowercase string with only alphabetical characters, numbers, - or _ ([a-z0-9-_)])")
            }
        }
        return customPurposes.mergeSpecialFeaturePurposes(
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
            vendor.filterAvailablePurposes(availablePurposes)
            vendor.id to vendor
        }.toMap()

        val didomiVendorMap = iabVendorMap.mergeVendors(availablePurposes, didomiVendors)

        val vendorMap = didomiVendorMap.toMutableMap()

        // Custom vendors replace IAB or Didomi entries with the same ID.
        customVendors.forEach { vendor ->
            vendor.filterAvailablePurposes(availablePurposes)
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
            configurationRepository.iabConfig.getFeatures()[it]?.let { iabFeature ->
                iabFeature.toFeature()
            }
        }.filterNotNull().toSet()
        return features
    }

    fun collectVendors(
        availableVendors: Map<String, Vendor>,
        iabVendors: AppConfiguration.App.Vendors.IabVendors,
        didomiVendorsID: Set<String>,
        customVendors: Set<Vendor>
    ): Set<Vendor> {
        val vendors = mutableSetOf<Vendor>()

        // If all IAB values were selected, select all IAB vendors. If not, only select
        // individual vendors.
        if (iabVendors.all) {
            val iabVendorsMap = availableVendors.values.filter { it.isIABVendor }
            vendors.addAll(
                iabVendorsMap.filter {
                    // Here a vendor is excluded if either its id or its iabId is listed. The other
                    // branch compares id only.
                    !(iabVendors.exclude.contains(it.id) || iabVendors.exclude.contains(it.iabId))
                }
            )
        } else {
            vendors.addAll(
                iabVendors.include.mapNotNull {
                    availableVendors.findVendorByKey(it)
                }.filter {
                    !iabVendors.exclude.contains(it.id)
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
            purposes = purposes.collectVendorPurposes(availablePurposes, vendor).toMutableSet()
        }

        return purposes
    }

    fun buildSpecialPurposes(
        configurationRepository: ConfigurationRepository,
        requiredVendors: Set<Vendor>
    ): Set<SpecialPurpose> {
        // Special purpose IDs are de-duplicated, and IDs unknown to iabConfig are dropped.
        val specialPurposes = requiredVendors.flatMap { it.specialPurposeIds }.toSet().map {
            configurationRepository.iabConfig.getSpecialPurposes()[it]?.let { purpose ->
                purpose.toSpecialPurpose()
            }
        }.filterNotNull().toSet()
        return specialPurposes
    }
}
