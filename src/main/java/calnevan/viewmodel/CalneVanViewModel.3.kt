/*
 * Adds a private emitter that pushes Unit onto errorEvents, and an inner helper that forwards
 * departure-time edit requests to the enclosing view model.
 */
package calnevan.viewmodel

import app.carpool.model2.CalneVan

class CalneVanViewModel {

    private suspend fun emitEditDepartureTimeError() = errorEvents.emit(Unit)

    inner class DepartureTimeEditionRequest {

        fun requestEdition(calneVan: CalneVan) {
            this@CalneVanViewModel.onRequestDepartureTimeEdition(calneVan)
        }
    }
}
