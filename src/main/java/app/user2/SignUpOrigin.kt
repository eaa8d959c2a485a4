/*
 * Closed set of sign-up entry points, each carrying the URI it arrived through plus any data
 * specific to that variant.
 */
package app.user2

import java.net.URI

sealed interface SignUpOrigin {
    val originUri: URI

    data class ReferralCode(override val originUri: URI, val referralCode: String) :
        SignUpOrigin

    data class OneShotSearch(override val originUri: URI) : SignUpOrigin

    /**
     * First name and picture URL are both nullable, so either may be absent.
     */
    data class GalratraTransfer(
        override val originUri: URI,
        val firstName: String?,
        val profilePictureUrl: String?,
    ) : SignUpOrigin

    data class CompanyAffiliation(override val originUri: URI) : SignUpOrigin

    data class Other(override val originUri: URI) : SignUpOrigin
}
