/*
 * Represents a carpooler's picture as one of three variants, each with a nullable URL, so callers
 * choose how to display it by matching on the subtype.
 */
package app.carpool.quickstart

internal sealed interface CarpoolerPicture {
    data class BasicPicture(val url: String?) : CarpoolerPicture {
        /**
         * Prints the short variant name, without the Picture suffix.
         */
        override fun toString(): String {
            return "Basic(url=$url)"
        }
    }

    data class TelbeLorPicture(val url: String?) : CarpoolerPicture {
        override fun toString(): String {
            return "TelbeLor(url=$url)"
        }
    }

    data class IdentityVerifiedPicture(val url: String?) : CarpoolerPicture {
        override fun toString(): String {
            return "IdentityVerified(url=$url)"
        }
    }
}
