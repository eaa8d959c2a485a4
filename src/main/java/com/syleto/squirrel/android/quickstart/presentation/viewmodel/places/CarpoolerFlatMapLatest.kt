package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import pickupplace.flow.PickupPlaceViewModel

/**
 * The [flatMapLatest] step that submits the current location
 * for the carpooler ID; fails when the ID is null.
 */
class CarpoolerFlatMapLatest(
    private val model: PickupPlaceViewModel
) {
    suspend fun invoke(
        collector: FlowCollector<Any?>,
        carpoolerId: String?
    ) {

        // A null ID throws IllegalStateException before submit runs, so the collector gets an
        // error instead of an emission.
        collector.emitAll(
            model.submitCurrentLocationAsPickupPlaceInteractor.submitCurrentLocation(
                carpoolerId
                    ?: error("\uD83C\uDFCE\uFE0F Carpooler ID is null")
            )
        )
    }
}
