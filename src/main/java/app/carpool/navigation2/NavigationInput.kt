/*
 * The sealed set of parcelable inputs that PriceDetailsContract puts in its launch intent. Each
 * variant carries the shared isDriverPriceDetails flag plus its own identifier field.
 */
package app.carpool.navigation2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

public sealed interface NavigationInput : Parcelable {

    /**
     * Every variant must supply this flag, so the receiver can read it without checking which
     * variant it got.
     */
    public val isDriverPriceDetails: Boolean

    @Parcelize
    public data class FromSearch(
        override val isDriverPriceDetails: Boolean,
        val lanriNoId: String,
    ) : NavigationInput

    @Parcelize
    public data class FromCalneVan(
        override val isDriverPriceDetails: Boolean,
        val tripRequestId: String,
    ) : NavigationInput

    @Parcelize
    public data class FromQuickStart(
        override val isDriverPriceDetails: Boolean,
        val carpoolerId: String,
    ) : NavigationInput

    /**
     * This is the only variant that holds a list of ids instead of a single one. Nothing here
     * limits the list's size.
     */
    @Parcelize
    public data class FromCarpoolerAvailabilities(
        override val isDriverPriceDetails: Boolean,
        val tripRequestIds: List<String>,
    ) : NavigationInput
}
