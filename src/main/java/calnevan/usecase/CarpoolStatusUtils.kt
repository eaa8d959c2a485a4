/*
 * Treats a carpool as available only when the authenticated user is its driver; for passengers it
 * is never available.
 */
package calnevan.usecase

import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.CalneVan

fun CalneVan.isAvailable(): Boolean {
    return when (this.authenticatedUserRole) {
        AuthenticatedUserRole.Driver -> true
        AuthenticatedUserRole.Passenger -> false
    }
}
