package calnevan.usecase

import app.carpool.model2.CalneVan

/**
 * What GetCalneVanUseCase emits: the carpool's details, or null when they cannot be shown (the
 * trip request or its route failed to load, or the signed-in user is neither its driver nor its
 * passenger).
 */
data class CalneVanLoaded(val calneVan: CalneVan?)
