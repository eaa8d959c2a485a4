/*
 * Two redirection targets: CarpoolerAvailabilitiesRedirection prints CarpoolerAvailabilities and
 * NoRedirection prints None.
 */
package app.carpool.model

sealed interface Redirection {
    data object CarpoolerAvailabilitiesRedirection : Redirection {
        override fun toString(): String = "CarpoolerAvailabilities"
    }
    data object NoRedirection : Redirection {
        override fun toString(): String = "None"
    }
}
