/*
 * The two carpool roles: either driving or riding as a passenger.
 */
package app.carpool2

enum class CarpoolRole {
  DRIVER,
  PASSENGER,
}
