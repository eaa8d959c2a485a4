/* Stand-in for the consent SDK's io.didomi.sdk.vendors.ctv.model.TVVendorLegalType: the legal basis a TV
   vendor detail screen shows (consent purposes, features, essential purposes, legitimate interest purposes).
   The app's copy of the SDK passes it by name (valueOf) between its TV screens. */
package io.didomi.sdk.vendors.ctv.model

enum class TVVendorLegalType {
    CONSENT,
    ADDITIONAL,
    REQUIRED,
    LEGINT,
}
