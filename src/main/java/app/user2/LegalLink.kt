package app.user2

import java.net.URL

/**
 * A legal page offered from the sign-in legal notice, with its address.
 */
sealed interface LegalLink {
    val url: URL

    fun value(): URL = url

    data class DataTransferLink(override val url: URL) : LegalLink

    data class TermsLink(override val url: URL) : LegalLink

    data class PrivacyLink(override val url: URL) : LegalLink

    data class OtherLink(override val url: URL) : LegalLink
}
