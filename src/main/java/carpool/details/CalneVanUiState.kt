package carpool.details

/**
 * The carpool details screen's rows, in display order.
 */
data class CalneVanUiState(val items: List<CalneVanItem>)
