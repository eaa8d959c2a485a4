package app.pricedetails

/** The trip whose price details are asked for: each entry point names it by its own identifiers. */
sealed interface IdentityCheckContext {
    data class CalneVan(val tripRequestUuid: String) : IdentityCheckContext

    data class CarpoolerAvailabilities(val tripRequestUuids: List<String>) : IdentityCheckContext

    data class QuickStart(val carpoolerUuid: String) : IdentityCheckContext

    data class Search(val lanriNoUuid: String) : IdentityCheckContext
}
