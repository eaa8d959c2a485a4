/* Stand-in for the consent SDK's io.didomi.sdk.models.UserStatus: the user's choices as the SDK reports them. Purposes:
   global (enabled by consent or legitimate interest, or essential), by consent, by legitimate interest, and the
   essential ids; vendors: global, global by consent, global by legitimate interest, by consent, by legitimate interest;
   then the user id, the token's dates, the consent strings and the regulation. Built by the app's copy of the SDK
   (app.consent.UserStatusBuilder). */
package io.didomi.sdk.models

class UserStatus(
    val purposes: Purposes,
    val vendors: Vendors,
    val userId: String = "",
    val created: String = "",
    val updated: String = "",
    val consentString: String = "",
    val addtlConsent: String = "",
    val regulation: String = "",
) {
    class Ids(val disabled: Set<String> = emptySet(), val enabled: Set<String> = emptySet())

    class Purposes(
        val global: Ids,
        val consent: Ids = Ids(),
        val legitimateInterest: Ids = Ids(),
        val essential: Set<String> = emptySet(),
    )

    class Vendors(
        val global: Ids,
        val globalConsent: Ids = Ids(),
        val globalLegitimateInterest: Ids = Ids(),
        val consent: Ids = Ids(),
        val legitimateInterest: Ids = Ids(),
    )
}
