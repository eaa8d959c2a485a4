package com.syleto.location.model

/**
 * The smallest box holding every included point, given as its south-west and north-east corners.
 */
data class LatLngBounds(
    val southLatitude: Double,
    val westLongitude: Double,
    val northLatitude: Double,
    val eastLongitude: Double
) {

    fun southwest(): LatLng = LatLng(southLatitude, westLongitude)

    fun northeast(): LatLng = LatLng(northLatitude, eastLongitude)

    /**
     * Length of the box's diagonal, from the south-west to the north-east corner.
     */
    fun getDistance(): Double = southwest().distanceTo(northeast())

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng): Builder = apply { points += point }

        fun include(morePoints: Collection<LatLng>): Builder = apply { points += morePoints }

        fun include(bounds: LatLngBounds): Builder = apply {
            points += bounds.southwest()
            points += bounds.northeast()
        }

        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            return LatLngBounds(
                points.minOf { it.latitude },
                points.minOf { it.longitude },
                points.maxOf { it.latitude },
                points.maxOf { it.longitude }
            )
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
