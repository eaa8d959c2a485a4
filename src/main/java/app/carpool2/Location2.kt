package app.carpool2

/**
 * An address's position, as planning.repository.QuickStartRepositoryImpl builds it from a RemoteLocation.
 */
data class Location2(
    val latitude: Double,
    val longitude: Double,
)
