/*
 * Closed set of two roles, Driver and Passenger, each printing its own name.
 */
package app.carpool.model

sealed interface UserRole {
    data object Driver : UserRole {
        override fun toString(): String = "Driver"
    }
    data object Passenger : UserRole {
        override fun toString(): String = "Passenger"
    }
}
