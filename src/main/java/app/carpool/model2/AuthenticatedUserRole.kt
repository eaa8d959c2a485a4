/*
 * Says whether the signed-in user acts as driver or passenger.
 */
package app.carpool.model2

sealed interface AuthenticatedUserRole {

    data object Driver: AuthenticatedUserRole
    data object Passenger: AuthenticatedUserRole
}
