/*
 * Holds the user's consent choices in eight sets: enabled and disabled, for consent and legitimate
 * interest, for purposes and vendors. One instance is created eagerly and shared through
 * getInstance. update fills the sets from a ConsentToken once, and the loaded flag blocks later
 * updates until reset runs. After that, the enable, disable and clear methods move single entries
 * between the paired sets. The require methods give undecided entries a default: disabled for
 * consent, enabled for legitimate interest. Getters return the live sets and setters keep the
 * caller's set itself, so edits on either side are shared.
 */
package app.consent

import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor

/**
 * Keeps track of the purpose and vendor consent choices made by the user.
 * The choices can be discarded by invoking the reset method.
 */
class ConsentState {

  /**
   * Set by update and cleared only by reset; while true, update returns at once, so the first
   * token applied wins.
   */
  private var loaded: Boolean = false

  /**
   * Purpose sets are edited through removePurposeById and containsPurposeId, whereas the vendor
   * sets use the set's own remove and contains.
   */
  private var enabledPurposes: MutableSet<Purpose> = mutableSetOf()

  private var disabledPurposes: MutableSet<Purpose> = mutableSetOf()

  private var enabledLegitimatePurposes: MutableSet<Purpose> = mutableSetOf()

  private var disabledLegitimatePurposes: MutableSet<Purpose> = mutableSetOf()

  private var enabledVendors: MutableSet<Vendor> = mutableSetOf()

  private var disabledVendors: MutableSet<Vendor> = mutableSetOf()

  private var enabledLegitimateVendors: MutableSet<Vendor> = mutableSetOf()

  private var disabledLegitimateVendors: MutableSet<Vendor> = mutableSetOf()

  /**
   * Assigns new empty sets rather than clearing the old ones, so a set already returned by a
   * getter keeps its contents and is no longer tied to this state.
   */
  fun reset (){

    loaded = false

    enabledPurposes = mutableSetOf()
    disabledPurposes = mutableSetOf()
    enabledLegitimatePurposes = mutableSetOf()
    disabledLegitimatePurposes  = mutableSetOf()

    enabledVendors = mutableSetOf()
    disabledVendors = mutableSetOf()
    enabledLegitimateVendors = mutableSetOf()
    disabledLegitimateVendors = mutableSetOf()

  }

  /**
   * Update the consent state with provided [ConsentToken].
   *
   * @param consentToken the consent token.
   * @param requiredPurposes the purposes that are required to be consented, others should be ignored.
   * @param requiredLegIntPurposes the legitimate purposes that are required, others should be ignored.
   */
  fun update(
    consentToken: ConsentToken,
    requiredPurposes: Collection<Purpose>?,
    requiredLegIntPurposes: Collection<Purpose>?,
  ) {

    // A second call before reset is ignored, even with a different token.
    if (loaded) return

    // Only token purposes matched in requiredPurposes are kept; a null requiredPurposes yields
    // empty sets.
    enabledPurposes =
      filterPurposes(consentToken.enabledPurposes.values, requiredPurposes)
    disabledPurposes =
      filterPurposes(consentToken.disabledPurposes.values, requiredPurposes)

    // Vendors are taken as they are, without filtering.
    enabledVendors = consentToken.enabledVendors.values.toMutableSet()
    disabledVendors = consentToken.disabledVendors.values.toMutableSet()

    // Legitimate-interest purposes come from the required list, not from the token's enabled set.
    updateLegitimatePurposes(consentToken, requiredLegIntPurposes)

    enabledLegitimateVendors = consentToken.enabledLegitimateVendors.values.toMutableSet()
    disabledLegitimateVendors = consentToken.disabledLegitimateVendors.values.toMutableSet()

    loaded = true
  }

  private fun updateLegitimatePurposes(
    token: ConsentToken,
    requiredLegIntPurposes: Collection<Purpose>?,
  ) {
    // With no required list, or when token.hasNoLegitimateConsent is true, every required purpose
    // counts as enabled and none as disabled; a null list gives two empty sets.
    if (requiredLegIntPurposes == null || token.hasNoLegitimateConsent) {
      enabledLegitimatePurposes =
        requiredLegIntPurposes?.toMutableSet() ?: mutableSetOf()
      disabledLegitimatePurposes = mutableSetOf()
      return
    }

    val disabledPurposes = token.disabledLegitimatePurposes.values
    // Required purposes found among the token's disabled legitimate purposes go to disabled, the
    // rest to enabled. Example: required A, B, C with B disabled in the token gives enabled A, C
    // and disabled B.
    val (disabledLegitimatePurposeIds, enabledLegitimatePurposeIds)
      = requiredLegIntPurposes.partition { disabledPurposes.containsPurposeId(it) }

    enabledLegitimatePurposes = enabledLegitimatePurposeIds.toMutableSet()
    disabledLegitimatePurposes = disabledLegitimatePurposeIds.toMutableSet()
  }

  private fun filterPurposes(
    purposes: Collection<Purpose>,
    requiredPurposes: Collection<Purpose>?,
  ): MutableSet<Purpose> {
    // The == true check turns a null requiredPurposes into false, so nothing passes. Example:
    // token 1, 2, 3 with required 2, 4 keeps only 2.
    return purposes.filter {
      requiredPurposes?.containsPurposeId(it) == true
    }.toMutableSet()
  }

  /**
   * Removes the purpose from enabled before adding it to disabled, so it does not sit in both;
   * enablePurpose is the mirror step.
   */
  fun disablePurpose(purpose: Purpose) {
    enabledPurposes.removePurposeById(purpose)
    disabledPurposes.add(purpose)
  }

  fun enablePurpose(purpose: Purpose) {
    disabledPurposes.removePurposeById(purpose)
    enabledPurposes.add(purpose)
  }

  /**
   * Leaves the purpose in neither set, i.e. undecided.
   */
  fun clearPurpose(purpose: Purpose) {
    enabledPurposes.removePurposeById(purpose)
    disabledPurposes.removePurposeById(purpose)
  }

  /**
   * Each required purpose not already enabled is added as disabled, so an unanswered consent
   * counts as refused.
   */
  fun requireConsentPurposes(requiredConsentPurposes: Set<Purpose>) {
    requiredConsentPurposes.forEach { requiredPurpose ->
      if (!enabledPurposes.containsPurposeId(requiredPurpose)) {
        disabledPurposes.add(requiredPurpose)
      }
    }
  }

  fun disableLegitimatePurpose(purpose: Purpose) {
    enabledLegitimatePurposes.removePurposeById(purpose)
    disabledLegitimatePurposes.add(purpose)
  }

  fun enableLegitimatePurpose(purpose: Purpose) {
    disabledLegitimatePurposes.removePurposeById(purpose)
    enabledLegitimatePurposes.add(purpose)
  }

  /**
   * The opposite default: each required purpose not explicitly disabled is added as enabled.
   */
  fun requireLegitimateInterestPurposes(requiredLegIntPurposes: Set<Purpose>) {
    requiredLegIntPurposes.forEach { requiredPurpose ->
      if (!disabledLegitimatePurposes.containsPurposeId(requiredPurpose)) {
        enabledLegitimatePurposes.add(requiredPurpose)
      }
    }
  }

  fun enableLegitimateVendor(vendor: Vendor) {
    disabledLegitimateVendors.remove(vendor)
    enabledLegitimateVendors.add(vendor)
  }

  fun enableVendor(vendor: Vendor) {
    disabledVendors.remove(vendor)
    enabledVendors.add(vendor)
  }

  fun disableVendor(vendor: Vendor) {
    enabledVendors.remove(vendor)
    disabledVendors.add(vendor)
  }

  fun disableLegitimateVendor(vendor: Vendor) {
    enabledLegitimateVendors.remove(vendor)
    disabledLegitimateVendors.add(vendor)
  }

  fun clearVendor(vendor: Vendor) {
    enabledVendors.remove(vendor)
    disabledVendors.remove(vendor)
  }

  /**
   * Same rule for vendors, compared by Vendor equality.
   */
  fun requireConsentVendors(requiredConsentVendors: Set<Vendor>) {
    requiredConsentVendors.forEach { requiredVendor ->
      if (!enabledVendors.contains(requiredVendor)) {
        disabledVendors.add(requiredVendor)
      }
    }
  }

  fun requireLegitimateInterestVendors(requiredLegIntVendors: Set<Vendor>) {
    requiredLegIntVendors.forEach { requiredVendor ->
      if (!disabledLegitimateVendors.contains(requiredVendor)) {
        enabledLegitimateVendors.add(requiredVendor)
      }
    }
  }

  /**
   * Stores the caller's set, not a copy; later edits through this class change that set.
   */
  fun setDisabledPurposes(purposes: MutableSet<Purpose>) {
    disabledPurposes = purposes
  }

  /**
   * Returns the live set; changes to it alter this state directly.
   */
  fun getEnabledPurposes(): MutableSet<Purpose> {
    return enabledPurposes
  }

  fun setEnabledVendors(vendors: MutableSet<Vendor>) {
    enabledVendors = vendors
  }

  fun getEnabledVendors(): MutableSet<Vendor> {
    return enabledVendors
  }

  fun setDisabledVendors(vendors: MutableSet<Vendor>) {
    disabledVendors = vendors
  }

  fun getEnabledLegitimateVendors(): MutableSet<Vendor> {
    return enabledLegitimateVendors
  }

  fun setEnabledLegitimateVendors(vendors: MutableSet<Vendor>) {
    enabledLegitimateVendors = vendors
  }

  fun getDisabledVendors(): MutableSet<Vendor> {
    return disabledVendors
  }

  fun setEnabledPurposes(purposes: MutableSet<Purpose>) {
    enabledPurposes = purposes
  }

  fun getDisabledPurposes(): MutableSet<Purpose> {
    return disabledPurposes
  }


  fun getDisabledLegitimatePurposes(): MutableSet<Purpose> {
    return disabledLegitimatePurposes
  }

  fun setDisabledLegitimatePurposes(purposes: MutableSet<Purpose>) {
    disabledLegitimatePurposes = purposes
  }

  fun setDisabledLegitimateVendors(vendors: MutableSet<Vendor>) {
    disabledLegitimateVendors = vendors
  }

  fun setEnabledLegitimatePurposes(purposes: MutableSet<Purpose>) {
    enabledLegitimatePurposes = purposes
  }

  fun getEnabledLegitimatePurposes(): MutableSet<Purpose> {
    return enabledLegitimatePurposes
  }
  fun getDisabledLegitimateVendors(): MutableSet<Vendor> {
    return disabledLegitimateVendors
  }

 companion object {

   private val instance = ConsentState()

   @JvmStatic
   fun getInstance(): ConsentState {
     return instance
   }
 }

}
