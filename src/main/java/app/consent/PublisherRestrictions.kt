/*
 * Turns publisher restrictions from the app configuration into PublisherRestriction objects and
 * then applies them to the required vendors by editing each vendor's consent, legitimate-interest
 * and special-feature lists. Construction does the conversion: each configured entry goes through
 * the companion's create, which checks the purpose, the restriction type and the vendor selection,
 * and any entry that fails a check is logged and dropped. Construction does not change the Vendor
 * objects held in requiredVendors. Those objects are only mutated when applyVendorRestrictions is
 * called afterwards. Each restriction carries two vendor sets: vendorIds, the vendors whose
 * purposes get edited, and tcStringVendorIds, the numeric ids kept for the consent string.
 */
package app.consent

import com.iabtcf.v2.RestrictionType
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.config.app.VendorRestriction

internal class PublisherRestrictions(
    configRestrictions: List<VendorRestriction>?,
    private val iabConfiguration: VendorDataSource,
    private val availablePurposes: Map<String, Purpose>,
    private val requiredVendors: Set<Vendor?>
) {
    /**
     * Holds only the restrictions that passed validation, in configuration order; it is empty when
     * the configuration has no restriction list or none of its entries is valid.
     */
    val restrictions: List<PublisherRestriction>

    init {
        // The maximum vendor id is read from iabConfiguration for each entry and bounds the id
        // ranges built for 'all' and inverted 'allow' restrictions.
        this.restrictions = configRestrictions?.mapNotNull {
            RestrictionFactory.create(
                iabConfiguration.getMaxVendorId(),
                availablePurposes,
                requiredVendors,
                it
            )
        } ?: emptyList()
    }

    /**
     * Apply the list of restrictions from the configuration to the vendors
     */
    fun applyVendorRestrictions() {
        // Restrictions are applied in list order, and later ones see the edits of earlier ones:
        // for a flexible purpose, a require-consent entry moves it into the consent list, and a
        // later require-LI entry for the same purpose moves it back to legitimate interest.
        for (restriction in this.restrictions) {
            // Ids that match no required vendor are skipped by mapNotNull; for 'all' restrictions
            // the ids come from getVendorIabIds, so each is a vendor's iabId or, without one, its
            // id. Running this a second time changes nothing further, since each edit only acts
            // while the purpose is still in the list it removes from.
            restriction.vendorIds?.mapNotNull {
                requiredVendors.filterNotNull().findVendor(
                    it ?: ""
                )
            }?.forEach { vendor: Vendor ->
                RestrictionFactory.applyRestriction(
                    vendor,
                    restriction
                )
            }
        }
    }

    /**
     * Holds the validation and mutation helpers; create is private and reached only from the class
     * initializer, while applyRestriction and isVendorCompatible are public.
     */
    companion object RestrictionFactory {
        /**
         * Runs its checks in order (purpose exists, purpose has an integer IAB id, type is valid
         * for the purpose, vendor selection is present) and returns null at the first failure, so
         * one bad entry does not block the others.
         */
        private fun create(
            maxVendorId: Int,
            availablePurposes: Map<String, Purpose>,
            requiredVendors: Set<Vendor?>,
            configPublisherRestriction: VendorRestriction
        ): PublisherRestriction? {
            val purpose = getPurpose(availablePurposes, configPublisherRestriction.purposeId) ?: return null

            val purposeIabId = getPurposeIabId(purpose)
            if (purposeIabId == null) {
                return null
            }

            // Verify restriction validity
            if (!isRestrictionValid(purpose, configPublisherRestriction.restrictionType)) {
                return null
            }

            val restrictionVendors = configPublisherRestriction.vendors
            if (restrictionVendors == null) {
                Log.e("No Vendor information for publisher restriction " + configPublisherRestriction.id)
                return null
            }

            // An 'allow' restriction is stored as a not-allowed restriction over the complement of
            // its vendor list, so this flag tells applyVendorRestriction to invert the list.
            val excludeVendorsFromList =
                configPublisherRestriction.restrictionType == VendorRestriction.Type.ALLOW

            val restriction = buildRestriction(
                configPublisherRestriction.purposeId,
                purposeIabId,
                purpose.isSpecialFeature,
                configPublisherRestriction.restrictionType
            ) ?: return null

            return applyVendorRestriction(
                restriction,
                requiredVendors,
                maxVendorId,
                configPublisherRestriction.id,
                excludeVendorsFromList,
                purpose,
                restrictionVendors
            )
        }

        /**
         * Fills vendorIds and tcStringVendorIds according to the vendor selection type and returns
         * null when no usable vendor remains.
         */
        private fun applyVendorRestriction(
            restriction: PublisherRestriction,
            requiredVendors: Set<Vendor?>,
            maxVendorId: Int,
            restrictionId: String?,
            excludeVendorsFromList: Boolean,
            forPurpose: Purpose,
            restrictionVendors: VendorRestriction.Vendors?
        ): PublisherRestriction? {
            if (restrictionVendors == null) {
                Log.e("No Vendor information for publisher restriction " + restrictionId)
                return null
            }

            val type = restrictionVendors.type
            // Inverting 'all' would leave no vendor to restrict, so this combination is dropped
            // before the type checks.
            if (excludeVendorsFromList && type == VendorRestriction.Vendors.Type.ALL) {
                // An 'allow' restriction for all vendors is ignored
                Log.d("Ignored restriction of type 'allow' with vendors type 'all' for purpose " + forPurpose.id)
                return null
            }

            // isRestrictionValid has already limited special features to 'disallow', so
            // excludeVendorsFromList is false on this path.
            if (forPurpose.isSpecialFeature) {
                if (type == VendorRestriction.Vendors.Type.ALL) {
                    // Special feature: Only vendor restriction 'all' is allowed
                    // and used as allow/disallow for all required vendors
                    restriction.vendorIds = getVendorIabIds(requiredVendors, null)
                    // tcStringVendorIds covers every id from 1 to maxVendorId, whichever vendors
                    // are required; with maxVendorId 3 it is {1, 2, 3}, and with 0 or less it is
                    // empty.
                    restriction.tcStringVendorIds = allVendorIds(maxVendorId)
                } else {
                    Log.e("Invalid restriction vendors type " + type + " for purpose " + forPurpose.id + ": Only vendor restriction 'all' is valid for special features")
                    return null
                }
            } else {
                when (type) {
                    VendorRestriction.Vendors.Type.ALL -> {
                        restriction.vendorIds = getVendorIabIds(requiredVendors, null)
                        restriction.tcStringVendorIds = allVendorIds(maxVendorId)
                    }

                    VendorRestriction.Vendors.Type.LIST ->                     // Invert the list of vendors if restriction is 'allow'
                        if (excludeVendorsFromList) {
                            // Add all vendor ids to the restriction except the ones from the list
                            restriction.vendorIds =
                                getVendorIabIds(requiredVendors, restrictionVendors.ids)
                            // Example: maxVendorId 5 and allowed ids "2" and "4" give
                            // tcStringVendorIds {1, 3, 5}, while vendorIds holds every required
                            // vendor whose id is neither "2" nor "4".
                            restriction.tcStringVendorIds = allVendorIdsExcept(
                                maxVendorId,
                                restrictionVendors.ids.mapNotNull {
                                    // A non-numeric id is logged and dropped from the exclusion
                                    // list; it could not match any number in the range anyway.
                                    try {
                                        return@mapNotNull Integer.valueOf(it)
                                    } catch (e: NumberFormatException) {
                                        Log.e(
                                            "Invalid vendor id " + it + " in publisher restriction for purpose " + forPurpose.id
                                        )
                                        return@mapNotNull null
                                    }
                                }
                            )
                        } else {
                            // For disallow, require-consent and require-LI lists, only the listed
                            // vendors are restricted, and addVendorIds decides which of them reach
                            // the consent string.
                            addVendorIds(restriction, requiredVendors, restrictionVendors.ids)
                        }

                    else -> {
                        Log.e("Invalid restriction vendors type: " + restrictionVendors.type)
                        return null
                    }
                }
            }

            // An empty vendorIds means no required vendor is affected, for example a list naming
            // only unknown or non-IAB vendors, so the whole restriction is dropped.
            if (restriction.vendorIds.isNullOrEmpty()) {
                Log.e("No valid vendor information for publisher restriction " + restrictionId)
                return null
            }

            return restriction
        }

        private fun getPurpose(
            availablePurposes: Map<String, Purpose>,
            purposeId: String?
        ): Purpose? {
            val purpose = availablePurposes[purposeId]
            if (purpose == null) {
                Log.e("Purpose id " + purposeId + " specified in publisher restrictions is not an existing purpose")
                return null
            }
            return purpose
        }

        /**
         * Only purposes whose iabId parses as an integer can be restricted. A purpose without an
         * iabId is treated as non-TCF and skipped; "12" gives 12, while "x" is logged and returns
         * null.
         */
        private fun getPurposeIabId(purpose: Purpose): Int? {
            val purposeIabId = purpose.iabId
            if (purposeIabId == null) {
                Log.e("Purpose " + purpose.id + " specified in publisher restrictions is not a TCF purpose")
                return null
            }
            try {
                return Integer.valueOf(purposeIabId)
            } catch (e: NumberFormatException) {
                Log.e("Error: Purpose iabId " + purposeIabId + " is not an integer")
                return null
            }
        }

        /**
         * Rules are checked in order: special features accept only disallow, the purpose with id
         * cookies accepts only allow or disallow, and any other purpose accepts every type but
         * UNKNOWN.
         */
        private fun isRestrictionValid(
            forPurpose: Purpose,
            restrictionType: VendorRestriction.Type
        ): Boolean {
            if (forPurpose.isSpecialFeature && restrictionType != VendorRestriction.Type.DISALLOW) {
                Log.e("Invalid restriction type " + restrictionType + " for purpose " + forPurpose.id + ": Only 'disallow' type is valid for special features")
                return false
            }
            if ((forPurpose.id == "cookies")) {
                if ((restrictionType != VendorRestriction.Type.ALLOW) &&
                    (restrictionType != VendorRestriction.Type.DISALLOW)
                ) {
                    Log.e("Invalid restriction type " + restrictionType + " for purpose cookies: Only 'allow' and 'disallow' type are valid for Cookies purpose")
                    return false
                }
            }
            return restrictionType != VendorRestriction.Type.UNKNOWN
        }

        private fun buildRestriction(
            purposeId: String?,
            purposeIabId: Int,
            specialFeature: Boolean,
            configRestrictionType: VendorRestriction.Type
        ): PublisherRestriction? {
            // Both allow and disallow map to NOT_ALLOWED; allow differs only in the inverted
            // vendor set built later. Any other config type yields null.
            val restrictionType = when (configRestrictionType) {
                VendorRestriction.Type.DISALLOW -> RestrictionType.NOT_ALLOWED
                VendorRestriction.Type.ALLOW -> RestrictionType.NOT_ALLOWED
                VendorRestriction.Type.REQUIRE_CONSENT -> RestrictionType.REQUIRE_CONSENT
                VendorRestriction.Type.REQUIRE_LI -> RestrictionType.REQUIRE_LEGITIMATE_INTEREST
                else -> null
            }

            if (restrictionType == null) {
                return null
            }

            return PublisherRestriction(
                purposeId ?: "",
                purposeIabId,
                specialFeature,
                restrictionType
            )
        }

        private fun allVendorIds(maxVendorId: Int): Set<Int> {
            return (1..maxVendorId).toSet()
        }

        private fun allVendorIdsExcept(
            maxVendorId: Int,
            excludedVendorIds: List<Int>
        ): Set<Int> {
            // Calls contains on a list for each id in the range, so the cost grows with
            // maxVendorId times the number of excluded ids.
            return (1..maxVendorId).filter {
                !excludedVendorIds.contains(it)
            }.toSet()
        }

        /**
         * Get the list of IAB vendor ids for the given list of required vendors
         */
        private fun getVendorIabIds(
            requiredVendors: Set<Vendor?>,
            excludedVendorIds: Set<String?>?
        ): Set<String> {
            // Each vendor is identified by its iabId, or by its id when iabId is null. Null
            // entries and ids in the exclusion set are dropped. Example: a vendor with iabId "7"
            // and a non-IAB vendor with id "v1", excluding {"7"}, yield {"v1"}.
            return requiredVendors.map {
                val id = it?.iabId ?: it?.id
                if ((excludedVendorIds?.contains(id) == true)) null else id
            }.filterNotNull().toSet()
        }

        /**
         * Add vendor ids to the restriction
         */
        private fun addVendorIds(
            restriction: PublisherRestriction,
            requiredVendors: Set<Vendor?>,
            vendorIds: Set<String>
        ) {
            // LinkedHashSet keeps the configuration order of the ids in both results.
            val linkVendorIds: MutableSet<String> = LinkedHashSet()
            val tcStringVendorIds: MutableSet<Int> = LinkedHashSet()
            for (vendorIabId in vendorIds) {
                // Ids that match no required vendor are skipped silently; only matches that are
                // not IAB vendors are logged.
                val vendor = requiredVendors.filterNotNull().findVendor(vendorIabId ?: "") ?: continue
                if (!vendor.isIABVendor) {
                    Log.e("Vendor " + vendorIabId + " specified in publisher restrictions is not a valid IAB vendor.")
                    continue
                }

                // We add every vendor id to the list of vendor ids
                linkVendorIds.add(vendorIabId)

                // But we add it to the tc string vendor ids only if this vendor
                // has the restricted purpose in its list of consent or legitimate interest purposes
                if (isVendorCompatible(vendor, restriction)) {
                    try {
                        // A matching IAB vendor whose id is not numeric stays in vendorIds, so its
                        // purposes are still edited, but it is logged and left out of the consent
                        // string.
                        tcStringVendorIds.add(Integer.valueOf(vendorIabId))
                    } catch (e: NumberFormatException) {
                        Log.e("Vendor ids for publisher restrictions should be numerical values. Invalid value: " + vendorIabId)
                    }
                }
            }
            restriction.vendorIds = linkVendorIds
            restriction.tcStringVendorIds = tcStringVendorIds
        }

        /**
         * Called once for each matched vendor. Not-allowed removes the purpose from both lists, or
         * for special features removes the special feature whose id equals purposeIabId as text
         * (purposeIabId 2 removes "2"). Require-consent strips legitimate interest and require-LI
         * strips consent, and other types leave the vendor unchanged.
         */
        fun applyRestriction(vendor: Vendor, restriction: PublisherRestriction) {
            when (restriction.restrictionType) {
                RestrictionType.NOT_ALLOWED ->
                    if (restriction.specialFeature) {
                        removeSpecialFeature(vendor, restriction.purposeIabId.toString())
                    } else {
                        removePurpose(vendor, restriction.purposeId)
                    }

                RestrictionType.REQUIRE_CONSENT -> removeLegIntPurpose(vendor, restriction.purposeId)
                RestrictionType.REQUIRE_LEGITIMATE_INTEREST -> removeConsentPurpose(
                    vendor, restriction.purposeId
                )

                else -> {}
            }
        }

        /**
         * Each list is replaced with a new filtered list rather than edited in place, and only
         * when it contains the purpose.
         */
        private fun removePurpose(vendor: Vendor, restrictedPurposeId: String) {
            if (vendor.purposeIds.contains(restrictedPurposeId)) {
                vendor.purposeIds =
                    vendor.purposeIds.filterNot { it == restrictedPurposeId }.toMutableList()
            }
            if (vendor.legIntPurposeIds.contains(restrictedPurposeId)) {
                vendor.legIntPurposeIds =
                    vendor.legIntPurposeIds.filterNot { it == restrictedPurposeId }.toMutableList()
            }
        }

        /**
         * Example: a vendor with legIntPurposeIds [p1, p2], purposeIds [p3] and p2 flexible,
         * restricted on p2, ends with legIntPurposeIds [p1] and purposeIds [p2, p3]; the moved id
         * goes first. A purpose that is not flexible is only removed.
         */
        private fun removeLegIntPurpose(vendor: Vendor, restrictedPurposeId: String) {
            if (vendor.legIntPurposeIds.contains(restrictedPurposeId)) {
                vendor.legIntPurposeIds =
                    vendor.legIntPurposeIds.filterNot { it == restrictedPurposeId }.toMutableList()
                if (vendor.flexiblePurposeIds.contains(restrictedPurposeId)
                    && !vendor.purposeIds.contains(restrictedPurposeId)
                ) {
                    val purposeIds: MutableList<String> = mutableListOf(restrictedPurposeId)
                    purposeIds.addAll(vendor.purposeIds)
                    vendor.purposeIds = purposeIds
                }
            }
        }

        /**
         * Mirrors removeLegIntPurpose: the purpose leaves the consent list and, if it is flexible
         * and not already there, is prepended to the legitimate-interest list.
         */
        private fun removeConsentPurpose(vendor: Vendor, restrictedPurposeId: String) {
            if (vendor.purposeIds.contains(restrictedPurposeId)) {
                vendor.purposeIds =
                    vendor.purposeIds.filterNot { it == restrictedPurposeId }.toMutableList()
                if (vendor.flexiblePurposeIds.contains(restrictedPurposeId)
                    && !vendor.legIntPurposeIds.contains(restrictedPurposeId)
                ) {
                    val legIntPurposeIds: MutableList<String> = mutableListOf(restrictedPurposeId)
                    legIntPurposeIds.addAll(vendor.legIntPurposeIds)
                    vendor.legIntPurposeIds = legIntPurposeIds
                }
            }
        }

        /**
         * Compares against the textual IAB id rather than the purpose id, and reassigns the list
         * whether or not it contained the id.
         */
        private fun removeSpecialFeature(vendor: Vendor, restrictedSpecialFeatureIabId: String) {
            vendor.specialFeatureIds =
                vendor.specialFeatureIds.filterNot { it == restrictedSpecialFeatureIabId }
        }

        /**
         * Test if a vendor has the restricted purpose in their list of consent or
         * legitimate interest purposes.
         */
        fun isVendorCompatible(
            vendor: Vendor,
            restriction: PublisherRestriction
        ): Boolean {
            val restrictedPurposeId = restriction.purposeId
            // Decides which listed vendors reach tcStringVendorIds in addVendorIds. Not-allowed
            // needs the purpose in either list and is never true for special features.
            // Require-consent needs the purpose declared under legitimate interest and flexible,
            // require-LI needs it under consent and flexible, and any other type returns false.
            return when (restriction.restrictionType) {
                RestrictionType.NOT_ALLOWED ->
                    !restriction.specialFeature
                            && (vendor.purposeIds.contains(restrictedPurposeId)
                            || vendor.legIntPurposeIds.contains(restrictedPurposeId))

                RestrictionType.REQUIRE_CONSENT ->
                    vendor.legIntPurposeIds.contains(restrictedPurposeId)
                            && vendor.flexiblePurposeIds.contains(restrictedPurposeId)

                RestrictionType.REQUIRE_LEGITIMATE_INTEREST ->
                    vendor.purposeIds.contains(restrictedPurposeId)
                            && vendor.flexiblePurposeIds.contains(restrictedPurposeId)

                else -> false
            }

        }
    }
}
